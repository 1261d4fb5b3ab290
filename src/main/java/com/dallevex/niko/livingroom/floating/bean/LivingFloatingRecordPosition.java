/*
 * Holds a floating window's position, size, size-toggle flag and record status, and converts them
 * to and from a pipe-separated string of six integers so they can be stored as one text value.
 */
package com.dallevex.niko.livingroom.floating.bean;

import huya.com.libcommon.log.LogManager;

public class LivingFloatingRecordPosition {
    private final String TAG = "LivingFloatingRecordPosition";
    private int x, y, width, height;
    private final int MEMBER_NUM = 6;

    /**
     * Stored as 1 for true and 0 for false so it serializes as an integer; isNextBigger treats any
     * value other than 1 as false.
     */
    private int isBigger = 1;
    private int currentType = 0; // record status

    public LivingFloatingRecordPosition() {
    }

    public LivingFloatingRecordPosition(int x, int y, int width, int height, boolean isBigger, int currentType) {
        this.x = x;
        this.y = y;
        this.width = width;
        this.height = height;
        this.isBigger = isBigger ? 1 : 0;
        this.currentType = currentType;
    }
    
    public int getCurrentType(){
    	return currentType;
    }
    
    public boolean isNextBigger() {
        return isBigger == 1;
    }

    public int getX() {
        return x;
    }

    public void setX(int x) {
        this.x = x;
    }

    public int getY() {
        return y;
    }

    public void setY(int y) {
        this.y = y;
    }

    public int getWidth() {
        return width;
    }

    public int getHeight() {
        return height;
    }

    public String saveToString() {
        return x + "|" + y + "|" + width + "|" + height + "|" + isBigger + "|" + currentType;
    }

    /**
     * Does nothing when the string does not split into exactly six parts; for example
     * "10|20|300|200|1" splits into five, so every field is left unchanged.
     */
    public void parseFromString(String infoString) {
        String[] splitInfo = infoString.split("\\|");
        if (splitInfo.length != MEMBER_NUM){
        	return ;
        }
        
        try {
            x = Integer.valueOf(splitInfo[0]);
            y = Integer.valueOf(splitInfo[1]);
            width = Integer.valueOf(splitInfo[2]);
            height = Integer.valueOf(splitInfo[3]);
            isBigger = Integer.valueOf(splitInfo[4]);
            currentType = Integer.valueOf(splitInfo[5]);
        }catch (Exception e){
        	LogManager.d(TAG,"infoString:%s",infoString);
        }
    }

    @Override
    public String toString() {
        return "LivingFloatingRecordPosition{" +
                ", x=" + x +
                ", y=" + y +
                ", width=" + width +
                ", height=" + height +
                ", isBigger=" + isBigger +
                ", currentType=" + currentType +
                '}';
    }
}

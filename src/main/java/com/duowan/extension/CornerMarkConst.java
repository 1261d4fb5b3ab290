/*
 * Integer position codes 1 to 5 for a corner mark: four corners plus bottom center.
 */
package com.duowan.extension;

public class CornerMarkConst {
    public final static int LEFT_TOP = 1; // 左上
    public final static int RIGHT_TOP = 2; // 右上
    public final static int LEFT_BOTTOM = 3; // 左下
    public final static int RIGHT_BOTTOM = 4; // 右下
    public final static int MID_BOTTOM = 5; // 下居中
}

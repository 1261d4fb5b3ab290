/*
 * Describes one home page section title: its text, whether an arrow shows, a type code, and
 * optional colour strips with heights above and below the title. Each constructor sets a different
 * subset of these values. Whatever a constructor leaves out stays 0, and setters can change
 * everything except the text and resource id afterwards.
 */
package com.dallevex.niko.dynamic.view.custom_ui.bean;

import androidx.annotation.ColorInt;

import huya.com.libcommon.utils.CommonUtil;
import huya.com.libcommon.utils.ResourceUtils;

/**
 * 用于设置首页Title的实体类
 */
public class NikoItemTitleBean {
    /**
     * Type codes 1 to 5 for getType; the default mType of 0 matches none of them.
     */
    public static final int TYPE_HotPicture = 1;
    public static final int TYPE_Follow = 2;
    public static final int TYPE_PeopleNearBy = 3;
    public static final int TYPE_HotLive = 4;
    //动态首页
    public static final int TYPE_Moment = 5;

    private int mType = 0;
    private String mTitleText;
    private int mTitleResId;
    private boolean mIsShowArrow;
    /**
     * Colours are packed ARGB ints. The built-in default height comes from dp2px, so heights are
     * held in pixels.
     */
    @ColorInt
    private int mTopBackgroundColor;
    private int mTopHeight;
    @ColorInt
    private int mBottomBackgroundColor;
    private int mBottomHeight;

    /**
     * Resolves the string resource right away, so the stored text is fixed at construction time;
     * colours, heights and type stay 0.
     */
    public NikoItemTitleBean(int resId, boolean isShowArrow) {
        mTitleResId = resId;
        mTitleText = ResourceUtils.getString(resId);
        mIsShowArrow = isShowArrow;
    }

    /**
     * Same as above but also sets the type code.
     */
    public NikoItemTitleBean(int resId, boolean isShowArrow,int type) {
        mTitleResId = resId;
        mTitleText = ResourceUtils.getString(resId);
        mIsShowArrow = isShowArrow;
        mType = type;
    }

    /**
     * 设置顶部颜色和高度
     * @param titleText
     * @param isShowArrow
     */
    public NikoItemTitleBean(String titleText, boolean isShowArrow) {
        // Unlike the other text-only constructors, this one sets a fixed top colour and an 8dp top
        // strip. Type and mTitleResId stay 0.
        mTitleText = titleText;
        mIsShowArrow = isShowArrow;
        mTopBackgroundColor = 0xFFF5F5F5;
        mTopHeight = CommonUtil.dp2px(8);
    }

    /**
     * Colours and heights stay 0, so no strip values are set.
     */
    public NikoItemTitleBean(String titleText, boolean isShowArrow, int mType) {
        mTitleText = titleText;
        mIsShowArrow = isShowArrow;
        this.mType = mType;
    }

    /**
     * 设置顶部颜色和高度
     * @param titleText
     * @param isShowArrow
     */
    public NikoItemTitleBean(String titleText, boolean isShowArrow, int mType, int topBackgroundColor, int topHeight) {
        // Bottom colour and height stay 0.
        mTitleText = titleText;
        mIsShowArrow = isShowArrow;
        this.mType = mType;
        mTopBackgroundColor = topBackgroundColor;
        mTopHeight = topHeight;
    }

    /**
     * 设置顶部和底部颜色和高度
     * @param titleText
     * @param isShowArrow
     */
    public NikoItemTitleBean(String titleText, boolean isShowArrow, int mType,int topBgColor, int bottomBgColor, int topHeight, int bottomHeight){
        // Parameter order is both colours first, then both heights.
        mTitleText = titleText;
        mIsShowArrow = isShowArrow;
        this.mType = mType;
        mTopBackgroundColor = topBgColor;
        mBottomBackgroundColor = bottomBgColor;
        mTopHeight = topHeight;
        mBottomHeight = bottomHeight;
    }

    public boolean isShowArrow() {
        return mIsShowArrow;
    }

    public void setShowArrow(boolean showArrow) {
        mIsShowArrow = showArrow;
    }

    public String getTitleText() {
        return mTitleText;
    }

    /**
     * Returns 0 when the bean was built from a plain string.
     */
    public int getTitleResId() {
        return mTitleResId;
    }

    public int getTopBackgroundColor() {
        return mTopBackgroundColor;
    }

    public void setTopBackgroundColor(int topBackgroundColor) {
        this.mTopBackgroundColor = topBackgroundColor;
    }

    public int getBottomBackgroundColor() {
        return mBottomBackgroundColor;
    }

    public void setBottomBackgroundColor(int bottomBackgroundColor) {
        this.mBottomBackgroundColor = bottomBackgroundColor;
    }

    public int getTopHeight() {
        return mTopHeight;
    }

    public void setTopHeight(int topHeight) {
        this.mTopHeight = topHeight;
    }

    public int getBottomHeight() {
        return mBottomHeight;
    }

    public void setBottomHeight(int bottomHeight) {
        this.mBottomHeight = bottomHeight;
    }

    public void setType(int type) {
        mType = type;
    }

    public int getType() {
        return mType;
    }
}

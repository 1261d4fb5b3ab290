package com.dallevex.niko.homepage.data.bean;

import com.duowan.Show.RecommendColumnInfo;

/**
 * A column title of the home list. The title comes in several languages keyed by LCID.
 */
public class NikoRoomColumnTarsBean {

    public RecommendColumnInfo mRecommendColumnInfo;

    public String getTitleValueByLcid(String lcid) {
        if (mRecommendColumnInfo == null) {
            return "";
        }
        String title = mRecommendColumnInfo.mTitle != null ? mRecommendColumnInfo.mTitle.get(lcid) : null;
        return title != null ? title : mRecommendColumnInfo.sTitle;
    }

    public int getJumpType() {
        try {
            return Integer.parseInt(mRecommendColumnInfo.sJumpType);
        } catch (Exception e) {
            return 0;
        }
    }
}

/*
 * Serves the logged user's level and level badge from one shared instance. getLevel reads the
 * cached user details from UserMgr, and addUserExpByWatch posts a watch report through a Retrofit
 * service that is built on first use and then reused. The badge methods map a level to a band of
 * ten levels with band, then index BAND_COLORS or UPGRADE_SMALL_BG, capped at each array's last
 * entry. setRankIcon styles an existing TextView as a pill-shaped badge, and
 * getRankIconBitmapByLevel draws the same badge into a new bitmap.
 */
package com.dallevex.niko.usersystem.model.impl;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.drawable.GradientDrawable;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.TextView;

import com.duowan.Show.UserDataRsp;
import com.dallevex.niko.R;

import huya.com.libcommon.http.base.annotation.ModuleParam;
import huya.com.libcommon.http.base.annotation.UdbParam;
import huya.com.libcommon.http.manager.RetrofitManager;
import huya.com.libcommon.http.udb.bean.taf.ReportUserActWatchReq;
import huya.com.libcommon.http.udb.bean.taf.UserCommonRsp;
import huya.com.libcommon.http.udb.util.UdbUtil;
import huya.com.libcommon.udb.UserMgr;

import io.reactivex.Observable;

import retrofit2.http.Body;
import retrofit2.http.POST;

/**
 * The user's level: watch experience, and the level badge, coloured by band of ten levels.
 */
public class NikoUserLevelModel {
    private static final int LEVELS_PER_BAND = 10;
    /**
     * Band 5 and every band above it, that is level 51 upward, share the last colour.
     */
    private static final int[] BAND_COLORS = {0xFF8BC34A, 0xFF29B6F6, 0xFF7E57C2, 0xFFFF9800, 0xFFF44336, 0xFFFFC107};
    private static final int[] UPGRADE_SMALL_BG = {R.drawable.niko_level_upgrade_small_bg_low,
            R.drawable.niko_level_upgrade_small_bg_mid, R.drawable.niko_level_upgrade_small_bg_high};
    private static final NikoUserLevelModel sInstance = new NikoUserLevelModel();

    private Service mService;

    public static NikoUserLevelModel getInstance() {
        return sInstance;
    }

    /** The logged user's level, 0 until the user's details are loaded. */
    public int getLevel() {
        UserDataRsp details = UserMgr.getInstance().getUserInfoDetailsSubject().getPropertiesValue();
        return details == null ? 0 : details.iLevel;
    }

    /** Reports a minute of watching a room, which earns experience. */
    public Observable<UserCommonRsp> addUserExpByWatch(long roomId, long anchorId) {
        if (mService == null) {
            mService = RetrofitManager.getInstance().get(Service.class);
        }
        ReportUserActWatchReq req = new ReportUserActWatchReq();
        req.user = UdbUtil.createRequestUserId();
        req.lRoomId = roomId;
        return mService.reportUserActWatch(req);
    }

    /** A level that starts a new band is announced to the whole room. */
    public boolean isBroadcastLevel(int level) {
        // Levels 11, 21, 31 and so on qualify: for 21, 20 % 10 is 0. Level 1 would also pass the
        // second test but fails the first.
        return level > LEVELS_PER_BAND && (level - 1) % LEVELS_PER_BAND == 0;
    }

    public int getSelfLevelUpgradeSmallBgResId(int level) {
        // Two bands share each background: levels up to 20 give index 0, levels 21 to 40 give 1,
        // and level 41 upward is capped at 2.
        return UPGRADE_SMALL_BG[Math.min(band(level) / 2, UPGRADE_SMALL_BG.length - 1)];
    }

    public void setRankIcon(TextView textView, int heightPx, float textSizeSp, int level) {
        GradientDrawable bg = new GradientDrawable();
        bg.setColor(bandColor(level));
        bg.setCornerRadius(heightPx / 2f);
        textView.setBackground(bg);
        textView.setGravity(Gravity.CENTER);
        textView.setTextColor(Color.WHITE);
        textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, textSizeSp);
        textView.setHeight(heightPx);
        textView.setPadding(heightPx / 3, 0, heightPx / 3, 0);
        textView.setText(levelText(level));
    }

    public Bitmap getRankIconBitmapByLevel(int heightPx, int level) {
        // createBitmap rejects a size that is not positive, so such heights yield null instead.
        if (heightPx <= 0) {
            return null;
        }
        Paint text = new Paint(Paint.ANTI_ALIAS_FLAG);
        text.setColor(Color.WHITE);
        text.setTextSize(heightPx * 0.6f);
        String label = levelText(level);
        // The text starts at x = 0.4 height, so adding 0.8 height leaves equal margins on both
        // sides; a height of 40 gives 24 px text with 16 px on each side.
        int width = (int) (text.measureText(label) + heightPx * 0.8f);
        Bitmap bitmap = Bitmap.createBitmap(width, heightPx, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        Paint bg = new Paint(Paint.ANTI_ALIAS_FLAG);
        bg.setColor(bandColor(level));
        canvas.drawRoundRect(new RectF(0, 0, width, heightPx), heightPx / 2f, heightPx / 2f, bg);
        // Ascent is negative, so this baseline puts the text's vertical middle on the bitmap's
        // centre line.
        canvas.drawText(label, heightPx * 0.4f, heightPx * 0.5f - (text.descent() + text.ascent()) / 2, text);
        return bitmap;
    }

    private static String levelText(int level) {
        return "Lv." + level;
    }

    private static int band(int level) {
        // Integer division truncates toward zero, so levels 0 to 10 give band 0 and level 11 gives
        // band 1; the max keeps negative levels at band 0.
        return Math.max(0, (level - 1) / LEVELS_PER_BAND);
    }

    private static int bandColor(int level) {
        return BAND_COLORS[Math.min(band(level), BAND_COLORS.length - 1)];
    }

    public interface Service {
        @ModuleParam(moduleName = "NIMO_TAF")
        @UdbParam(functionName = "reportUserActWatch")
        @POST("https://wup.service.example")
        Observable<UserCommonRsp> reportUserActWatch(@Body ReportUserActWatchReq req);
    }
}

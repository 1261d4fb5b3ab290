/*
 * Activity with no layout that starts app-wide setup and then hands off to NikoHomeActivity.
 * onCreate exits early when a launcher intent arrives in a task this activity does not root.
 * Otherwise it marks the application initialised and records the start time. It then initialises
 * the SDK and starts home data, auto-login, gift, score and config loads. Unless started through
 * launchForTest, it forwards its extras and launch URI to the home activity; either way it then
 * finishes with no transition animation.
 */
package com.dallevex.niko.homepage.ui.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;

import androidx.annotation.Nullable;

import com.duowan.ark.util.KLog;
import com.dallevex.niko.HySdkInit;
import com.dallevex.niko.broadcast.activity.AnchorOnlineConfig;
import com.dallevex.niko.common.utils.NikoDynamicConfigShareHelper;
import com.dallevex.niko.homepage.data.HomeDataHelper;
import com.dallevex.niko.homepage.util.ScoreUtils;
import com.dallevex.niko.livingroom.manager.gift.GiftDataMgr;
import com.dallevex.niko.livingroom.manager.gift.GiftEffectResourceMgr;
import com.dallevex.niko.livingroom.manager.resouces.NikoResourceManager;
import com.dallevex.niko.realcert.NikoRealCertificationModel;
import com.dallevex.niko.usersystem.util.AutoLoginUtil;
import com.umeng.commonsdk.statistics.common.DeviceConfig;

import huya.com.libcommon.CommonApplication;

public class NikoEmptyActivity extends Activity {

    private String TAG = "NikoEmptyActivity";

    private Uri uri;
    public static long mOnCreateTime;

    /**
     * The test extra makes onCreate run all the startup work but skip opening the home screen.
     */
    public static void launchForTest(Context context) {
        Intent intent = new Intent(context, NikoEmptyActivity.class);
        intent.putExtra("test", true);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // A launcher MAIN intent when this is not the task root means the task already exists, so
        // finishing here avoids running startup again and opening a second home screen.
        if (!isTaskRoot()) {
            Intent intent = getIntent();
            if (intent != null) {
                String action = intent.getAction();
                if (intent.hasCategory(Intent.CATEGORY_LAUNCHER) && Intent.ACTION_MAIN.equals(action)) {
                    finish();
                    return;
                }
            }
        }

        CommonApplication.mIsInit = true;
        // Static and overwritten on each create that gets past the task-root check.
        mOnCreateTime = System.currentTimeMillis();
        KLog.debug("HySdkInit", "HySdkInit.check in NikoEmptyActivity");
        //初始化SDK
        HySdkInit.check(getApplicationContext(), CommonApplication.isTestEnv);

        //请求首页数据
        HomeDataHelper.loadHomeData();
        //自动登录
        AutoLoginUtil.autoLogin();

        initGiftData();

        AnchorOnlineConfig.init();

        initScoreConfig();

        NikoDynamicConfigShareHelper.getInstance().fetch();

        NikoRealCertificationModel.getInstance();

        // Either entry prints as "null" when its lookup failed.
        String[] ss = getTestDeviceInfo(this);
        KLog.info(TAG, ss[0] + "," + ss[1]);

        if (!getIntent().getBooleanExtra("test", false)) {
            Bundle bundle = getIntent().getExtras();
            if (bundle == null) {
                bundle = new Bundle();
            }
            // The launch data URI travels as the uri extra; when the intent carries no data, a
            // null is stored under that key.
            bundle.putParcelable("uri", getIntent().getData());
            Intent intent = new Intent(this, NikoHomeActivity.class);
            intent.putExtras(bundle);
            startActivity(intent);
        }
        // Both branches finish here, and the zero transition keeps this hand-off from showing any
        // animation.
        finish();
        overridePendingTransition(0, 0);
    }

    private static void initScoreConfig() {
        //24小时内的新用户，并且没有上报过评论标记
        if (ScoreUtils.isNewUserIn24Hours() && !ScoreUtils.hasUpLoad()) {
            ScoreUtils.getInstance().loadScoreConfig();
        }
    }

    private void initGiftData() {
        GiftDataMgr.getInstance().requestData();
        GiftEffectResourceMgr.getInstance().init();
        NikoResourceManager.getInstance().initResource();
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        if (intent != null) {
            uri = intent.getData();
        }
    }

    private Uri getUri() {
        return uri;
    }

    /**
     * Returns a two-element array holding the device id and then the MAC. An entry stays null when
     * the context is null or when a lookup throws, because the catch block ignores the exception.
     */
    public static String[] getTestDeviceInfo(Context mContext) {
        String[] DeviceInfo = new String[2];
        if (mContext != null) {
            try {
                DeviceInfo[0] = DeviceConfig.getDeviceIdForGeneral(mContext);
                DeviceInfo[1] = DeviceConfig.getMac(mContext);

            } catch (Exception e) {
            }
        }

        return DeviceInfo;
    }

}

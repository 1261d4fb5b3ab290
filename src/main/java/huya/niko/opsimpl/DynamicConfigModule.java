/*
 * Holds the app's dynamic configuration and experiment assignments in memory and refreshes them
 * from the server. Readers use getConfig/getExperiment, which lazily fill the volatile fields from
 * the cached query response, or typed getters that fall back to the caller's default. Every
 * refresh goes through query, which runs a queryDynamicConfig request with CacheType.NetFirst. Its
 * response replaces both results and passes each to ArkUtils.send. Refreshes are triggered by
 * onStart, a five-minute main-thread timer, login, logout, the network becoming available and the
 * app returning to the foreground; onStop cancels the timer.
 */
package huya.niko.opsimpl;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;

import androidx.annotation.Nullable;

import com.duowan.HUYA.GetConfigRsp;
import com.duowan.ark.ArkProperties;
import com.duowan.ark.ArkUtils;
import com.duowan.ark.app.BaseApp;
import com.duowan.ark.bind.BindingManager;
import com.duowan.ark.data.exception.DataException;
import com.duowan.ark.framework.service.AbsXService;
import com.duowan.ark.http.v2.CacheType;
import com.duowan.ark.util.DeviceUtils;
import com.duowan.ark.util.FP;
import com.duowan.ark.util.KLog;
import com.duowan.biz.wup.mobileui.MobileUiWupFunction;
import com.dallevex.niko.login.api.EventLogin;

import de.greenrobot.event.Subscribe;
import de.greenrobot.event.ThreadMode;

import java.util.HashMap;
import java.util.Map;
import java.util.Set;
import java.util.TreeMap;

import niko.dynamicconfig.api.IDynamicConfigModule;
import niko.dynamicconfig.api.IDynamicConfigResult;
import niko.dynamicconfig.api.IExperimentResult;

/**
 * 动态配置模块
 */
public class DynamicConfigModule extends AbsXService implements IDynamicConfigModule {

    public static final String TAG = "DynamicCfgModule";

    /**
     * UPDATE_CONFIG is the Handler message code; the interval is 5 * 60 * 1000 = 300000 ms between
     * timed refreshes.
     */
    private static final int UPDATE_CONFIG = 0;
    private static final int UPDATE_CONFIG_INTERVAL = 5 * 60 * 1000;
    /**
     * volatile because these fields are written from request callbacks and background event
     * handlers and read without a lock by the getters and by the first check in
     * getConfig/getExperiment.
     */
    private volatile IDynamicConfigResult mData = null;
    private volatile IExperimentResult mExperiment = null;
    private BindingManager mBindingManager = new BindingManager();
    /**
     * Bound to the main looper. Each UPDATE_CONFIG message queries and then re-posts itself, so
     * refreshes repeat every interval until onStop removes the pending message.
     */
    private Handler mHandler = new Handler(Looper.getMainLooper()){
        @Override
        public void handleMessage(Message msg) {
            if(msg.what == UPDATE_CONFIG){
                query(true);
                mHandler.sendEmptyMessageDelayed(UPDATE_CONFIG, UPDATE_CONFIG_INTERVAL);
            }
        }
    };
    /**
     * Double-checked lazy load: the second null check inside the lock keeps two threads from both
     * rebuilding from cache. If nothing is cached, mData stays null, null is returned, and a later
     * call tries the cache again.
     */
    @Nullable
    @Override
    public IDynamicConfigResult getConfig() {
        // lazy load from cache
        if(mData == null)
        {
            synchronized (this)
            {
                if(mData == null)
                {
                    restoreConfigFromCache();
                }
            }
        }
        return mData;
    }

    /**
     * Same lazy pattern as getConfig, applied to the experiment result; returns null while nothing
     * is cached.
     */
    @Override
    public IExperimentResult getExperiment() {
        // lazy load from cache
        if(mExperiment == null)
        {
            synchronized (this){
                if(mExperiment == null)
                {
                    restoreExperimentFromCache();
                }
            }
        }
        return mExperiment;
    }


    /**
     * Reads mData directly, without getConfig's cache fallback, so before the first load this
     * returns defaultValue. A key stored with an empty value also yields defaultValue through
     * get(key, defaultValue).
     */
    @Override
    public String getString(String key, String defaultValue) {
        if(TextUtils.isEmpty(key))
        {
            return defaultValue;
        }
        if(mData != null && mData.get(key) != null)
        {
            return mData.get(key, defaultValue);
        }
        return defaultValue;
    }

    /**
     * Only the exact value "1" is true. Any other non-empty value, such as "true", gives false
     * rather than the default.
     */
    @Override
    public boolean getBoolean(String key, boolean defaultValue) {
        if(TextUtils.isEmpty(key))
        {
            return defaultValue;
        }
        if(mData != null && mData.get(key) != null)
        {
            return mData.getBooleanValue(key, defaultValue);
        }
        return defaultValue;
    }

    /**
     * A value that fails integer parsing, such as "1.5", gives defaultValue.
     */
    @Override
    public int getInt(String key, int defaultValue) {
        if(TextUtils.isEmpty(key))
        {
            return defaultValue;
        }
        if(mData != null && mData.get(key) != null)
        {
            return mData.getIntValue(key, defaultValue);
        }
        return defaultValue;
    }

    @Override
    public float getFloat(String key, float defaultValue) {
        if(TextUtils.isEmpty(key))
        {
            return defaultValue;
        }
        if(mData != null && mData.get(key) != null)
        {
            return mData.getFloatValue(key, defaultValue);
        }
        return defaultValue;
    }

    @Override
    public long getLong(String key, long defaultValue) {
        if(TextUtils.isEmpty(key))
        {
            return defaultValue;
        }
        if(mData != null && mData.get(key) != null)
        {
            return mData.getLongValue(key, defaultValue);
        }
        return defaultValue;
    }

    /**
     * 按设备 AndroidId 的哈希值对分母取模，结果不大于分子时视为命中
     * @param rateNum 配置中分子的 key
     * @param rateDen 配置中分母的 key
     * @param defaultValue 配置缺失时返回的默认值
     */
    @Override
    public boolean isWithinRate(String rateNum, String rateDen, boolean defaultValue) {
        // 100/100 are the fallbacks when a key is missing or not an integer. Integer.valueOf
        // throws on null or bad text, and the empty catch keeps the starting value.
        int rate_num = 100;
        int rate_den = 100;

        if(mData == null){
            KLog.info(TAG, "mData is null, now return default value:%s", defaultValue);
            return defaultValue;
        }

        String str_rate_num = mData.get(rateNum);
        String str_rate_den = mData.get(rateDen);

        // 分子和分母都未配置时返回默认值
        if(TextUtils.isEmpty(str_rate_num) && TextUtils.isEmpty(str_rate_den)){
            KLog.info(TAG, "rate_num and rate_den are both empty, now return default value:%s", defaultValue);
            return defaultValue;
        }

        // With only the denominator set, say "10", rate_num stays 100 and every bucket 0..9 is <=
        // 100, so the result is true.
        try {
            rate_num = Integer.valueOf(str_rate_num);
        } catch (Exception e) {
        }
        // A numerator of 0 or less turns the rate off for every device, before the denominator is
        // even read.
        if(rate_num <= 0){
            KLog.info(TAG, "rate_num <= 0");
            return false;
        }

        try {
            rate_den = Integer.valueOf(str_rate_den);
        } catch (Exception e) {
        }
        // A denominator of 0 or 1 lets every device in; this check also keeps the modulo below
        // from dividing by zero.
        if(rate_den <= 1){
            KLog.info(TAG, "rate_den <= 1");
            return true;
        }


        String id = DeviceUtils.getAndroidId(BaseApp.gContext);

        // The device lands in bucket 0..rate_den-1 by the hash of its Android ID. The test below
        // is inclusive: with numerator 10 and denominator 100, buckets 0 to 10 pass, which is 11
        // of 100.
        int hashCode = Math.abs(id.hashCode()) % rate_den;
        KLog.info(TAG, "myHash: %d, openRate: %d", hashCode, rate_num);
        return hashCode <= rate_num ? true : false;
    }

    @Override
    public void onStart(AbsXService... service) {
        super.onStart(service);
        // The first query is posted to the main thread with false. The first timed refresh comes
        // one full interval later.
        BaseApp.runOnMainThread(new Runnable() {
            @Override
            public void run() {
                query(false);
            }
        });
        // 定时刷新配置
        mHandler.sendEmptyMessageDelayed(UPDATE_CONFIG, UPDATE_CONFIG_INTERVAL);
    }

    /**
     * 登录成功之后查询
     */
    @Subscribe(threadMode = ThreadMode.BackgroundThread)
    public void onLogin(EventLogin.LoginSuccess success) {
        KLog.info(TAG, "LoginSuccess");
        query(false);
    }

    /**
     * 退登之后查询
     */
    @Subscribe(threadMode = ThreadMode.BackgroundThread)
    public void onLogoutEvent(EventLogin.LoginOut event) {
        KLog.info(TAG, "onLogoutEvent");
        query(false);
    }

    @Override
    public void onStop() {
        super.onStop();

        // Removing UPDATE_CONFIG breaks mHandler's self-rescheduling loop; without this, refreshes
        // would go on after stop.
        mHandler.removeMessages(UPDATE_CONFIG);
        mBindingManager.unbindAll();
    }


    private void restoreConfigFromCache(){
        // Builds the request only to read its cached response; execute is not called here.
        GetConfigRsp rsp = new MobileUiWupFunction.queryDynamicConfig(false).getCache().data;
        if(rsp == null){
            return;
        }
        mData = new DynamicConfigResult(rsp.getMpConfig());
    }

    private void restoreExperimentFromCache(){
        GetConfigRsp rsp = new MobileUiWupFunction.queryDynamicConfig(false).getCache().data;
        if(rsp == null){
            return;
        }
        mExperiment = new ExperimentResult(rsp.getMpExperiment());
    }


    /**
     * isOnNetworkAvailable goes unchanged into the queryDynamicConfig constructor. The timer,
     * network and foreground triggers pass true; start, login and logout pass false.
     */
    private void query(boolean isOnNetworkAvailable) {
        KLog.debug(TAG, "QUERY");
        loadConfigFromRemote(isOnNetworkAvailable);
    }

    private void loadConfigFromRemote(final boolean isOnNetworkAvailable) {
        KLog.debug(TAG, "loadConfigFromRemote");
        new MobileUiWupFunction.queryDynamicConfig(isOnNetworkAvailable){
            @Override
            public void onResponse(GetConfigRsp rsp, boolean isFromCache) {
                // super.onResponse runs first. Then config and experiment are both rebuilt from
                // this same response.
                super.onResponse(rsp, isFromCache);
                restoreDynamicResult(rsp.getMpConfig());
                restoreExperimentResult(rsp.getMpExperiment());
            }
            @Override
            public void onError(DataException e) {
                super.onError(e);
                if (e != null) {
                    KLog.error(TAG, e);
                }
            }

        }.execute(CacheType.NetFirst);
    }


    private void restoreDynamicResult(Map<String, String> configMap){
        // A null or empty config map is ignored, so the previous mData stays in place instead of
        // being cleared.
        if(configMap == null || configMap.isEmpty()){
            return;
        }
        mData = new DynamicConfigResult(configMap);

        ArkUtils.send(mData);
    }

    private void restoreExperimentResult(Map<String, String> experimentMap){
        // Unlike config, an empty experiment map still replaces the current result and is sent on;
        // only null is skipped.
        if(experimentMap != null){
            mExperiment = new ExperimentResult(experimentMap);
            ArkUtils.send(mExperiment);
        }
    }



    @Subscribe(threadMode = ThreadMode.BackgroundThread)
    public void onNetworkAvailable(ArkProperties.NetworkAvailableSet<Boolean> set) {
        // Only the change to available (newValue true) triggers a refresh; losing the network does
        // nothing.
        if (set.newValue) {
            query(true);
        }
    }

    @Subscribe(threadMode = ThreadMode.PostThread)
    public void onAppGround(BaseApp.AppForeGround appForeGround){
        // Only coming to the foreground refreshes; going to the background is ignored.
        if(appForeGround.mIsForeGround){
            KLog.debug(TAG, "onAppGround");
            query(true);
        }
    }

    /**
     * Fills its own HashMap with putAll, so later changes to the map passed in do not show here;
     * the constructor needs a non-null map. The typed getters treat missing or empty values as
     * defaultValue.
     */
    public static class DynamicConfigResult implements IDynamicConfigResult{
        private Map<String, String> mMap = new HashMap<>();

        public DynamicConfigResult(Map<String, String> configMap) {
            mMap.putAll(configMap);
        }

        @Override
        public Set<Map.Entry<String, String>> getIteratorSet() {
            return mMap.entrySet();
        }

        @Override
        public String get(String key) {
            return mMap.get(key);
        }

        @Override
        public String get(String key, String defaultValue) {
            String result = get(key);
            if(TextUtils.isEmpty(result)){
                return defaultValue;
            }
            return result;
        }

        @Override
        public int getIntValue(String key, int defaultValue) {
            String value = mMap.get(key);
            if(TextUtils.isEmpty(value)){
                return defaultValue;
            }
            try {
                return Integer.valueOf(value);
            }catch (NumberFormatException e){
                e.printStackTrace();
                return defaultValue;
            }
        }

        @Override
        public boolean getBooleanValue(String key, boolean defaultValue) {
            String value = mMap.get(key);
            if(TextUtils.isEmpty(value)){
                return defaultValue;
            }
            return "1".equals(value);

        }

        @Override
        public float getFloatValue(String key, float defaultValue) {
            String value = mMap.get(key);
            if(TextUtils.isEmpty(value)){
                return defaultValue;
            }
            try{
                return Float.valueOf(value);
            } catch (NumberFormatException e){
                e.printStackTrace();
            }
            return defaultValue;
        }

        @Override
        public long getLongValue(String key, long defaultValue) {
            String value = mMap.get(key);
            if(TextUtils.isEmpty(value)){
                return defaultValue;
            }
            try
            {
                return Long.valueOf(value);
            }catch (NumberFormatException e){
                e.printStackTrace();
                return defaultValue;
            }
        }

        @Override
        public void replaceConfigMap(Map<String, String> configMap) {
            mMap = configMap;
        }
    }

    /**
     * Keeps the experiment map as given and renders it once into a cached string.
     */
    public static class ExperimentResult implements IExperimentResult{

        private static final String TAG = "ExperimentResult";

        private Map<String, String> mMap = new HashMap<>();
        private String mExpString = null;

        public ExperimentResult(Map<String, String> experimentMap) {
            this.mMap = experimentMap;
        }

        @Override
        public String getExperimentMapString() {
            if(null != mExpString)
                return mExpString;
            if(FP.empty(mMap)){
                mExpString = "";
            }else{
                StringBuilder sb = new StringBuilder();
                Map<String, String > tree = new TreeMap<>(mMap);
                for (Map.Entry<String, String> entry : tree.entrySet()) {
                    if(sb.length() > 0){
                        sb.append(",");
                    }
                    sb.append(entry.getKey());
                    sb.append(".");
                    sb.append(entry.getValue());
                }
                mExpString = sb.toString();
            }
            KLog.debug(TAG,"getExperimentMapString = %s ", mExpString);
            return mExpString;
        }

        @Override
        public Map getMap() {
            return mMap;
        }

    }
}

/*
 * Brings up the network stack once per process and records how long it took. The pieces are HTTP
 * DNS, the HTTP client, the signalling client, the media SDK wrapper and the monitor service. The
 * signalling client resolves hosts through HTTP DNS, so HTTP DNS is set up first. Callback objects
 * handed to both SDKs read login, UA and app-source data each time they are invoked. The UA, guid,
 * app source, experiment and uid passed straight to the signalling client are read only once,
 * during setup.
 */
package com.dallevex.niko;

import android.content.Context;

import androidx.annotation.NonNull;

import com.duowan.ark.ArkUtils;
import com.duowan.ark.framework.service.ServiceCenter;
import com.duowan.ark.helper.FileStorage;
import com.duowan.ark.http.HttpClient;
import com.duowan.ark.util.KLog;
import com.duowan.biz.wup.WupHelper;
import com.dallevex.httpdns.dns.HttpDns;
import com.dallevex.httpdns.log.HttpDnsLog;
import com.dallevex.httpdns.log.HttpDnsLogProxy;
import com.dallevex.hysignal.core.HySignalClient;
import com.dallevex.hysignal.core.HysignalConfig;
import com.dallevex.hysignal.core.HysignalDns;
import com.dallevex.hysignalwrapper.HySignalWrapper;
import com.dallevex.hysignalwrapper.LoginInfo;
import com.dallevex.niko.broadcast.agora.MediaSDKWrapper;
import com.dallevex.niko.common.websocket.MessageDispatcher;
import com.dallevex.niko.login.api.ILoginComponent;
import com.dallevex.niko.report.monitor.collector.HysignalCollector;
import com.hysignal.biz.HySignalPushManager;

import huya.com.biz.api.IMonitorCenter;
import huya.com.libcommon.monitor.NikoMonitorManager;
import huya.com.libcommon.udb.UserMgr;

import niko.dynamicconfig.api.IDynamicConfigModule;
import niko.dynamicconfig.api.IExperimentResult;

/**
 * @Description: Hysignal和HttpDns SDK初始化
 */
public class HySdkInit {

    public static final String TAG = "HySdkInit";
    /**
     * Set only after doInit returns, so an exception during setup leaves it false and the next
     * check call runs the whole setup again.
     */
    private static boolean sInited;

    public static void check(@NonNull Context context, boolean isTestEnv) {
        if (sInited) {
            return;
        }
        doInit(context, isTestEnv);
        sInited = true;
    }

    private static void doInit(@NonNull Context context, boolean isTestEnv) {

        KLog.info("HySdkInit", "doInit");
        // Start and end times bracket the whole setup; for example 1000 ms and 1250 ms report 250
        // to the launch collector.
        long startTime = System.currentTimeMillis();
        // Must come before initHysignal, whose DNS hook calls HttpDns.getInstance().getIpsSync.
        initHttpDns(context, isTestEnv);
        HttpClient.init(context, true);
        initHysignal(context, isTestEnv);


        MediaSDKWrapper.getInstance().init(context);

        // init monitor
        ServiceCenter.startService(IMonitorCenter.class);
        long endTime = System.currentTimeMillis();
        NikoMonitorManager.getInstance().getNikoAppLaunchCollector().setHySdkTime(endTime - startTime);
    }

    private static void initHttpDns(@NonNull Context context, boolean isTestEnv) {

        // Adapter that forwards each HTTP DNS log level, in both the plain and the
        // format-with-arguments form, to the matching KLog call unchanged.
        HttpDnsLog httpDnsLog = new HttpDnsLog() {
            @Override
            public void debug(Object tag, String message) {
                KLog.debug(tag, message);
            }

            @Override
            public void debug(Object tag, String format, Object... args) {
                KLog.debug(tag, format, args);
            }

            @Override
            public void info(Object tag, String message) {
                KLog.info(tag, message);
            }

            @Override
            public void info(Object tag, String format, Object... args) {
                KLog.info(tag, format, args);
            }

            @Override
            public void warn(Object tag, String message) {
                KLog.warn(tag, message);
            }

            @Override
            public void warn(Object tag, String format, Object... args) {
                KLog.warn(tag, format, args);
            }

            @Override
            public void error(Object tag, String message) {
                KLog.error(tag, message);
            }

            @Override
            public void error(Object tag, String format, Object... args) {
                KLog.error(tag, format, args);
            }
        };
        HttpDnsLogProxy.getInstance().init(httpDnsLog);
        // The cache path is the parent of the SD-card root plus the package name; for a root of
        // /x/y and package p this gives /x/p/HttpDnsCache.
        String rootDir = FileStorage.getRootDir(FileStorage.Location.SDCard).getParentFile().getAbsolutePath();
        String dnsCacheDir = rootDir + "/" + context.getPackageName() + "/HttpDnsCache";
        HttpDns.Config configBuilder = new HttpDns.Config.Builder(context)
                //测试环境
                .setTestEnv(isTestEnv)
                .dnsHost("signal.example")
                //设置http dns本地缓存路径
                .cacheDir(dnsCacheDir)
                .build();
        HttpDns.getInstance().init(configBuilder);
        HttpDns.setDnsHost("signal.example");
        // Each method queries the login service or helper at call time, so HTTP DNS requests carry
        // the current uid and UA rather than values captured at startup.
        HttpDns.getInstance().setHyHttpDnsReqParam(new HttpDns.HyHttpDnsReqParam() {
            @Override
            public long getUid() {
                return ServiceCenter.getService(ILoginComponent.class).getLoginModule().getUid();
            }

            @Override
            public String getUA() {
                return WupHelper.getHuYaUA();
            }

            @Override
            public String getSAppSrc() {
                return WupHelper.getAppSrc();
            }
        });
    }


    private static void initHysignal(@NonNull Context context, boolean isTestEnv) {

        // Host lookups go through HTTP DNS with the caller's timeout; the test address and port
        // are supplied alongside the isTestEnv flag.
        HySignalClient.init(new HysignalConfig.Builder()
                .setContext(context)
                .setDns(new HysignalDns() {
                    @Override
                    public String[] onDns(String host, long timeout) {
                        return HttpDns.getInstance().getIpsSync(host, timeout);
                    }
                })
                .setLonglinkHost("signal.example")
                .setShortlinkHost("signal.example")
                .setTest(isTestEnv)
                .setTestIP("203.0.113.39")
                .setTestPort(4434)
                .create());
        //        app_src参数
        HySignalClient.setHuyaAppsrc(WupHelper.getAppSrc());
//        ua参数
        HySignalClient.setHuyaUA(WupHelper.getHuYaUA());
//        guid参数
        HySignalClient.setHuyaGuid(WupHelper.getGuid());
        // Experiment data is optional: when the config module returns none, neither the wrapper
        // nor the client receive experiment values.
        IExperimentResult experimentResult = ServiceCenter.getService(IDynamicConfigModule.class).getExperiment();
        if (experimentResult != null) {
            KLog.info("Hysignal", "initHysignal experimentResult = %s", experimentResult.getExperimentMapString());
            HySignalWrapper.getInstance().updateUserExp(experimentResult.getMap());
            HySignalClient.setHuyaExperiment(experimentResult.getExperimentMapString());
        }

//        用户Uid参数
        if(UserMgr.getInstance().getLocalLoginData() != null) {
            // Reached only when local login data exists; otherwise the client starts without a
            // uid.
            KLog.debug(TAG, "uid = %s", UserMgr.getInstance().getLocalLoginData().uid);
            HySignalClient.setHuyaUid(String.valueOf(UserMgr.getInstance().getLocalLoginData().uid));
        }
        //注册长链连接错误监听器
        HySignalClient.setLongLinkConnectErrorListener(HysignalCollector.getInstance());
        HySignalPushManager.getInstance().init();
        ArkUtils.register(new MessageDispatcher.SignalPushes());
        // Login details are read on demand: the token is null while logged out, the anonymous uid
        // is always 0 and the token type is always 10.
        HySignalWrapper.getInstance().setLoginInfo(new LoginInfo() {
            @Override
            public String getToken() {
                if(UserMgr.getInstance().isLogged()) {
                    return UserMgr.getInstance().getUserInfo().bizToken;
                }

                return null;
            }

            @Override
            public boolean isLogin() {
                return UserMgr.getInstance().isLogged();
            }

            @Override
            public long getUid() {
                return UserMgr.getInstance().getUserUdbId();
            }

            @Override
            public String getAppSrcInfo() {
                return WupHelper.getAppSrc();
            }

            @Override
            public long getAnonymousUid() {
                return 0;
            }

            @Override
            public int getTokenType() {
                return 10;
            }
        });
    }
}

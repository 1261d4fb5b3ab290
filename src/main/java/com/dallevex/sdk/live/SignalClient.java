/*
 * Connects HySignalClient to native code: static methods start the client, send requests and tune
 * it, while responses, pushes, link-state changes, reports, long-link errors and DNS results are
 * passed to the static native methods. init must come first. It loads the native libraries, sets
 * up HttpDns and Config, starts HySignalClient and registers listeners, and it does nothing again
 * once it has finished. request wraps a byte payload in a Call, enqueues it and files it under a
 * rising integer id that removeRequestTask can cancel; both methods hold mRequestLock. Several
 * callbacks retry their native call once after reloading the libraries.
 */
package com.dallevex.sdk.live;

import android.annotation.SuppressLint;
import android.content.Context;

import com.duowan.ark.util.Config;
import com.duowan.ark.util.KLog;
import com.dallevex.httpdns.dns.FileUtils;
import com.dallevex.httpdns.dns.HttpDns;
import com.dallevex.httpdns.network.NetworkUtil;
import com.dallevex.hysignal.core.Call;
import com.dallevex.hysignal.core.Callback;
import com.dallevex.hysignal.core.HySignalClient;
import com.dallevex.hysignal.core.HySignalLongLinkConnectErrorListener;
import com.dallevex.hysignal.core.HySignalMessage;
import com.dallevex.hysignal.core.HySignalReportListener;
import com.dallevex.hysignal.core.HysignalDns;
import com.dallevex.hysignal.core.PushListener2;
import com.dallevex.hysignal.core.Request;
import com.dallevex.sdk.live.utils.DeviceUtils;
import com.dallevex.sdk.live.utils.YCLog;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Map;

/**
 * 连接信令服务，发送业务请求，接收下行推送
 */

public class SignalClient {
    private static final String TAG = "SignalClient";

    /**
     * These resolve only after loadLibraries succeeds; until then any call throws
     * UnsatisfiedLinkError.
     */
    private static native void nativeOnLinkStateChange(int linkState);

    private static native void nativeOnResponse(byte[] resBytes, int retCode, int errorType);

    private static native void nativeOnPush(int iUri, byte[] sMsg, byte[] sGroupId);

    private static native void nativeOnReport(byte[] sReport);

    private static native void nativeOnLongLinkConnectError(int iResCode, long retry, int remoteIp,
                                                            int curRetryCount, byte[] resultString, int useTime);

    private static native void nativeOnDns(byte[] HostBytes, long CacheTime,
                                           ArrayList<byte[]> IpListBytes);

    //key requestId, value request
    private static Map<Integer, Call> requestCallbacks = new HashMap<Integer, Call>();
    /**
     * Guards requestCallbacks and mRequestId together, so each id returned is paired with the Call
     * it names.
     */
    private static final Object mRequestLock = new Object();
    /**
     * Becomes true only after all four libraries load; a failure leaves it false, so the next
     * loadLibraries call tries again.
     */
    private static boolean mLoadLib = false;
    private static boolean mInit = false;
    /**
     * Application context saved by a completed init; getNetworkName returns a single space while
     * it is null.
     */
    @SuppressLint("StaticFieldLeak")
    private static Context mContext;
    private static boolean mAppTest = false;
    /**
     * Pre-incremented in request, so the first id handed out is 1.
     */
    private static int mRequestId = 0;

    /**
     * Loads the libraries in the listed order. If one throws UnsatisfiedLinkError, the rest are
     * skipped and the error is logged, and a later call runs the whole list again, where libraries
     * already loaded are no-ops.
     */
    private static void loadLibraries() {
        if (mLoadLib) {
            return;
        }

        try {
            System.loadLibrary("hyaudioengine");
            System.loadLibrary("ffmpeg-neon");
            System.loadLibrary("hymediatrans");
            System.loadLibrary("YCloudLive");

            mLoadLib = true;
        } catch (UnsatisfiedLinkError e) {
            mLoadLib = false;
            String error = e.getMessage();
            YCLog.error(SignalClient.class, "SignalClient LoadLibrary failed " + error);
        }
    }

    /**
     * 初始化信令服务
     */
    public static void init(boolean isAppTest, boolean enableHttpDNS, boolean setDelegate) {
        // After a completed init, further calls return at once even with different flags;
        // enableHttpDNS changes the DNS choice later.
        if (mInit){
            return;
        }
        // A failed library load does not stop init; the response, report and long-link error
        // callbacks reload the libraries if their native call fails.
        loadLibraries();
        Context appContext = HYMedia.getInstance().getAppContext();
        // Without an app context from HYMedia nothing is set up and mInit stays false, so a later
        // init call can try again.
        if (appContext != null) {
            HttpDns.getInstance().init(appContext, isAppTest, null,
                    FileUtils.getExternalStorageDirectoryAbsolutePath() + "/HttpDnsCache");
            Config.init(appContext, new MmkvConfigImpl());
            KLog.info(TAG, "HySignalClient init");
            HySignalClient.init(appContext, isAppTest, null, enableHttpDNS);
            mContext = appContext;
            // The push listener is registered on every init; the report, long-link error and DNS
            // listeners only when setDelegate is true.
            enablePushListener();
            if (setDelegate) {
                enableReportListener();
                enableLongLinkConnectErrorDelegate();
                enableHttpDnsDelegate();
            }
            mInit = true;
            // The saved flag is reused by enableHttpDNS.
            mAppTest = isAppTest;
            YCLog.info(TAG, "init finish, isAppTest: " + isAppTest + ",useHttpDns = "
                    + enableHttpDNS + ", setListener = " + setDelegate);
        }
    }

    /**
     * 获取设备唯一标识
     */
    public static String getDeviceId() {
        // Reads HYMedia directly rather than the context saved by init, and returns an empty
        // string when HYMedia has none.
        Context appContext = HYMedia.getInstance().getAppContext();
        if (appContext != null) {
            return DeviceUtils.getImei(appContext);
        } else {
            return "";
        }
    }

    /**
     * 获取网络环境
     */
    public static String getNetworkName() {

        if (mContext != null) {
            String netWorkType = NetworkUtil.getNetWorkType(mContext);
            // 2G, 3G and 4G all become "mobile"; wifi becomes "wifi-" followed by the SSID; any
            // other type is returned as NetworkUtil reported it.
            if (netWorkType.equals("2G") || netWorkType.equals("3G") || netWorkType.equals("4G")) {
                netWorkType = "mobile";
            } else if (netWorkType.equals("wifi")) {
                netWorkType += "-" + NetworkUtil.getWifiSSID(mContext);
            }
            return netWorkType;
        } else {
            return " ";
        }
    }

    public static String[] getIpListFromHttpDns(String hostName) {
        // Passes 0 as the expire time, while onDns below forwards the expire time it was given.
        String[] ret = HttpDns.getInstance().getIpsSync(hostName, 0);
        YCLog.info(TAG, "getIpListFromHttpDns domain:" + hostName);
        return ret;
    }

    public static void updateFrequencyConfig(String config) {
        YCLog.info(TAG, "updateConfig finish, config: " + config);
    }

    /**
     * 信令服务切换为httpdns探测
     */
    public static void enableHttpDNS(boolean enableHttpDNS) {
        // Re-runs HySignalClient.init with the new flag and the isAppTest value saved by init,
        // which is false if init never completed; listeners are not registered again.
        Context appContext = HYMedia.getInstance().getAppContext();
        if (appContext != null) {
            HySignalClient.init(appContext, mAppTest, null, enableHttpDNS);
            YCLog.info(TAG, "init finish, isAppTest: " + mAppTest + ",enableHttpDNS: " + enableHttpDNS);
        }
    }

    /**
     * 发送业务请求
     *
     * @param limitFlow              限流
     * @param limitFrequency         限频
     * @param networkStatusSensitive 网络状态灵敏性
     * @param cmdId                  业务id，iUri
     * @param cgi                    业务名称，url
     * @param retryCount             业务失败重试的次数
     * @param channel                协议类型
     * @param totalTimeout           总的超时时间
     * @param buff                   业务请求数据
     */
    public static int request(byte limitFlow, byte limitFrequency, byte networkStatusSensitive, int cmdId, int retryCount, int channel,
                              int totalTimeout, String cgi, byte[] buff) {
        YCLog.info(TAG, "cmdId=" + cmdId + ",cgi=" + cgi + ",retryCount=" + retryCount + ",channelType=" + channel
                + ",totalTimeout=" + totalTimeout);
        // Building, enqueueing and numbering happen under one lock, so concurrent requests get
        // distinct ids that each map to their own Call.
        synchronized (mRequestLock) {
            // Each flag byte counts as true when non-zero, so limitFlow 2 turns flow limiting on
            // just as 1 does.
            Call call = HySignalClient.newCall(new Request.Builder()
                    .cmdId(cmdId)
                    .cgi(cgi)
                    .retryCount(retryCount)
                    .body(buff)
                    .channel(channel)
                    .limitFlow(limitFlow != 0)
                    .limitFrequency(limitFrequency != 0)
                    .totalTimeout(totalTimeout)
                    .networkStatusSensitive(networkStatusSensitive != 0)
                    .build());
            call.enqueue(new Callback() {
                @Override
                public void onResponse(byte[] res, int errorType, int retCode) {
                    YCLog.info(TAG, "[onResponse]data len: " + (res == null ? "" : res.length) + " errorType = " + errorType + ",errorCode = " + retCode);
                    // The native call takes retCode before errorType, the reverse of this
                    // callback's order. If the native library is not linked, the libraries are
                    // reloaded and the call is retried once; if loading still fails, the response
                    // is dropped after logging.
                    try {
                        nativeOnResponse(res, retCode, errorType);
                    } catch (UnsatisfiedLinkError e) {
                        YCLog.info(TAG, "nativeOnResponse, exception=" + e.getMessage());
                        loadLibraries();
                        if (mLoadLib) {
                            nativeOnResponse(res, retCode, errorType);
                        }
                    }
                }
            });
            // Entries leave the map only through removeRequestTask, not when the response arrives.
            mRequestId += 1;
            requestCallbacks.put(mRequestId, call);
            return mRequestId;
        }
    }

    /**
     * 移除通过"request"发起的请求
     */
    public static void removeRequestTask(int requestId) {
        // An unknown or already removed id does nothing; cancel and removal share the lock with
        // request's numbering.
        synchronized (mRequestLock) {
            Call call = requestCallbacks.get(requestId);
            if (call != null) {
                call.cancel();
                requestCallbacks.remove(requestId);
            }
        }
        YCLog.info(TAG, "removeRequestTask finish, requestId: " + requestId);
    }

    /**
     * 增加下行推送监听
     */
    private static void enablePushListener() {
        PushListener2 l = new PushListener2() {
            @Override
            public void onLinkStateChange(int status) {
                YCLog.info(TAG, "onLinkStateChange: " + status);
                nativeOnLinkStateChange(status);
            }

            @Override
            public void onPush(int iUri, byte[] sMsg) {
                // Pushes without a group id are forwarded with "-1" as the group id bytes, so
                // native code gets a group id from both onPush forms.
                nativeOnPush(iUri, sMsg, "-1".getBytes());
            }

            @Override
            public void onPush(HySignalMessage hySignalMessage) {
                nativeOnPush(hySignalMessage.getIUri(), hySignalMessage.getSMsg(), hySignalMessage.getSGroupId().getBytes());
            }
        };
        HySignalClient.addPushListener(l);
        YCLog.info(TAG, "addPushListener finish, PushListener,  uri = " + l);
    }

    /**
     * 评测反馈处理
     */
    private static void enableReportListener() {
        HySignalReportListener htpl = new HySignalReportListener() {
            @Override
            public void onReport(String report) {
                YCLog.info(TAG, "onReport: " + report);
                try {
                    // getBytes uses the platform default charset to turn the report into bytes for
                    // native code.
                    nativeOnReport(report.getBytes());
                } catch (UnsatisfiedLinkError e) {
                    YCLog.info(TAG, "nativeOnReport, exception=" + e.getMessage());
                    loadLibraries();
                    if (mLoadLib) {
                        nativeOnReport(report.getBytes());
                    }
                }
            }
        };
        HySignalClient.setTaskProfileListener(htpl);
        YCLog.info(TAG, "setReportTaskProfileDelegate finish, HySignalReportListener: " + htpl);
    }

    /**
     * 长链接错误处理
     */
    private static void enableLongLinkConnectErrorDelegate() {
        HySignalLongLinkConnectErrorListener l = new HySignalLongLinkConnectErrorListener() {
            @Override
            public void onLongLinkConnectError(int iResCode, long retry, int remoteIp, int curRetryCount, String resultString, int useTime) {
                // The six values are concatenated without separators in this log line.
                YCLog.info(TAG, "onLongLinkConnectError: " + iResCode + retry + remoteIp + curRetryCount + resultString + useTime);
                try {
                    nativeOnLongLinkConnectError(iResCode, retry, remoteIp, curRetryCount, resultString.getBytes(), useTime);
                } catch (UnsatisfiedLinkError e) {
                    YCLog.info(TAG, "nativeOnLongLinkConnectError, exception=" + e.getMessage());
                    loadLibraries();
                    if (mLoadLib) {
                        nativeOnLongLinkConnectError(iResCode, retry, remoteIp, curRetryCount, resultString.getBytes(), useTime);
                    }
                }
            }
        };
        HySignalClient.setLongLinkConnectErrorListener(l);
        YCLog.info(TAG, "setLongLinkConnectErrorListener finish, HySignalLongLinkConnectErrorListener: " + l);
    }

    private static void enableHttpDnsDelegate() {
        HysignalDns dnsDelegate = new HysignalDns() {
            @Override
            public String[] onDns(String sHost, long iExpireTime) {
                YCLog.info(TAG, "onDns: " + sHost + iExpireTime);
                // Resolves the host synchronously through HttpDns, hands the host, expire time and
                // every IP as bytes to native code, then returns the same array to HySignalClient;
                // two IPs give a two-element byte list.
                String[] ipList = HttpDns.getInstance().getIpsSync(sHost, iExpireTime);
                ArrayList<byte[]> ips = new ArrayList<>();
                for (String ip : ipList) {
                    YCLog.info(TAG, "get ip: " + ip);
                    ips.add(ip.getBytes());
                }
                nativeOnDns(sHost.getBytes(), iExpireTime, ips);
                return ipList;
            }
        };
        HySignalClient.setHysignalDns(dnsDelegate);
        YCLog.info(TAG, "setHySignalDns finish, HySignalDns: " + dnsDelegate);
    }

    /**
     * 设置配置信息
     *
     * @param httpIpList 信令https ip列表
     * @param wsIpList   ws ip列表
     */
    public static void updateIpList(String[] httpIpList, String[] wsIpList) {
        // Both arrays must be non-null; Arrays.asList throws NullPointerException on null before
        // anything reaches HySignalClient.
        ArrayList<String> httpList = new ArrayList<>(Arrays.asList(httpIpList));
        ArrayList<String> wsList = new ArrayList<>(Arrays.asList(wsIpList));
        HySignalClient.updateIpList(httpList, wsList);
        YCLog.info(TAG, "updateIpList finish, httpIpList: " + httpList
                + "wsIpList: " + wsList);
    }

    /**
     * 设置信令sdk自动重连时间间隔
     */
    public static void setAutoConnectInterval(long interval) {
        HySignalClient.setAutoConnectInterval(interval);
        YCLog.info(TAG, "setAutoConnectInterval finish, interval: " + interval);
    }

    /**
     * 刷新连接状态
     */
    public static void networkChange() {
        HySignalClient.onNetworkChange();
        YCLog.info(TAG, "networkChange finish.");
    }

    public static int getLinkStatus() {
        // Returns HySignalClient's link status code unchanged, logging it each time.
        int ret = HySignalClient.getLinkStatus();
        YCLog.info(TAG, "getLinkStatus finish, status: " + ret);
        return ret;
    }

    public static String getSapn() {
        return " ";
    }
}

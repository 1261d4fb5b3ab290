/*
 * Runs the signal client: enqueue decides for each Call whether it goes out as a long-link frame,
 * as a short-link HTTP POST run on mExecutor, or fails at once. A daemon thread started by the
 * constructor connects the socket, sends HELLO with mParams, and reads frames. Responses are
 * matched to waiting calls through mPending by request id; pushes go to the push listeners.
 * mParams is shared by both paths: it is sent in HELLO and heartbeat frames and as hy- headers on
 * HTTP. Each answer passes through finish, which reports to the profile listener first.
 */
package com.dallevex.hysignal.core;

import android.os.SystemClock;

import com.duowan.ark.ServerHost;
import com.duowan.taf.jce.JceInputStream;
import com.duowan.taf.jce.JceOutputStream;
import com.tencent.mars.comm.NetStatusUtil;

import java.io.DataInputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.Proxy;
import java.net.Socket;
import java.net.UnknownHostException;
import java.nio.ByteBuffer;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicInteger;

import okhttp3.Dns;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.RequestBody;
import okhttp3.Response;

/**
 * The signal client's engine. It keeps a long link (TCP) to the signal server up, reconnecting
 * every autoConnectInterval ms after a failure, and sends requests on it, or as HTTP POSTs to the
 * short-link host when it is down. Frames on the long link are a 4-byte big-endian length and a
 * JCE struct {0 type, 1 id, 2 cmdId (a push's uri), 3 cgi, 4 body, 5 groupId, 6 code, 7 params}:
 * HELLO (the client's identity in params), REQUEST, RESPONSE (answering a REQUEST's id), PUSH,
 * HEARTBEAT. The niko.server.host setting points both links at that address.
 */
class HyMars {
    /**
     * Values of mLinkStatus; setStatus passes each change to every PushListener's
     * onLinkStateChange.
     */
    static final int STATUS_CONNECTING = 1;
    static final int STATUS_CONNECTED = 2;
    static final int STATUS_DISCONNECTED = 3;

    /**
     * The error kinds passed to Callback and to the connect-error listeners.
     */
    static final int ERR_NONE = 0;
    static final int ERR_NETWORK = 1;
    static final int ERR_TIMEOUT = 2;
    static final int ERR_SERVER = 3;
    static final int ERR_LIMITED = 4;
    static final int ERR_NO_NETWORK = 5;

    /**
     * Frame kinds, written and read as JCE tag 0.
     */
    static final int FRAME_HELLO = 0;
    static final int FRAME_REQUEST = 1;
    static final int FRAME_RESPONSE = 2;
    static final int FRAME_PUSH = 3;
    static final int FRAME_HEARTBEAT = 4;

    /**
     * An updateConfig key with this prefix sets a push limit: "pushFrequency.1001" with value "3"
     * stores PushFrequencyControlItem(3, 0) for uri 1001, and onPush drops pushes once that item's
     * increase() returns false.
     */
    static final String KEY_PUSH_FREQUENCY = "pushFrequency.";
    private static final int LONGLINK_PORT = 443;
    private static final int CONNECT_TIMEOUT = 5000;
    /**
     * The limit used for each cmdId of requests that have limitFrequency set, created on first use
     * by requestFrequency.
     */
    private static final int REQUEST_FREQUENCY = 5;
    private static final MediaType BODY_TYPE = MediaType.parse("application/octet-stream");

    /**
     * Points to the most recently constructed engine; it is assigned in the constructor before the
     * link thread starts.
     */
    static volatile HyMars sCurrent;

    private final HysignalConfig mConfig;
    private volatile HysignalDns mDns;
    private final List<PushListener> mPushListeners = new CopyOnWriteArrayList<>();
    private final List<HySignalLongLinkConnectErrorListener> mErrListeners = new CopyOnWriteArrayList<>();
    private volatile HySignalReportListener mTaskProfileListener;
    private final Map<String, String> mParams = new ConcurrentHashMap<>();
    private final Map<Integer, PushFrequencyControlItem> mPushFrequency = new ConcurrentHashMap<>();
    private final Map<Integer, PushFrequencyControlItem> mRequestFrequency = new ConcurrentHashMap<>();
    /**
     * mPending and mStarts are keyed by request id. Whichever comes first (the response, the
     * timeout task, failPending or forget) removes the call, and only that path answers it.
     */
    private final Map<Integer, Call> mPending = new ConcurrentHashMap<>();
    private final Map<Integer, Long> mStarts = new ConcurrentHashMap<>();
    private final AtomicInteger mNextId = new AtomicInteger();
    /**
     * Two daemon threads run request timeouts and short-link calls; being daemons, they do not
     * keep the process alive.
     */
    private final ScheduledExecutorService mExecutor = Executors.newScheduledThreadPool(2, new ThreadFactory() {
        @Override
        public Thread newThread(Runnable r) {
            Thread thread = new Thread(r, "HySignal");
            thread.setDaemon(true);
            return thread;
        }
    });
    /**
     * Guards both publishing and clearing mSocket and each whole frame write, so frames from
     * different threads never interleave and no write uses a socket being dropped.
     */
    private final Object mLinkLock = new Object();
    private final OkHttpClient mHttp;
    /**
     * Milliseconds the link thread sleeps after every disconnect or failed attempt before trying
     * again.
     */
    private volatile long mAutoConnectInterval = 5000;
    /**
     * Only the first entry of each list is used: mHttpIps for the short-link host, and mWsIps as
     * "host[:port]" for the long link.
     */
    private volatile List<String> mHttpIps = Collections.emptyList();
    private volatile List<String> mWsIps = Collections.emptyList();
    private volatile Proxy mProxy = Proxy.NO_PROXY;
    private volatile int mLinkStatus = STATUS_DISCONNECTED;
    private volatile Socket mSocket;

    HyMars(HysignalConfig config) {
        mConfig = config;
        mDns = config.dns;
        // HTTP name lookups go through resolve, turning each returned string into an address; when
        // resolve yields nothing, the system resolver is used instead.
        mHttp = new OkHttpClient.Builder().dns(new Dns() {
            @Override
            public List<InetAddress> lookup(String hostname) throws UnknownHostException {
                List<InetAddress> list = new ArrayList<>();
                for (String ip : resolve(hostname)) {
                    list.add(InetAddress.getByName(ip));
                }
                return list.isEmpty() ? Dns.SYSTEM.lookup(hostname) : list;
            }
        }).build();
        sCurrent = this;
        // Connecting begins as soon as the engine is constructed; the thread loops until it is
        // interrupted.
        Thread link = new Thread(new Runnable() {
            @Override
            public void run() {
                runLongLink();
            }
        }, "HySignalLongLink");
        link.setDaemon(true);
        link.start();
    }

    void setHysignalDns(HysignalDns dns) {
        mDns = dns;
    }

    Call newCall(Request request) {
        return new Call(this, request);
    }

    /**
     * Keys without the push prefix go into mParams. A non-numeric uri suffix or limit value throws
     * NumberFormatException, leaving keys handled before it applied. The final sendHello sends the
     * new params at once when the link is up.
     */
    void updateConfig(Map<String, String> configs) {
        for (Map.Entry<String, String> e : configs.entrySet()) {
            if (e.getKey().startsWith(KEY_PUSH_FREQUENCY)) {
                int uri = Integer.parseInt(e.getKey().substring(KEY_PUSH_FREQUENCY.length()));
                mPushFrequency.put(uri, new PushFrequencyControlItem(Integer.parseInt(e.getValue()), 0));
            } else {
                mParams.put(e.getKey(), e.getValue());
            }
        }
        sendHello();
    }

    void addPushListener(PushListener listener) {
        mPushListeners.add(listener);
    }

    void removePushListener(PushListener listener) {
        mPushListeners.remove(listener);
    }

    void setTaskProfileListener(HySignalReportListener listener) {
        mTaskProfileListener = listener;
    }

    void addHySignalLongLinkNetErrListener(HySignalLongLinkConnectErrorListener listener) {
        mErrListeners.add(listener);
    }

    void removeHySignalLongLinkNetErrListener(HySignalLongLinkConnectErrorListener listener) {
        mErrListeners.remove(listener);
    }

    void setAutoConnectInterval(long interval) {
        mAutoConnectInterval = interval;
    }

    void setHuyaExperiment(String experiment) {
        setParam("experiment", experiment);
    }

    void setHuyaUid(String uid) {
        setParam("uid", uid);
    }

    void setHuyaGuid(String guid) {
        setParam("guid", guid);
    }

    void setHuyaUA(String ua) {
        setParam("ua", ua);
    }

    void setHuyaDeviceid(String deviceId) {
        setParam("deviceid", deviceId);
    }

    void setHuyaAppsrc(String appSrc) {
        setParam("appsrc", appSrc);
    }

    /**
     * The SOCKS proxy with an unresolved address applies to the next long-link socket and to later
     * short-link calls, but not to a socket already connected.
     */
    void setProxy(String host, int port) {
        mProxy = new Proxy(Proxy.Type.SOCKS, InetSocketAddress.createUnresolved(host, port));
    }

    /**
     * Copies both lists, so later changes by the caller do not affect the engine.
     */
    void updateIpList(List<String> httpIps, List<String> wsIps) {
        mHttpIps = new ArrayList<>(httpIps);
        mWsIps = new ArrayList<>(wsIps);
    }

    int getLinkStatus() {
        return mLinkStatus;
    }

    /** Tells the server over the long link that this user is still here. */
    void heartBeat() {
        // Carries mParams like HELLO does; when the link is down, write returns false and the
        // heartbeat is silently skipped.
        write(frame(FRAME_HEARTBEAT, 0, 0, "", new byte[0], "", 0, mParams));
    }

    // ------------------------------------------ requests ------------------------------------------

    void enqueue(final Call call) {
        final Request r = call.request;
        final long start = SystemClock.elapsedRealtime();
        // Only requests marked network-sensitive are failed fast when the device reports no
        // connection; the rest still try.
        if (r.networkStatusSensitive && !NetStatusUtil.isNetworkConnected(mConfig.context)) {
            finish(call, null, ERR_NO_NETWORK, -1, "none", start);
            return;
        }
        // Counts against this cmdId's limit of REQUEST_FREQUENCY; once increase() refuses, the
        // call fails with ERR_LIMITED without being sent.
        if (r.limitFrequency && !requestFrequency(r.cmdId).increase()) {
            finish(call, null, ERR_LIMITED, -1, "none", start);
            return;
        }
        // The long link is tried for any channel except CHANNEL_SHORT, but only while it is
        // connected.
        if (r.channel != Request.CHANNEL_SHORT && mLinkStatus == STATUS_CONNECTED) {
            // incrementAndGet makes the first id 1, so id 0 never names a request.
            final int id = mNextId.incrementAndGet();
            // Registered before the write so that a response arriving right after the write still
            // finds its call and start time.
            mStarts.put(id, start);
            mPending.put(id, call);
            if (write(frame(FRAME_REQUEST, id, r.cmdId, r.cgi, r.body, "", 0, null))) {
                mExecutor.schedule(new Runnable() {
                    @Override
                    public void run() {
                        // remove returns non-null only if no response, failure or cancel took the
                        // call first, so the callback fires at most once.
                        if (mPending.remove(id) != null) {
                            finish(call, null, ERR_TIMEOUT, -1, "long", start);
                        }
                        mStarts.remove(id);
                    }
                }, r.totalTimeout, TimeUnit.MILLISECONDS);
                return;
            }
            // The write failed, so the registration is undone before falling through to the
            // short-link path or the long-only failure below.
            mPending.remove(id);
            mStarts.remove(id);
        }
        // A long-only request that could not go out on the link fails with ERR_NETWORK instead of
        // falling back to HTTP.
        if (r.channel == Request.CHANNEL_LONG) {
            finish(call, null, ERR_NETWORK, -1, "long", start);
            return;
        }
        mExecutor.execute(new Runnable() {
            @Override
            public void run() {
                shortLink(call, start);
            }
        });
    }

    /**
     * Dropping the call means a later response or timeout for it finds nothing to answer.
     */
    void forget(Call call) {
        mPending.values().remove(call);
    }

    /**
     * Synchronized so two threads asking for a new cmdId do not each create their own item and
     * split the count.
     */
    private synchronized PushFrequencyControlItem requestFrequency(int cmdId) {
        PushFrequencyControlItem item = mRequestFrequency.get(cmdId);
        if (item == null) {
            item = new PushFrequencyControlItem(REQUEST_FREQUENCY, 0);
            mRequestFrequency.put(cmdId, item);
        }
        return item;
    }

    private void shortLink(Call call, long start) {
        Request r = call.request;
        // Host order: the first pushed HTTP address, else testIP:testPort in test mode, else
        // shortlinkHost.
        String host = mHttpIps.isEmpty() ? (mConfig.test ? mConfig.testIP + ":" + mConfig.testPort : mConfig.shortlinkHost) : mHttpIps.get(0);
        String url = ServerHost.url("https://" + host + "/" + (r.cgi.startsWith("/") ? r.cgi.substring(1) : r.cgi));
        okhttp3.Request.Builder builder = new okhttp3.Request.Builder().url(url)
                .header("cmdId", String.valueOf(r.cmdId))
                .post(RequestBody.create(BODY_TYPE, r.body));
        // Each param becomes a header named "hy-" plus its key, e.g. uid is sent as hy-uid.
        for (Map.Entry<String, String> e : mParams.entrySet()) {
            builder.header("hy-" + e.getKey(), e.getValue());
        }
        // newBuilder derives a per-call client with this proxy and timeout that still uses mHttp's
        // custom Dns.
        OkHttpClient client = mHttp.newBuilder().proxy(mProxy).callTimeout(r.totalTimeout, TimeUnit.MILLISECONDS).build();
        int errorType = ERR_NETWORK;
        int code = -1;
        // Makes up to retryCount + 1 tries, so retryCount 2 allows three; it stops early once the
        // call is canceled, and the last failure's kind is reported.
        for (int attempt = 0; attempt <= r.retryCount && !call.isCanceled(); attempt++) {
            try (Response response = client.newCall(builder.build()).execute()) {
                if (response.isSuccessful() && response.body() != null) {
                    finish(call, response.body().bytes(), ERR_NONE, response.code(), "short", start);
                    return;
                }
                errorType = ERR_SERVER;
                code = response.code();
            } catch (IOException e) {
                // Call and socket timeouts surface as InterruptedIOException, so they are reported
                // as ERR_TIMEOUT; other I/O errors count as ERR_NETWORK.
                errorType = e instanceof java.io.InterruptedIOException ? ERR_TIMEOUT : ERR_NETWORK;
            }
        }
        finish(call, null, errorType, code, "short", start);
    }

    private void finish(Call call, byte[] res, int errorType, int retCode, String channel, long start) {
        HySignalReportListener listener = mTaskProfileListener;
        if (listener != null) {
            // Produces a line such as
            // "cmdId=5,cgi=/x,channel=short,cost=120,errorType=0,retCode=200", where cost is the
            // elapsed milliseconds since start.
            listener.onReport("cmdId=" + call.request.cmdId + ",cgi=" + call.request.cgi + ",channel=" + channel
                    + ",cost=" + (SystemClock.elapsedRealtime() - start) + ",errorType=" + errorType + ",retCode=" + retCode);
        }
        call.finish(res, errorType, retCode);
    }

    // ------------------------------------------ long link ------------------------------------------

    private void setParam(String key, String value) {
        mParams.put(key, value);
        sendHello();
    }

    /**
     * When the link is down nothing is sent; runLongLink sends HELLO with the current params right
     * after each connect.
     */
    private void sendHello() {
        if (mLinkStatus == STATUS_CONNECTED) {
            write(frame(FRAME_HELLO, 0, 0, "", new byte[0], "", 0, mParams));
        }
    }

    private String[] resolve(String host) {
        if (ServerHost.override() != null) {
            return new String[]{ServerHost.host(host)};
        }
        HysignalDns dns = mDns;
        // The user-set HysignalDns gets CONNECT_TIMEOUT milliseconds; a missing resolver or a null
        // answer both become an empty array.
        String[] ips = dns == null ? null : dns.onDns(host, CONNECT_TIMEOUT);
        return ips == null ? new String[0] : ips;
    }

    private InetSocketAddress longLinkAddress() throws UnknownHostException {
        String host;
        int port;
        List<String> ws = mWsIps;
        if (!ws.isEmpty()) {
            String[] parts = ws.get(0).split(":");
            host = parts[0];
            port = parts.length > 1 ? Integer.parseInt(parts[1]) : LONGLINK_PORT;
        } else if (mConfig.test) {
            host = mConfig.testIP;
            port = mConfig.testPort;
        } else {
            host = mConfig.longlinkHost;
            port = LONGLINK_PORT;
        }
        port = ServerHost.port(port);
        String[] ips = resolve(host);
        // With no resolved address, InetAddress.getByName falls back to the system lookup of the
        // host name itself.
        return new InetSocketAddress(InetAddress.getByName(ips.length > 0 ? ips[0] : host), port);
    }

    private void runLongLink() {
        int failures = 0;
        while (true) {
            long start = SystemClock.elapsedRealtime();
            // Stays 0 when the address cannot be resolved, and that 0 is what the error listeners
            // receive.
            int remoteIp = 0;
            setStatus(STATUS_CONNECTING);
            // try-with-resources closes the socket whenever the read loop ends, by error or by a
            // malformed frame.
            try (Socket socket = new Socket(mProxy)) {
                InetSocketAddress address = longLinkAddress();
                remoteIp = ipToInt(address.getAddress());
                socket.connect(address, CONNECT_TIMEOUT);
                // Published under the lock so write sees either no socket or a connected one.
                synchronized (mLinkLock) {
                    mSocket = socket;
                }
                // The failure count restarts only after a successful connect, so connect-error
                // listeners see attempts failed in a row.
                failures = 0;
                setStatus(STATUS_CONNECTED);
                sendHello();
                DataInputStream in = new DataInputStream(socket.getInputStream());
                while (true) {
                    // The length prefix counts its own 4 bytes: a prefix of 20 means 16 bytes of
                    // JCE follow. End of stream throws EOFException, and a prefix below 4 throws
                    // NegativeArraySizeException, both of which lead to reconnecting.
                    byte[] frame = new byte[in.readInt() - 4];
                    in.readFully(frame);
                    onFrame(frame);
                }
            } catch (IOException | RuntimeException e) {
                // A null mSocket here means connect itself failed; only those failures increment
                // the count and notify listeners, while a dropped established link just fails the
                // pending calls.
                boolean wasConnected;
                synchronized (mLinkLock) {
                    wasConnected = mSocket != null;
                    mSocket = null;
                }
                failPending(start);
                if (!wasConnected) {
                    failures++;
                    for (HySignalLongLinkConnectErrorListener l : mErrListeners) {
                        l.onLongLinkConnectError(ERR_NETWORK, mAutoConnectInterval, remoteIp, failures, String.valueOf(e),
                                (int) (SystemClock.elapsedRealtime() - start));
                    }
                }
            }
            // Every attempt ends in DISCONNECTED and a sleep, and an interrupt during the sleep
            // ends the thread for good.
            setStatus(STATUS_DISCONNECTED);
            try {
                Thread.sleep(mAutoConnectInterval);
            } catch (InterruptedException e) {
                return;
            }
        }
    }

    private void failPending(long start) {
        // Iterates a copy of the keys and removes each id before answering, so a response or
        // timeout racing with this cannot answer the same call again.
        for (Integer id : new ArrayList<>(mPending.keySet())) {
            Call call = mPending.remove(id);
            if (call != null) {
                finish(call, null, ERR_NETWORK, -1, "long", start);
            }
        }
    }

    private void setStatus(int status) {
        // Listeners hear only real changes; repeated CONNECTING on back-to-back failures is not
        // reported twice.
        if (mLinkStatus == status) {
            return;
        }
        mLinkStatus = status;
        for (PushListener l : mPushListeners) {
            l.onLinkStateChange(status);
        }
    }

    private void onFrame(byte[] bytes) {
        JceInputStream in = new JceInputStream(bytes);
        // Only the type tag is required; missing optional tags fall back to 0, an empty body or
        // null, and cgi and params are not read on receipt.
        int type = in.read(0, 0, true);
        int id = in.read(0, 1, false);
        int cmdId = in.read(0, 2, false);
        byte[] body = in.read(new byte[0], 4, false);
        String groupId = in.readString(5, false);
        int code = in.read(0, 6, false);
        if (type == FRAME_RESPONSE) {
            Long begin = mStarts.remove(id);
            Call call = mPending.remove(id);
            if (call != null) {
                // A negative code means a server error with no body; any other code delivers the
                // body with ERR_NONE. If the start time is gone, cost is measured from now and
                // comes out near 0.
                finish(call, code < 0 ? null : body, code < 0 ? ERR_SERVER : ERR_NONE, code, "long",
                        begin != null ? begin : SystemClock.elapsedRealtime());
            }
        } else if (type == FRAME_PUSH) {
            onPush(cmdId, body, groupId);
        }
    }

    private void onPush(int uri, byte[] msg, String groupId) {
        // Only uris configured through updateConfig are limited; others always pass.
        PushFrequencyControlItem limit = mPushFrequency.get(uri);
        if (limit != null && !limit.increase()) {
            return;
        }
        HySignalMessage message = new HySignalMessage(uri, msg, groupId);
        for (PushListener l : mPushListeners) {
            // PushListener2 gets the full message only when a group id is present; otherwise every
            // listener gets the plain uri-and-body callback.
            if (l instanceof PushListener2 && groupId != null && !groupId.isEmpty()) {
                ((PushListener2) l).onPush(message);
            } else {
                l.onPush(uri, msg);
            }
        }
    }

    static byte[] frame(int type, int id, int cmdId, String cgi, byte[] body, String groupId, int code, Map<String, String> params) {
        JceOutputStream out = new JceOutputStream();
        out.write(type, 0);
        out.write(id, 1);
        out.write(cmdId, 2);
        out.write(cgi, 3);
        out.write(body, 4);
        out.write(groupId, 5);
        out.write(code, 6);
        // Params go in tag 7 only for HELLO and heartbeat; a HashMap copy is written because the
        // JCE stream takes a plain map.
        if (params != null) {
            out.write(new HashMap<>(params), 7);
        }
        byte[] jce = out.toByteArray();
        // Prefix includes itself: 16 bytes of JCE produce a 20-byte frame starting with the int
        // 20.
        return ByteBuffer.allocate(jce.length + 4).putInt(jce.length + 4).put(jce).array();
    }

    /**
     * Returns false when there is no socket or the write throws; it does not close the socket, and
     * the read loop detects a broken link on its own.
     */
    private boolean write(byte[] frame) {
        synchronized (mLinkLock) {
            Socket socket = mSocket;
            if (socket == null) {
                return false;
            }
            try {
                OutputStream out = socket.getOutputStream();
                out.write(frame);
                out.flush();
                return true;
            } catch (IOException e) {
                return false;
            }
        }
    }

    private static int ipToInt(InetAddress address) {
        byte[] b = address.getAddress();
        return b.length == 4 ? ByteBuffer.wrap(b).getInt() : 0;
    }
}

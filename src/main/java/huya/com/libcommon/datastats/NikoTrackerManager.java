/*
 * Turns each event into a JSON record and batches the records on one single-threaded executor,
 * which alone touches the pending list. Each onEvent overload converts its parameters to a
 * JsonObject and ends in track. track stamps the guid, udb id, channel, referring app and time
 * when the event is tracked, then queues the record. The executor sends the batch at BATCH_SIZE
 * records, every 60 seconds, and when channelEndUp is called. flush posts the batch as one JSON
 * array through OkHttp, asynchronously.
 */
package huya.com.libcommon.datastats;

import com.appsflyer.AppsFlyerLib;
import com.duowan.ark.util.KLog;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;

import huya.com.libcommon.CommonApplication;
import huya.com.libcommon.http.manager.RetrofitManager;
import huya.com.libcommon.manager.ChannelManager;
import huya.com.libcommon.utils.ThreadUtils;
import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

/**
 * Tracks the app's events: each event gets the device guid, the logged-in udb id, the channel,
 * the referring app and the time, and is sent in batches to the statistics server.
 */
public class NikoTrackerManager {
    private static final String TAG = "NikoTrackerManager";
    static final String REPORT_URL = "https://stat.app.example/report";
    private static final int BATCH_SIZE = 20;
    private static final MediaType JSON = MediaType.parse("application/json; charset=utf-8");
    private static final NikoTrackerManager sInstance = new NikoTrackerManager();
    /**
     * sGuid and sLoginUdbId are read when each event is tracked. Events tracked before these are
     * set carry an empty guid and udbid 0.
     */
    private static String sGuid = "";
    private static long sLoginUdbId;

    /**
     * Because every add and flush runs on this one thread, mPending needs no lock.
     */
    private final ScheduledExecutorService mExecutor = Executors.newSingleThreadScheduledExecutor(ThreadUtils.daemon(TAG));
    private final List<JsonObject> mPending = new ArrayList<>();
    private final OkHttpClient mClient = new OkHttpClient();
    private String mFromApp = "";

    private NikoTrackerManager() {
        // The first flush runs after 60 seconds, and each later one 60 seconds after the previous
        // run ends.
        mExecutor.scheduleWithFixedDelay(new Runnable() {
            @Override
            public void run() {
                flush();
            }
        }, 60, 60, TimeUnit.SECONDS);
    }

    public static NikoTrackerManager getInstance() {
        return sInstance;
    }

    public static void setSGuid(String guid) {
        sGuid = guid == null ? "" : guid;
    }

    public static void setLoginUdbId(long udbId) {
        sLoginUdbId = udbId;
    }

    public void setFromApp(String fromApp) {
        mFromApp = fromApp == null ? "" : fromApp;
    }

    public void onEvent(EventEnum event) {
        // Null parameters become an empty params object.
        onEvent(event.eventId, null);
    }

    public void onEvent(EventInfo info) {
        onEvent(info.getEvent().eventId, info.getEventParams());
    }

    /** Parameters given as key, value, key, value... */
    public void onEvent(EventEnum event, String key, String value, String... moreKeyValues) {
        JsonObject params = new JsonObject();
        params.addProperty(key, value);
        // Only whole pairs are read; an unpaired last key is dropped. ("k", "v", "a", "1", "b")
        // adds k and a.
        for (int i = 0; i + 1 < moreKeyValues.length; i += 2) {
            params.addProperty(moreKeyValues[i], moreKeyValues[i + 1]);
        }
        track(event.eventId, params);
    }

    public void onEvent(EventEnum event, Map<String, ?> params) {
        onEvent(event.eventId, params);
    }

    public void onEvent(String eventId, Map<String, ?> params) {
        JsonObject json = new JsonObject();
        if (params != null) {
            for (Map.Entry<String, ?> entry : params.entrySet()) {
                // Values are converted with String.valueOf, so numbers become text and a null
                // value becomes "null".
                json.addProperty(entry.getKey(), String.valueOf(entry.getValue()));
            }
        }
        track(eventId, json);
    }

    /** The events that Firebase tracked in the app are tracked like the others. */
    public void onEventFireBase(String eventId, Map<String, ?> params) {
        onEvent(eventId, params);
    }

    /** Parameters given as key, value, key, value... (empty keys are left out). */
    public void onEventFireBase(String eventId, String key, String value, String... moreKeyValues) {
        Map<String, String> params = new java.util.HashMap<>();
        // Keys are collected in a HashMap, so their order is lost, and a repeated key keeps its
        // last value.
        if (!key.isEmpty()) {
            params.put(key, value);
        }
        for (int i = 0; i + 1 < moreKeyValues.length; i += 2) {
            if (!moreKeyValues[i].isEmpty()) {
                params.put(moreKeyValues[i], moreKeyValues[i + 1]);
            }
        }
        onEvent(eventId, params);
    }

    /** Marketing events also go to AppsFlyer. */
    @SuppressWarnings("unchecked")
    public void onEventAppsFlyerLib(EventEnum event, Map<String, ?> params) {
        onEvent(event, params);
        // The same map goes to AppsFlyer under the same event id. onEventAd passes null
        // parameters.
        AppsFlyerLib.getInstance().trackEvent(CommonApplication.getContext(), event.eventId, (Map<String, Object>) params);
    }

    public void onEventAd(EventEnum event) {
        onEventAppsFlyerLib(event, null);
    }

    public void onResourceClickEvent(NikoResourceEvent event) {
        // Resource events use fixed ids, and the whole NikoResourceEvent, sinfo and cinfo, serves
        // as params.
        track("resource_click", event.toJson());
    }

    public void onResourceExposureEvent(NikoResourceEvent event) {
        track("resource_exposure", event.toJson());
    }

    /** Exposure of a resource whose server info is the given JSON. */
    public void onResourceExposureEvent(String serverInfo, NikoResourceEvent.CinfoBean cinfo) {
        NikoResourceEvent event = new NikoResourceEvent();
        event.setSinfo(NikoResourceEvent.convertFromJson(serverInfo));
        event.setCinfo(cinfo);
        onResourceExposureEvent(event);
    }

    /** The user left a living room: what was tracked there is sent now. */
    public void channelEndUp() {
        // The executor runs tasks in order, so this flush also sends every record queued by
        // earlier track calls.
        mExecutor.execute(new Runnable() {
            @Override
            public void run() {
                flush();
            }
        });
    }

    private void track(String eventId, JsonObject params) {
        // The record is built on the caller's thread, so time and the static ids reflect the
        // moment of the call.
        final JsonObject record = new JsonObject();
        record.addProperty("eid", eventId);
        record.addProperty("guid", sGuid);
        record.addProperty("udbid", sLoginUdbId);
        record.addProperty("channel", ChannelManager.getAppChannel());
        record.addProperty("from_app", mFromApp);
        record.addProperty("time", System.currentTimeMillis());
        record.add("params", params);
        KLog.debug(TAG, "onEvent " + record);
        mExecutor.execute(new Runnable() {
            @Override
            public void run() {
                mPending.add(record);
                // When the 20th record is queued, it is sent at once rather than waiting for the
                // timer.
                if (mPending.size() >= BATCH_SIZE) {
                    flush();
                }
            }
        });
    }

    /** Runs on the tracker's thread. A batch that cannot be sent is dropped. */
    private void flush() {
        if (mPending.isEmpty()) {
            return;
        }
        JsonArray batch = new JsonArray();
        for (JsonObject record : mPending) {
            batch.add(record);
        }
        // Records are removed before the request goes out, and neither callback puts them back.
        mPending.clear();
        Request request = new Request.Builder().url(RetrofitManager.serverUrl(REPORT_URL))
                .post(RequestBody.create(JSON, batch.toString())).build();
        // enqueue returns at once; the callbacks run on OkHttp's threads and never touch mPending.
        mClient.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                KLog.warn(TAG, "report failed: " + e);
            }

            @Override
            public void onResponse(Call call, Response response) {
                // Any response, whatever its status, ends the batch; closing it releases the
                // connection.
                response.close();
            }
        });
    }
}

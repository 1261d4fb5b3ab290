/*
 * Loads two pieces of remote broadcast configuration each time init() runs. An asynchronous OkHttp
 * GET parses a JSON document into the static sModel. A Retrofit/RxJava request reads the room's
 * big-anchor video size and passes it to NikoAudienceLinkerMgr. Neither request blocks init(), so
 * sModel stays null until the first response parses, and readers must allow for that. Network
 * failures of either request are dropped without logging.
 */
package com.dallevex.niko.broadcast.activity;

import android.util.Pair;

import com.duowan.Show.GetRoomMcInfoReq;
import com.duowan.Show.GetRoomMcInfoRsp;
import com.google.gson.Gson;
import com.google.gson.stream.JsonReader;
import com.dallevex.niko.broadcast.api.LiveInterService;
import com.dallevex.niko.livingroom.manager.NikoAudienceLinkerMgr;

import huya.com.image.util.OkHttpUtil;
import huya.com.libcommon.http.manager.RetrofitManager;
import huya.com.libcommon.http.udb.util.UdbUtil;
import huya.com.libcommon.log.LogManager;
import huya.com.libcommon.utils.GsonUtil;

import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.Serializable;
import java.util.List;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

import org.json.JSONException;
import org.json.JSONObject;

public class AnchorOnlineConfig {
    public static final String DEFAULT_PK_BG_URL = "https://web-ops.stream.example/BE0B35F0743FE302DC76094B6D4481FF_pk_bg.png";
    public static final String DEFAULT_CROSS_ROOM_BG_URL = "https://web-ops.stream.example/8188770079DE248380BC057D8CE24528_cross_room_bg.png";

    /**
     * Gson fills these fields from the JSON keys; a missing key leaves its int at 0 and the list
     * null.
     */
    public static class Model implements Serializable {

        public int maxCpuUsage;
        public int minPublishTotalMemory;
        public int minBeautyTotalMemory;

        public List<Long> blacklist;

        @Override
        public String toString() {
            return "Model{" +
                    "maxCpuUsage=" + maxCpuUsage +
                    ", minPublishTotalMemory=" + minPublishTotalMemory +
                    ", minBeautyTotalMemory=" + minBeautyTotalMemory +
                    ", blacklist=" + blacklist +
                    '}';
        }
    }

    /**
     * Null until the first successful parse. Each init() replaces it with a freshly parsed
     * instance, and a parse that throws leaves the previous value.
     */
    public static Model sModel;

    public static void init() {
        // The timestamp parameter makes every URL unique, so no cache can answer with an older
        // copy. newBuilder().build() yields a client with the shared client's settings.
        fetchPerformanceConfig(OkHttpUtil.getOkHttpClient().newBuilder().build(),
                "https://server-config.stream.example/broadcast_config.json?t=" + System.currentTimeMillis());

        // subscribeOn(io) moves the request off the caller's thread. No observeOn is applied, so
        // the callbacks below run on the thread that emits the response.
        RetrofitManager.getInstance()
                .get(LiveInterService.class)
                .GetRoomMcInfo(new GetRoomMcInfoReq(UdbUtil.createRequestUserId(), 0L))
                .subscribeOn(Schedulers.io())
                .subscribe(new Consumer<GetRoomMcInfoRsp>() {
                    @Override
                    public void accept(GetRoomMcInfoRsp getRoomMcInfoRsp) throws Exception {
                        try {
                            // getInt throws JSONException when a key is missing or not numeric.
                            // That is caught and logged, and the linker's size is then left
                            // unchanged.
                            JSONObject jsonObject = new JSONObject(getRoomMcInfoRsp.getSJson());
                            int bigWidth = jsonObject.getInt("iBigWidth");
                            int bigHeight = jsonObject.getInt("iBigHeight");
                            // The pair is ordered (width, height).
                            NikoAudienceLinkerMgr.getInstance().setBigAnchorWidthAndHeight(new Pair<>(bigWidth,bigHeight));
                            LogManager.i(AnchorOnlineConfig.class.getName(), "bigWidth:"+bigWidth +"    bigHeight:"+ bigHeight);
                        } catch (JSONException e) {
                            LogManager.i(AnchorOnlineConfig.class.getName(), e.getMessage());
                        }
                }}, new Consumer<Throwable>() {
                    // An error consumer must be supplied even though it is empty; without one,
                    // RxJava 2 routes the error to its global handler, which by default crashes.
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                    }
                });

    }

    /**
     * Enqueues the GET on OkHttp's dispatcher and returns at once; the response is handled on
     * OkHttp's callback thread.
     */
    private static void fetchPerformanceConfig(OkHttpClient client, String cfgUrl) {
        Request request = new Request.Builder().url(cfgUrl).get().build();
        client.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {

            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                // Streams the body straight into Gson instead of reading it into a string first.
                // The status code is not checked, so any body is handed to Gson.
                InputStream inputStream = response.body().byteStream();
                Gson gson = GsonUtil.getInstance();
                JsonReader jsonReader = new JsonReader(new InputStreamReader(inputStream));
                try {
                    sModel = gson.fromJson(jsonReader, Model.class);
                } catch (Exception e) {
                    //ignore
                } finally {
                    // Closing the body in finally releases the connection whether or not parsing
                    // succeeded.
                    response.body().close();
                }
            }
        });


    }
}

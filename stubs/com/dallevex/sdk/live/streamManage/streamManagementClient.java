// Stand-in for the stream SDK's stream-management client (com.dallevex.sdk.live.streamManage.streamManagementClient),
// which asks a streaming server for push addresses and a room's streams. No such server is reached:
// every request answers RES_NO_SERVER on a worker thread, as the real client does when it cannot
// connect, and nothing is pushed to the registered handlers.
package com.dallevex.sdk.live.streamManage;

import android.os.Handler;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class streamManagementClient {
    public static final int RES_NO_SERVER = -1;

    private static final ExecutorService sWorker = Executors.newSingleThreadExecutor();

    private final List<Handler> mPushHandlers = new CopyOnWriteArrayList<>();

    public static streamManagementClient create() {
        return new streamManagementClient();
    }

    public void addPushMsgHandler(Handler handler) {
        mPushHandlers.add(handler);
    }

    public void getStreamInfoByRoom(String roomId, ISMCallback callback) {
        fail(callback);
    }

    public void joinGroup(List<String> groups, ISMCallback callback) {
        fail(callback);
    }

    public void quitGroup(List<String> groups, ISMCallback callback) {
        fail(callback);
    }

    public void getPushConf(int type, String appId, String userName, long uid, String roomId, int bitrate,
                            int width, int height, int fps, ISMCallback callback) {
        fail(callback);
    }

    public void removeMediaStream(String streamName, long sequence, ISMCallback callback) {
        fail(callback);
    }

    public void getUpConfirmByRoomId(String roomId, String appId, ISMCallback callback) {
        fail(callback);
    }

    /** Play addresses come with a room's stream list, which never arrives here. */
    public SMObject.PlayBackInfo getLocalPlayInfo(String streamName, int lineId, int bitRate, int codec, int flags) {
        return null;
    }

    private static void fail(final ISMCallback callback) {
        sWorker.execute(() -> callback.onResponse(RES_NO_SERVER, null));
    }
}

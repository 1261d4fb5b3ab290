package com.hysignal.biz;

import com.dallevex.hysignal.core.HySignalClient;
import com.dallevex.hysignal.core.HySignalMessage;
import com.dallevex.hysignal.core.PushListener2;
import com.duowan.ark.ArkUtils;
import com.duowan.ark.util.KLog;

/**
 * Puts the signal client's pushes on the ArkUtils event bus: every push as a HySignalMessage
 * (pushes without a group get the group ""), every link state change as a LinkStateChanged.
 */
public class HySignalPushManager {
    private static final String TAG = "HySignalPushManager";
    private static final HySignalPushManager sInstance = new HySignalPushManager();

    public static class LinkStateChanged {
        public final int status;

        public LinkStateChanged(int status) {
            this.status = status;
        }
    }

    private final PushListener2 mListener = new PushListener2() {
        @Override
        public void onLinkStateChange(int status) {
            KLog.info(TAG, "link state %d", status);
            ArkUtils.send(new LinkStateChanged(status));
        }

        @Override
        public void onPush(int iUri, byte[] sMsg) {
            ArkUtils.send(new HySignalMessage(iUri, sMsg, ""));
        }

        @Override
        public void onPush(HySignalMessage message) {
            ArkUtils.send(message);
        }
    };
    private boolean mInited;

    public static HySignalPushManager getInstance() {
        return sInstance;
    }

    /** Call after HySignalClient.init; a second call does nothing. */
    public synchronized void init() {
        if (!mInited) {
            mInited = HySignalClient.addPushListener(mListener);
        }
    }
}

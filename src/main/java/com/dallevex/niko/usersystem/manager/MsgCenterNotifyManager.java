package com.dallevex.niko.usersystem.manager;

import com.dallevex.niko.im_base.NikoImMsgNumManager;

/**
 * Started with the app so that the message center's unread counts (kept by NikoImMsgNumManager,
 * shown on the mine page and the home tabs) are followed from the start.
 */
public class MsgCenterNotifyManager {
    private static volatile MsgCenterNotifyManager sInstance;

    public static MsgCenterNotifyManager getInstance() {
        if (sInstance == null) {
            synchronized (MsgCenterNotifyManager.class) {
                if (sInstance == null) {
                    sInstance = new MsgCenterNotifyManager();
                }
            }
        }
        return sInstance;
    }

    private MsgCenterNotifyManager() {
        NikoImMsgNumManager.Companion.getInstance();
    }
}

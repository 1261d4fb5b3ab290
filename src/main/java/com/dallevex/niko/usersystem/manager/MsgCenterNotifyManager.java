package com.dallevex.niko.usersystem.manager;

import com.duowan.ark.util.KLog;
import com.dallevex.niko.im_base.NikoImMsgNumManager;

import io.reactivex.disposables.Disposable;

/**
 * Started with the app: follows the count of unread messages of the message center, which the
 * mine page and the home tabs show.
 */
public class MsgCenterNotifyManager {
    private static volatile MsgCenterNotifyManager sInstance;
    private final Disposable mSubscription;
    private volatile int mUnreadCount;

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
        mSubscription = NikoImMsgNumManager.Companion.getInstance().getNumInfoSubject()
                .subscribe(info -> mUnreadCount = info.mNumNormal, e -> KLog.error("MsgCenterNotifyManager", e));
    }
}

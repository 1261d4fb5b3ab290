package com.dallevex.niko.im_base;

import io.reactivex.subjects.BehaviorSubject;
import io.reactivex.subjects.Subject;

/**
 * Publishes the unread IM counts to the badges (home tab, mine page, living room).
 */
public class NikoImMsgNumManager {

    public static final Companion Companion = new Companion();
    private static final NikoImMsgNumManager sInstance = new NikoImMsgNumManager();

    private final Subject<NikoImMsgNumInfo> mNumInfoSubject = BehaviorSubject.createDefault(new NikoImMsgNumInfo(0, 0));

    public Subject<NikoImMsgNumInfo> getNumInfoSubject() {
        return mNumInfoSubject;
    }

    public void update(NikoImMsgNumInfo info) {
        mNumInfoSubject.onNext(info);
    }

    public static final class Companion {
        public NikoImMsgNumManager getInstance() {
            return sInstance;
        }
    }
}

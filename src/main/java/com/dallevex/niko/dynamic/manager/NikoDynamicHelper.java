/*
 * Acts as one shared hub: lists post a DynamicItemUpdateModel to the subject and other subscribers
 * receive it, while the report methods send tracker events built from a moment's fields.
 */
package com.dallevex.niko.dynamic.manager;

import com.duowan.Show.MomentInfoMore;

import huya.com.libcommon.datastats.EventEnum;
import huya.com.libcommon.datastats.NikoTrackerManager;
import io.reactivex.subjects.PublishSubject;
import io.reactivex.subjects.Subject;

/**
 * Shares changes of a moment (such as a praise) between the lists that show it, and reports the
 * moment events.
 */
public class NikoDynamicHelper {

    private static final NikoDynamicHelper sInstance = new NikoDynamicHelper();
    /**
     * A PublishSubject delivers only updates posted after a subscriber joins; earlier ones are not
     * replayed.
     */
    private final Subject<DynamicItemUpdateModel> mDynamicItemUpdateSubject = PublishSubject.create();

    public static NikoDynamicHelper getInstance() {
        return sInstance;
    }

    public Subject<DynamicItemUpdateModel> getDynamicItemUpdateSubject() {
        return mDynamicItemUpdateSubject;
    }

    public void reportClickLikeEvent(MomentInfoMore data, String from) {
        // iOpt 0 is reported as "like", any other value as "unlike".
        NikoTrackerManager.getInstance().onEvent(EventEnum.SQUARE_CLICK_LIKE, "from", from,
                "result", data.momentInfo.iOpt == 0 ? "like" : "unlike");
    }

    public void reportDynamicUnfoldEvent(MomentInfoMore data, EventEnum event, String area) {
        // The moment id is sent as a decimal string.
        NikoTrackerManager.getInstance().onEvent(event, "area", area, "id", String.valueOf(data.momentInfo.lMomId));
    }

    public enum UpdateType {
        PRAISE
    }

    public static class DynamicItemUpdateModel {
        public MomentInfoMore momentInfoMore;
        public UpdateType udateType;
    }
}

/*
 * A TextView that checks each online-user notice against the ids seen before and briefly shows the
 * name of a newcomer. The first notice only fills the set of known ids, so users already in the
 * room are not announced. It listens on the event bus between init and destroy, which the owner
 * drives through IWidgetLifecycle. A posted runnable hides the text SHOW_MS after the latest
 * newcomer appears.
 */
package com.dallevex.niko.livingroom.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

import com.duowan.Show.RoomListUserInfo;
import com.duowan.Show.RoomOnlineUsersChgNotice;
import com.dallevex.niko.R;

import com.dallevex.niko.common.utils.widgetlifecycle.IWidgetLifecycle;

import huya.com.libcommon.eventbus.EventBusManager;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import java.util.HashSet;
import java.util.Set;

/**
 * Announces viewers who newly appear in the room's online list ("X joined"), for a few seconds.
 */
public class NikoLivingRoomEnterNoticeView extends TextView implements IWidgetLifecycle {
    private static final long SHOW_MS = 2500;
    /**
     * Ids seen in any notice so far. The set only grows, so a viewer who leaves and comes back is
     * not announced again.
     */
    private final Set<Long> mKnown = new HashSet<>();
    private boolean mIsAnchor;
    private boolean mFirstNotice = true;

    public NikoLivingRoomEnterNoticeView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setVisibility(INVISIBLE);
    }

    public void setIsAnchor(boolean isAnchor) {
        mIsAnchor = isAnchor;
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onRoomOnlineUsersChgNotice(RoomOnlineUsersChgNotice notice) {
        if (notice.vUserList == null) {
            return;
        }
        String newcomer = null;
        for (RoomListUserInfo info : notice.vUserList) {
            // add runs before the first-notice check, so the first list still fills the set. When
            // several newcomers arrive together, only the last one in list order is named.
            if (mKnown.add(info.lUserId) && !mFirstNotice) {
                newcomer = info.sNickName;
            }
        }
        mFirstNotice = false;
        if (newcomer != null) {
            setText(getContext().getString(mIsAnchor ? R.string.niko_living_enter_notice_anchor : R.string.niko_living_enter_notice, newcomer));
            setVisibility(VISIBLE);
            // Cancelling the pending hide restarts the 2.5 s timer, so each new name gets the full
            // time on screen.
            removeCallbacks(mHide);
            postDelayed(mHide, SHOW_MS);
        }
    }

    private final Runnable mHide = () -> setVisibility(INVISIBLE);

    @Override
    public void init() {
        EventBusManager.register(this);
    }

    @Override
    public void onResume() {
    }

    @Override
    public void onPause() {
    }

    @Override
    public void destroy() {
        EventBusManager.unregister(this);
        // Removing the pending hide stops the runnable from firing after the widget is torn down.
        removeCallbacks(mHide);
    }
}

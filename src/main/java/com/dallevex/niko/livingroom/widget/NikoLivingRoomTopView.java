/*
 * Builds the live room's top bar from a layout and passes its taps to one OnTopViewClickListener.
 * setRoomInfo fixes the room id and subscribes to LivingRoomManager's room info and follow state,
 * which fill in the anchor name and follow button. Viewer count and top-viewer avatars come from
 * RoomOnlineUsersChgNotice events, received only while the view is attached, because it registers
 * with the event bus on attach. Detaching unregisters and drops the subscriptions, so setRoomInfo
 * must be called again after a re-attach to resume the name and follow updates.
 */
package com.dallevex.niko.livingroom.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.duowan.Show.RoomOnlineUsersChgNotice;
import com.dallevex.niko.R;
import com.dallevex.niko.livingroom.manager.LivingRoomManager;
import com.dallevex.niko.livingroom.view.adapter.NikoLivingRoomTopViewFansAdapter;

import huya.com.libcommon.eventbus.EventBusManager;
import huya.com.libcommon.http.udb.bean.taf.DailyActivityStarInfoRsp;

import io.reactivex.disposables.CompositeDisposable;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * The room's top bar: the anchor (tap for the card) with the follow button, the diamond panel,
 * the top viewers and the viewer count.
 */
public class NikoLivingRoomTopView extends LinearLayout {
    private final TextView mTvAnchorName;
    private final TextView mTvFollow;
    private final TextView mTvViewerCount;
    private final TextView mTvDiamond;
    /**
     * Feeds the horizontal row of top viewers; its rows are replaced on each matching online-users
     * notice.
     */
    private final NikoLivingRoomTopViewFansAdapter mFansAdapter = new NikoLivingRoomTopViewFansAdapter();
    /**
     * Holds the two LivingRoomManager subscriptions so they can be dropped together on a new
     * setRoomInfo or on detach.
     */
    private final CompositeDisposable mDisposables = new CompositeDisposable();
    private OnTopViewClickListener mListener;
    /**
     * Read by the follow subscription, so setIsAnchor should come before follow updates arrive or
     * the button can appear for the anchor.
     */
    private boolean mIsAnchor;
    /**
     * Filters online-users notices; it stays 0 until setRoomInfo runs, so notices for other rooms
     * are ignored only after that.
     */
    private long mRoomId;

    public interface OnTopViewClickListener {
        void onFollowClick();

        void showDataCardClick();

        void onViewerCountClick();

        /**
         * These three have empty defaults, so a listener may leave them out; only the diamond tap
         * calls one of them here.
         */
        default void onFansBtnClick() {
        }

        default void onDailyTaskClick() {
        }

        default void onDailyTaskOpenGiftClick(DailyActivityStarInfoRsp rsp) {
        }
    }

    public NikoLivingRoomTopView(Context context, AttributeSet attrs) {
        super(context, attrs);
        LayoutInflater.from(context).inflate(R.layout.niko_living_room_top_view, this, true);
        mTvAnchorName = findViewById(R.id.tv_top_anchor_name);
        mTvFollow = findViewById(R.id.tv_top_follow);
        mTvViewerCount = findViewById(R.id.tv_top_viewer_count);
        mTvDiamond = findViewById(R.id.tv_top_diamond);
        RecyclerView fans = findViewById(R.id.rv_top_viewers);
        fans.setLayoutManager(new LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false));
        fans.setAdapter(mFansAdapter);
        // Every tap checks for null, so taps before setOnTopViewClickListener do nothing.
        mTvAnchorName.setOnClickListener(v -> {
            if (mListener != null) {
                mListener.showDataCardClick();
            }
        });
        mTvFollow.setOnClickListener(v -> {
            if (mListener != null) {
                mListener.onFollowClick();
            }
        });
        mTvViewerCount.setOnClickListener(v -> {
            if (mListener != null) {
                mListener.onViewerCountClick();
            }
        });
        mTvDiamond.setOnClickListener(v -> {
            if (mListener != null) {
                mListener.onFansBtnClick();
            }
        });
    }

    public void setRoomInfo(long roomId, long anchorId) {
        mRoomId = roomId;
        // Clearing first keeps repeated calls from stacking subscriptions that would each update
        // the same views.
        mDisposables.clear();
        mDisposables.add(LivingRoomManager.getInstance().getRoomInfo().subscribe(room -> {
            // A missing room or name leaves the previous text in place rather than blanking it.
            if (room != null && room.getAnchorName() != null) {
                mTvAnchorName.setText(room.getAnchorName());
            }
        }, Throwable::printStackTrace));
        mDisposables.add(LivingRoomManager.getInstance().getIsFollow().subscribe(
                follow -> updateFollowUI(mIsAnchor, follow), Throwable::printStackTrace));
    }

    public void setOnTopViewClickListener(OnTopViewClickListener listener) {
        mListener = listener;
    }

    public void setOnViewerItemClickListener(NikoLivingRoomTopViewFansAdapter.OnViewerItemClickListener listener) {
        mFansAdapter.setOnViewerItemClickListener(listener);
    }

    public void setIsAnchor(boolean isAnchor) {
        mIsAnchor = isAnchor;
        // Reads the current follow flag synchronously, so the button is correct at once instead of
        // waiting for the next emission.
        updateFollowUI(isAnchor, LivingRoomManager.getInstance().isFollow());
    }

    /**
     * The follow button shows only to a viewer who does not follow the anchor yet.
     */
    public void updateFollowUI(boolean isAnchor, boolean isFollow) {
        // For example, a viewer who does not follow (false, false) gets VISIBLE; any case with the
        // anchor or a follower gets GONE.
        mTvFollow.setVisibility(isAnchor || isFollow ? GONE : VISIBLE);
    }

    public void doFollowAnimation() {
        // Fades the button over 300 ms, then hides it and restores full alpha so it is not
        // invisible if a later updateFollowUI shows it again.
        mTvFollow.animate().alpha(0f).setDuration(300).withEndAction(() -> {
            mTvFollow.setVisibility(GONE);
            mTvFollow.setAlpha(1f);
        }).start();
    }

    /**
     * Exposes the diamond view itself so callers can position or change it directly.
     */
    public TextView diamondPanel() {
        return mTvDiamond;
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onRoomOnlineUsersChgNotice(RoomOnlineUsersChgNotice notice) {
        // Drops notices for other rooms, since every attached top bar hears all of them.
        if (notice.lRoomId != mRoomId) {
            return;
        }
        mTvViewerCount.setText(String.valueOf(notice.iUserNum));
        // The adapter gets the notice's user list as given, replacing the row each time.
        mFansAdapter.setData(notice.vUserList);
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Registration is tied to the window, so notices sent while detached are missed.
        EventBusManager.register(this);
    }

    @Override
    protected void onDetachedFromWindow() {
        EventBusManager.unregister(this);
        // Clearing (not disposing) lets setRoomInfo add new subscriptions to the same container
        // after a re-attach.
        mDisposables.clear();
        super.onDetachedFromWindow();
    }
}

/*
 * A horizontal row that reuses the living-room top layout for the audio room and hides its viewer
 * list and viewer count. Anchor-name and follow taps go to an OnInfoContainerClickListener, while
 * diamond taps open the rank dialog directly. setRoomInfo subscribes to LivingRoomManager's room
 * info and follow state and keeps both subscriptions in one CompositeDisposable, which is cleared
 * on each new call and on detach. Call setIsAnchor before follow updates arrive, because the
 * follow handler reads mIsAnchor.
 */
package com.dallevex.niko.livingroom.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;

import com.dallevex.niko.R;
import com.dallevex.niko.livingroom.activity.fragment.rank.NikoLivingRankDialogFragment;
import com.dallevex.niko.livingroom.manager.LivingRoomManager;

import io.reactivex.disposables.CompositeDisposable;

/**
 * The audio room's anchor row: the anchor (tap for the card), the follow button for viewers and
 * the diamond panel.
 */
public class NikoAudioRoomInfoContainer extends LinearLayout {
    private final TextView mTvAnchorName;
    private final TextView mTvFollow;
    private final TextView mTvDiamond;
    private final CompositeDisposable mDisposables = new CompositeDisposable();
    private OnInfoContainerClickListener mListener;
    private boolean mIsAnchor;
    private long mRoomId;

    public interface OnInfoContainerClickListener {
        void showDataCardClick();

        /**
         * No-op by default, so listeners that only need the data card can leave it out.
         */
        default void onFollowClick() {
        }
    }

    public NikoAudioRoomInfoContainer(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        LayoutInflater.from(context).inflate(R.layout.niko_living_room_top_view, this, true);
        mTvAnchorName = findViewById(R.id.tv_top_anchor_name);
        mTvFollow = findViewById(R.id.tv_top_follow);
        mTvDiamond = findViewById(R.id.tv_top_diamond);
        findViewById(R.id.rv_top_viewers).setVisibility(GONE);
        findViewById(R.id.tv_top_viewer_count).setVisibility(GONE);
        mTvAnchorName.setOnClickListener(v -> {
            if (mListener != null) {
                mListener.showDataCardClick();
            }
        });
        // Casts the context to FragmentActivity, so this view must be inflated with one. The
        // dialog gets the room id and role held at tap time.
        mTvDiamond.setOnClickListener(v -> NikoLivingRankDialogFragment.newInstance(mRoomId, mIsAnchor)
                .show(((FragmentActivity) getContext()).getSupportFragmentManager(), NikoLivingRankDialogFragment.CHILD_PAGE_DEFAULT));
        mTvFollow.setOnClickListener(v -> {
            if (mListener != null) {
                mListener.onFollowClick();
            }
        });
    }

    public void setIsAnchor(boolean isAnchor) {
        mIsAnchor = isAnchor;
        mTvFollow.setVisibility(isAnchor ? GONE : VISIBLE);
    }

    public void setRoomInfo(long roomId, long anchorId) {
        mRoomId = roomId;
        // Clearing first disposes the previous room's subscriptions, so repeated calls don't leave
        // old streams updating these views.
        mDisposables.clear();
        mDisposables.add(LivingRoomManager.getInstance().getRoomInfo().subscribe(room -> {
            // A null room or a null name leaves the previous text in place.
            if (room != null && room.getAnchorName() != null) {
                mTvAnchorName.setText(room.getAnchorName());
            }
        }, Throwable::printStackTrace));
        mDisposables.add(LivingRoomManager.getInstance().getIsFollow().subscribe(
                follow -> mTvFollow.setVisibility(mIsAnchor || follow ? GONE : VISIBLE), Throwable::printStackTrace));
    }

    public void setInfoContainerClickListener(OnInfoContainerClickListener listener) {
        mListener = listener;
    }

    public TextView diamondPanel() {
        return mTvDiamond;
    }

    public void doFollowAnimation() {
        // Fades out over 300 ms, then hides the button and resets alpha to 1, so a later VISIBLE
        // shows it fully opaque.
        mTvFollow.animate().alpha(0f).setDuration(300).withEndAction(() -> {
            mTvFollow.setVisibility(GONE);
            mTvFollow.setAlpha(1f);
        }).start();
    }

    @Override
    protected void onDetachedFromWindow() {
        // After detach the streams no longer update these views; another setRoomInfo call is
        // needed to resume them.
        mDisposables.clear();
        super.onDetachedFromWindow();
    }
}

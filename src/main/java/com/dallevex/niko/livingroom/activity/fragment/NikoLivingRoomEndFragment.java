/*
 * End-of-stream screen showing the anchor's name, a follow toggle and recommended rooms loaded
 * through the presenter. The follow state starts from LivingRoomManager, is replaced by the loaded
 * end data, and after each follow or unfollow success is written back to the manager. The listener
 * hears when the screen is set up and which recommended room was clicked; it must be set before
 * initViewsAndEvents runs for onShowing to reach it. Close finishes the host activity.
 */
package com.dallevex.niko.livingroom.activity.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dallevex.niko.R;
import com.dallevex.niko.homepage.data.bean.NikoLiveRoomBean;
import com.dallevex.niko.livingroom.bean.NikoEndLiveDataBean;
import com.dallevex.niko.livingroom.manager.LivingRoomManager;
import com.dallevex.niko.livingroom.presenter.impl.NikoLivingRoomEndPresenter;
import com.dallevex.niko.livingroom.view.INikoLivingRoomEndView;
import com.dallevex.niko.usersystem.bean.FollowOptionResponse;

import huya.com.libcommon.eventbus.entity.EventCenter;
import huya.com.libcommon.utils.ToastUtil;
import huya.com.libcommon.view.ui.BaseFragment;

/**
 * Shown when the stream ends: the anchor, the follow button and other live rooms to go to.
 */
public class NikoLivingRoomEndFragment extends BaseFragment<INikoLivingRoomEndView, NikoLivingRoomEndPresenter>
        implements INikoLivingRoomEndView {
    private long mRoomId;
    private long mAnchorId;
    /**
     * Drives both the button text and which presenter call a click makes; it comes from the
     * manager, then the end data, then follow results.
     */
    private boolean mIsFollow;
    private EndFragmentListener mEndFragmentListener;
    private TextView mTvAnchorName;
    private TextView mTvFollow;
    private LinearLayout mLlRecommend;

    public interface EndFragmentListener {
        void onShowing();

        void onItemClick(NikoLiveRoomBean item);
    }

    public static NikoLivingRoomEndFragment newInstance(long roomId, long anchorId) {
        NikoLivingRoomEndFragment fragment = new NikoLivingRoomEndFragment();
        Bundle bundle = new Bundle();
        bundle.putLong("roomId", roomId);
        bundle.putLong("anchorId", anchorId);
        fragment.setArguments(bundle);
        return fragment;
    }

    public void setEndFragmentListener(EndFragmentListener listener) {
        mEndFragmentListener = listener;
    }

    @Override
    public NikoLivingRoomEndPresenter createPresenter() {
        return new NikoLivingRoomEndPresenter();
    }

    @Override
    protected void initArguments() {
        mRoomId = getArguments().getLong("roomId");
        mAnchorId = getArguments().getLong("anchorId");
    }

    @Override
    protected int getContentViewLayoutID() {
        return R.layout.niko_living_room_end_fragment;
    }

    @Override
    protected View getLoadingTargetView() {
        return null;
    }

    @Override
    protected boolean isBindEventBusHere() {
        return false;
    }

    @Override
    protected void initViewsAndEvents() {
        View root = getView();
        mTvAnchorName = root.findViewById(R.id.tv_end_anchor_name);
        mTvFollow = root.findViewById(R.id.tv_end_follow);
        mLlRecommend = root.findViewById(R.id.ll_end_recommend);
        root.findViewById(R.id.tv_end_close).setOnClickListener(v -> {
            if (getActivity() != null) {
                getActivity().finish();
            }
        });
        // Starts from the manager's shared state so the button is right before the end data
        // arrives.
        mIsFollow = LivingRoomManager.getInstance().isFollow();
        updateFollow();
        mTvFollow.setOnClickListener(v -> {
            if (mIsFollow) {
                // The choice uses the state at click time, and mIsFollow changes only in a success
                // callback, so until a reply arrives the text and the next click stay on the old
                // state; the anchor id fills both arguments.
                presenter.unFollowAnchor(mAnchorId, mAnchorId);
            } else {
                presenter.followAnchor(mAnchorId, mAnchorId);
            }
        });
        // onShowing fires only if the listener was set before this point; a later setter misses
        // it.
        if (mEndFragmentListener != null) {
            mEndFragmentListener.onShowing();
        }
    }

    @Override
    protected void onFirstUserVisible() {
        // End data is requested on first visibility, using the ids read in initArguments.
        presenter.getEndLiveData(mRoomId, mAnchorId);
    }

    private void updateFollow() {
        mTvFollow.setText(mIsFollow ? R.string.niko_living_end_followed : R.string.niko_living_end_follow);
    }

    @Override
    public void onGetEndLiveDataSuccess(NikoEndLiveDataBean bean) {
        mTvAnchorName.setText(bean.data.liveData.nickName);
        // Only a value of 1 counts as followed; 0 or 2 show the follow text. This server value
        // replaces the manager's state here without being written back to it.
        mIsFollow = bean.data.liveData.isFollow == 1;
        updateFollow();
        // Old items are removed first, so a null list leaves the recommendation area empty rather
        // than showing stale rooms.
        mLlRecommend.removeAllViews();
        if (bean.data.liveRoomList == null) {
            return;
        }
        for (NikoLiveRoomBean room : bean.data.liveRoomList) {
            TextView item = (TextView) LayoutInflater.from(getContext()).inflate(R.layout.niko_living_room_end_item, mLlRecommend, false);
            item.setText(room.getRoomTheme());
            // Each item's click captures its own room bean, and the listener is looked up at click
            // time rather than when the item is built.
            item.setOnClickListener(v -> {
                if (mEndFragmentListener != null) {
                    mEndFragmentListener.onItemClick(room);
                }
            });
            mLlRecommend.addView(item);
        }
    }

    @Override
    public void onGetEndLiveDataFailed() {
        // On failure only the name line changes, to a fixed title; the follow state and
        // recommendations keep what they had.
        mTvAnchorName.setText(R.string.niko_living_end_title);
    }

    @Override
    public void onFollowAnchorSuccess(FollowOptionResponse.Data data) {
        mIsFollow = true;
        // Written back so the manager's shared follow state matches this screen.
        LivingRoomManager.getInstance().setIsFollow(true);
        updateFollow();
    }

    @Override
    public void onFollowAnchorFailed() {
        // A failed follow leaves mIsFollow and the button text unchanged.
        ToastUtil.showShort(R.string.niko_living_follow_failed);
    }

    @Override
    public void onUnFollowAnchorSuccess(FollowOptionResponse.Data data) {
        mIsFollow = false;
        LivingRoomManager.getInstance().setIsFollow(false);
        updateFollow();
    }

    @Override
    public void onUnFollowAnchorFailed() {
        ToastUtil.showShort(R.string.niko_living_follow_failed);
    }

    @Override
    protected void onEventComing(EventCenter eventCenter) {
    }

    @Override
    protected void onNetworkConnected(int type) {
    }

    @Override
    protected void onNetworkDisConnected() {
    }
}

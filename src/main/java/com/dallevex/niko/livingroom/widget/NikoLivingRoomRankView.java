/*
 * Shows one rank list as a vertical RecyclerView and fetches its rows through a presenter each
 * time the view is attached to a window. setData must run before attachment, because
 * onAttachedToWindow reads the stored room id and rank type to make the request. The presenter
 * answers through refreshRank on success; every failure callback (refreshFail, showError,
 * showNoData, showNetError) clears the list instead. Row taps go from the adapter to the optional
 * OnItemClickListener.
 */
package com.dallevex.niko.livingroom.widget;

import android.content.Context;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.dallevex.niko.livingroom.bean.NikoRankBean;
import com.dallevex.niko.livingroom.manager.LivingRoomManager;
import com.dallevex.niko.livingroom.presenter.impl.LivingRoomRankPresenterImpl;
import com.dallevex.niko.livingroom.view.ILivingRoomRankView;
import com.dallevex.niko.livingroom.view.adapter.LivingRoomRankAdapter;

import huya.com.libcommon.view.manager.rxmanager.RxFragmentLifeManager;

import java.util.List;

/**
 * One rank list of the room's rank panel, loaded when shown; tapping a viewer reports it.
 */
public class NikoLivingRoomRankView extends RecyclerView implements ILivingRoomRankView {
    private final LivingRoomRankAdapter mAdapter;
    /**
     * Created with the view and attached or detached with the window, so it makes a fresh request
     * on every attach.
     */
    private final LivingRoomRankPresenterImpl mPresenter = new LivingRoomRankPresenterImpl();
    /**
     * Stays 0 until setData is called; an attach before that requests room 0.
     */
    private long mRoomId;
    private int mRankType;
    private OnItemClickListener mListener;
    private final RxFragmentLifeManager mLifeManager = new RxFragmentLifeManager();

    public interface OnItemClickListener {
        void onItemClick(NikoRankBean.Rank rank);
    }

    public NikoLivingRoomRankView(Context context) {
        super(context);
        setLayoutManager(new LinearLayoutManager(context));
        mAdapter = new LivingRoomRankAdapter(context);
        // The adapter's position argument is dropped; only the rank entry reaches the listener,
        // and taps are ignored while no listener is set.
        mAdapter.setOnItemViewClickListener((rank, position) -> {
            if (mListener != null) {
                mListener.onItemClick(rank);
            }
        });
        setAdapter(mAdapter);
    }

    /**
     * The list of room roomId; rankType 1 is the room's contribution list, 2 the fans list.
     */
    public void setData(long roomId, int rankType, int page) {
        // Only the room id and rank type are kept, and no request starts here; the load waits for
        // the next attach.
        mRoomId = roomId;
        mRankType = rankType;
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        mListener = listener;
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        mPresenter.attachView(this);
        // The anchor id comes from the LivingRoomManager singleton at attach time, not from
        // setData.
        mPresenter.getRankList(mRoomId, LivingRoomManager.getInstance().getAnchorId(), mRankType);
    }

    @Override
    protected void onDetachedFromWindow() {
        // Detaching before super lets the presenter stop calling back into this view as it leaves
        // the window.
        mPresenter.detachView();
        super.onDetachedFromWindow();
    }

    @Override
    public void refreshRank(List<NikoRankBean.Rank> ranks) {
        mAdapter.setData(ranks);
    }

    @Override
    public void refreshFail() {
        // Passing null is how every failure path empties the list.
        mAdapter.setData(null);
    }

    @Override
    public RxFragmentLifeManager getRxFragmentLifeManager() {
        return mLifeManager;
    }

    @Override
    public FragmentActivity getActivity() {
        // Assumes the view was created with a FragmentActivity as its context; any other context
        // makes this cast throw.
        return (FragmentActivity) getContext();
    }

    @Override
    public boolean onBackPress() {
        return false;
    }

    @Override
    public void showLoading(String msg) {
    }

    @Override
    public void hideLoading() {
    }

    @Override
    public void showError(String msg) {
        // Errors, empty results and network errors all end the same way, with an empty list and no
        // message shown.
        refreshFail();
    }

    @Override
    public void showNoData(String msg) {
        refreshFail();
    }

    @Override
    public void showNetError() {
        refreshFail();
    }
}

/*
 * Turns raw touches on a root view into single and double clicks, and hands everything else to a
 * drag view for switching rooms. Every event first goes through CheckClickEventHelper; an UP that
 * completes a tap fires the click callbacks, and all other events are forwarded to the drag view.
 * It also keeps the room list and the index of the current anchor's room, allowing drag only when
 * there are at least two rooms. getNextOrPreviousRoomBean steps through that list with wraparound.
 */
package com.dallevex.niko.livingroom.utils;

import android.content.Context;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;

import com.dallevex.niko.homepage.data.bean.NikoLiveRoomBean;
import com.dallevex.niko.homepage.data.bean.NikoRoomListDataBean;
import com.dallevex.niko.livingroom.widget.NikoLivingRoomStreamLoadingView;

public class NikoTouchEventDispatcher {
    /**
     * How long a single click waits before it fires, giving a second tap time to arrive.
     */
    private static final long DIS_CLICK_TIME = 250;

    private NikoLivingRoomStreamLoadingView mDragView;
    private OnClickListener mClickListener;
    private NikoRoomListDataBean mNikoRoomListDataBean;
    private long mLastClickTime;
    private long mAnchorId;
    private int mCurrentPage;
    private int mTotalCount;
    private CheckClickEventHelper mCheckClickEventHelper;

    public NikoTouchEventDispatcher(View view, NikoLivingRoomStreamLoadingView dragView) {
        mDragView = dragView;
        mCheckClickEventHelper = new CheckClickEventHelper(view.getContext());
        view.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // onNoCheckSingleClick fires right away on every tap, before single and double are
                // told apart. A DOWN or MOVE never counts as a tap, so those always reach the drag
                // view.
                if (mClickListener != null && mCheckClickEventHelper.checkClick(event)) {
                    mClickListener.onNoCheckSingleClick();
                    // a second click within 200 ms is a double click
                    if (System.currentTimeMillis() - mLastClickTime <= 200) {
                        // For example, taps at 0 ms and 150 ms count as a double click, and the
                        // single click posted at 0 ms is removed. Zeroing mLastClickTime makes a
                        // third tap start a new pair.
                        mClickListener.onDoubleClick();
                        v.removeCallbacks(mSingleClickRunnable);
                        mLastClickTime = 0;
                    } else {
                        mLastClickTime = System.currentTimeMillis();
                        v.postDelayed(mSingleClickRunnable, DIS_CLICK_TIME);
                    }
                } else {
                    mDragView.onEvent(event);
                }
                // Every event is consumed so that this view keeps receiving the rest of the
                // gesture.
                return true;
            }
        });
        // Drag stays disabled until a room list is supplied.
        resetData();
    }

    public void setOnRootViewClickListener(OnClickListener listener) {
        mClickListener = listener;
    }

    private Runnable mSingleClickRunnable = new Runnable() {
        @Override
        public void run() {
            if (mClickListener != null) {
                mClickListener.onSingleClick();
            }
        }
    };

    public void updateDragViewState() {
        // The stored list is passed as the argument before resetData clears the field, so the same
        // list and anchor are applied again.
        setNikoRoomListDataBean(mNikoRoomListDataBean, mAnchorId);
    }

    /**
     * Finds the index of the first room with the current anchor id. If none matches, mCurrentPage
     * keeps the 0 that resetData set.
     */
    private void initSlitPageParams(NikoRoomListDataBean nikoRoomListDataBean) {

        mNikoRoomListDataBean = nikoRoomListDataBean;
        mTotalCount = mNikoRoomListDataBean.getLiveRoomViewList().size();

        int currentPage = 0;
        for (NikoLiveRoomBean liveRoomBean : mNikoRoomListDataBean.getLiveRoomViewList()) {
            if (liveRoomBean.getAnchorId() == mAnchorId) {
                mCurrentPage = currentPage;
                break;
            } else {
                currentPage++;
            }
        }

    }

    /**
     * Drag is enabled only with two or more rooms.
     */
    private void setDragState() {

        if (mNikoRoomListDataBean == null
                || mNikoRoomListDataBean.getLiveRoomViewList() == null
                || mNikoRoomListDataBean.getLiveRoomViewList().size() <= 0) {
            setNoDrag();
        } else {
            if (mNikoRoomListDataBean.getLiveRoomViewList().size() == 1) {
                setNoDrag();
            } else {
                setCanDrag();
            }

        }

    }

    private void resetData() {
        mNikoRoomListDataBean = null;
        mCurrentPage = 0;
        mTotalCount = 0;
        setNoDrag();
    }

    /**
     * Resetting first means a null or empty list leaves no list stored and drag disabled; the
     * anchor id changes only when a non-empty list arrives.
     */
    public void setNikoRoomListDataBean(NikoRoomListDataBean nikoRoomListDataBean, long anchorId) {
        resetData();

        if (nikoRoomListDataBean == null) {
            return;
        }

        if (nikoRoomListDataBean.getLiveRoomViewList() == null
                || nikoRoomListDataBean.getLiveRoomViewList().size() <= 0) {
            return;
        }
        mAnchorId = anchorId;
        initSlitPageParams(nikoRoomListDataBean);

        setDragState();

    }

    public void setCanDrag() {
        mDragView.setIsCanScrollDown(true);
        mDragView.setIsCanScrollUP(true);
    }

    public void setNoDrag() {
        mDragView.setIsCanScrollDown(false);
        mDragView.setIsCanScrollUP(false);
    }

    /**
     * Scrolling down moves to the previous index and scrolling up to the next, wrapping at both
     * ends. For example, with 3 rooms, index 0 down becomes 2 and index 2 up becomes 0. With fewer
     * than two rooms it returns null and disables drag.
     */
    public NikoLiveRoomBean getNextOrPreviousRoomBean(boolean isScrollDown) {

        if (mNikoRoomListDataBean == null) {
            setNoDrag();
            return null;
        }
        if (mNikoRoomListDataBean.getLiveRoomViewList() == null
                || mNikoRoomListDataBean.getLiveRoomViewList().size() == 0) {
            setNoDrag();
            return null;
        }
        if (mNikoRoomListDataBean.getLiveRoomViewList().size() == 1) {
            setNoDrag();
            return null;
        }

        if (isScrollDown) {
            mCurrentPage--;
            if (mCurrentPage < 0) {
                mCurrentPage = mTotalCount - 1;
            }

        } else {
            mCurrentPage++;
            if (mCurrentPage >= mTotalCount) {
                mCurrentPage = 0;
            }
        }

        return mNikoRoomListDataBean.getLiveRoomViewList().get(mCurrentPage);
    }

    public interface OnClickListener {
        void onNoCheckSingleClick();

        void onSingleClick();

        void onDoubleClick();
    }

    /**
     * Decides whether a gesture is a tap: the UP must land within touch slop of the DOWN on both
     * axes, and no MOVE in between may have reached slop.
     */
    private static class CheckClickEventHelper {
        private float mDownX;
        private float mDownY;
        private boolean isMove;
        private float mTouchSlop;

        public CheckClickEventHelper(Context context) {
            // The platform touch slop, in pixels scaled for the device's density.
            mTouchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        }

        public boolean checkClick(MotionEvent event) {
            switch (event.getAction()) {
                case MotionEvent.ACTION_DOWN:
                    isMove = false;
                    mDownX = event.getX();
                    mDownY = event.getY();
                    break;
                case MotionEvent.ACTION_MOVE:
                    // Once set, isMove stays true until the next ACTION_DOWN or ACTION_UP clears it.
                    if (!isMove) {
                        float mMovedX = event.getX();
                        float mMovedY = event.getY();
                        if (Math.abs(mMovedX - mDownX) >= mTouchSlop || Math.abs(mMovedY - mDownY) >= mTouchSlop) {
                            isMove = true;
                        }

                    }
                    break;
                case MotionEvent.ACTION_UP:
                    boolean result;
                    if (!isMove) {
                        float mMovedX = event.getX();
                        float mMovedY = event.getY();
                        if (Math.abs(mMovedX - mDownX) < mTouchSlop
                                && Math.abs(mMovedY - mDownY) < mTouchSlop) {
                            result = true;
                        } else {
                            result = false;
                        }
                    } else {
                        result = false;
                    }
                    // Reset on UP so the next gesture starts clear. CANCEL and other actions fall
                    // to the default branch, return false and leave isMove as it is.
                    isMove = false;
                    return result;
                default:
                    break;
            }

            return false;
        }
    }
}

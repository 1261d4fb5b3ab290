/*
 * Gathers normal-gift events, from the event bus or from add(), and shows them on gift cards it
 * creates in the given layout, up to maxCount cards. A gift that a busy card accepts as the same
 * gift joins that card's run. Any other gift is queued, and showNext() hands the queue's head to
 * the first idle card or to a new one. Each card's exit end calls showNext() again, so the queue
 * drains as cards free up. pause() stops new gifts from being shown, and release() ends everything
 * for good.
 */
package com.dallevex.niko.common.widget.normal_gift;

import android.animation.Animator;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.dallevex.niko.common.websocket.bean.NikoPublicGiftEffectEvent;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;

import huya.com.libcommon.eventbus.EventBusManager;
import huya.com.libcommon.udb.UserMgr;

/**
 * Shows the room's normal gifts (NikoPublicGiftEffectEvent from the event bus, or add()) as gift
 * cards in the given layout, at most maxCount at a time. A gift that continues a card's combo is
 * appended to that card; others wait in order, the user's own gifts first when myGiftFirst.
 * While paused nothing new is shown.
 */
public class NikoNormalGiftController {
    private final ViewGroup mLayout;
    private final int mMaxCount;
    private final boolean mMyGiftFirst;
    private final List<NikoNormalGiftView> mViews = new ArrayList<>();
    /**
     * Waiting gifts, oldest first, except that the user's own gifts are moved ahead when
     * myGiftFirst is set.
     */
    private final LinkedList<NikoPublicGiftEffectEvent> mQueue = new LinkedList<>();
    private boolean mPaused;
    private boolean mReleased;

    public NikoNormalGiftController(ViewGroup layout, int maxCount, boolean myGiftFirst) {
        mLayout = layout;
        mMaxCount = maxCount;
        mMyGiftFirst = myGiftFirst;
        // Registered here and unregistered only in release(), so a controller that is not released
        // keeps receiving gift events.
        EventBusManager.register(this);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onGiftEvent(NikoPublicGiftEffectEvent event) {
        add(event);
    }

    public void add(NikoPublicGiftEffectEvent gift) {
        if (mReleased) {
            return;
        }
        for (NikoNormalGiftView view : mViews) {
            // A gift merges only into a card that is showing a gift and calls it the same gift,
            // and only if appendGift accepts it; otherwise it falls through to the queue.
            if (!view.isIdle() && view.getCurrentGift() != null && view.isSameGift(gift) && view.appendGift(gift)) {
                return;
            }
        }
        if (mMyGiftFirst && gift.senderUid == UserMgr.getInstance().getUserUdbId()) {
            int index = 0;
            // The new gift goes after the own gifts already at the head, so own gifts keep their
            // order; e.g. queue [me, me, other] puts it at index 2, ahead of the other sender.
            while (index < mQueue.size() && mQueue.get(index).senderUid == gift.senderUid) {
                index++;
            }
            mQueue.add(index, gift);
        } else {
            mQueue.add(gift);
        }
        // Called even while paused; showNext then returns without showing anything.
        showNext();
    }

    private void showNext() {
        if (mPaused || mReleased || mQueue.isEmpty()) {
            return;
        }
        NikoNormalGiftView idle = null;
        for (NikoNormalGiftView view : mViews) {
            if (view.isIdle()) {
                idle = view;
                break;
            }
        }
        // A new card is made only when no card is idle and fewer than maxCount exist; otherwise
        // the gift waits for some card's exit.
        if (idle == null && mViews.size() < mMaxCount) {
            idle = createView();
        }
        if (idle != null) {
            idle.setNormalGift(mQueue.poll(), false);
        }
    }

    private NikoNormalGiftView createView() {
        NikoNormalGiftView view = new NikoNormalGiftView(mLayout.getContext());
        // Sized from the layout's current width and height, which are 0 if the layout has not been
        // laid out yet.
        view.setViewGroupSize(mLayout.getWidth(), mLayout.getHeight());
        view.setAnimatorListener(new NikoNormalAnimatorListenerAdapter() {
            @Override
            public void onExitAnimEnd(Animator animation) {
                // The card is idle at its start place; it stays hidden until its next gift's enter.
                view.setAlpha(0f);
                showNext();
            }
        });
        mLayout.addView(view, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        mViews.add(view);
        return view;
    }

    public void pause() {
        mPaused = true;
    }

    public void resume() {
        mPaused = false;
        // Each showNext call places at most one gift, so maxCount calls can fill every card after
        // a pause.
        for (int i = 0; i < mMaxCount; i++) {
            showNext();
        }
    }

    public void release() {
        mReleased = true;
        EventBusManager.unregister(this);
        mQueue.clear();
        for (NikoNormalGiftView view : mViews) {
            view.release();
        }
        mViews.clear();
        mLayout.removeAllViews();
    }
}

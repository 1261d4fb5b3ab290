/*
 * Queues the full-screen gift effects that arrive on the event bus and plays them one at a time on
 * a single NikoFullScreenGiftView. init must come first: it makes the view's hide callback start
 * the next effect and registers for events. showNext keeps taking effects until one leaves the
 * view visible, and destroy unregisters, empties the queue and drops the callback.
 */
package com.dallevex.niko.livingroom.widget.fullscreen_gift;

import com.dallevex.niko.common.websocket.bean.PublicGiftEffectEvent;

import huya.com.libcommon.eventbus.EventBusManager;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import java.util.LinkedList;

/**
 * Plays the room's full-screen gift effects one after another, in the order they arrive.
 */
public class NikoFullScreenGiftController {
    private final NikoFullScreenGiftView mView;
    private final LinkedList<PublicGiftEffectEvent> mQueue = new LinkedList<>();
    /**
     * True while the view plays an effect; only the hide callback and showNext change it.
     */
    private boolean mShowing;

    public NikoFullScreenGiftController(NikoFullScreenGiftView view) {
        mView = view;
    }

    public void init() {
        mView.setOnShowListener(isShow -> {
            // The hide callback is what moves the queue forward after each effect.
            if (!isShow) {
                mShowing = false;
                showNext();
            }
        });
        EventBusManager.register(this);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onPublicGiftEffect(PublicGiftEffectEvent event) {
        // Events that arrive while the view cannot show are dropped, not queued for later.
        if (!mView.isCanShow()) {
            return;
        }
        mQueue.add(event);
        showNext();
    }

    private void showNext() {
        // If show leaves the view hidden, that effect is counted as done and the loop moves on to
        // the next one in the same call.
        while (!mShowing && !mQueue.isEmpty()) {
            mShowing = true;
            mView.show(mQueue.poll());
            // Finding out whether the effect is playing from the view's visibility means an effect
            // that never appears cannot block the queue.
            mShowing = mView.getVisibility() == NikoFullScreenGiftView.VISIBLE;
        }
    }

    int getQueueSize() {
        return mQueue.size();
    }

    public void clearQueue() {
        // Removes only the waiting effects; one already playing runs to its end.
        mQueue.clear();
    }

    public void destroy() {
        EventBusManager.unregister(this);
        mQueue.clear();
        // Clearing the callback stops a hide that comes after destroy from restarting the queue.
        mView.setOnShowListener(null);
    }
}

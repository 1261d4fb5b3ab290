/*
 * Shows queued dialog fragments one at a time. offer appends a fragment, its manager and its tag
 * to a concurrent queue and calls show. show takes the head only while no dialog is marked
 * showing, and posts it to a Handler that performs the add on its looper thread. The showing flag
 * stays set until dismiss() is called, which clears it and releases the next entry, so callers
 * must report each close. init replaces the static shared instance each time it is called, and
 * release tears it down.
 */
package androidx.fragment.app;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Message;

import java.lang.ref.WeakReference;
import java.util.Queue;
import java.util.concurrent.ConcurrentLinkedQueue;
import java.util.concurrent.atomic.AtomicBoolean;

public final class NikoDialogQueueManager {

    private static final String TAG = "DialogManager";
    /**
     * True from the moment an entry is polled until dismiss() or destroy() runs; it gates every
     * poll.
     */
    private final AtomicBoolean isShow = new AtomicBoolean(false);
    private final Queue<DialogFragmentWrapper> mDialogQueue;
    private DialogHandler mDialogHandler;

    private class DialogFragmentWrapper {

        private FixedDialogFragment mDialogFragment;
        private FragmentManager mFragmentManager;
        private String mTag;

        DialogFragmentWrapper(FragmentManager fragmentManager, FixedDialogFragment dialogFragment, String tag) {
            mFragmentManager = fragmentManager;
            mDialogFragment = dialogFragment;
            mTag = tag;
        }

        @Override
        public String toString() {
            return "DialogFragmentWrapper{" +
                    "mFragmentManager=" + mFragmentManager +
                    ", mDialogFragment=" + mDialogFragment +
                    ", mTag='" + mTag + '\'' +
                    '}';
        }
    }

    private static NikoDialogQueueManager sShared;

    /** The screen-wide queue (replacing one left from an earlier screen). */
    public static synchronized NikoDialogQueueManager init(Context context) {
        if (sShared != null) {
            // Clears the old instance's queue and pending messages so none of its entries are
            // shown after it is replaced.
            sShared.destroy();
        }
        sShared = new NikoDialogQueueManager(context);
        return sShared;
    }

    /** Destroys the queue init made. */
    public static synchronized void release() {
        if (sShared != null) {
            sShared.destroy();
            sShared = null;
        }
    }

    public NikoDialogQueueManager(Context context) {
        mDialogQueue = new ConcurrentLinkedQueue<>();
        // The no-argument Handler constructor binds to the constructing thread's looper, so the
        // manager must be built on a thread that has one.
        mDialogHandler = new DialogHandler(context);
    }

    public void offer(FragmentManager fm, FixedDialogFragment dialogFragment, String tag) {
        mDialogQueue.offer(new DialogFragmentWrapper(fm, dialogFragment, tag));
        show();
    }

    public void dismiss() {
        isShow.getAndSet(false);
        show();
    }

    /**
     * Synchronized so the check, the poll and the flag set act as one step. Without it, two
     * threads could each see false and post two dialogs at once.
     */
    private synchronized void show() {
        if (!isShow.get()) {
            DialogFragmentWrapper dialogFragmentWrapper = mDialogQueue.poll();
            if (dialogFragmentWrapper != null) {
                isShow.getAndSet(true);
                mDialogHandler.post(dialogFragmentWrapper);
            }
        }

    }

    private static class DialogHandler extends Handler {

        private final int MSG_WHAT = 1;
        /**
         * Held weakly so a pending message does not keep the context alive.
         */
        private final WeakReference<Context> mContextRef;

        public DialogHandler(Context context) {
            super();
            mContextRef = new WeakReference<>(context);
        }

        @Override
        public void handleMessage(Message msg) {
            Context context = mContextRef.get();

            // When the context is gone, or the activity is finishing or destroyed, the message is
            // dropped. isShow stays true, so later entries wait for dismiss() or destroy().
            if (context == null) {
                return;
            }

            if (context instanceof Activity) {
                Activity activity = (Activity) context;
                if (activity.isFinishing() || activity.isDestroyed()) {
                    return;
                }
            }

            if (msg.what == MSG_WHAT && msg.obj != null) {
                DialogFragmentWrapper dialogFragmentWrapper = (DialogFragmentWrapper) msg.obj;
                if (dialogFragmentWrapper.mFragmentManager != null && dialogFragmentWrapper.mDialogFragment != null) {
                    dialogFragmentWrapper.mDialogFragment.showAllowingStateLoss(dialogFragmentWrapper.mFragmentManager, dialogFragmentWrapper.mTag);
                }

            }
        }

        public void post(DialogFragmentWrapper wrapper) {
            if (wrapper != null) {
                Message msg = obtainMessage(MSG_WHAT);
                msg.what = MSG_WHAT;
                msg.obj = wrapper;
                sendMessage(msg);
            }
        }
    }

    public void destroy() {
        if (mDialogHandler != null) {
            // A null token removes every pending callback and message on this handler, so no
            // dialog that was already posted gets shown after destroy.
            mDialogHandler.removeCallbacksAndMessages(null);
        }

        mDialogQueue.clear();
        // Reset so the instance accepts and shows new entries again.
        isShow.getAndSet(false);
    }
}

package com.dallevex.niko.payment_barrage;

import io.reactivex.subjects.BehaviorSubject;
import io.reactivex.subjects.Subject;

/**
 * The viewer's barrages in the current room: how many free ones are left (the server's count,
 * taken down at once when one is sent and given back if sending fails), and the prompt that
 * offers them.
 */
public class NikoPaymentBarrageController {
    private static final NikoPaymentBarrageController sInstance = new NikoPaymentBarrageController();

    private final Subject<NikoPaymentBarragePromptEvent> mSubjectPrompt = BehaviorSubject.create();
    private int mFreeBarrageCount;
    private long mRoomId;

    public static NikoPaymentBarrageController getInstance() {
        return sInstance;
    }

    public void init(long roomId, long anchorId) {
        if (mRoomId != roomId) {
            mRoomId = roomId;
            mFreeBarrageCount = 0;
        }
        prompt();
    }

    public void release() {
        mRoomId = 0;
        mFreeBarrageCount = 0;
        mSubjectPrompt.onNext(new NikoPaymentBarragePromptEvent(false, null));
    }

    public Subject<NikoPaymentBarragePromptEvent> getSubjectPrompt() {
        return mSubjectPrompt;
    }

    public int getFreeBarrageCount() {
        return mFreeBarrageCount;
    }

    /**
     * Adds delta (negative to spend) to the free count, never below zero.
     */
    public void consumeFreeBarrageCount(int delta) {
        mFreeBarrageCount = Math.max(0, mFreeBarrageCount + delta);
    }

    public void updateFreeBarrageCount(int count) {
        boolean gained = count > mFreeBarrageCount;
        mFreeBarrageCount = Math.max(0, count);
        if (gained) {
            prompt();
        }
    }

    private void prompt() {
        if (mFreeBarrageCount > 0) {
            mSubjectPrompt.onNext(new NikoPaymentBarragePromptEvent(true, String.valueOf(mFreeBarrageCount)));
        }
    }
}

/*
 * Shows the private-message button and keeps its unread badge in step with NikoImMsgNumManager's
 * number stream. It subscribes on attach to the window and disposes on detach, so only attached
 * views receive counts. setImMessageCount formats each new count or hides the badge, and
 * getImMsgCountText reads back what is on screen.
 */
package com.dallevex.niko.livingroom.widget.content;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.dallevex.niko.R;
import com.dallevex.niko.im_base.NikoImMsgNumInfo;
import com.dallevex.niko.im_base.NikoImMsgNumManager;
import com.duowan.ark.util.KLog;

import huya.com.libcommon.utils.RxThreadComposeUtil;
import io.reactivex.disposables.Disposable;

/**
 * The room's private-message button with its unread badge, fed by NikoImMsgNumManager while attached to a window.
 */
public class LivingRoomImButtonView extends FrameLayout {
    private static final String TAG = "LivingRoomImButtonView";
    private final TextView mTvCount;
    private Disposable mNumDisposable;

    public LivingRoomImButtonView(Context context, AttributeSet attrs) {
        super(context, attrs);
        LayoutInflater.from(context).inflate(R.layout.niko_living_room_im_button, this, true);
        mTvCount = findViewById(R.id.tv_im_msg_count);
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // A new subscription on every attach. applySchedulers is expected to move delivery to the
        // main thread, since the callback touches views. Only the normal-message count is shown.
        mNumDisposable = NikoImMsgNumManager.Companion.getInstance().getNumInfoSubject()
                .compose(RxThreadComposeUtil.<NikoImMsgNumInfo>applySchedulers())
                .subscribe(numInfo -> setImMessageCount(numInfo.mNumNormal), throwable -> KLog.error(TAG, throwable));
    }

    @Override
    protected void onDetachedFromWindow() {
        // Ends this attach's subscription; a later attach makes a new one.
        mNumDisposable.dispose();
        super.onDetachedFromWindow();
    }

    /**
     * Counts above 99 show as "99+". Zero or less hides the badge.
     */
    private void setImMessageCount(int count) {
        if (count > 0) {
            // For example, 150 shows as "99+", while 42 shows as "42".
            mTvCount.setText(count > 99 ? "99+" : String.valueOf(count));
            mTvCount.setVisibility(VISIBLE);
        } else {
            mTvCount.setVisibility(GONE);
        }
    }

    /**
     * The unread count shown, empty when there is none.
     */
    public String getImMsgCountText() {
        // Reads the badge text, not a stored count, so it returns "99+" for large counts.
        return mTvCount.getVisibility() == VISIBLE ? mTvCount.getText().toString() : "";
    }
}

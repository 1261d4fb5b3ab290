/*
 * Shows a cross-room PK bar that follows the PK controller's status stream. onCreateView
 * subscribes to status changes on the main thread and also renders the current status at once.
 * show fills in the status line, the punishment text and a per-second countdown. Every render
 * cancels the last CountDownTimer first, so only one runs at a time, and onDestroyView stops both
 * the timer and the subscription.
 */
package com.dallevex.niko.crossroom.ui;

import android.os.Bundle;
import android.os.CountDownTimer;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.dallevex.niko.R;
import com.dallevex.niko.crossroom.NikoAnchorPKController;
import com.dallevex.niko.crossroom.bean.NikoCrossRoomInfo;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;

import java.util.Locale;

/**
 * The PK bar over a cross-room picture: red against blue, the PK or punishment time left, and
 * the punishment once the PK is over.
 */
public class NikoCrossRoomPkContentFragment extends Fragment {
    private TextView mTvStatus;
    private TextView mTvTime;
    private TextView mTvComment;
    private CountDownTimer mTimer;
    private Disposable mDisposable;

    public static NikoCrossRoomPkContentFragment newInstance(int videoHeight) {
        NikoCrossRoomPkContentFragment fragment = new NikoCrossRoomPkContentFragment();
        Bundle bundle = new Bundle();
        bundle.putInt("videoHeight", videoHeight);
        fragment.setArguments(bundle);
        return fragment;
    }

    /**
     * Minutes are not wrapped into hours, so 125 gives "02:05" and 3600 gives "60:00"; Locale.US
     * keeps the digits ASCII whatever the device language.
     */
    static String formatTime(long seconds) {
        return String.format(Locale.US, "%02d:%02d", seconds / 60, seconds % 60);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.niko_fragment_cross_room_pk, container, false);
        mTvStatus = view.findViewById(R.id.tv_pk_status);
        mTvTime = view.findViewById(R.id.tv_pk_time);
        mTvComment = view.findViewById(R.id.tv_pk_comment);
        mDisposable = NikoAnchorPKController.getInstance().getPKStatusSubject()
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(this::show, Throwable::printStackTrace);
        // Renders the status the controller holds now, so the bar is filled before the subject
        // emits anything.
        show(NikoAnchorPKController.getInstance().getPKStatus());
        return view;
    }

    private void show(NikoAnchorPKController.PKStatus status) {
        NikoCrossRoomInfo info = NikoAnchorPKController.getInstance().getNikoCrossRoomInfo();
        boolean punishing = status == NikoAnchorPKController.PKStatus.PK_PUNISHMENT;
        mTvStatus.setText(punishing ? R.string.niko_pk_punishment : R.string.niko_pk_running);
        mTvComment.setText(punishing && info != null ? info.mPunishmentComment : "");
        // Any earlier countdown is stopped so two timers never write to the same text view.
        if (mTimer != null) {
            mTimer.cancel();
        }
        // Both the PK and the punishment count down from info.mPkTime, restarted from its full
        // value on each status change; with no cross-room info the bar reads "00:00".
        long seconds = info == null ? 0 : info.mPkTime;
        mTvTime.setText(formatTime(seconds));
        if (seconds > 0 && (status == NikoAnchorPKController.PKStatus.PKING || punishing)) {
            mTimer = new CountDownTimer(seconds * 1000, 1000) {
                @Override
                public void onTick(long millisUntilFinished) {
                    // Division truncates, so 59,400 ms left shows "00:59".
                    mTvTime.setText(formatTime(millisUntilFinished / 1000));
                }

                @Override
                public void onFinish() {
                    mTvTime.setText(formatTime(0));
                }
            }.start();
        }
    }

    @Override
    public void onDestroyView() {
        // Cancelling before the views go stops later ticks from writing to a released TextView.
        if (mTimer != null) {
            mTimer.cancel();
        }
        mDisposable.dispose();
        super.onDestroyView();
    }
}

/*
 * Shows a non-cancellable warning that closes the app, either when its button is tapped or when a
 * countdown ends. The countdown length comes from the fragment arguments, with newInstance() using
 * 3. Each second the button text is updated on the main thread. When the count reaches 0, the
 * application's exitWithActivity is called. The timer subscription is disposed in onDestroyView so
 * it stops with the view.
 */
package com.dallevex.niko.agelimit;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import androidx.annotation.Nullable;
import androidx.fragment.app.FixedDialogFragment;

import com.dallevex.niko.R;

import huya.com.libcommon.CommonApplication;
import huya.com.libcommon.utils.ResourceUtils;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.util.concurrent.TimeUnit;

/**
 * Description: age limit warning dialog, exits the app after a countdown
 */
public class AgeLimitWarningDialog extends FixedDialogFragment {

    private static final String PARAM_EXIT_COUNT_DOWN = "pamra_exit_count_down";

    private Button mBtnExit;
    /**
     * Seconds before the automatic exit; replaced by the argument in onCreate.
     */
    private int mExitCountDown = 3;
    private Disposable mCountDownTimer;

    public AgeLimitWarningDialog() {

    }

    public static AgeLimitWarningDialog newInstance() {
        return newInstance(3);
    }

    public static AgeLimitWarningDialog newInstance(int second) {
        AgeLimitWarningDialog dialog = new AgeLimitWarningDialog();
        Bundle bundle = new Bundle();
        bundle.putInt(PARAM_EXIT_COUNT_DOWN, second);
        dialog.setArguments(bundle);
        return dialog;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setStyle(STYLE_NO_TITLE, R.style.Dialog_HalfBlackBg_FullScreen);
        Bundle bundle = getArguments();
        if (bundle != null)
            mExitCountDown = bundle.getInt(PARAM_EXIT_COUNT_DOWN);
        setCancelable(false);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View itemView = inflater.inflate(R.layout.dialog_age_limit_warning, container, false);
        initView(itemView);
        initListener();
        return itemView;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Started here rather than in onCreate because the tick handler writes to mBtnExit, which
        // is only set once onCreateView has run.
        startCountDownTimer();
    }

    private void updateCountDownText(int countDown) {
        mBtnExit.setText(String.format(ResourceUtils.getString(R.string.age_limit_warning_dialog_countdown), String.valueOf(countDown)));
    }

    private void startCountDownTimer() {
        // interval emits 0, 1, 2 and so on, once per second, starting after one second. With a
        // count of 3, the button reads 3, then 2, 1 and 0, and exitApp runs on the tick that shows
        // 0.
        if (mExitCountDown > 0)
            mCountDownTimer = Observable.interval(1, 1, TimeUnit.SECONDS, Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new Consumer<Long>() {
                        @Override
                        public void accept(Long time) throws Exception {
                            updateCountDownText(mExitCountDown - (int) time.floatValue() - 1);
                            if (time == mExitCountDown - 1) {
                                exitApp();
                            }
                        }
                    }, new Consumer<Throwable>() {
                        @Override
                        public void accept(Throwable throwable) throws Exception {
                            throwable.printStackTrace();
                        }
                    });

    }

    private void stopCountDownTimer() {
        if (mCountDownTimer != null && !mCountDownTimer.isDisposed()) {
            mCountDownTimer.dispose();
            // Cleared after disposal so a repeated call does nothing.
            mCountDownTimer = null;
        }
    }

    private void initListener() {
        mBtnExit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                exitApp();
            }
        });
    }

    private void exitApp() {
        // getActivity() can be null if a tick arrives after the fragment has detached, so exiting
        // is skipped in that case.
        if (getActivity() != null)
            ((CommonApplication) getActivity().getApplication()).exitWithActivity();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Stops the ticks once the view is gone, so no later tick touches mBtnExit or exits the
        // app.
        stopCountDownTimer();
    }

    private void initView(View view) {
        mBtnExit = view.findViewById(R.id.btn_exit);
        // Shows the full count before the first tick arrives one second later.
        updateCountDownText(mExitCountDown);
    }

    @Override
    protected boolean isCanceledOnTouchOutside() {
        return false;
    }

}

/*
 * Runs a repeating heartbeat on one timer that start() creates and stop() disposes. Both methods
 * hold the object's lock, so two threads never swap the timer field at once.
 */
package com.dallevex.niko.common.websocket;

import com.duowan.Nimo.TubeId;

import java.util.concurrent.TimeUnit;

import io.reactivex.Observable;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

/** Keeps the logged-in push socket alive: a heartbeat every INTERVAL_SECONDS until stop(). */
public class PushNoticeHeartbeat {
    static final long INTERVAL_SECONDS = 30;
    private final MessageSender mSender;
    private Disposable mTimer;

    public PushNoticeHeartbeat(TubeId userId, MessageSender sender) {
        mSender = sender;
    }

    public synchronized void start() {
        // Disposes any running timer first, so calling start() again still leaves exactly one
        // heartbeat stream.
        stop();
        // The first heartbeat goes out after one full interval, not at once.
        mTimer = Observable.interval(INTERVAL_SECONDS, INTERVAL_SECONDS, TimeUnit.SECONDS, Schedulers.io())
                .subscribe(t -> mSender.heartbeat());
    }

    public synchronized void stop() {
        if (mTimer != null) {
            mTimer.dispose();
            mTimer = null;
        }
    }
}

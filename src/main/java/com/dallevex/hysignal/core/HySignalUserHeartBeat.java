/*
 * Starts, at most once per process, a timer that asks the current HyMars instance to send a
 * heartbeat every INTERVAL seconds. The first beat comes one interval after init, and ticks are
 * skipped while no instance is set.
 */
package com.dallevex.hysignal.core;

import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.TimeUnit;

/**
 * Sends the user's heartbeat on the long link every 60 seconds while the client runs.
 */
class HySignalUserHeartBeat {
    static final long INTERVAL = 60;
    private static ScheduledExecutorService sTimer;

    /**
     * The null check runs under the class lock, so repeat calls do nothing and only one timer
     * thread ever exists.
     */
    static synchronized void init() {
        if (sTimer != null) {
            return;
        }
        sTimer = Executors.newSingleThreadScheduledExecutor(new ThreadFactory() {
            @Override
            public Thread newThread(Runnable r) {
                Thread thread = new Thread(r, "HySignalHeartBeat");
                // A daemon thread, so the timer never keeps the JVM alive on its own.
                thread.setDaemon(true);
                return thread;
            }
        });
        sTimer.scheduleAtFixedRate(new Runnable() {
            @Override
            public void run() {
                HyMars mars = HyMars.sCurrent;
                if (mars != null) {
                    mars.heartBeat();
                }
            }
        }, INTERVAL, INTERVAL, TimeUnit.SECONDS);
    }
}

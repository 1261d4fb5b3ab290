package com.duowan.ark.bind;

import java.util.ArrayList;
import java.util.List;

/**
 * Keeps the bindings an owner made (each as the action that undoes it) so that unbindAll releases
 * them together when the owner stops.
 */
public class BindingManager {
    private final List<Runnable> mUnbinders = new ArrayList<>();

    public synchronized void add(Runnable unbinder) {
        mUnbinders.add(unbinder);
    }

    public void unbindAll() {
        List<Runnable> unbinders;
        synchronized (this) {
            unbinders = new ArrayList<>(mUnbinders);
            mUnbinders.clear();
        }
        for (Runnable unbinder : unbinders) {
            try {
                unbinder.run();
            } catch (RuntimeException e) {
                if (Entry.sApi != null && Entry.sApi.getLogApi() != null) {
                    Entry.sApi.getLogApi().error("BindingManager", e);
                }
            }
        }
    }
}

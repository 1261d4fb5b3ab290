package com.dallevex.niko.activityentrace;

import java.util.Set;
import java.util.TreeSet;

import io.reactivex.Observable;
import io.reactivex.subjects.BehaviorSubject;

/**
 * Which of the room's own entrances (beside the server's activity entrances) are showing, by the
 * weight that orders them (4: the treasure box). The entrance column re-lays itself out on each
 * change.
 */
public class NikoLivingRoomActivitiesModel {
    private static final NikoLivingRoomActivitiesModel sInstance = new NikoLivingRoomActivitiesModel();

    private final Set<Integer> mVisibleExtraWeights = new TreeSet<>();
    private final BehaviorSubject<Set<Integer>> mChanges = BehaviorSubject.createDefault(new TreeSet<Integer>());

    public static NikoLivingRoomActivitiesModel getInstance() {
        return sInstance;
    }

    public synchronized void updateExtraActivityWeight(int weight, boolean visible) {
        boolean changed = visible ? mVisibleExtraWeights.add(weight) : mVisibleExtraWeights.remove(weight);
        if (changed) {
            mChanges.onNext(new TreeSet<>(mVisibleExtraWeights));
        }
    }

    /** The weights of the showing extra entrances, now and after each change. */
    public Observable<Set<Integer>> visibleExtraWeights() {
        return mChanges;
    }
}

/*
 * Turns an activity's lifecycle into a stream of events. The host calls each onX method from its
 * matching callback, which pushes that event into one shared subject. bindUntilEvent hands out
 * transformers that end a stream once the chosen event arrives.
 */
package huya.com.libcommon.view.manager.rxmanager;

import android.os.Bundle;

import com.trello.rxlifecycle2.LifecycleTransformer;
import com.trello.rxlifecycle2.RxLifecycle;
import com.trello.rxlifecycle2.android.ActivityEvent;

import io.reactivex.Observable;
import io.reactivex.subjects.BehaviorSubject;

/**
 * An activity's lifecycle as events, to end calls at a given event.
 */
public class RxActivityLifeManager {
    /**
     * A BehaviorSubject replays the latest event to each new subscriber, so late subscribers still
     * see the current state.
     */
    private final BehaviorSubject<ActivityEvent> mLifecycle = BehaviorSubject.create();

    public Observable<ActivityEvent> lifecycle() {
        // hide() gives a read-only view, so callers cannot push events of their own.
        return mLifecycle.hide();
    }

    public <T> LifecycleTransformer<T> bindUntilEvent(ActivityEvent event) {
        // For example, a stream composed with bindUntilEvent(DESTROY) completes when onDestroy
        // emits DESTROY.
        return RxLifecycle.bindUntilEvent(mLifecycle, event);
    }

    public void onCreate(Bundle savedInstanceState) {
        mLifecycle.onNext(ActivityEvent.CREATE);
    }

    public void onStart() {
        mLifecycle.onNext(ActivityEvent.START);
    }

    public void onResume() {
        mLifecycle.onNext(ActivityEvent.RESUME);
    }

    public void onPause() {
        mLifecycle.onNext(ActivityEvent.PAUSE);
    }

    public void onStop() {
        mLifecycle.onNext(ActivityEvent.STOP);
    }

    public void onDestroy() {
        mLifecycle.onNext(ActivityEvent.DESTROY);
    }
}

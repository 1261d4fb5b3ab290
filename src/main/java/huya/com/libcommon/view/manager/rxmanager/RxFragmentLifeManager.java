/*
 * Turns a fragment's lifecycle into a stream of events, including attach, view creation and view
 * destruction. The host fragment forwards each callback to the matching method, which emits that
 * event into one shared subject. bindUntilEvent gives transformers that end a stream at a chosen
 * event.
 */
package huya.com.libcommon.view.manager.rxmanager;

import android.os.Bundle;

import com.trello.rxlifecycle2.LifecycleTransformer;
import com.trello.rxlifecycle2.RxLifecycle;
import com.trello.rxlifecycle2.android.FragmentEvent;

import io.reactivex.Observable;
import io.reactivex.subjects.BehaviorSubject;

/**
 * A fragment's lifecycle as events, to end calls at a given event.
 */
public class RxFragmentLifeManager {
    /**
     * A BehaviorSubject replays the most recent event to each new subscriber, so a late subscriber
     * learns the current state at once.
     */
    private final BehaviorSubject<FragmentEvent> mLifecycle = BehaviorSubject.create();

    public Observable<FragmentEvent> lifecycle() {
        return mLifecycle.hide();
    }

    public <T> LifecycleTransformer<T> bindUntilEvent(FragmentEvent event) {
        // Binding to DESTROY_VIEW ends view-bound work when the view goes, while the fragment
        // instance itself lives on and may build a new view; DESTROY waits for the fragment's end.
        return RxLifecycle.bindUntilEvent(mLifecycle, event);
    }

    public void onAttach() {
        mLifecycle.onNext(FragmentEvent.ATTACH);
    }

    public void onCreate(Bundle savedInstanceState) {
        mLifecycle.onNext(FragmentEvent.CREATE);
    }

    public void onCreateView() {
        mLifecycle.onNext(FragmentEvent.CREATE_VIEW);
    }

    public void onStart() {
        mLifecycle.onNext(FragmentEvent.START);
    }

    public void onResume() {
        mLifecycle.onNext(FragmentEvent.RESUME);
    }

    public void onPause() {
        mLifecycle.onNext(FragmentEvent.PAUSE);
    }

    public void onStop() {
        mLifecycle.onNext(FragmentEvent.STOP);
    }

    public void onDestroyView() {
        mLifecycle.onNext(FragmentEvent.DESTROY_VIEW);
    }

    public void onDestroy() {
        mLifecycle.onNext(FragmentEvent.DESTROY);
    }

    public void onDetach() {
        mLifecycle.onNext(FragmentEvent.DETACH);
    }
}

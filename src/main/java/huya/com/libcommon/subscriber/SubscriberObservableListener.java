package huya.com.libcommon.subscriber;

import io.reactivex.disposables.Disposable;

/**
 * A listener that does not need the subscription.
 */
public abstract class SubscriberObservableListener<T> implements BaseObservableListener<T> {

    @Override
    public void onSubscribe(Disposable d) {
    }
}

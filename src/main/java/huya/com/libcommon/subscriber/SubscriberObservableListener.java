/*
 * Base for listeners that ignore the Disposable and settle for a logged warning on errors;
 * subclasses still implement onStart, onNext and onComplete.
 */
package huya.com.libcommon.subscriber;

import com.duowan.ark.util.KLog;

import io.reactivex.disposables.Disposable;

/**
 * A listener that does not need the subscription.
 */
public abstract class SubscriberObservableListener<T> implements BaseObservableListener<T> {

    @Override
    public void onSubscribe(Disposable d) {
    }

    @Override
    public void onError(int code, String message) {
        KLog.warn("SubscriberObservableListener", "call failed: " + code + " " + message);
    }
}

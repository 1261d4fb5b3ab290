/*
 * Adapts an RxJava Observer to a BaseObservableListener. Subscription calls onStart and then
 * onSubscribe with the Disposable, values and completion pass straight through, and an error is
 * logged before it reaches the listener.
 */
package huya.com.libcommon.subscriber;

import com.duowan.ark.util.KLog;

import huya.com.libcommon.http.api.ErrorCode;
import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

/**
 * Hands a call's events to its listener; an error goes on as its server code
 * (ErrorCode.fromThrowable) and message.
 */
public class DefaultObservableSubscriber<T> implements Observer<T> {
    private static final String TAG = "DefaultObservableSubscriber";
    private final BaseObservableListener<T> mListener;

    public DefaultObservableSubscriber(BaseObservableListener<T> listener) {
        mListener = listener;
    }

    @Override
    public void onSubscribe(Disposable d) {
        // The listener always sees onStart first, then the Disposable, which it can keep to cancel
        // the call.
        mListener.onStart();
        mListener.onSubscribe(d);
    }

    @Override
    public void onNext(T t) {
        mListener.onNext(t);
    }

    @Override
    public void onError(Throwable e) {
        KLog.error(TAG, "call failed: " + e);
        // getMessage may be null, for example for an exception built without a message.
        mListener.onError(ErrorCode.fromThrowable(e), e.getMessage());
    }

    @Override
    public void onComplete() {
        mListener.onComplete();
    }
}

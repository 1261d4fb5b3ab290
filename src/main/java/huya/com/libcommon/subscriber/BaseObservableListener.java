package huya.com.libcommon.subscriber;

import io.reactivex.disposables.Disposable;

/**
 * What a screen does with each step of a call: start, the answer, an error (with its server code)
 * and the end.
 */
public interface BaseObservableListener<T> {

    void onStart();

    void onSubscribe(Disposable d);

    void onNext(T t);

    void onError(int code, String message);

    void onComplete();
}

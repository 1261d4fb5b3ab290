/*
 * Provides an IO-to-main transformer for Observables and functions for retryWhen. The retry
 * function turns each upstream error into either a timer or an error. The timer's emission makes
 * retryWhen resubscribe after the delay, and the error ends the stream.
 */
package huya.com.libcommon.utils;

import java.util.concurrent.TimeUnit;

import io.reactivex.Observable;
import io.reactivex.ObservableSource;
import io.reactivex.ObservableTransformer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function;
import io.reactivex.schedulers.Schedulers;

/**
 * Rx helpers: thread switching and retry with a delay.
 */
public class RxUtil {

    public static <T> ObservableTransformer<T, T> observable_io2main() {
        return new ObservableTransformer<T, T>() {
            @Override
            public ObservableSource<T> apply(Observable<T> upstream) {
                return upstream.subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread());
            }
        };
    }

    /** For retryWhen: retries up to maxRetries times, delayMillis after each error, then fails. */
    public static Function<Observable<Throwable>, ObservableSource<?>> retryWithDelay(int maxRetries, long delayMillis) {
        return retryWithDelay(maxRetries, delayMillis, null);
    }

    /** Like retryWithDelay; onError sees each error first. */
    public static Function<Observable<Throwable>, ObservableSource<?>> retryWithDelay(final int maxRetries, final long delayMillis,
                                                                                      final Consumer<Throwable> onError) {
        return new Function<Observable<Throwable>, ObservableSource<?>>() {
            // The counter belongs to the returned Function and is never reset, so it counts errors
            // across every retry of the chain. A Function reused on a second retryWhen continues
            // from the earlier count.
            private int mRetries;

            @Override
            public ObservableSource<?> apply(Observable<Throwable> errors) {
                return errors.flatMap(new Function<Throwable, ObservableSource<?>>() {
                    @Override
                    public ObservableSource<?> apply(Throwable throwable) throws Exception {
                        if (onError != null) {
                            // onError runs for every error, including the last one that is not
                            // retried.
                            onError.accept(throwable);
                        }
                        // The pre-increment counts this error before the comparison; with
                        // maxRetries 2, errors 1 and 2 give timers and error 3 passes downstream,
                        // so the source runs at most three times.
                        if (++mRetries <= maxRetries) {
                            return Observable.timer(delayMillis, TimeUnit.MILLISECONDS);
                        }
                        // Emitting an error from the handler makes retryWhen terminate with this
                        // same throwable.
                        return Observable.error(throwable);
                    }
                });
            }
        };
    }
}

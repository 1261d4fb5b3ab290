/*
 * Provides one transformer object that works with compose on both Observable and Single.
 * Subscription work moves to the IO scheduler, and emissions come back on the Android main thread.
 */
package huya.com.libcommon.utils;

import io.reactivex.Observable;
import io.reactivex.ObservableSource;
import io.reactivex.ObservableTransformer;
import io.reactivex.Single;
import io.reactivex.SingleSource;
import io.reactivex.SingleTransformer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

/**
 * Runs a call (Observable or Single) on the IO threads and delivers it on the main thread.
 */
public class RxThreadComposeUtil {

    /**
     * A new instance per call lets the type parameter be inferred at each compose site.
     */
    public static <T> IoToMain<T> applySchedulers() {
        return new IoToMain<>();
    }

    public static class IoToMain<T> implements ObservableTransformer<T, T>, SingleTransformer<T, T> {

        @Override
        public ObservableSource<T> apply(Observable<T> upstream) {
            return upstream.subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread());
        }

        @Override
        public SingleSource<T> apply(Single<T> upstream) {
            return upstream.subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread());
        }
    }
}

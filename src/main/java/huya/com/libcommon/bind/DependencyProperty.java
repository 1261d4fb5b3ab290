package huya.com.libcommon.bind;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;
import io.reactivex.subjects.BehaviorSubject;
import io.reactivex.subjects.Subject;

/**
 * A value that can be observed: subscribers get the current value (if any) and every later one.
 */
public class DependencyProperty<T> extends Subject<T> {
    private final BehaviorSubject<T> mSubject;

    private DependencyProperty(BehaviorSubject<T> subject) {
        mSubject = subject;
    }

    public static <T> DependencyProperty<T> create() {
        return new DependencyProperty<>(BehaviorSubject.<T>create());
    }

    public static <T> DependencyProperty<T> createDefault(T value) {
        return new DependencyProperty<>(BehaviorSubject.createDefault(value));
    }

    /** Sets the value; observers are told only when it differs from the current one. */
    public void setPropertiesValue(T value) {
        setPropertiesValue(value, false);
    }

    /** Sets the value; with force observers are told even when it equals the current one. */
    public void setPropertiesValue(T value, boolean force) {
        T current = mSubject.getValue();
        if (force || !mSubject.hasValue() || (current == null ? value != null : !current.equals(value))) {
            mSubject.onNext(value);
        }
    }

    /** The current value, or null before the first one. */
    public T getPropertiesValue() {
        return mSubject.getValue();
    }

    public T getValue() {
        return mSubject.getValue();
    }

    @Override
    protected void subscribeActual(Observer<? super T> observer) {
        mSubject.subscribe(observer);
    }

    @Override
    public boolean hasObservers() {
        return mSubject.hasObservers();
    }

    @Override
    public boolean hasThrowable() {
        return mSubject.hasThrowable();
    }

    @Override
    public boolean hasComplete() {
        return mSubject.hasComplete();
    }

    @Override
    public Throwable getThrowable() {
        return mSubject.getThrowable();
    }

    @Override
    public void onSubscribe(Disposable d) {
        mSubject.onSubscribe(d);
    }

    @Override
    public void onNext(T t) {
        mSubject.onNext(t);
    }

    @Override
    public void onError(Throwable e) {
        mSubject.onError(e);
    }

    @Override
    public void onComplete() {
        mSubject.onComplete();
    }
}

package huya.com.libcommon.utils;

/**
 * Lazily built single instance; the argument of the first getInstance builds it.
 */
public abstract class Singleton<T, P> {
    private volatile T mInstance;

    protected abstract T newInstance(P p);

    public final T getInstance() {
        return getInstance(null);
    }

    public final T getInstance(P p) {
        if (mInstance == null) {
            synchronized (this) {
                if (mInstance == null) {
                    mInstance = newInstance(p);
                }
            }
        }
        return mInstance;
    }
}

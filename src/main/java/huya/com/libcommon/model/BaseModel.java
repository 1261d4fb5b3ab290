package huya.com.libcommon.model;

import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;

/**
 * Base of the data models: keeps their running calls so they can be cancelled together.
 */
public abstract class BaseModel {
    private CompositeDisposable mDisposables;

    protected void addDisposable(Disposable disposable) {
        if (mDisposables == null || mDisposables.isDisposed()) {
            mDisposables = new CompositeDisposable();
        }
        mDisposables.add(disposable);
    }

    /** Cancels every running call of the model. */
    public void dispose() {
        if (mDisposables != null) {
            mDisposables.dispose();
            mDisposables = null;
        }
    }
}

package huya.com.libcommon.widget.dialog;

import android.os.Bundle;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.BaseDialogFragment;

import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;
import huya.com.libcommon.presenter.AbsBasePresenter;

/**
 * A dialog fragment with a presenter (createPresenter, attached to the dialog as its view when its
 * view exists, detached with it) and calls cancelled with its view.
 */
public abstract class NikoBaseDialogFragment<V, P extends AbsBasePresenter<V>> extends BaseDialogFragment {
    protected P mPresenter;
    private final CompositeDisposable mDisposables = new CompositeDisposable();

    protected abstract P createPresenter();

    /** The view a loading cover would replace; none by default. */
    protected View getLoadingTargetView() {
        return null;
    }

    @SuppressWarnings("unchecked")
    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        mPresenter = createPresenter();
        if (mPresenter != null) {
            mPresenter.attachView((V) this);
        }
    }

    @Override
    public void onDestroyView() {
        if (mPresenter != null) {
            mPresenter.detachView();
        }
        mDisposables.clear();
        super.onDestroyView();
    }

    /** Cancelled when the dialog's view is destroyed. */
    protected void addDisposable(Disposable disposable) {
        mDisposables.add(disposable);
    }

    @SuppressWarnings("unchecked")
    protected <T extends View> T findViewById(int id) {
        return getView() == null ? null : (T) getView().findViewById(id);
    }
}

package huya.com.libcommon.widget.dialog;

import android.os.Bundle;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.BaseDialogFragment;

import huya.com.libcommon.loading.LoadingViewHelperController;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;
import huya.com.libcommon.presenter.AbsBasePresenter;

/**
 * A dialog fragment with a presenter (createPresenter, attached to the dialog as its view when its
 * view exists, detached with it) and loading views over getLoadingTargetView.
 */
public abstract class NikoBaseDialogFragment<V, P extends AbsBasePresenter<V>> extends BaseDialogFragment {
    protected P mPresenter;
    private LoadingViewHelperController mStateViewHelper;
    private final CompositeDisposable mDisposables = new CompositeDisposable();

    protected abstract P createPresenter();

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
        mStateViewHelper = null;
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

    public void showLoading(String msg) {
        if (mStateViewHelper == null && getLoadingTargetView() != null) {
            mStateViewHelper = new LoadingViewHelperController(getLoadingTargetView());
        }
        if (mStateViewHelper != null) {
            mStateViewHelper.showLoading(msg);
        }
    }

    public void hideLoading() {
        if (mStateViewHelper != null) {
            mStateViewHelper.restore();
        }
    }
}

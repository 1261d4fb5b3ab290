package huya.com.libcommon.loading;

import android.view.View;

/**
 * Covers a screen's content with a loading, empty, error or network-error view.
 */
public interface INikoStateViewHelper {

    enum State {
        NORMAL, LOADING, EMPTY, ERROR, NETWORK_ERROR
    }

    State getState();

    void showLoading(String msg);

    void showEmpty(String msg, View.OnClickListener onClick);

    void showError(String msg, View.OnClickListener onClick);

    void showNetworkError(View.OnClickListener onClick);

    /** Removes the cover: the content shows again. */
    void restore();
}

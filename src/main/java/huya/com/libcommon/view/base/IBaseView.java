package huya.com.libcommon.view.base;

/**
 * What every screen shows for its presenter: loading, errors and empty data.
 */
public interface IBaseView {

    void showLoading(String msg);

    void hideLoading();

    void showError(String msg);

    void showNoData(String msg);

    void showNetError();
}

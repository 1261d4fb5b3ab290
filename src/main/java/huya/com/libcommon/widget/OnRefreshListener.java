package huya.com.libcommon.widget;

/** Pulled down to refresh. */
public interface OnRefreshListener {
    void onRefresh();
}

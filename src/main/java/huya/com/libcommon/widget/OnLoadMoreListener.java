package huya.com.libcommon.widget;

/** Scrolled to the end: load the next page; also told of each scroll and of the top being reached. */
public interface OnLoadMoreListener {
    void onLoadMore();

    void onScroll(int firstVisibleItem, int visibleItemCount, boolean isScrollingDown);

    void onFirstPositionTop(int visibleItemCount);
}

package huya.com.libcommon.widget;

/** One listener for both refresh and load-more of a SnapPlayRecyclerView. */
public abstract class AbsRefreshAndLoadMoreListener implements OnRefreshListener, OnLoadMoreListener {

    @Override
    public void onScroll(int firstVisibleItem, int visibleItemCount, boolean isScrollingDown) {
    }

    @Override
    public void onFirstPositionTop(int visibleItemCount) {
    }
}

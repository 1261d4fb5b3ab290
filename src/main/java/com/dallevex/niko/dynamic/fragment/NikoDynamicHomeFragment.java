/*
 * Shows a two-column staggered feed of mixed home cards with pull-to-refresh and paged loading,
 * and turns taps and on-screen appearances into navigation and tracking events. The presenter
 * loads pages and hands them back through setupData, showListEnd and the hot-live callbacks, which
 * pass the rows to the adapter. A scroll listener estimates how far the list has moved and stores
 * in the shared NikoHomeTabUtil tab state whether a scroll-to-top control is needed, posting a
 * NikoScrollEvent each time. The presenter's silent refresh is started when the page becomes
 * visible, after most taps and whenever scrolling stops, and it is stopped on pause or when the
 * page loses the user-visible hint. A full reload on return to the page happens only when the last
 * full load stamped in that shared state is more than a minute old.
 */
package com.dallevex.niko.dynamic.fragment;

import android.content.Context;
import android.content.Intent;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.os.Bundle;
import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import butterknife.BindView;

import com.apkfuns.logutils.LogUtils;
import com.duowan.Show.ContentRsp;
import com.duowan.Show.LiveRoomRsp;
import com.duowan.ark.util.FP;
import com.duowan.ark.util.KLog;
import com.dallevex.niko.R;
import com.dallevex.niko.common.widget.CommonLoaderMoreView;
import com.dallevex.niko.common.widget.NikoHomeTopBgDrawable;
import com.dallevex.niko.common.widget.adapterdelegate.DataWrapper;
import com.dallevex.niko.dynamic.activity.NikoDynamicDetailActivity;
import com.dallevex.niko.dynamic.adapter.NikoDynamicHomeRcvViewAdapter;
import com.dallevex.niko.dynamic.event.NikoScrollEvent;
import com.dallevex.niko.dynamic.event.NikoScrollToTopEvent;
import com.dallevex.niko.dynamic.presenter.NikoDynamicHomePresenter;
import com.dallevex.niko.dynamic.presenter.abs.NikoAbsDynamicHomePresenter;
import com.dallevex.niko.dynamic.view.NikoIDynamicHomeView;
import com.dallevex.niko.dynamic.view.custom_ui.NikoDynamicCardWidget;
import com.dallevex.niko.dynamic.view.custom_ui.NikoFollowListWidget;
import com.dallevex.niko.dynamic.view.custom_ui.NikoLiveCardWidget;
import com.dallevex.niko.dynamic.view.custom_ui.NikoPopularLiveListWidget;
import com.dallevex.niko.dynamic.view.custom_ui.NikoThreeCardListWidget;
import com.dallevex.niko.dynamic.view.custom_ui.bean.NikoDynamicCardBean;
import com.dallevex.niko.dynamic.view.custom_ui.bean.NikoFollowUserBean;
import com.dallevex.niko.dynamic.view.custom_ui.bean.NikoItemTitleBean;
import com.dallevex.niko.dynamic.view.custom_ui.bean.NikoRoomCardBean;
import com.dallevex.niko.dynamic.view.custom_ui.bean.NikoThreeCardBean;
import com.dallevex.niko.homepage.util.NikoHomeTabUtil;
import com.dallevex.niko.livingroom.activity.NikoLivingRoomActivity;
import com.dallevex.niko.livingroom.floating.utils.OpenLivingRoomUtil;
import com.dallevex.niko.usersystem.activity.NikoFollowActivity;
import com.dallevex.niko.usersystem.activity.NikoPersonalHomepageActivity;

import huya.com.libcommon.datastats.EventEnum;
import huya.com.libcommon.datastats.NikoResourceEvent;
import huya.com.libcommon.datastats.NikoTrackerManager;
import huya.com.libcommon.eventbus.EventBusManager;
import huya.com.libcommon.eventbus.entity.EventCenter;
import huya.com.libcommon.loading.INikoStateViewHelper;
import huya.com.libcommon.utils.CommonUtil;
import huya.com.libcommon.utils.StatusBarUtil;
import huya.com.libcommon.utils.SystemUI;
import huya.com.libcommon.view.ui.BaseFragment;
import huya.com.libcommon.widget.AbsRefreshAndLoadMoreListener;
import huya.com.libcommon.widget.SnapPlayRecyclerView;

import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * @desc NIKO新首页
 */
public class NikoDynamicHomeFragment extends BaseFragment<NikoIDynamicHomeView, NikoAbsDynamicHomePresenter> implements NikoIDynamicHomeView {
    
    @BindView (R.id.v_recycler)
    public SnapPlayRecyclerView mRv;
    
    @BindView (R.id.layout_container)
    public FrameLayout mLayoutContainer;
    
    /**
     * Two-span vertical grid created in initViewsAndEvents; the scroll listener reads its children
     * and first visible positions.
     */
    private StaggeredGridLayoutManager mLayoutManager;
    private NikoDynamicHomeRcvViewAdapter mAdapter;
    /**
     * The recycler's own load-more footer. Its LOADING status is the only guard against
     * overlapping load-more requests, and setupData and showListEnd set it back to GONE.
     */
    private CommonLoaderMoreView mVLoadMoreFooter;
    /**
     * Set by the first scroll that finds items, so that one extra page is requested automatically;
     * setupData clears it on every full reload, so each fresh list triggers that preload once.
     */
    private boolean mHasAutoLoadMore = false;
    /**
     * "No more" footer. showListEnd inflates it and adds it to the recycler at most once, then
     * only shows or hides it.
     */
    private View mVEndFooter;

    private boolean isLivingClicked = false;
    
    /**
     * An empty arguments bundle is attached; the feed takes no parameters.
     */
    public static NikoDynamicHomeFragment newInstance() {
        Bundle args = new Bundle();
        NikoDynamicHomeFragment fragment = new NikoDynamicHomeFragment();
        fragment.setArguments(args);
        return fragment;
    }
    
    @Override
    protected int getContentViewLayoutID() {
        return R.layout.niko_fragment_main_home;
    }
    
    @Override
    protected boolean isBindEventBusHere() {
        return true;
    }
    
    @Override
    public NikoAbsDynamicHomePresenter createPresenter() {
        return new NikoDynamicHomePresenter();
    }
    
    @Override
    protected void onFirstUserVisible() {
    
    }
    
    @Override
    protected boolean isShowRetryButton() {
        return true;
    }
    
    @Override
    protected View getLoadingTargetView() {
        return mLayoutContainer;
    }

    @Override
    protected void initViewsAndEvents() {

        // Status bar padding is applied to the root only when the fragment is attached to an
        // activity.
        if (getActivity() != null){
            StatusBarUtil.setHeightAndPadding(getActivity(),findViewById(R.id.root_view));

        }
        // Items the adapter marks as full-span stretch across both columns, and the decoration
        // below skips them.
        mLayoutManager = new StaggeredGridLayoutManager(2, StaggeredGridLayoutManager.VERTICAL);
        mRv.setLayoutManager(mLayoutManager);

        // One paint is shared by every draw pass of the decoration instead of being created per
        // frame.
        Paint paint = new Paint();
        paint.setColor(Color.parseColor("#f5f5f5"));
        mRv.addItemDecoration(new RecyclerView.ItemDecoration() {

            // For each half-width child, this fills a #f5f5f5 band across the full display width,
            // from the child's top to 8dp below its bottom. That covers the 8dp bottom gap set in
            // getItemOffsets as well. Full-span children get no band, and because this is a
            // decoration's onDraw, the band is painted beneath the item views.
            @Override
            public void onDraw(@NonNull Canvas c, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {

                int childCount = parent.getChildCount();
                for (int i = 0; i < childCount; i++) {
                    View v = parent.getChildAt(i);
                    StaggeredGridLayoutManager.LayoutParams lp = (StaggeredGridLayoutManager.LayoutParams) v.getLayoutParams();
                    if (lp.isFullSpan()) {
                        continue;
                    }

                    // 绘制矩形
                    Rect rect = new Rect();
                    rect.left = 0;
                    rect.right = SystemUI.getDisplayWidth();
                    rect.top = v.getTop();
                    rect.bottom = v.getBottom() + CommonUtil.dp2px(8);
                    c.drawRect(rect, paint);

                }
            }

            // Half-width items get 8dp below. The left column (even span index) gets 12dp outside
            // and 4dp inside, and the right column gets 4dp inside and 12dp outside. The gap
            // between the columns is therefore 4+4 = 8dp, matching the vertical gap. Full-span
            // items keep whatever the base call set.
            @Override
            public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
                super.getItemOffsets(outRect, view, parent, state);

                StaggeredGridLayoutManager.LayoutParams lp = (StaggeredGridLayoutManager.LayoutParams) view.getLayoutParams();
                if (lp.isFullSpan()) {
                    return;
                }
                int spanIndex = lp.getSpanIndex();
                if (spanIndex % 2 == 0) {
                    outRect.set(CommonUtil.dp2px(12), 0, CommonUtil.dp2px(4), CommonUtil.dp2px(8));
                } else {
                    outRect.set(CommonUtil.dp2px(4), 0, CommonUtil.dp2px(12), CommonUtil.dp2px(8));
                }
            }

        });
        // The listener fields are set by field initialisers, which run before this method, so none
        // of them is null when handed to the adapter.
        mAdapter = new NikoDynamicHomeRcvViewAdapter(getContext(), mThreeCardItemClickListener,
                mThreeCardItemScrollListener, mFollowUserItemClickListener, mFollowUserItemScrollListener,
                mPopularListItemClickListener, mLiveCardItemClickListener, mFollowCardItemClickListener,
                mDynamicCardItemClickListener,mNearbyUserCardItemClickListener, mItemTitleClickListener);
        mRv.setRecycleViewAdapter(mAdapter);
        mRv.setRefreshEnabled(true);
        // One listener object handles both pull-to-refresh and load-more.
        mRv.setOnRefreshListener(mRecyclerListener);
        mRv.setOnLoadMoreListener(mRecyclerListener);
        // The cast requires the recycler's load-more footer to be a CommonLoaderMoreView.
        mVLoadMoreFooter = (CommonLoaderMoreView) mRv.getLoadMoreFooterView();
        
        mRv.addOnScrollListener(new MyOnScrollListener(mRv.getContext()));

        // Reports resource exposure each time a row view is attached, so a row scrolled off and
        // back is reported again. Rows are recognised first by tag type, then by widget class,
        // then by view id; any other row is ignored.
        mRv.addOnChildAttachStateChangeListener(new RecyclerView.OnChildAttachStateChangeListener() {
            @Override
            public void onChildViewAttachedToWindow(@NonNull View view) {

                // While the recycler reports status 2, no exposure is logged for attached rows.
                if (mRv.getStatus() == 2){
                    return ;
                }

                Object tag = view.getTag();
                // Big hot cards carry their bean as the view tag; the false flag marks this as an
                // exposure rather than a click.
                if (tag instanceof NikoThreeCardBean) {
                    NikoThreeCardBean cardItem = (NikoThreeCardBean) view.getTag();
                    NikoThreeCardBean.ResourceStatistic("新首页/热门大图/",cardItem,false);
                } else if (view instanceof NikoFollowListWidget) {
                    // Each entry that the follow widget returns from getStatList is reported on
                    // its own.
                    List<NikoFollowUserBean> listFollow = ((NikoFollowListWidget) view).getStatList();
                    for (NikoFollowUserBean bean : listFollow){
                        bean.resourceStatistic("新首页/你关注的人/",false);
                    }
                } else if (view.getId() == R.id.layout_item_popular_live_list){

                    // Unchecked cast: the popular-live row must carry a List of LiveRoomRsp as its
                    // tag. When that list is null or empty, FP.empty ends the callback with
                    // nothing logged.
                    List<LiveRoomRsp> list = (List<LiveRoomRsp>) view.getTag();
                    if (FP.empty(list)){
                        return ;
                    }

                    for (LiveRoomRsp item : list){

                        // The source part of the event is parsed from the item's sExtra JSON; the
                        // popular-list click handler builds the same pair for a tap.
                        NikoResourceEvent.SinfoBean sinfoBean = NikoResourceEvent.convertFromJson(item.sExtra);

                        NikoResourceEvent.CinfoBean cinfoBean = new NikoResourceEvent.CinfoBean();
                        // mStatCount is used as a 1-based position in a two-per-row grid: rowSize
                        // is the row and the second number is the column. For example, 5 gives
                        // 4/2+1 = 3 and 5-2*2 = 1, so "3-1", while 4 gives "2-2". A count of 0
                        // gives row 1 and column 0, because integer division truncates -1/2 to 0.
                        int rowSize = (item.mStatCount - 1) / 2 + 1;
                        cinfoBean.setCref("新首页/热门直播/" +  rowSize + "-" + (item.mStatCount - (rowSize - 1) * 2));

                        NikoResourceEvent resourceEvent = new NikoResourceEvent();
                        resourceEvent.setSinfo(sinfoBean);
                        resourceEvent.setCinfo(cinfoBean);
                        NikoTrackerManager.getInstance().onResourceExposureEvent(resourceEvent);

                    }

                } else if (view.getTag() instanceof ContentRsp){

                    ContentRsp data = (ContentRsp) view.getTag();

                    NikoResourceEvent.SinfoBean sinfoBean = NikoResourceEvent.convertFromJson(data.sExtra);
                    NikoResourceEvent.CinfoBean cinfoBean = new NikoResourceEvent.CinfoBean();
                    // Content cards append mStatCount directly as the position, with no row split.
                    cinfoBean.setCref("新首页/内容卡片/" +  data.mStatCount);


                    NikoResourceEvent event = new NikoResourceEvent();
                    event.setSinfo(sinfoBean);
                    event.setCinfo(cinfoBean);
                    LogUtils.i("wocao " + event);
                    NikoTrackerManager.getInstance().onResourceExposureEvent(event);

                }
            }

            @Override
            public void onChildViewDetachedFromWindow(@NonNull View view) {

            }
        });

        mRv.getRefreshHeaderContainer().setBackground(new NikoHomeTopBgDrawable(false,0));
    }
    
    
    /**
     * 下拉刷新与底部加载更多监听器
     */
    private final AbsRefreshAndLoadMoreListener mRecyclerListener = new AbsRefreshAndLoadMoreListener() {
        // Load-more is turned off while a pull refresh runs so the two requests cannot overlap.
        // setupData never turns it back on; only showListEnd with on true does, so paging stays
        // off until that call arrives. Both presenter calls are skipped when no presenter exists.
        @Override
        public void onRefresh() {
            if (mRv != null) {
                mRv.setRefreshing(true);
                mRv.setLoadMoreEnabled(false);
            }
            if (presenter != null) {
                presenter.refresh();
                presenter.silentRefresh();

            }
        }
        
        @Override
        public void onLoadMore() {
            // Returns early when there is no footer or a load is already running, so repeated
            // end-of-list callbacks send one request. The footer is marked LOADING before the
            // presenter is called.
            if (mVLoadMoreFooter == null || mVLoadMoreFooter.getStatus().equals(
                    CommonLoaderMoreView.Status.LOADING)) {
                return;
            }
            
            mVLoadMoreFooter.setStatus(CommonLoaderMoreView.Status.LOADING);
            if (presenter != null) {
                presenter.loadMore();
                presenter.silentRefresh();
            }
        }
    };
    
    /**
     * With isLoadMoreEvent false, this replaces all rows, clears mHasAutoLoadMore, jumps to the
     * top and stamps the shared refresh time; with true, it appends. In both cases every state
     * view is hidden, the refresh spinner stops and the load-more footer goes to GONE, which
     * re-arms onLoadMore.
     */
    @Override
    public void setupData(List<DataWrapper> data, boolean isLoadMoreEvent) {
        hideEmpty();
        hideException();
        hideLoading();
        hideNetWorkError();
        if (!isLoadMoreEvent) {
            mAdapter.setData(data);
            mHasAutoLoadMore = false;
            mRv.scrollToPosition(0);
            // callRefresh compares this stamp with the current time; load-more pages leave it
            // unchanged.
            NikoHomeTabUtil.mTabNearbyDynamicHome.mTimeRefresh = System.currentTimeMillis();

        } else {
            mAdapter.append(data);
        }
        mRv.setRefreshEnabled(true);
        mRv.setRefreshing(false);
        mVLoadMoreFooter.setStatus(CommonLoaderMoreView.Status.GONE);
    }
    
    /**
     * on decides whether further paging is allowed, and showNoMore decides whether the end footer
     * shows. They are independent: on false with showNoMore false stops paging without any footer.
     */
    @Override
    public void showListEnd(boolean on, boolean showNoMore) {
        mRv.setRefreshEnabled(true);
        mRv.setRefreshing(false);
        mVLoadMoreFooter.setStatus(CommonLoaderMoreView.Status.GONE);
        mRv.setLoadMoreEnabled(on);
        
        if (showNoMore) {
            //没有更多数据
            if (mVEndFooter == null) {
                // Inflated without a parent on first use and added to the recycler once; later
                // calls reuse the same view.
                mVEndFooter = LayoutInflater.from(getContext()).inflate(
                        R.layout.layout_footer_view,
                        null);
                TextView textView = mVEndFooter.findViewById(R.id.tv_footer_tip);
                textView.setText(R.string.niko_no_more);
                mRv.addFooterView(mVEndFooter);
            }
            mVEndFooter.setVisibility(View.VISIBLE);
        } else if (mVEndFooter != null) {
            mVEndFooter.setVisibility(View.GONE);
        }
    }
    
    @Override
    protected void onEventComing(EventCenter eventCenter) {
    
    }
    
    @Override
    protected void onNetworkConnected(int type) {
    
    }
    
    @Override
    protected void onNetworkDisConnected() {
    
    }


    /**
     * The hot-live row's success and failure callbacks both pass straight through to the adapter.
     */
    @Override
    public void refreshHotLive(DataWrapper v) {
        mAdapter.refreshHotLive(v);
    }

    @Override
    public void refreshHotLiveFailed() {
        mAdapter.refreshHotLiveFailed();

    }

    /**
     * Tracks one list's scrolling. It triggers the one-time automatic preload and estimates the
     * scrolled distance from cached item heights, to decide whether a scroll-to-top control is
     * needed.
     */
    private class MyOnScrollListener extends RecyclerView.OnScrollListener {

        // 缓存每个item的高度
        private SparseIntArray mSparseArray = new SparseIntArray();
        private int mScreenHeight;

        MyOnScrollListener(Context context) {
            // The screen height, read once when the listener is created, is the distance
            // threshold.
            mScreenHeight = CommonUtil.getScreenHeight(context);
        }

        @Override
        public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
            super.onScrolled(recyclerView, dx, dy);

            // 首次滚动且有数据时自动加载下一页
            if (!mHasAutoLoadMore && mAdapter.getItemCount() > 0) {
                // The flag is set before the request, so later scroll callbacks in the same burst
                // do not request again; presenter is not null-checked here.
                mHasAutoLoadMore = true;
                presenter.loadMore();
            }

            // There is nothing to measure when the layout has no children.
            View lastView = mLayoutManager.getChildAt(mLayoutManager.getChildCount() - 1);
            if (null == lastView) {
                return;
            }

            // There is one first-visible position per span, but only the first span's is used. A
            // negative value, meaning no position, ends the callback.
            int[] spanPositions = new int[mLayoutManager.getSpanCount()];
            mLayoutManager.findFirstVisibleItemPositions(spanPositions);
            int firstVisibleItem = spanPositions[0];
            if (firstVisibleItem < 0) {
                return;
            }
            View child = mLayoutManager.findViewByPosition(firstVisibleItem);
            if (null == child) {
                return;
            }
            int height = child.getHeight();

            // Both branches store the height only when the position is not cached yet, so the
            // first measured height wins.
            if (mSparseArray.size() == 0) {
                mSparseArray.put(firstVisibleItem, height);
            } else {
                int index = mSparseArray.indexOfKey(firstVisibleItem);
                if (index < 0) {// 代表没有数据
                    mSparseArray.put(firstVisibleItem, height);
                }
            }

            // 第一个可见item距离父控件的top值
            int top = child.getTop();

            // The sum starts at position 1, so position 0's height never counts, and positions
            // that were never cached read as 0 from the SparseIntArray. Subtracting top adds the
            // part of the first visible item already scrolled above the list, since top is then
            // negative. Example: cached heights of 300 at positions 1 and 2, with item 3 first
            // visible at top -50, give 600+50 = 650, which is below a 1920-pixel screen height.
            // Items from both columns are summed, so the value is an estimate.
            int distance = 0;
            // 累加第一个可见item之前已缓存的高度
            for (int i = 1; i < firstVisibleItem; i++) {
                distance += mSparseArray.get(i);
            }
            distance -= top;

            // The event is posted on every scroll callback, and the flag is also kept in the
            // shared tab state so that callRefresh can post it again when the page returns.
            if (distance > mScreenHeight) {
                EventBusManager.post(new NikoScrollEvent(true));
                NikoHomeTabUtil.mTabNearbyDynamicHome.mIsNeedScrollToTop = true;
            } else {
                EventBusManager.post(new NikoScrollEvent(false));
                NikoHomeTabUtil.mTabNearbyDynamicHome.mIsNeedScrollToTop = false;
            }


        }

        @Override
        public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
            // Silent refresh is restarted each time the main list comes to rest.
            if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                presenter.silentRefresh();
            }
        }

    }

    /**
     * Scroll listeners handed to the adapter for the nested card and follow rows; they only
     * restart silent refresh when that row stops scrolling.
     */
    private RecyclerView.OnScrollListener mThreeCardItemScrollListener = new RecyclerView.OnScrollListener() {
        @Override
        public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
            if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                presenter.silentRefresh();
            }
        }

    };

    private RecyclerView.OnScrollListener mFollowUserItemScrollListener = new RecyclerView.OnScrollListener() {
        @Override
        public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
            if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                presenter.silentRefresh();
            }
        }

    };

    /**
     * Puts the two ids into the extras under "roomId" and "anchorId" and opens the room through
     * OpenLivingRoomUtil instead of startActivity. It does nothing when the fragment has no
     * context. Every room-card caller passes mUId first and mUdbId second.
     */
    private void jumpLivingRoom(long roomId, long anchorId) {
        if (getContext() == null) {
            return;
        }
        Intent intent = new Intent(getContext(), NikoLivingRoomActivity.class);
        Bundle b = new Bundle();
        b.putLong("roomId", roomId);
        b.putLong("anchorId", anchorId);
        intent.putExtras(b);
        OpenLivingRoomUtil.gotoLivingRoom(getContext(), intent);

    }

    /**
     * Big hot card tap: opens the room, logs a hotlives click keyed by mUdbId, and reports the
     * resource click under the same prefix as the attach listener's exposure, with true marking a
     * click.
     */
    private NikoThreeCardListWidget.OnItemClickListener mThreeCardItemClickListener
            = new NikoThreeCardListWidget.OnItemClickListener() {
        @Override
        public void onItemClick(View item, NikoRoomCardBean itemBean) {
            KLog.info("NikoRoomCardBean mRoomName" + itemBean.mRoomName + " , mPkState=" + itemBean.mPkState);
            jumpLivingRoom(itemBean.mUId, itemBean.mUdbId);

            NikoTrackerManager.getInstance().onEvent(EventEnum.NEW_HOME_RECOMMEND_CLICK,
                    "type","hotlives","id", String.valueOf(itemBean.mUdbId));

            NikoThreeCardBean.ResourceStatistic("新首页/热门大图/",itemBean,true);

            presenter.silentRefresh();

        }
    };

    private NikoFollowListWidget.OnItemClickListener mFollowUserItemClickListener
            = new NikoFollowListWidget.OnItemClickListener() {
        @Override
        public void onItemClick(View item, NikoFollowUserBean itemBean) {
            // Status 1 opens the live room and logs a click event. Any other value opens the
            // profile and logs no click event. The resource click is reported in both cases.
            if (itemBean.iLiveStreamStatus == 1) {
                jumpLivingRoom(itemBean.lId, itemBean.lAnchorId);

                NikoTrackerManager.getInstance().onEvent(EventEnum.NEW_HOME_RECOMMEND_CLICK,
                        "type","yourfollow_liveroom","id", String.valueOf(itemBean.lAnchorId));


            } else{
                NikoPersonalHomepageActivity.launch(getContext(), itemBean.lAnchorId);
            }

            itemBean.resourceStatistic("新首页/你关注的人/",true);

            presenter.silentRefresh();

        }
    };

    private NikoPopularLiveListWidget.OnItemClickListener mPopularListItemClickListener
            = new NikoPopularLiveListWidget.OnItemClickListener() {
        @Override
        public void onItemClick(View item, NikoRoomCardBean itemBean) {

            // A zero mUdbId returns before any navigation or tracking.
            if (itemBean.mUdbId == 0L){
                return ;
            }

            KLog.info("NikoRoomCardBean mRoomName" + itemBean.mRoomName + " , mPkState=" + itemBean.mPkState);
            jumpLivingRoom(itemBean.mUId, itemBean.mUdbId);


            NikoTrackerManager.getInstance().onEvent(EventEnum.NEW_HOME_RECOMMEND_CLICK,
                    "type","featuredLives","id", String.valueOf(itemBean.mUdbId));

            NikoResourceEvent.SinfoBean sinfoBean = NikoResourceEvent.convertFromJson(itemBean.mExtra);
            NikoResourceEvent.CinfoBean cinfoBean = new NikoResourceEvent.CinfoBean();

            // Same row-column reference as the exposure listener; for example, a count of 3 gives
            // 2/2+1 = 2 and 3-2 = 1, so "2-1".
            int rowSize = (itemBean.mStatCount - 1) / 2 + 1;
            cinfoBean.setCref("新首页/热门直播/" +  rowSize + "-" + (itemBean.mStatCount - (rowSize - 1) * 2));


            NikoResourceEvent resourceEvent = new NikoResourceEvent();
            resourceEvent.setSinfo(sinfoBean);
            resourceEvent.setCinfo(cinfoBean);

            LogUtils.i("wocao :" + resourceEvent);
            NikoTrackerManager.getInstance().onResourceClickEvent(resourceEvent);

            presenter.silentRefresh();

        }

        // The popular list's refresh button logs its own click type and asks the presenter for
        // another hot-live page.
        @Override
        public void onBtnRefreshClick(View view) {
            NikoTrackerManager.getInstance().onEvent(EventEnum.NEW_HOME_RECOMMEND_CLICK,
                    "type","featuredLives_change");

            presenter.refreshHotLivePage();
            presenter.silentRefresh();

        }
    };

    /**
     * Live card: a card tap opens the room and reports under the content-card prefix, and an
     * avatar tap opens the host's profile.
     */
    private NikoLiveCardWidget.OnItemClickListener mLiveCardItemClickListener
            = new NikoLiveCardWidget.OnItemClickListener() {
        @Override
        public void onItemClick(View item, NikoRoomCardBean itemBean) {
            KLog.info("NikoRoomCardBean mRoomName" + itemBean.mRoomName + " , mPkState=" + itemBean.mPkState);
            jumpLivingRoom(itemBean.mUId, itemBean.mUdbId);


            NikoTrackerManager.getInstance().onEvent(EventEnum.NEW_HOME_RECOMMEND_CLICK,
                    "type","card_liveroom","id", String.valueOf(itemBean.mUdbId));


            NikoThreeCardBean.ResourceStatistic("新首页/内容卡片/",itemBean,true);

            presenter.silentRefresh();

        }

        @Override
        public void onItemUserClick(View item, NikoRoomCardBean itemBean) {
            NikoPersonalHomepageActivity.launch(getContext(), itemBean.mUdbId);
            NikoTrackerManager.getInstance().onEvent(EventEnum.NEW_HOME_RECOMMEND_CLICK,
                    "type","avatar_homepage","id", String.valueOf(itemBean.mUdbId));

            presenter.silentRefresh();
        }
    };

    /**
     * Same listener type as the live card, but a card tap logs yourfollow_more; the avatar
     * handling is the same.
     */
    private NikoLiveCardWidget.OnItemClickListener mFollowCardItemClickListener
            = new NikoLiveCardWidget.OnItemClickListener() {
        @Override
        public void onItemClick(View item, NikoRoomCardBean itemBean) {
            jumpLivingRoom(itemBean.mUId, itemBean.mUdbId);

            NikoTrackerManager.getInstance().onEvent(EventEnum.NEW_HOME_RECOMMEND_CLICK,
                    "type","yourfollow_more","id", String.valueOf(itemBean.mUdbId));


            NikoThreeCardBean.ResourceStatistic("新首页/内容卡片/",itemBean,true);

            presenter.silentRefresh();

        }

        @Override
        public void onItemUserClick(View item, NikoRoomCardBean itemBean) {
            NikoPersonalHomepageActivity.launch(getContext(), itemBean.mUdbId);
            NikoTrackerManager.getInstance().onEvent(EventEnum.NEW_HOME_RECOMMEND_CLICK,
                    "type","avatar_homepage","id", String.valueOf(itemBean.mUdbId));

            presenter.silentRefresh();

        }
    };

    /**
     * Dynamic card: a card tap opens the detail screen for getDynamicId, and an avatar tap opens
     * the author's profile.
     */
    private NikoDynamicCardWidget.OnItemClickListener mDynamicCardItemClickListener
            = new NikoDynamicCardWidget.OnItemClickListener() {
        @Override
        public void onItemClick(View item, NikoDynamicCardBean itemBean) {

            NikoDynamicDetailActivity.launch(getContext(), itemBean.getDynamicId());
            NikoTrackerManager.getInstance().onEvent(EventEnum.NEW_HOME_RECOMMEND_CLICK,
                    "type","card_dynamic","id", String.valueOf(itemBean.getDynamicId()));

            itemBean.resourceStatistic("新首页/内容卡片/",true);

            presenter.silentRefresh();

        }

        @Override
        public void onItemUserClick(View item, NikoDynamicCardBean itemBean) {
            NikoPersonalHomepageActivity.launch(getContext(), itemBean.getUserUdbId());
            NikoTrackerManager.getInstance().onEvent(EventEnum.NEW_HOME_RECOMMEND_CLICK,
                    "type","avatar_homepage","id", String.valueOf(itemBean.getUserUdbId()));

            presenter.silentRefresh();

        }
    };

    /**
     * Nearby-user card: both a card tap and an avatar tap open the profile for getUserUdbId. Only
     * the logged type and the resource report differ.
     */
    private NikoDynamicCardWidget.OnItemClickListener mNearbyUserCardItemClickListener
            = new NikoDynamicCardWidget.OnItemClickListener() {
        @Override
        public void onItemClick(View item, NikoDynamicCardBean itemBean) {
            NikoPersonalHomepageActivity.launch(getContext(), itemBean.getUserUdbId());
            NikoTrackerManager.getInstance().onEvent(EventEnum.NEW_HOME_RECOMMEND_CLICK,
                    "type","card_Nearby_User","id", String.valueOf(itemBean.getUserUdbId()));

            itemBean.resourceStatistic("新首页/内容卡片/",true);

            presenter.silentRefresh();

        }

        @Override
        public void onItemUserClick(View item, NikoDynamicCardBean itemBean) {
            NikoPersonalHomepageActivity.launch(getContext(), itemBean.getUserUdbId());
            NikoTrackerManager.getInstance().onEvent(EventEnum.NEW_HOME_RECOMMEND_CLICK,
                    "type","avatar_homepage","id", String.valueOf(itemBean.getUserUdbId()));

            presenter.silentRefresh();

        }
    };

    /**
     * The clicked view's tag must be a NikoItemTitleBean. Only type 2 does anything; it opens the
     * follow list when a context is available, and other types are ignored.
     */
    private View.OnClickListener mItemTitleClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            NikoItemTitleBean titleBean = (NikoItemTitleBean) (view.getTag());
            // 2: 关注标题
            if (titleBean.getType() == 2){
                if (getContext() == null){
                    return ;
                }
                Intent intent = new Intent(getContext(), NikoFollowActivity.class);
                startActivity(intent);


                NikoTrackerManager.getInstance().onEvent(EventEnum.NEW_HOME_RECOMMEND_CLICK,
                        "type","yourfollow_more");

                presenter.silentRefresh();

            }
        }
    };

    /**
     * Runs on the main thread. A NikoScrollToTopEvent triggers a full presenter refresh and is
     * ignored when no presenter exists.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onScrollEvent(NikoScrollToTopEvent event) {
        if (presenter != null) {
            presenter.refresh();

        }
    }

    /**
     * Becoming visible may refresh through callRefresh, logs NEW_HOME_CATCH and starts silent
     * refresh. Becoming invisible stops it. The hint can arrive before the presenter exists, which
     * is why it is null-checked; callRefresh does its own check.
     */
    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        if (isVisibleToUser) {
            callRefresh();

            NikoTrackerManager.getInstance().onEvent(
                    EventEnum.NEW_HOME_CATCH);

            if (presenter != null) {
                presenter.silentRefresh();
            }
        }else {
            if (presenter != null){
                presenter.stopSilentRefresh();
            }
        }
    }

    /**
     * The retry button on a state view reloads the feed from scratch.
     */
    @Override
    protected void onRefreshClick(INikoStateViewHelper.State state) {
        presenter.refresh();
    }

    @Override
    public void onResume() {
        super.onResume();

        // Silent refresh is restarted only when this page has the user-visible hint, whereas
        // onPause always stops it.
        if (getUserVisibleHint()){
            presenter.silentRefresh();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        presenter.stopSilentRefresh();
    }

    public boolean isLivingClicked() {
        return isLivingClicked;
    }

    /**
     * Fragments switched with show and hide get this callback instead of the visibility hint, so
     * showing the page also goes through callRefresh.
     */
    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);

        if (!hidden) {
            callRefresh();
        }
    }

    @Override
    public void scrollToTop() {
        // Jumps to the first row without animation.
        mRv.scrollToPosition(0);
    }

    /**
     * A zero stamp means no full load has been stamped yet, so no refresh happens here. Otherwise,
     * for example, a stamp set 61 seconds earlier gives 61000 > 60000 and a refresh. The stored
     * scroll-to-top flag is posted again on every call, whether or not a refresh happens.
     */
    public void callRefresh() {

        // 上次刷新超过60秒则重新刷新
        if (presenter != null && NikoHomeTabUtil.mTabNearbyDynamicHome.mTimeRefresh != 0L
                && (System.currentTimeMillis() - NikoHomeTabUtil.mTabNearbyDynamicHome.mTimeRefresh > 60000L)){
            LogUtils.i("wocao refresh");
            presenter.refresh();
        }

        EventBusManager.post(new NikoScrollEvent(NikoHomeTabUtil.mTabNearbyDynamicHome.mIsNeedScrollToTop));
    }

}

/*
 * Drives the home feed screen: a two-column SnapPlayRecyclerView whose adapter shows banners, a
 * large recommended picture, column titles, live rooms and hot posts, with pull-to-refresh and
 * paged load-more. The first refresh subscribes once to the shared HomeDataHelper subject and
 * hands each delivered list to refreshData, while later refreshes, retry buttons and reconnects
 * ask NikoHomePresenter to load again; further pages arrive through loadMoreData. Item clicks and
 * item attachments both build NikoResourceEvent records whose cref path comes from the item's
 * column and stat position, so click and exposure statistics use matching paths. A ten-minute
 * timer shows a tap-to-refresh bar, and stale data or a pending content-language change on resume
 * or unhide scrolls to the top and sets the list refreshing.
 */
package com.dallevex.niko.homepage.ui.activity;

import android.content.Intent;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Pair;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.core.text.TextUtilsCompat;
import androidx.core.view.ViewCompat;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.apkfuns.logutils.LogUtils;
import com.duowan.Show.MomentInfo;
import com.dallevex.niko.R;
import com.dallevex.niko.common.location.GoogleLocationMgr;
import com.dallevex.niko.common.widget.CommonLoaderMoreView;
import com.dallevex.niko.common.widget.adapterdelegate.DataWrapper;
import com.dallevex.niko.dynamic.activity.NikoDynamicDetailActivity;
import com.dallevex.niko.explore.activity.NikoAllHotLiveListActivity;
import com.dallevex.niko.explore.activity.NikoAllOutdoorListActivity;
import com.dallevex.niko.homepage.data.HomeDataHelper;
import com.dallevex.niko.homepage.data.bean.NikoBannerTarsBean;
import com.dallevex.niko.homepage.data.bean.NikoHotPictureTarsBean;
import com.dallevex.niko.homepage.data.bean.NikoLiveRoomTarsBean;
import com.dallevex.niko.homepage.data.bean.NikoRoomColumnTarsBean;
import com.dallevex.niko.homepage.data.event.NikoSceneGuideTipsEvent;
import com.dallevex.niko.homepage.ui.adapter.NikoHomeRecyclerViewAdapter;
import com.dallevex.niko.homepage.ui.presenter.NikoHomePresenter;
import com.dallevex.niko.homepage.ui.view.NikoHomeView;
import com.dallevex.niko.livingroom.activity.NikoLivingRoomActivity;
import com.dallevex.niko.livingroom.floating.utils.OpenLivingRoomUtil;
import com.dallevex.niko.usersystem.UserRegionLanguageMgr;
import com.dallevex.niko.usersystem.event.ResourceLanguageChangeEvent;

import huya.com.libcommon.CommonApplication;
import huya.com.libcommon.datastats.EventEnum;
import huya.com.libcommon.datastats.NikoResourceEvent;
import huya.com.libcommon.datastats.NikoTrackerManager;
import huya.com.libcommon.eventbus.EventBusManager;
import huya.com.libcommon.eventbus.entity.EventCenter;
import huya.com.libcommon.loading.INikoStateViewHelper;
import huya.com.libcommon.log.LogManager;
import huya.com.libcommon.network.NetworkManager;
import huya.com.libcommon.utils.CommonViewUtil;
import huya.com.libcommon.utils.RxThreadComposeUtil;
import huya.com.libcommon.utils.SystemUI;
import huya.com.libcommon.utils.ToastUtil;
import huya.com.libcommon.view.ui.BaseFragment;
import huya.com.libcommon.widget.CalcRecyclerViewScrollDistanceListener;
import huya.com.libcommon.widget.OnLoadMoreListener;
import huya.com.libcommon.widget.OnRefreshListener;
import huya.com.libcommon.widget.SnapPlayRecyclerView;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;

import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.TimeUnit;

import org.greenrobot.eventbus.Subscribe;

public class NikoHomeFragment extends BaseFragment<NikoHomeView, NikoHomePresenter> implements NikoHomeView, OnRefreshListener, OnLoadMoreListener {
    private static final String TAG = "NikoHomeFragment";

    /**
     * Static, so it is shared by every instance in the process: only the first refreshData call
     * reports time since NikoHomeActivity.mOnCreateTime, and later fragment instances skip that
     * stat.
     */
    private static boolean mIsFirstRefresh = true;


    /**
     * Root container, also returned by getLoadingTargetView as the view the base class places its
     * loading and error states over.
     */
    @BindView(R.id.home_root_container)
    public FrameLayout mHomeRootContainer;
    @BindView(R.id.home_page_list)
    public SnapPlayRecyclerView mHomePageRV;

    /**
     * Tap-to-refresh bar: made visible by the ten-minute timer and hidden again by onRefresh,
     * reloadData or a timer error.
     */
    @BindView(R.id.layout_refresh_view)
    public LinearLayout mRefreshLayout;

    /**
     * Created in initViewsAndEvents; its getItemViewType also drives the grid span lookup, where
     * view type 2 gets a single column.
     */
    public NikoHomeRecyclerViewAdapter mHomeRecyclerViewAdapter;

    /**
     * Footer supplied by the list itself; its LOADING status is the guard that stops onLoadMore
     * from starting overlapping page requests.
     */
    private CommonLoaderMoreView mLoadMoreView;
    /**
     * Inflated lazily the first time loadMoreData receives null, and afterwards only switched
     * between visible and gone.
     */
    private View mEndFooterView;

    /**
     * Start of the current refresh in milliseconds; refreshData subtracts it from the current time
     * to report how long the load took.
     */
    private long mRefreshTime;
    private CalcRecyclerViewScrollDistanceListener mDistanceListener;

    /**
     * Set when the content language changes while the fragment is not both resumed and visible;
     * onResume or onHiddenChanged then refreshes and clears it.
     */
    private boolean isContentLanguageChanged;

    /**
     * Once a live room has been opened from the list, the scroll listener never posts the scene
     * guide tip.
     */
    private boolean isLivingClicked = false;
    /**
     * Ensures the scene guide tip event is posted at most once per fragment instance.
     */
    private boolean isSceneGuideTipsShown = false;

    /**
     * Ten-minute interval subscription started in onFirstUserVisible and disposed in
     * onDestroyView.
     */
    private Disposable mRefreshTimer;
    /**
     * Layout direction of the default locale, read once when the views are set up; the item
     * decoration mirrors its column margins by it.
     */
    private boolean isRTL;
    /**
     * Guards loadData so the shared home data subject is subscribed only once; every later refresh
     * goes through the presenter instead.
     */
    private boolean mIsHomeDataSubjectSubscribed = false;

    /**
     * The arguments bundle is empty; the fragment takes no parameters.
     */
    public static NikoHomeFragment newInstance() {
        NikoHomeFragment fragment = new NikoHomeFragment();
        Bundle args = new Bundle();
        fragment.setArguments(args);
        return fragment;
    }


    @Override
    public NikoHomePresenter createPresenter() {
        return new NikoHomePresenter();
    }

    /**
     * Reloads only if the state helper is currently showing the network error page; in any other
     * state a reconnect changes nothing. Pull-to-refresh is re-enabled because showError turns it
     * off.
     */
    @Override
    protected void onNetworkConnected(int netWorkType) {
        if (getNikoStateViewHelper() != null && getNikoStateViewHelper().getState() == INikoStateViewHelper.State.NETWORK_ERROR) {
            hideNetWorkError();
            mHomePageRV.setRefreshEnabled(true);
            presenter.loadHomeData();
        }
    }

    @Override
    protected void onNetworkDisConnected() {

    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
    }

    /**
     * Becoming visible again triggers a refresh from the top only if
     * presenter.checkLastLoadTimeExceed10Minutes() is true or a language change is pending; the
     * pending flag is cleared so onResume does not refresh a second time for the same change.
     */
    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        if (!hidden && presenter != null && (presenter.checkLastLoadTimeExceed10Minutes() || isContentLanguageChanged)) {
            mHomePageRV.scrollToPosition(0);

            mHomePageRV.setRefreshing(true);
            isContentLanguageChanged = false;
        }
    }

    /**
     * If the shared home data subject has already completed, refresh straight away; otherwise only
     * show the refreshing state while it is still running. The location lookup and the refresh-tip
     * timer also start here, once per first visibility.
     */
    @Override
    protected void onFirstUserVisible() {
        if (HomeDataHelper.getHomeDataSubject().hasComplete()) {
            onRefresh();
        } else {
            if (mHomePageRV != null)
                mHomePageRV.setRefreshing(true);
        }
        refreshLocation();
        initRefreshTimer();
    }

    @Override
    protected View getLoadingTargetView() {
        return mHomeRootContainer;
    }

    @Override
    protected int getContentViewLayoutID() {
        return R.layout.fragment_niko_home;
    }

    @Override
    protected boolean isBindEventBusHere() {
        return true;
    }

    @Override
    protected boolean isShowRetryButton() {
        return true;
    }

    @Override
    protected void onEventComing(EventCenter eventCenter) {

    }

    /**
     * Wires the list in order: layout direction, adapter and click handlers, a two-column grid,
     * refresh and load-more listeners, the scroll listener for the guide tip, a
     * margin-and-background decoration, and an attach listener that sends exposure statistics.
     */
    @Override
    protected void initViewsAndEvents() {
        isRTL = TextUtilsCompat.getLayoutDirectionFromLocale(Locale.getDefault()) ==
                ViewCompat.LAYOUT_DIRECTION_RTL;
        // The load-more footer belongs to the list; the cast requires it to be a
        // CommonLoaderMoreView, which onLoadMore and loadMoreData rely on.
        mLoadMoreView = (CommonLoaderMoreView) mHomePageRV.getLoadMoreFooterView();
        mHomeRecyclerViewAdapter = new NikoHomeRecyclerViewAdapter(getContext());

        mHomeRecyclerViewAdapter.setItemClickListener(new NikoHomeRecyclerViewAdapter.OnItemClickListener() {
            @Override
            public void onBannerItemClick(View view) {
                // Banner, recommended picture, title and live room clicks first check the network
                // and show a toast instead of navigating when offline; bottom and hot-post clicks
                // skip this check.
                if (!NetworkManager.isNetworkAvailable(getContext())) {
                    ToastUtil.showShort(R.string.living_room_end_network_error_tips);
                    return;
                }
                // The adapter keeps the bound bean in the view tag; a null tag makes the click do
                // nothing, not even send stats.
                NikoBannerTarsBean tarsBean = (NikoBannerTarsBean) view.getTag();
                if (tarsBean != null) {
                    presenter.toBannerDestinationPage(getContext(), tarsBean);
                    Map<String, String> param = new HashMap<>();
                    // The stat type uses the banner's view position, for example banner2, while
                    // the resource cref below uses the separate stat position.
                    param.put("type", "banner" + tarsBean.getViewPosition());
                    param.put("BannerID", tarsBean.mBannerRsp.iId + "");
                    NikoTrackerManager.getInstance().onEvent(EventEnum.POPULAR_LIVEROOM_CLICK, param);
                    // A resource click event is sent only when the bean carries sinfo data; its
                    // cref is the banner path followed by the stat position.
                    NikoResourceEvent.SinfoBean sinfoBean = tarsBean.getExtra();
                    if (sinfoBean != null) {
                        NikoResourceEvent eventObject = new NikoResourceEvent();
                        int position = tarsBean.getStatPosition();
                        NikoResourceEvent.CinfoBean cinfoBean = new NikoResourceEvent.CinfoBean();
                        cinfoBean.setCref("首页/banner/" + position);
                        eventObject.setSinfo(sinfoBean);
                        eventObject.setCinfo(cinfoBean);
                        NikoTrackerManager.getInstance().onResourceClickEvent(eventObject);
                    }
                }
            }

            @Override
            public void onRecommendItemClick(View view) {
                if (!NetworkManager.isNetworkAvailable(getContext())) {
                    ToastUtil.showShort(R.string.living_room_end_network_error_tips);
                    return;
                }
                NikoHotPictureTarsBean tarsBean = (NikoHotPictureTarsBean) view.getTag();
                if (CommonViewUtil.isValidActivity(getActivity())) {
                    return;
                }
                // Only a picture that wraps a live room opens anything; the living room intent
                // carries room id, anchor id, live type and the resource event, which stays empty
                // when there is no sinfo.
                if (tarsBean.mHotPictureRsp.getLiveRoom() != null) {
                    NikoResourceEvent eventObject = new NikoResourceEvent();
                    NikoResourceEvent.SinfoBean sinfoBean = tarsBean.getExtra();
                    if (sinfoBean != null) {
                        int position = tarsBean.getStatPosition();
                        NikoResourceEvent.CinfoBean cinfoBean = new NikoResourceEvent.CinfoBean();
                        cinfoBean.setCref("首页/首页大图/" + position);
                        eventObject.setSinfo(sinfoBean);
                        eventObject.setCinfo(cinfoBean);
                        NikoTrackerManager.getInstance().onResourceClickEvent(eventObject);
                    }
                    Intent intent = new Intent(getActivity(), NikoLivingRoomActivity.class);
                    Bundle bundle = new Bundle();
                    bundle.putString("from", "home_recommend_lives");
                    bundle.putLong("roomId", tarsBean.mHotPictureRsp.getLiveRoom().lId);
                    bundle.putLong("anchorId", tarsBean.mHotPictureRsp.getLiveRoom().lAnchorId);
                    bundle.putInt("liveType", tarsBean.mHotPictureRsp.getLiveRoom().iLiveType);
                    bundle.putSerializable("ResStatEvent", eventObject);
                    // Wraps the picture's liveRoom in a NikoLiveRoomTarsBean so its stream fields
                    // are read the same way as in the live room click.
                    NikoLiveRoomTarsBean nikoLiveRoomTarsBean = new NikoLiveRoomTarsBean();
                    nikoLiveRoomTarsBean.mLiveRoomRsp = tarsBean.mHotPictureRsp.liveRoom;
                    String streamUrl = null;
                    // stream_url and stream extras go into the bundle only when non-empty;
                    // has_stream_url below reports 1 when a stream URL was passed and 0 otherwise.
                    if (!TextUtils.isEmpty(nikoLiveRoomTarsBean.mLiveRoomRsp.sStreamUrl)) {
                        streamUrl = nikoLiveRoomTarsBean.mLiveRoomRsp.sStreamUrl;
                        bundle.putString("stream_url", streamUrl);
                    }
                    if (!TextUtils.isEmpty(nikoLiveRoomTarsBean.mLiveRoomRsp.sStream)) {
                        bundle.putString("stream", nikoLiveRoomTarsBean.mLiveRoomRsp.sStream);
                    }
                    intent.putExtras(bundle);
                    OpenLivingRoomUtil.gotoLivingRoom(getActivity(), intent);

                    Map<String, String> param = new HashMap<>();
                    param.put("type", "hotlives");
                    param.put("roomid", String.valueOf(tarsBean.mHotPictureRsp.getLiveRoom().lId));
                    NikoTrackerManager.getInstance().onEvent(EventEnum.POPULAR_LIVEROOM_CLICK, param);
                    HashMap<String, String> streamUrlMap = new HashMap<>();
                    streamUrlMap.put("has_stream_url", String.valueOf(TextUtils.isEmpty(streamUrl) ? 0 : 1));
                    NikoTrackerManager.getInstance().onEvent(EventEnum.EVENT_PULL_STREAM_URL_STATE, streamUrlMap);
                }
            }

            @Override
            public void onTitleItemClick(View view) {
                if (!NetworkManager.isNetworkAvailable(getContext())) {
                    ToastUtil.showShort(R.string.living_room_end_network_error_tips);
                    return;
                }
                NikoRoomColumnTarsBean tarsBean = (NikoRoomColumnTarsBean) view.getTag();
                if (tarsBean != null) {
                    // Switch on the column's jump type string: -1 posts event code 19 with value 1
                    // on the bus, -2 opens the all hot live list, 2 opens the outdoor list titled
                    // in the current app language; any other value navigates nowhere but still
                    // sends the morelives stat below.
                    switch (tarsBean.mRecommendColumnInfo.sJumpType) {
                        case "-1":
                            //去热门直播列表
                            EventCenter<Integer> eventCenter = new EventCenter(19, 1);
                            EventBusManager.post(eventCenter);
                            break;
                        case "-2":
                            // 跳入 全球热门
                            Intent intent = new Intent(getActivity(), NikoAllHotLiveListActivity.class);
                            startActivity(intent);
                            break;
                        case "2":
                            //户外热播
                            NikoAllOutdoorListActivity.launch(getActivity(), tarsBean.getTitleValueByLcid(UserRegionLanguageMgr.getAppLanguageId()), Integer.valueOf(tarsBean.mRecommendColumnInfo.sJumpType), tarsBean.mRecommendColumnInfo.sTabType);
                            break;
                    }
                    Map<String, String> param = new HashMap<>();
                    param.put("type", "morelives");
                    NikoTrackerManager.getInstance().onEvent(EventEnum.POPULAR_LIVEROOM_CLICK, param);
                }
            }

            @Override
            public void onBottomItemClick(View view) {
                // Posts the same event code 19 as the -1 title case, but with value 2.
                EventCenter<Integer> eventCenter = new EventCenter(19, 2);
                EventBusManager.post(eventCenter);
                Map<String, String> param = new HashMap<>();
                param.put("type", "morelives");
                NikoTrackerManager.getInstance().onEvent(EventEnum.POPULAR_LIVEROOM_CLICK, param);
            }

            @Override
            public void onLiveRoomItemViewClick(View view) {
                if (!NetworkManager.isNetworkAvailable(getContext())) {
                    ToastUtil.showShort(R.string.living_room_end_network_error_tips);
                    return;
                }
                // Default stat type; only the -2 column switches it to globallives, and unknown
                // columns replace it with their tag title, which may be empty. Both changes happen
                // only when sinfo is present.
                String type = "featuredLives";
                NikoLiveRoomTarsBean tarsBean = (NikoLiveRoomTarsBean) view.getTag();
                if (CommonViewUtil.isValidActivity(getActivity())) {
                    return;
                }
                if (tarsBean != null) {
                    NikoResourceEvent eventObject = new NikoResourceEvent();
                    NikoResourceEvent.SinfoBean sinfoBean = tarsBean.getExtra();
                    if (sinfoBean != null) {
                        String columnTitle = "";
                        boolean needPosition = false;
                        String columnType = tarsBean.getColumnType();
                        // Known column types map to fixed labels and use paired positions; any
                        // other column takes its label from the R.id.tv_tag view tag, and an empty
                        // label means no resource click event is sent.
                        if ("-1".equals(columnType)) {
                            columnTitle = "热门直播";
                            needPosition = true;
                            type = "featuredLives";
                        } else if ("-2".equals(columnType)) {
                            columnTitle = "全球热门";
                            needPosition = true;
                            type = "globallives";
                        } else if ("-3".equals(columnType)) {
                            columnTitle = "更多直播";
                            needPosition = true;
                            type = "featuredLives";
                        } else if ("1".equals(columnType)) {
                            columnTitle = "附近";
                            needPosition = true;
                            type = "featuredLives";
                        } else if ("2".equals(columnType)) {
                            columnTitle = "户外热播";
                            needPosition = true;
                            type = "featuredLives";
                        } else if ("3".equals(columnType)) {
                            columnTitle = "为你推荐";
                            needPosition = true;
                            type = "featuredLives";
                        } else {
                            Object obj = view.getTag(R.id.tv_tag);
                            if (obj != null) {
                                columnTitle = obj.toString();
                            }
                            type = columnTitle;
                        }
                        if (!TextUtils.isEmpty(columnTitle)) {
                            NikoResourceEvent.CinfoBean cinfoBean = new NikoResourceEvent.CinfoBean();
                            int position = tarsBean.getStatPosition();
                            if (needPosition) {
                                // Paired positions turn a flat stat position into row and column:
                                // 3 is odd, so (3+1)/2 = 2 with suffix 1, giving 2-1; 4 is even,
                                // so 4/2 = 2 with suffix 2, giving 2-2.
                                boolean isOddPosition = position % 2 > 0;
                                cinfoBean.setCref("首页/" + columnTitle + "/" + (isOddPosition ? position + 1 : position) / 2 + "-" + (isOddPosition ? 1 : 2));
                            } else {
                                cinfoBean.setCref("首页/" + columnTitle + "/" + position);
                            }
                            eventObject.setSinfo(sinfoBean);
                            eventObject.setCinfo(cinfoBean);
                            LogUtils.i(eventObject);
                            NikoTrackerManager.getInstance().onResourceClickEvent(eventObject);
                        }
                    }
                    // Navigation happens whenever the bean is non-null, even without sinfo; the
                    // resource event is then passed with neither sinfo nor cinfo set.
                    Intent intent = new Intent(getActivity(), NikoLivingRoomActivity.class);
                    Bundle bundle = new Bundle();
                    bundle.putString("from", "home_recommend_lives");
                    bundle.putLong("roomId", tarsBean.mLiveRoomRsp.lId);
                    bundle.putLong("anchorId", tarsBean.mLiveRoomRsp.lAnchorId);
                    bundle.putInt("liveType", tarsBean.mLiveRoomRsp.iLiveType);
                    bundle.putSerializable("ResStatEvent", eventObject);
                    String streamUrl = null;
                    if (!TextUtils.isEmpty(tarsBean.mLiveRoomRsp.sStreamUrl)) {
                        streamUrl = tarsBean.mLiveRoomRsp.sStreamUrl;
                        bundle.putString("stream_url", streamUrl);
                    }

                    if (!TextUtils.isEmpty(tarsBean.mLiveRoomRsp.sStream)) {
                        bundle.putString("stream", tarsBean.mLiveRoomRsp.sStream);
                    }
                    intent.putExtras(bundle);
                    OpenLivingRoomUtil.gotoLivingRoom(getActivity(), intent);

                    // The click stat carries the type chosen above, so the same view reports
                    // featuredLives, globallives or its own column label.
                    Map<String, String> param = new HashMap<>();
                    param.put("type", type);
                    NikoTrackerManager.getInstance().onEvent(EventEnum.POPULAR_LIVEROOM_CLICK, param);
                    HashMap<String, String> streamUrlMap = new HashMap<>();
                    streamUrlMap.put("has_stream_url", TextUtils.isEmpty(streamUrl) ? String.valueOf(0) : String.valueOf(1));
                    NikoTrackerManager.getInstance().onEvent(EventEnum.EVENT_PULL_STREAM_URL_STATE, streamUrlMap);
                    // Marks that a live room was opened, which permanently stops the scroll
                    // listener from posting the scene guide tip.
                    isLivingClicked = true;
                }
            }

            @Override
            public void onHotPostItemClick(MomentInfo momentInfo) {
                // Hot posts open their detail page by moment id and send a separate hot-post click
                // stat.
                NikoDynamicDetailActivity.launch(getContext(), momentInfo.lMomId);
                NikoTrackerManager.getInstance().onEvent(EventEnum.POPULAR_HOTPOST_CLICK);
            }
        });
        // The lookup reads the adapter's view type per position; every type other than 2 spans
        // both columns and so fills the row.
        GridLayoutManager gridLayoutManager = new GridLayoutManager(getContext(), 2);
        gridLayoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
            @Override
            public int getSpanSize(int position) {
                // Live rooms (type 2) take one column each.
                return mHomeRecyclerViewAdapter.getItemViewType(position) == 2 ? 1 : gridLayoutManager.getSpanCount();
            }
        });
        mHomePageRV.setLayoutManager(gridLayoutManager);
        mHomePageRV.setRecycleViewAdapter(mHomeRecyclerViewAdapter);
        mHomePageRV.setOnRefreshListener(this);
        mHomePageRV.setOnLoadMoreListener(this);
        mHomePageRV.addOnScrollListener(mDistanceListener = new CalcRecyclerViewScrollDistanceListener());
        // Posts NikoSceneGuideTipsEvent(1) once, when totalDx exceeds three times the current dx,
        // unless the tip was already shown or a live room has been opened.
        mDistanceListener.setOnDistanceListener((dx, totalDx) -> {
            if (!isSceneGuideTipsShown && !isLivingClicked && totalDx > dx * 3) {
                isSceneGuideTipsShown = true;
                EventBusManager.post(new NikoSceneGuideTipsEvent(1));
            }
        });

        //添加节点之间的间隔线
        Rect foreachRect = new Rect();
        // space is the dp4 dimension in pixels; half-width cells get space*2 on the outer edge and
        // space/2 on the inner edge, so with space 8 that is 16 at the screen edge and 4 beside
        // the other column.
        int space = getContext().getResources().getDimensionPixelSize(R.dimen.dp4);
        // The rect and paint are created once and reused by every onDraw call rather than
        // allocated per frame.
        Paint paint = new Paint();
        paint.setColor(Color.WHITE);//设置背景色
        mHomePageRV.addItemDecoration(new RecyclerView.ItemDecoration() {
            @Override
            public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
                final GridLayoutManager.LayoutParams layoutParams = (GridLayoutManager.LayoutParams) view.getLayoutParams();
                //占满大小时,上下左右间隔为0
                if (layoutParams.getSpanSize() == gridLayoutManager.getSpanCount()) {
                    outRect.left = 0;
                    outRect.right = 0;
                    outRect.top = 0;
                    outRect.bottom = 0;
                    return;
                }
                //判断上下左右位置来设置间隔
                switch (layoutParams.getSpanIndex() / layoutParams.getSpanSize()) {
                    // spanIndex/spanSize is 0 for the first column and 1 for the second; in RTL
                    // the first column sits on the right, so its wide margin moves to the right
                    // side.
                    case 0:
                        outRect.left = isRTL ? (space / 2) : (space * 2);
                        outRect.right = isRTL ? (space * 2) : (space / 2);
                        break;
                    case 1:
                        outRect.left = isRTL ? (space * 2) : (space / 2);
                        outRect.right = isRTL ? (space / 2) : (space * 2);
                        break;
                }
            }

            // A first-column child resets the shared rect to the full display width, from its top
            // to its bottom plus space, and a second-column child paints whatever rect was set
            // last, so each pair shares one white band that also covers the gap below it.
            @Override
            public void onDraw(@NonNull Canvas canvas, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
                //为非整行的条目绘制背景，区域从第一列条目开始计算
                int childCount = parent.getChildCount();
                for (int i = 0; i < childCount; i++) {
                    View childAt = parent.getChildAt(i);
                    final GridLayoutManager.LayoutParams layoutParams = (GridLayoutManager.LayoutParams) childAt.getLayoutParams();
                    if (layoutParams.getSpanSize() != gridLayoutManager.getSpanCount()) {
                        if (layoutParams.getSpanIndex() / layoutParams.getSpanSize() == 0) {
                            foreachRect.set(0, childAt.getTop(), SystemUI.getDisplayWidth(), childAt.getBottom() + space);
                        }
                        canvas.drawRect(foreachRect, paint);
                    }
                }
            }
        });

        // Each attached child with a bean tag sends an exposure event whose cref is built the same
        // way as its click cref, so exposure and click stats pair up; nothing is sent while the
        // list status is 2.
        mHomePageRV.addOnChildAttachStateChangeListener(new RecyclerView.OnChildAttachStateChangeListener() {
            @Override
            public void onChildViewAttachedToWindow(@NonNull View view) {
                if (mHomePageRV.getStatus() == 2)
                    return;
                if (view.getTag() != null) {
                    Object tagObject = view.getTag();
                    if (tagObject instanceof NikoBannerTarsBean) {
                        NikoBannerTarsBean tarsBean = (NikoBannerTarsBean) tagObject;
                        NikoResourceEvent.SinfoBean sinfoBean = tarsBean.getExtra();
                        if (sinfoBean != null) {
                            NikoResourceEvent eventObject = new NikoResourceEvent();
                            int position = tarsBean.getStatPosition();
                            NikoResourceEvent.CinfoBean cinfoBean = new NikoResourceEvent.CinfoBean();
                            cinfoBean.setCref("首页/banner/" + position);
                            eventObject.setSinfo(sinfoBean);
                            eventObject.setCinfo(cinfoBean);
                            NikoTrackerManager.getInstance().onResourceExposureEvent(eventObject);
                        }
                    } else if (tagObject instanceof NikoHotPictureTarsBean) {
                        NikoHotPictureTarsBean tarsBean = (NikoHotPictureTarsBean) tagObject;
                        NikoResourceEvent.SinfoBean sinfoBean = tarsBean.getExtra();
                        if (sinfoBean != null) {
                            NikoResourceEvent eventObject = new NikoResourceEvent();
                            int position = tarsBean.getStatPosition();
                            NikoResourceEvent.CinfoBean cinfoBean = new NikoResourceEvent.CinfoBean();
                            cinfoBean.setCref("首页/首页大图/" + position);
                            eventObject.setSinfo(sinfoBean);
                            eventObject.setCinfo(cinfoBean);
                            NikoTrackerManager.getInstance().onResourceExposureEvent(eventObject);
                        }
                    } else if (tagObject instanceof NikoLiveRoomTarsBean) {
                        NikoLiveRoomTarsBean tarsBean = (NikoLiveRoomTarsBean) tagObject;
                        NikoResourceEvent.SinfoBean sinfoBean = tarsBean.getExtra();
                        if (sinfoBean != null) {
                            // Starts as null rather than the empty string; an unknown column with
                            // no tv_tag keeps null, which TextUtils.isEmpty also treats as empty,
                            // so no exposure is sent.
                            String columnTitle = null;
                            boolean needPosition = false;
                            String columnType = tarsBean.getColumnType();
                            if ("-1".equals(columnType)) {
                                columnTitle = "热门直播";
                                needPosition = true;
                            } else if ("-2".equals(columnType)) {
                                columnTitle = "全球热门";
                                needPosition = true;
                            } else if ("-3".equals(columnType)) {
                                columnTitle = "更多直播";
                                needPosition = true;
                            } else if ("1".equals(columnType)) {
                                columnTitle = "附近";
                                needPosition = true;
                            } else if ("2".equals(columnType)) {
                                columnTitle = "户外热播";
                                needPosition = true;
                            } else if ("3".equals(columnType)) {
                                columnTitle = "为你推荐";
                                needPosition = true;
                            } else {
                                Object obj = view.getTag(R.id.tv_tag);
                                if (obj != null) {
                                    columnTitle = obj.toString();
                                }
                            }
                            if (!TextUtils.isEmpty(columnTitle)) {
                                NikoResourceEvent eventObject = new NikoResourceEvent();
                                int position = tarsBean.getStatPosition();
                                NikoResourceEvent.CinfoBean cinfoBean = new NikoResourceEvent.CinfoBean();
                                if (needPosition) {
                                    boolean isOddPosition = position % 2 > 0;
                                    cinfoBean.setCref("首页/" + columnTitle + "/" + (isOddPosition ? position + 1 : position) / 2 + "-" + (isOddPosition ? 1 : 2));
                                } else {
                                    cinfoBean.setCref("首页/" + columnTitle + "/" + position);
                                }
                                eventObject.setSinfo(sinfoBean);
                                eventObject.setCinfo(cinfoBean);
                                NikoTrackerManager.getInstance().onResourceExposureEvent(eventObject);
                            }
                        }
                    }
                }
            }

            @Override
            public void onChildViewDetachedFromWindow(@NonNull View view) {

            }
        });
    }

    /**
     * Skips the very first resume, then refreshes from the top under the same
     * stale-or-language-changed rule as onHiddenChanged; resume and pause are both forwarded to
     * the adapter.
     */
    @Override
    public void onResume() {
        super.onResume();
        if (!isFirstResume && presenter != null && (presenter.checkLastLoadTimeExceed10Minutes() || isContentLanguageChanged)) {
            mHomePageRV.scrollToPosition(0);
            mHomePageRV.setRefreshing(true);
            isContentLanguageChanged = false;
        }

        if (mHomeRecyclerViewAdapter != null) {
            mHomeRecyclerViewAdapter.onResume();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        if (mHomeRecyclerViewAdapter != null) {
            mHomeRecyclerViewAdapter.onPause();
        }
    }

    @Override
    public void onFirstPositionTop(int dy) {
    }

    /**
     * Stops the refresh-tip timer and clears the presenter's data before the base class tears the
     * view down.
     */
    @Override
    public void onDestroyView() {
        if (mRefreshTimer != null && !mRefreshTimer.isDisposed()) {
            mRefreshTimer.dispose();
        }
        if (presenter != null) {
            presenter.clearData();
        }
        super.onDestroyView();
    }

    @Override
    public void onScroll(int dy, int totalDistance, boolean isTopNodeVisible) {
    }

    /**
     * Acts only on event code 4000 with data true; a resumed, visible fragment refreshes now,
     * otherwise the flag defers the refresh to the next resume or unhide.
     */
    @Subscribe
    public void onContentLanguageChanged(ResourceLanguageChangeEvent event) {
        if (event == null)
            return;

        if (event.getEventCode() == 4000) {
            if (event.getData()) {
                if (this.isResumed() && getUserVisibleHint()) {
                    mHomePageRV.setRefreshing(true);
                } else {
                    this.isContentLanguageChanged = true;
                }
            }
        }
    }

    /**
     * Pushes the item count array to the presenter first, then on the first call subscribes to the
     * shared home data subject on the main thread; later calls just ask the presenter to load. A
     * subject error falls back to presenter.loadHomeData.
     */
    private void loadData() {
        if (presenter != null) {
            presenter.setLiveRoomItemCount(HomeDataHelper.getItemCountArray());
        }
        if (mIsHomeDataSubjectSubscribed) {
            if (presenter != null)
                presenter.loadHomeData();
        } else {
            addDisposable(HomeDataHelper.getHomeDataSubject()
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new Consumer<Pair<List<DataWrapper>, Set<Long>>>() {
                        @Override
                        public void accept(Pair<List<DataWrapper>, Set<Long>> listSetPair) throws Exception {
                            if (presenter != null)
                                presenter.setLiveRoomIds(listSetPair.second);
                            List<DataWrapper> data = listSetPair.first;
                            // 末尾为无直播间条目时关闭加载更多
                            if (data != null && !data.isEmpty() &&
                                    data.get(data.size() - 1).type == 536870914) {
                                showNoLiveRoom();
                            }
                            refreshData(data);

                        }
                    }, new Consumer<Throwable>() {
                        @Override
                        public void accept(Throwable throwable) throws Exception {
                            if (presenter != null)
                                presenter.loadHomeData();
                        }
                    }));
            // Set right after subscribing, so a later loadData never subscribes again, even after
            // the subject has emitted or failed.
            mIsHomeDataSubjectSubscribed = true;
        }
    }

    /**
     * Records the start time for the load stat, loads, and resets end-of-list state: load-more is
     * re-enabled and the end footer and refresh tip are hidden.
     */
    @Override
    public void onRefresh() {
        mRefreshTime = System.currentTimeMillis();
        loadData();
        mHomePageRV.setLoadMoreEnabled(true);
        mRefreshLayout.setVisibility(View.GONE);// 隐藏刷新提示View
        if (mEndFooterView != null) {
            mEndFooterView.setVisibility(View.GONE);
        }
        NikoTrackerManager.getInstance().onEvent(EventEnum.POPULAR_REFRESH);
    }

    /**
     * Each retry state hides its own page, re-enables the pull-to-refresh that showError turned
     * off and reloads; other states do nothing.
     */
    @Override
    protected void onRefreshClick(INikoStateViewHelper.State mState) {
        switch (mState) {
            case EMPTY:
                hideEmpty();
                mHomePageRV.setRefreshEnabled(true);
                presenter.loadHomeData();
                break;
            case ERROR:
                hideException();
                mHomePageRV.setRefreshEnabled(true);
                presenter.loadHomeData();
                break;
            case NETWORK_ERROR:
                hideNetWorkError();
                mHomePageRV.setRefreshEnabled(true);
                presenter.loadHomeData();
                break;
        }
    }

    /**
     * Ignores the call while the footer already shows LOADING; refreshData and loadMoreData set
     * the status back to GONE, which allows the next page request.
     */
    @Override
    public void onLoadMore() {
        if (mLoadMoreView.getStatus().equals(CommonLoaderMoreView.Status.LOADING)) {
            return;
        }
        mLoadMoreView.setStatus(CommonLoaderMoreView.Status.LOADING);
        presenter.loadMoreHotLiveByPage();
    }

    /**
     * Tapping the tip bar scrolls to the top, shows refreshing and hides the bar; it does nothing
     * if either view is null.
     */
    @OnClick(R.id.layout_refresh_view)
    public void reloadData() {
        if (mHomePageRV != null && mRefreshLayout != null) {
            mHomePageRV.scrollToPosition(0);
            mHomePageRV.setRefreshing(true);
            mRefreshLayout.setVisibility(View.GONE);
        }
    }

    /**
     * Observable.interval first emits after ten minutes and then every ten minutes, each time
     * showing the tip bar; an error hides the bar and ends the timer.
     */
    private void initRefreshTimer() {
        //每10分钟显示一次刷新提示
        mRefreshTimer = Observable.interval(10, TimeUnit.MINUTES)
                .compose(RxThreadComposeUtil.applySchedulers())
                .subscribe(new Consumer<Long>() {
                    @Override
                    public void accept(Long aLong) throws Exception {
                        if (mRefreshLayout != null) {
                            mRefreshLayout.setVisibility(View.VISIBLE);
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        if (mRefreshLayout != null) {
                            mRefreshLayout.setVisibility(View.GONE);
                        }
                    }
                });
    }

    private void refreshLocation() {
        // Starts a location lookup using the application context rather than the fragment's
        // activity.
        GoogleLocationMgr.instance().locate(CommonApplication.getContext());
    }

    /**
     * Replaces the adapter data, ends the refreshing state and hides the load-more footer. Every
     * call reports the time since mRefreshTime, so a refresh started at 1000 ms and finished at
     * 1800 ms reports 800; the first call in the process also reports time since activity
     * creation.
     */
    @Override
    public void refreshData(List<DataWrapper> DataWrappers) {
        mHomeRecyclerViewAdapter.setHomeData(DataWrappers);
        mHomePageRV.setRefreshing(false);
        if (mLoadMoreView != null) {
            mLoadMoreView.setStatus(CommonLoaderMoreView.Status.GONE);
        }

        if (mIsFirstRefresh) {
            mIsFirstRefresh = false;
            long currTime = System.currentTimeMillis();
            long time = currTime - NikoHomeActivity.mOnCreateTime;
            LogManager.i(TAG, "HomeFragment first use time:" + time);
            NikoTrackerManager.getInstance().onEvent(EventEnum.HOME_AGE_SHOW_TIME, "show_home_data_use_time", String.valueOf(time));
        }
        NikoTrackerManager.getInstance().onEvent(EventEnum.HOME_AGE_SHOW_TIME, "load_home_data_use_time",
                String.valueOf(System.currentTimeMillis() - mRefreshTime));
    }

    /**
     * A null page marks the end of the list: load-more is disabled and the end footer is added
     * once, then only made visible on later ends until onRefresh hides it again. A non-null page
     * is appended and paging continues.
     */
    @Override
    public void loadMoreData(List<DataWrapper> DataWrappers) {
        mLoadMoreView.setStatus(CommonLoaderMoreView.Status.GONE);
        mHomeRecyclerViewAdapter.appendHomeData(DataWrappers);
        if (DataWrappers == null) {
            mHomePageRV.setLoadMoreEnabled(false);
            if (mEndFooterView == null) {
                mEndFooterView = LayoutInflater.from(getContext()).inflate(R.layout.layout_footer_view, null);
                mEndFooterView.setBackgroundColor(getResources().getColor(R.color.color_f5f5f5));
                mHomePageRV.addFooterView(mEndFooterView);
            } else {
                mEndFooterView.setVisibility(View.VISIBLE);
            }
        }
    }

    /**
     * Turns load-more off; loadData calls this when the last item is the no-live-room row, and the
     * next onRefresh turns it back on.
     */
    @Override
    public void showNoLiveRoom() {
        mHomePageRV.setLoadMoreEnabled(false);
    }

    @Override
    public void showComplete() {
        // Only ends the refreshing indicator; the data and the footer state are left as they are.
        mHomePageRV.setRefreshing(false);
    }

    @Override
    public void showError(String errorMessage) {
        mHomePageRV.setRefreshEnabled(false);
        mHomeRecyclerViewAdapter.setHomeData(null);
        super.showError(errorMessage);
    }


}

/*
 * Shows nearby live rooms in a two-column grid and loads them only while fine location permission
 * is granted; without it the list is swapped for a prompt whose button opens the permission flow.
 * Pull-to-refresh and load-more go through onRefresh and onLoadMore to the presenter's
 * loadNearbyLiveData, which answers through showRefreshData, showMoreData or showError. Visibility
 * callbacks, resume, a content-language event and a ten-minute interval timer all trigger reloads;
 * the timer starts on first visibility and is disposed in onDestroyView. Exposure and click
 * tracking both turn a room's stat count into a "row-column" grid reference.
 */
package com.dallevex.niko.homepage.ui.fragment;

import android.Manifest;
import android.content.Intent;
import android.graphics.Rect;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.text.TextUtilsCompat;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.duowan.Show.LiveRoomRsp;
import com.dallevex.niko.R;
import com.dallevex.niko.common.widget.CommonLoaderMoreView;
import com.dallevex.niko.explore.adapter.delegate.LiveRoomViewHolder;
import com.dallevex.niko.explore.view.INikoFragmentView;
import com.dallevex.niko.homepage.ui.presenter.NikoNearbyPresenter;
import com.dallevex.niko.livingroom.activity.NikoLivingRoomActivity;
import com.dallevex.niko.livingroom.floating.utils.OpenLivingRoomUtil;
import com.dallevex.niko.usersystem.adapter.base.BaseRcvAdapter;
import com.dallevex.niko.usersystem.event.ResourceLanguageChangeEvent;

import huya.com.libcommon.CommonApplication;
import huya.com.libcommon.datastats.EventEnum;
import huya.com.libcommon.datastats.NikoResourceEvent;
import huya.com.libcommon.datastats.NikoTrackerManager;
import huya.com.libcommon.eventbus.entity.EventCenter;
import huya.com.libcommon.loading.INikoStateViewHelper;
import huya.com.libcommon.network.NetworkManager;
import huya.com.libcommon.permission.PermissionTool;
import huya.com.libcommon.permission.PermissionUtils;
import huya.com.libcommon.utils.GsonUtil;
import huya.com.libcommon.utils.RxThreadComposeUtil;
import huya.com.libcommon.utils.ToastUtil;
import huya.com.libcommon.view.ui.BaseFragment;
import huya.com.libcommon.widget.OnLoadMoreListener;
import huya.com.libcommon.widget.OnRefreshListener;
import huya.com.libcommon.widget.SnapPlayRecyclerView;

import io.reactivex.Observable;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.concurrent.TimeUnit;

import org.greenrobot.eventbus.Subscribe;

/**
 * 附近fragment
 */
public class NikoNearbyFragment extends BaseFragment<INikoFragmentView, NikoNearbyPresenter>
        implements INikoFragmentView<LiveRoomRsp>, OnRefreshListener, OnLoadMoreListener,
        BaseRcvAdapter.OnItemClickListener<LiveRoomRsp> {

    @BindView(R.id.home_page_list)
    public SnapPlayRecyclerView mRecyclerView;

    @BindView(R.id.layout_permission_disallow_view)
    public View mLineDisallowPermission;

    @BindView(R.id.btn_open_permission)
    public TextView mBtnOpenPermission;

    public NearbyAdapter mAdapter;
    private CommonLoaderMoreView mLoadMoreView;
    private View mEndFooterView;
    /**
     * Set true on the first visible hint, which issues the initial load; until then onRefresh
     * loads nothing.
     */
    private boolean mIsDataLoaded;
    /**
     * Periodic reload subscription created in onFirstUserVisible and disposed in onDestroyView.
     */
    private Disposable mRefreshTimer;
    /**
     * Set by a language event that arrives while the tab is not resumed and visible; the next
     * refresh in onHiddenChanged, setUserVisibleHint or onResume clears it, while callRefresh only
     * reads it.
     */
    private boolean isContentLanguageChanged;
    /**
     * Computed once in initViewsAndEvents from the default locale and used to mirror the grid
     * margins.
     */
    private boolean isRTL;

    public static NikoNearbyFragment newInstance() {
        Bundle args = new Bundle();
        NikoNearbyFragment fragment = new NikoNearbyFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected void onEventComing(EventCenter eventCenter) {

    }

    @Override
    protected boolean isBindEventBusHere() {
        return true;
    }

    @Override
    public NikoNearbyPresenter createPresenter() {
        return new NikoNearbyPresenter();
    }

    /**
     * Reloads only when the state helper is currently showing the network error; any other state
     * is left alone.
     */
    @Override
    protected void onNetworkConnected(int networkType) {
        if (getNikoStateViewHelper() == null) {
            return;
        }
        if (getNikoStateViewHelper().getState() == INikoStateViewHelper.State.NETWORK_ERROR) {
            hideNetWorkError();
            onRefresh();
        }
    }

    @Override
    protected void onNetworkDisConnected() {

    }

    @Override
    public void onFirstPositionTop(int position) {

    }

    @Override
    public void onScroll(int y, int position, boolean upStatus) {
    }

    /**
     * When the tab is shown again and the presenter's last-load check passes or a language change
     * is pending, the list jumps to the top and enters its refreshing state.
     */
    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        if (!hidden && presenter != null) {
            if (presenter.checkLastLoadTimeExceed10Minutes()
                    || isContentLanguageChanged) {
                mRecyclerView.scrollToPosition(0);
                mRecyclerView.setRefreshing(true);
                isContentLanguageChanged = false;
            }
        }
    }

    /**
     * The first visible hint marks data as loaded and requests the first page; the staleness or
     * language check then refreshes only with fine location permission, so without it the language
     * flag stays set.
     */
    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);

        if (isVisibleToUser && presenter != null) {
            if (!mIsDataLoaded) {
                mIsDataLoaded = true;
                presenter.loadNearbyLiveData(false);
            }
            if (presenter.checkLastLoadTimeExceed10Minutes() || isContentLanguageChanged) {
                // 有定位权限才刷新
                if (PermissionUtils.hasSelfPermissions(CommonApplication.getContext(), Manifest.permission.ACCESS_FINE_LOCATION)) {
                    mRecyclerView.scrollToPosition(0);
                    mRecyclerView.setRefreshing(true);
                    isContentLanguageChanged = false;
                }
            }

        }
    }

    /**
     * The loading target is the bound recycler view, so the error is skipped if views are not
     * bound yet.
     */
    @Override
    public void showNetError() {
        if (getLoadingTargetView() == null) {
            return;
        }
        super.showNetError();

    }

    /**
     * Besides the staleness and language checks, a visible permission prompt also qualifies, so
     * returning with permission now granted reloads the list.
     */
    public void callRefresh() {
        if (null != presenter
                && (presenter.checkLastLoadTimeExceed10Minutes() || isContentLanguageChanged || (mLineDisallowPermission != null && mLineDisallowPermission.getVisibility() == View.VISIBLE))
                && PermissionUtils.hasSelfPermissions(CommonApplication.getContext(), Manifest.permission.ACCESS_FINE_LOCATION)) {
            mRecyclerView.scrollToPosition(0);
            mRecyclerView.setRefreshing(true);
        }

    }

    /**
     * The interval first emits after ten minutes and then every ten minutes, calling onRefresh
     * directly, so its permission check still applies; an error in the stream disables
     * pull-to-refresh.
     */
    @Override
    protected void onFirstUserVisible() {
        if (mRecyclerView != null) {
            mRecyclerView.setRefreshing(true);
        }
        mRefreshTimer = Observable
                .interval(10L, TimeUnit.MINUTES, Schedulers.io())
                .compose(RxThreadComposeUtil.applySchedulers())
                .subscribe(aLong -> onRefresh(), throwable -> mRecyclerView.setRefreshEnabled(false));
        NikoTrackerManager.getInstance().onEvent(EventEnum.TAB_NEARBY_SHOW);
    }

    @Override
    protected int getContentViewLayoutID() {
        return R.layout.fragment_niko_nearby;
    }

    @Override
    protected View getLoadingTargetView() {
        return mRecyclerView;
    }

    @Override
    protected void initViewsAndEvents() {
        isRTL = TextUtilsCompat.getLayoutDirectionFromLocale(Locale.getDefault()) == View.LAYOUT_DIRECTION_RTL;
        // The cast requires the list's load-more footer to be a CommonLoaderMoreView; onLoadMore
        // and showMoreData use it.
        mLoadMoreView = (CommonLoaderMoreView) mRecyclerView.getLoadMoreFooterView();
        mRecyclerView.setLayoutManager(new GridLayoutManager(getContext(), 2));
        mRecyclerView.addItemDecoration(new RecyclerView.ItemDecoration() {
            @Override
            public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
                GridLayoutManager.LayoutParams lp = (GridLayoutManager.LayoutParams) view.getLayoutParams();
                GridLayoutManager layoutManager = (GridLayoutManager) parent.getLayoutManager();
                // Items spanning the full row, such as headers or footers, get no offsets.
                if (lp.getSpanSize() == layoutManager.getSpanCount()) {
                    outRect.left = 0;
                    outRect.right = 0;
                    outRect.top = 0;
                    outRect.bottom = 0;
                    return;
                }
                // Dividing span index by span size gives the column, 0 or 1 here. With m the dp4
                // size, the outer edge gets 2m and the inner edge m/2, so two cells are m apart;
                // if m were 8px that is 16px outside and 4px on each inner side. RTL swaps left
                // and right so the wide margin stays on the outer edge.
                int spanIndex = lp.getSpanIndex() / lp.getSpanSize();
                int margin = getContext().getResources().getDimensionPixelSize(R.dimen.dp4);
                switch (spanIndex) {
                    case 0:
                        outRect.left = isRTL ? margin / 2 : margin * 2;
                        outRect.right = isRTL ? margin * 2 : margin / 2;
                        break;
                    case 1:
                        outRect.left = isRTL ? margin * 2 : margin / 2;
                        outRect.right = isRTL ? margin / 2 : margin * 2;
                        break;
                }
            }
        });
        mRecyclerView.setRecycleViewAdapter(mAdapter = new NearbyAdapter());
        mAdapter.setItemClickListener(this);
        mRecyclerView.setOnRefreshListener(this);
        mRecyclerView.setOnLoadMoreListener(this);
        mRecyclerView.addOnChildAttachStateChangeListener(new RecyclerView.OnChildAttachStateChangeListener() {
            @Override
            public void onChildViewAttachedToWindow(@NonNull View view) {
                if (mRecyclerView.getStatus() == 2) {
                    return;
                }
                if (view.getTag() != null) {
                    Object tag = view.getTag();
                    if (tag instanceof LiveRoomRsp) {
                        LiveRoomRsp liveRoomRsp = (LiveRoomRsp) tag;
                        // An odd stat count is rounded up and marked column 1, an even one column
                        // 2: 5 becomes 6, giving "nearby/3-1", and 6 gives "nearby/3-2".
                        int statCount = liveRoomRsp.getStatCount();
                        boolean hasAddStatCount = (statCount % 2) > 0;
                        if (hasAddStatCount) {
                            statCount += 1;
                        }
                        int row = statCount / 2;
                        int column = hasAddStatCount ? 1 : 2;

                        NikoResourceEvent.CinfoBean cinfo = new NikoResourceEvent.CinfoBean();
                        cinfo.setCref("nearby/" + row + "-" + column);
                        NikoTrackerManager.getInstance().onResourceExposureEvent(liveRoomRsp.sExtra, cinfo);
                    }
                }
            }

            @Override
            public void onChildViewDetachedFromWindow(@NonNull View view) {
            }
        });
        mBtnOpenPermission.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // The activity is null once the fragment is detached, and both settings calls need
                // it.
                if (getActivity() == null) {
                    return;
                }
                NikoTrackerManager.getInstance().onEvent(EventEnum.LOCATION_PAGE_OPENCLICK, "type", "live");
                // A permission value of 2 asks the presenter for the rationale; otherwise the
                // permission settings screen is tried, and if that call returns false the app
                // detail settings are opened.
                if (presenter.getPermissionValues() == 2) {
                    presenter.requestRationale();
                } else if (!PermissionTool.gotoPermissionSetting(getActivity())) {
                    String packageName = getActivity().getPackageName();
                    PermissionTool.gotoAppDetailSetting(getActivity(), packageName);
                }
            }
        });
    }

    /**
     * callRefresh runs on every resume; on later resumes the staleness or language check runs
     * again without a permission check and clears the language flag, so both can start refreshing
     * in the same resume.
     */
    @Override
    public void onResume() {
        super.onResume();
        callRefresh();
        if (!isFirstResume) {
            if (presenter != null) {
                if (presenter.checkLastLoadTimeExceed10Minutes()
                        || isContentLanguageChanged) {
                    mRecyclerView.scrollToPosition(0);
                    mRecyclerView.setRefreshing(true);
                    isContentLanguageChanged = false;
                }
            }
        }
    }


    @Override
    public void onDestroyView() {
        // Disposed before the view is torn down so the interval cannot call onRefresh against a
        // destroyed view.
        if (mRefreshTimer != null && !mRefreshTimer.isDisposed()) {
            mRefreshTimer.dispose();
        }
        super.onDestroyView();
    }

    @Subscribe
    public void onContentLanguageChanged(ResourceLanguageChangeEvent event) {
        // Only code 4000 events carrying true count; a resumed, visible tab refreshes at once,
        // otherwise the change is remembered for the next visibility or resume.
        if (event != null && event.getEventCode() == 4000
                && event.getData()) {
            if (isResumed() && getUserVisibleHint()) {
                mRecyclerView.setRefreshing(true);
            } else {
                isContentLanguageChanged = true;
            }
        }
    }

    /**
     * Without permission the prompt replaces the list and nothing loads; with it, the first page
     * is reloaded once the initial load has been issued.
     */
    @Override
    public void onRefresh() {
        if (!PermissionUtils.hasSelfPermissions(CommonApplication.getContext(), Manifest.permission.ACCESS_FINE_LOCATION)) {
            showPermissionDisallowView();
            return;
        }
        if (mIsDataLoaded) {
            presenter.loadNearbyLiveData(false);
        }
    }

    /**
     * Each state hides its own overlay and reloads; pull-to-refresh is re-enabled for every state,
     * undoing the disable in showError.
     */
    @Override
    protected void onRefreshClick(INikoStateViewHelper.State state) {
        switch (state) {
            case EMPTY:
                hideEmpty();
                onRefresh();
                break;
            case ERROR:
                hideException();
                onRefresh();
                break;
            case NETWORK_ERROR:
                hideNetWorkError();
                onRefresh();
                break;
        }
        mRecyclerView.setRefreshEnabled(true);
    }

    /**
     * A second call while the footer shows LOADING is ignored. The 15-second delayed runnable
     * calls showMoreData(null), which ends paging with the end footer if the presenter has not
     * answered by then.
     */
    @Override
    public void onLoadMore() {
        if (mLoadMoreView.getStatus().equals(CommonLoaderMoreView.Status.LOADING)) {
            return;
        }
        mLoadMoreView.setStatus(CommonLoaderMoreView.Status.LOADING);
        presenter.loadNearbyLiveData(true);
        mLoadMoreView.postDelayed(mMoreRunnable, 15 * 1000);

    }

    /**
     * Any result hides the permission prompt first. A null list clears the adapter and shows the
     * empty state; a non-null list, even empty, replaces the data, stops refreshing, re-enables
     * paging and hides the end footer.
     */
    @Override
    public void showRefreshData(List<LiveRoomRsp> list) {
        hidePermissionDisallowView();
        if (list == null) {
            mAdapter.clear();
            showNoData("");
            return;
        }

        mAdapter.setData(list);
        mRecyclerView.setRefreshing(false);
        mRecyclerView.setLoadMoreEnabled(true);
        if (mEndFooterView != null) {
            mEndFooterView.setVisibility(View.GONE);
        }

    }

    /**
     * Kept in a field so the same instance that onLoadMore posts can be removed in showMoreData.
     */
    private Runnable mMoreRunnable = () -> showMoreData(null);

    /**
     * Cancels the pending timeout first so it cannot fire after a real answer. A null or empty
     * page disables paging and shows the end footer, inflated once and reused afterwards;
     * otherwise the page is appended.
     */
    @Override
    public void showMoreData(List<LiveRoomRsp> list) {
        if (getContext() == null) {
            return;
        }
        mLoadMoreView.removeCallbacks(mMoreRunnable);

        mLoadMoreView.setStatus(CommonLoaderMoreView.Status.GONE);
        if (list == null || list.isEmpty()) {
            mRecyclerView.setLoadMoreEnabled(false);
            if (mEndFooterView == null) {
                final View footView =
                        LayoutInflater.from(getContext()).inflate(R.layout.layout_footer_view, null);
                footView.setBackgroundColor(getResources().getColor(R.color.color_f5f5f5));
                mEndFooterView = footView;
                mRecyclerView.addFooterView(footView);
            } else {
                mEndFooterView.setVisibility(View.VISIBLE);
            }
            return;
        }
        mAdapter.append(list);

    }

    /**
     * Disables pull-to-refresh and empties the adapter before the base error view shows;
     * onRefreshClick re-enables refreshing.
     */
    @Override
    public void showError(String errMsg) {
        mRecyclerView.setRefreshEnabled(false);
        mAdapter.setData(new ArrayList<>());
        super.showError(errMsg);
    }


    /**
     * Without network only a toast is shown. The intent carries source, room id, anchor id and
     * live type, adding stream url and stream only when non-empty, and opens through
     * OpenLivingRoomUtil.
     */
    @Override
    public void onItemClick(View view, LiveRoomRsp data, int position) {
        if (!NetworkManager.isNetworkAvailable(CommonApplication.getContext())) {
            ToastUtil.showShort(R.string.living_room_end_network_error_tips);
            return;
        }

        Intent intent = new Intent(getActivity(), NikoLivingRoomActivity.class);
        Bundle bundle = new Bundle();
        bundle.putString("from", "home_nearby_lives");
        bundle.putLong("roomId", data.getLId());
        bundle.putLong("anchorId", data.getLAnchorId());
        bundle.putInt("liveType", data.iLiveType);
        if (!TextUtils.isEmpty(data.getSStreamUrl())) {
            bundle.putString("stream_url", data.getSStreamUrl());
        }
        if (!TextUtils.isEmpty(data.getSStream())) {
            bundle.putString("stream", data.getSStream());
        }
        intent.putExtras(bundle);
        OpenLivingRoomUtil.gotoLivingRoom(getActivity(), intent);
        NikoTrackerManager.getInstance().onEvent(EventEnum.NEARBY_LIVE_CLICK);

        // Same stat-count to row and column mapping as exposure tracking, so clicks and exposures
        // share grid references.
        int num = data.getStatCount();
        boolean b = (num % 2) > 0;
        num = b ? num + 1 : num;
        int row = num / 2;
        int column = b ? 1 : 2;

        NikoResourceEvent.CinfoBean cinfo = new NikoResourceEvent.CinfoBean();
        cinfo.setCref("nearby/" + row + "-" + column);
        // The source info sent with the click is parsed from the room's sExtra JSON.
        NikoResourceEvent.SinfoBean sinfo = GsonUtil.fromJson(data.sExtra,
                NikoResourceEvent.SinfoBean.class);
        NikoResourceEvent liveClickEvent = new NikoResourceEvent();
        liveClickEvent.setSinfo(sinfo);
        liveClickEvent.setCinfo(cinfo);
        NikoTrackerManager.getInstance().onResourceClickEvent(liveClickEvent);
    }

    /**
     * <p>用户禁止定位权限，显示开启权限提示</p>
     */
    private void showPermissionDisallowView() {
        // Clears every state overlay and the refreshing indicator so only the prompt is visible,
        // then hides the list.
        hideEmpty();
        hideException();
        hideLoading();
        hideNetWorkError();
        mRecyclerView.setRefreshing(false);
        mLineDisallowPermission.setVisibility(View.VISIBLE);
        mRecyclerView.setVisibility(View.GONE);
    }

    /**
     * Undoes showPermissionDisallowView; showRefreshData calls it on every refresh result.
     */
    private void hidePermissionDisallowView() {
        mLineDisallowPermission.setVisibility(View.GONE);
        mRecyclerView.setVisibility(View.VISIBLE);
    }

    /**
     * The click listener set on each holder at creation reports the holder's data and position at
     * click time, so rebinding needs no new listener.
     */
    static class NearbyAdapter extends BaseRcvAdapter<LiveRoomRsp, LiveRoomViewHolder> {

        @NonNull
        @Override
        public LiveRoomViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            LiveRoomViewHolder holder = new LiveRoomViewHolder(LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.niko_live_room_item2, parent, false));
            holder.itemView.setOnClickListener(view -> {
                if (mItemClickListener != null) {
                    mItemClickListener.onItemClick(holder.itemView, holder.getData(), holder.position());
                }
            });
            return holder;
        }

        @Override
        public void onBindViewHolder(@NonNull LiveRoomViewHolder holder, int position) {
            LiveRoomRsp item = getItem(position);
            holder.setData(item, position);
            // The distance is divided by 1000 as a float, so 2500 is passed as 2.5.
            holder.setNearbyDistance(item.getDistance() / 1000f);
        }

        @Override
        public int getItemCount() {
            return mDataList.size();
        }

        private LiveRoomRsp getItem(int position) {
            // A position past the end of the data list yields null rather than an exception.
            return position < mDataList.size() ? mDataList.get(position) : null;
        }
    }
}

/*
 * Shows the followed-users feed as a refreshable, paged list, with a strip of followed users who
 * are live, and reports views and clicks on its items. The presenter loads the pages and calls
 * back through the view methods here: setupData fills or appends items, showListEnd controls
 * load-more and the end footer, and showNoData, showError and showNetError swap in state views.
 * Pull-to-refresh and load-more requests from the recycler go through mRecyclerListener to the
 * presenter. Clicks forwarded by the adapter go through mItemClickListener, which starts the
 * matching screen and sends tracking events. The two first-load flags decide whether the first
 * page loads in lazyLoad or on a later onVisible call.
 */
package com.dallevex.niko.dynamic.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.apkfuns.logutils.LogUtils;
import com.duowan.Show.ImageInfo;
import com.duowan.Show.MomentInfoMore;
import com.duowan.ark.util.KLog;
import com.dallevex.niko.R;
import com.dallevex.niko.comment.NikoHomeActivitiesGuideManager;
import com.dallevex.niko.common.utils.RxClickUtils;
import com.dallevex.niko.common.widget.CommonLoaderMoreView;
import com.dallevex.niko.common.widget.NikoHomeTopBgDrawable;
import com.dallevex.niko.dynamic.activity.NikoDynamicDetailActivity;
import com.dallevex.niko.dynamic.activity.NikoFollowLivingActivity;
import com.dallevex.niko.dynamic.activity.NikoImageViewerActivity;
import com.dallevex.niko.dynamic.activity.NikoVideoPreviewActivity;
import com.dallevex.niko.dynamic.adapter.NikoDynamicFollowAdapter;
import com.dallevex.niko.dynamic.manager.NikoDynamicHelper;
import com.dallevex.niko.dynamic.presenter.NikoDynamicFollowPresenter;
import com.dallevex.niko.dynamic.view.NikoIDynamicFollowView;
import com.dallevex.niko.dynamic.view.imagewatcher.ImageHelper;
import com.dallevex.niko.livingroom.activity.NikoLivingRoomActivity;
import com.dallevex.niko.livingroom.floating.utils.OpenLivingRoomUtil;
import com.dallevex.niko.livingroom.utils.ShareUtil;
import com.dallevex.niko.usersystem.activity.LoginActivity;
import com.dallevex.niko.usersystem.activity.NikoPersonalHomepageActivity;
import com.dallevex.niko.usersystem.bean.NikoAnchorFollowInfoBean;
import com.dallevex.niko.usersystem.serviceapi.response.NikoFollowListResponse;

import huya.com.libcommon.CommonApplication;
import huya.com.libcommon.datastats.EventEnum;
import huya.com.libcommon.datastats.EventInfo;
import huya.com.libcommon.datastats.NikoResourceEvent;
import huya.com.libcommon.datastats.NikoTrackerManager;
import huya.com.libcommon.loading.LoadingViewHelperController;
import huya.com.libcommon.network.NetworkManager;
import huya.com.libcommon.udb.UserMgr;
import huya.com.libcommon.utils.ToastUtil;
import huya.com.libcommon.view.ui.BaseLazyFragment;
import huya.com.libcommon.widget.AbsRefreshAndLoadMoreListener;
import huya.com.libcommon.widget.SnapPlayRecyclerView;

import io.reactivex.subjects.BehaviorSubject;
import io.reactivex.subjects.Subject;

import java.util.ArrayList;
import java.util.List;

/**
 * 广场-我的关注.
 */
public class NikoDynamicFollowFragment extends BaseLazyFragment<NikoIDynamicFollowView, NikoDynamicFollowPresenter>
        implements NikoIDynamicFollowView {

    @BindView(R.id.v_recycler)
    public SnapPlayRecyclerView mRecyclerView;

    /**
     * Starts as false and holds whether the list is scrolling; the adapter reads it through
     * getScrollSubject.
     */
    final BehaviorSubject<Boolean> mScrollSubject = BehaviorSubject.createDefault(false);

    private NikoDynamicFollowAdapter mAdapter;
    private CommonLoaderMoreView mVLoadMoreFooter;
    private View mVEndFooter;
    /**
     * Never set in the code shown, so isLivingClicked() returns false.
     */
    private boolean isLivingClicked;

    @Override
    public NikoDynamicFollowPresenter createPresenter() {
        return new NikoDynamicFollowPresenter();
    }

    @Override
    protected void init(@Nullable Bundle savedInstanceState) {
        if (getArguments() != null) {
            // With no arguments the flags keep their defaults (both false), and lazyLoad then
            // loads the first page.
            setFilterFirstLoad(getArguments().getBoolean("isFilterFirstLoad"));
        }

        mRecyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        mAdapter = new NikoDynamicFollowAdapter(mItemClickListener);

        // The refresh and load-more callbacks share one listener object, so both go through
        // mRecyclerListener.
        mRecyclerView.setRecycleViewAdapter(mAdapter);
        mRecyclerView.setRefreshEnabled(true);
        mRecyclerView.setOnRefreshListener(mRecyclerListener);
        mRecyclerView.setOnLoadMoreListener(mRecyclerListener);
        //滑动监听
        mRecyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
                // Dragging and settling both count as scrolling, so the subject gets a new value
                // only when the list moves between idle and moving.
                boolean scrolling = newState != RecyclerView.SCROLL_STATE_IDLE;
                if (mScrollSubject.getValue() != scrolling) {
                    mScrollSubject.onNext(scrolling);
                    KLog.info("on Scroll state changed ->" + scrolling);
                }
            }
        });
        mRecyclerView.addOnChildAttachStateChangeListener(new RecyclerView.OnChildAttachStateChangeListener() {
            @Override
            public void onChildViewAttachedToWindow(@NonNull View view) {
                // When getStatus() returns 2, attached rows report no exposure.
                if (mRecyclerView.getStatus() == 2) {
                    return;
                }

                // The adapter is expected to tag each feed row with its MomentInfoMore; rows with
                // another tag or no tag are ignored.
                Object tag = view.getTag();
                if (tag == null) {
                    return;
                }

                if (tag instanceof MomentInfoMore) {
                    MomentInfoMore momentInfoMore = (MomentInfoMore) tag;
                    // Exposure is reported only if the moment's server info parses into a non-null
                    // bean.
                    NikoResourceEvent.SinfoBean sinfoBean = NikoResourceEvent.convertFromJson(momentInfoMore.momentInfo.sServerInfo);
                    if (sinfoBean != null) {
                        NikoResourceEvent nikoResourceEvent = new NikoResourceEvent();
                        // statCount becomes the position suffix of the cref, so a moment with
                        // statCount 5 reports a cref ending in "/5".
                        int pos = momentInfoMore.statCount;
                        NikoResourceEvent.CinfoBean cinfoBean = new NikoResourceEvent.CinfoBean();
                        cinfoBean.setCref("广场/关注/动态/" + pos);
                        nikoResourceEvent.setSinfo(sinfoBean);
                        nikoResourceEvent.setCinfo(cinfoBean);
                        LogUtils.i(nikoResourceEvent);
                        NikoTrackerManager.getInstance().onResourceExposureEvent(nikoResourceEvent);
                    }
                }
            }

            @Override
            public void onChildViewDetachedFromWindow(@NonNull View view) {

            }
        });
        // The cast needs the recycler's load-more footer to be a CommonLoaderMoreView; the list
        // callbacks below read its status.
        mVLoadMoreFooter = (CommonLoaderMoreView) mRecyclerView.getLoadMoreFooterView();
        mRecyclerView.getRefreshHeaderContainer().setBackground(new NikoHomeTopBgDrawable(false, 0));
    }

    @Override
    protected int getLayoutId() {
        return R.layout.niko_fragment_dynamic_follow;
    }

    @Override
    protected void lazyLoad() {
        LogUtils.i("lazyLoad");
        // When isFilterFirstLoad is set, the lazy load does nothing and the first page is loaded
        // from onVisible instead.
        if (!isFilterFirstLoad) {
            showLoading(null);
            presenter.loadFirst();
        }
    }

    @Override
    protected void onInvisible() {
    }


    /**
     * With the filter flag set, setFilterFirstLoad also sets isFirstLoad. The first onVisible only
     * clears the filter, and the next onVisible loads the first page and clears isFirstLoad.
     * Without the filter, onVisible never loads because isFirstLoad stays false.
     */
    @Override
    protected void onVisible() {
        LogUtils.i("onVisible");
        if (isFilterFirstLoad) {
            isFilterFirstLoad = false;
        } else {
            if (isFirstLoad) {
                isFirstLoad = false;
                showLoading(null);
                presenter.loadFirst();
            }
        }

    }

    @Override
    protected View getLoadingContainer() {
        return mRecyclerView;
    }

    @Override
    public boolean onBackPress() {
        // An open image viewer gets the back press first; the base class handles it only if the
        // viewer does not.
        return (mImageHelper != null && mImageHelper.handleBackPressed()) || super.onBackPress();
    }

    private boolean isFilterFirstLoad = false;
    private boolean isFirstLoad = false;

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // The visibility event is sent only when the presenter exists, so calls made before the
        // presenter is created are not tracked.
        if (isVisibleToUser) {
            if (presenter != null) {
                NikoTrackerManager.getInstance().onEvent(EventEnum.SQUARE_FOLLOW_CATCH);
            }
        }
    }

    /**
     * Hides every state view, then replaces the list (scrolling to the top) or appends to it,
     * depending on append.
     */
    @Override
    public void setupData(List<Object> data, boolean append) {
        hideEmpty();
        hideException();
        hideLoading();
        hideNetWorkError();

        if (!append) {
            mRecyclerView.scrollToPosition(0);
            mAdapter.setData(data);
        } else {
            mAdapter.append(data);
        }

        // Refresh is enabled again here because onRefresh turned load-more off. The footer is set
        // to GONE so that onLoadMore can start another page.
        mRecyclerView.setRefreshEnabled(true);
        mRecyclerView.setRefreshing(false);
        mVLoadMoreFooter.setStatus(CommonLoaderMoreView.Status.GONE);
    }

    @Override
    public void showListEnd(boolean isFromRefresh, boolean isEnd) {
        // Stops the refresh spinner only for refresh results or the last page. Load-more is then
        // enabled only when the result came from a refresh.
        if (isFromRefresh || isEnd) {
            mRecyclerView.setRefreshing(false);
        }
        mVLoadMoreFooter.setStatus(CommonLoaderMoreView.Status.GONE);
        mRecyclerView.setLoadMoreEnabled(isFromRefresh);
        if (isEnd) {
            // The end footer is inflated and added to the recycler only once, then reused by
            // toggling its visibility.
            if (mVEndFooter == null) {
                mVEndFooter = LayoutInflater.from(getContext()).inflate(R.layout.layout_footer_view, null);
                TextView tvFooterTip = mVEndFooter.findViewById(R.id.tv_footer_tip);
                tvFooterTip.setText(R.string.niko_no_more);
                mRecyclerView.addFooterView(mVEndFooter);
            }
            mVEndFooter.setVisibility(View.VISIBLE);
        } else {
            if (mVEndFooter != null)
                mVEndFooter.setVisibility(View.GONE);
        }
    }

    @Override
    public void setupLivingList(NikoFollowListResponse rsp) {
        mAdapter.setLivingData(rsp);
    }

    @Override
    public void updateData(NikoDynamicHelper.DynamicItemUpdateModel updateModel) {
        mAdapter.updateData(updateModel);
    }

    @Override
    public void updateData(long momId, long statVal) {
        mAdapter.updateData(momId, statVal);
    }

    /**
     * In an error state the whole page shows loading and refreshes. Otherwise the list scrolls to
     * the top and shows the pull-refresh header.
     */
    @Override
    public void callRefresh() {
        if (presenter != null) {
            LoadingViewHelperController.State state = getVaryViewHelperController().getState();
            // Only the NETWORK_ERROR and ERROR states take the full reload path; the empty and
            // normal states take the pull-refresh path.
            if (state == LoadingViewHelperController.State.NETWORK_ERROR || state == LoadingViewHelperController.State.ERROR) {
                showLoading(null);
                presenter.refresh();
            } else {
                mRecyclerView.scrollToPosition(0);
                mRecyclerView.setRefreshing(true);
            }
        }
    }

    @Override
    public void showNoData(String tips) {
        hideEmpty();
        hideException();
        hideLoading();
        hideNetWorkError();

        // The adapter shows its own empty state, and load-more is turned off because there is
        // nothing to page.
        mAdapter.showEmpty();
        mRecyclerView.setRefreshEnabled(true);
        mRecyclerView.setRefreshing(false);
        mRecyclerView.setLoadMoreEnabled(false);

        // Tapping the empty view's action starts a pull refresh rather than a full loading reload.
        toggleShowEmpty(true, tips, v -> mRecyclerView.setRefreshing(true));
    }

    @Override
    public void showError(String errorMsg) {
        mRecyclerView.setRefreshEnabled(true);
        mRecyclerView.setRefreshing(false);
        // Load-more stays enabled after an error so the user can still try to page again.
        mRecyclerView.setLoadMoreEnabled(true);

        // Retrying from the error view shows loading and asks the presenter for a fresh first
        // page.
        toggleShowError(true, errorMsg, v -> {
            showLoading(null);
            presenter.refresh();
        });
    }

    @Override
    public void showNetError() {
        mRecyclerView.setRefreshEnabled(true);
        mRecyclerView.setRefreshing(false);
        mRecyclerView.setLoadMoreEnabled(true);

        toggleNetworkError(true, v -> {
            showLoading(null);
            presenter.refresh();
        });
    }

    /**
     * Receives the recycler's pull-refresh and load-more requests and forwards them to the
     * presenter.
     */
    private final AbsRefreshAndLoadMoreListener mRecyclerListener = new AbsRefreshAndLoadMoreListener() {

        @Override
        public void onLoadMore() {
            // The LOADING status works as a lock: a second load-more while one is pending is
            // ignored. setupData and showListEnd reset it to GONE.
            if (mVLoadMoreFooter != null && !mVLoadMoreFooter.getStatus().equals(CommonLoaderMoreView.Status.LOADING)) {
                mVLoadMoreFooter.setStatus(CommonLoaderMoreView.Status.LOADING);
                if (presenter != null) {
                    presenter.loadMore();
                }
            }
        }

        @Override
        public void onRefresh() {
            // Load-more is turned off during a refresh so a page request cannot run alongside it;
            // the result callbacks turn it back on.
            if (mRecyclerView != null)
                mRecyclerView.setLoadMoreEnabled(false);
            if (presenter != null) {
                presenter.refresh();
            }
        }
    };

    public boolean isLivingClicked() {
        return isLivingClicked;
    }

    /**
     * Receives taps from the adapter's rows and starts the matching screen, login prompt or
     * presenter action.
     */
    private final NikoDynamicFollowAdapter.OnItemClickListener mItemClickListener = new NikoDynamicFollowAdapter.OnItemClickListener() {
        @Override
        public Subject<Boolean> getScrollSubject() {
            return mScrollSubject;
        }

        @Override
        public void onTopicClick(MomentInfoMore data) {

        }

        @Override
        public void OnFollowLivingClick(NikoAnchorFollowInfoBean livingInfo) {
            // With no network, a toast is shown and no live room is opened or tracked.
            if (!NetworkManager.isNetworkAvailable(CommonApplication.getContext())) {
                ToastUtil.showShort(R.string.living_room_end_network_error_tips);
                return;
            }
            // The room and anchor IDs go in as extras, and OpenLivingRoomUtil does the launch.
            Intent intent = new Intent(getContext(), NikoLivingRoomActivity.class);
            Bundle bundle = new Bundle();
            bundle.putLong("roomId", livingInfo.getRoomID());
            bundle.putLong("anchorId", livingInfo.getAnchorID());
            intent.putExtras(bundle);
            OpenLivingRoomUtil.gotoLivingRoom(getContext(), intent);

            NikoTrackerManager.getInstance().onEvent(EventEnum.SQUARE_FOLLOW_LIVENOW_EVENT, "type", "enter_liveroom");
            NikoResourceEvent nikoResourceEvent = new NikoResourceEvent();
            // The live card's stat position becomes the cref suffix; the click is reported only
            // when the card has a server-info bean.
            int pos = livingInfo.getStatPosition();

            NikoResourceEvent.SinfoBean sinfoBean = livingInfo.getExtra();
            if (sinfoBean != null) {
                NikoResourceEvent.CinfoBean cinfoBean = new NikoResourceEvent.CinfoBean();
                cinfoBean.setCref("广场/关注/正在直播/" + pos);
                nikoResourceEvent.setSinfo(sinfoBean);
                nikoResourceEvent.setCinfo(cinfoBean);
                NikoTrackerManager.getInstance().onResourceClickEvent(nikoResourceEvent);
            }

        }

        @Override
        public void onFollowLivingTitleClick() {
            startActivity(new Intent(getContext(), NikoFollowLivingActivity.class));
            NikoTrackerManager.getInstance().onEvent(EventEnum.SQUARE_FOLLOW_LIVENOW_EVENT, "type", "all_clcik");
        }

        @Override
        public void onUserHeaderClick(MomentInfoMore data) {
            // A second tap within 1000 ms is ignored. Logged-out users get a toast and the login
            // screen instead.
            if (RxClickUtils.isFastClick(1000)) return;

            if (!UserMgr.getInstance().isLogged()) {
                ToastUtil.showShort(R.string.login_first);
                Bundle bundle = new Bundle();
                bundle.putString("from", "dynamic");
                LoginActivity.launch(getActivity(), 3366, bundle);
                return;
            }

            NikoPersonalHomepageActivity.launch(getActivity(), data.momentInfo.lUid);
            NikoTrackerManager.getInstance().onEvent(EventEnum.SQUARE_FOLLOW_HOMEPAGE_CLICK);
        }

        @Override
        public void onContentClick(MomentInfoMore data) {
            // Moments with no positive ID do not open the detail screen and are not tracked.
            if (data.momentInfo.lMomId <= 0) return;

            NikoDynamicDetailActivity.launch(getActivity(), data);
            // The click report uses the same cref form and position as the exposure report, so
            // views and clicks share one position.
            NikoResourceEvent.SinfoBean sinfoBean = NikoResourceEvent.convertFromJson(data.momentInfo.sServerInfo);
            if (sinfoBean != null) {
                NikoResourceEvent nikoResourceEvent = new NikoResourceEvent();
                int pos = data.statCount;
                NikoResourceEvent.CinfoBean cinfoBean = new NikoResourceEvent.CinfoBean();
                cinfoBean.setCref("广场/关注/动态/" + pos);
                nikoResourceEvent.setSinfo(sinfoBean);
                nikoResourceEvent.setCinfo(cinfoBean);
                LogUtils.i(nikoResourceEvent);
                NikoTrackerManager.getInstance().onResourceClickEvent(nikoResourceEvent);
            }
            // Also sends an unfold event marked "clear_area", which tells this entry point apart
            // from the comment button.
            NikoDynamicHelper.getInstance().reportDynamicUnfoldEvent(data, EventEnum.SQUARE_FOLLOW_DYNAMIC_UNFOLD, "clear_area");
        }

        @Override
        public void onImageClick(int pos, boolean isRefreshed, ImageView imageView, MomentInfoMore data) {
            // Uses the no-argument fast-click check, unlike the header, praise and share handlers,
            // which pass 1000 ms.
            if (RxClickUtils.isFastClick()) return;

            // The viewer is created on first use and kept for later taps and for onBackPress.
            if (mImageHelper == null) {
                mImageHelper = new ImageHelper(getActivity());
            }
            LogUtils.i("pos:" + pos);
            // If the row's image was not refreshed yet, the viewer gets a callback that updates
            // that row with payload 4; otherwise it gets no callback.
            ImageHelper.OnRefreshImageListener onRefreshImageListener = isRefreshed ? null : () -> {
                mRecyclerView.getAdapter().notifyItemChanged(pos, 4);
            };

            // The second argument is true when the moment has zero or one image URLs.
            mImageHelper.show(imageView, data.momentInfo.vImageUrl.size() <= 1, onRefreshImageListener);
            NikoHomeActivitiesGuideManager.getInstance().hidePopTip();
            NikoTrackerManager.getInstance().onEvent(EventEnum.SQUARE_FOLLOW_PHOTO_CLICK);
        }

        @Override
        public void onImageClick2(int pos, MomentInfoMore data) {
            if (RxClickUtils.isFastClick()) return;

            // Copies the image URLs in their original order, so pos indexes the same image in the
            // viewer.
            ArrayList<String> imgUrl = new ArrayList<>();
            for (ImageInfo info : data.momentInfo.vImageUrl) {
                imgUrl.add(info.sImageUrl);
            }

            NikoImageViewerActivity.launch(getContext(), imgUrl, pos);
            NikoHomeActivitiesGuideManager.getInstance().hidePopTip();

        }

        @Override
        public void onActionClick(int pos, MomentInfoMore data) {

        }

        @Override
        public void onVideoClick(MomentInfoMore data) {
            NikoVideoPreviewActivity.launch(getActivity(), data.momentInfo.tVideoInfo, EventEnum.SQUARE_FOLLOW_WATCH_VIDEO.eventId);
        }

        @Override
        public void onPraiseClick(MomentInfoMore data) {
            // Liking needs login. When logged in, the presenter handles the like and the click is
            // tracked as coming from square_follow.
            if (RxClickUtils.isFastClick(1000)) return;

            if (!UserMgr.getInstance().isLogged()) {
                ToastUtil.showShort(R.string.login_first);
                Bundle bundle = new Bundle();
                bundle.putString("from", "dynamic");
                LoginActivity.launch(getActivity(), 1122, bundle);
                return;
            }

            presenter.praise(data);
            NikoDynamicHelper.getInstance().reportClickLikeEvent(data, "square_follow");

        }

        @Override
        public void onCommentClick(MomentInfoMore data) {
            // Opens the same detail screen as a content tap, but the unfold event is marked
            // "comment_button".
            if (data.momentInfo.lMomId <= 0) return;

            NikoDynamicDetailActivity.launch(getActivity(), data);
            NikoResourceEvent.SinfoBean sinfoBean = NikoResourceEvent.convertFromJson(data.momentInfo.sServerInfo);
            if (sinfoBean != null) {
                NikoResourceEvent nikoResourceEvent = new NikoResourceEvent();
                int pos = data.statCount;
                NikoResourceEvent.CinfoBean cinfoBean = new NikoResourceEvent.CinfoBean();
                cinfoBean.setCref("广场/关注/动态/" + pos);
                nikoResourceEvent.setSinfo(sinfoBean);
                nikoResourceEvent.setCinfo(cinfoBean);
                LogUtils.i(nikoResourceEvent);
                NikoTrackerManager.getInstance().onResourceClickEvent(nikoResourceEvent);
            }
            NikoDynamicHelper.getInstance().reportDynamicUnfoldEvent(data, EventEnum.SQUARE_FOLLOW_DYNAMIC_UNFOLD, "comment_button");

        }

        // Sharing needs login. The share sheet gets a DYNAMIC_SHARE_CLICK event with from set to
        // square_follow.
        @Override
        public void onSharedClick(MomentInfoMore data) {
            if (RxClickUtils.isFastClick(1000)) return;

            if (!UserMgr.getInstance().isLogged()) {
                ToastUtil.showShort(R.string.login_first);
                Bundle bundle = new Bundle();
                bundle.putString("from", "dynamic");
                LoginActivity.launch(getActivity(), 1122, bundle);
                return;
            }

            ShareUtil.shareDynamic(getFragmentManager(),
                    data,
                    new EventInfo(EventEnum.DYNAMIC_SHARE_CLICK).addEventParams("from", "square_follow")
            );

        }
    };

    /**
     * Null until the first image tap; onBackPress checks for null before using it.
     */
    ImageHelper mImageHelper;

    /**
     * Sets the filter flag and, when it is true, also sets isFirstLoad, so that the first page
     * loads on a later onVisible. Passing false leaves isFirstLoad unchanged.
     */
    public void setFilterFirstLoad(boolean filterFirstLoad) {
        isFilterFirstLoad = filterFirstLoad;
        if (isFilterFirstLoad) {
            isFirstLoad = true;
        }
        LogUtils.i("isFilterFirstLoad:" + isFilterFirstLoad + ",isFirstLoad:" + isFirstLoad);
    }
}

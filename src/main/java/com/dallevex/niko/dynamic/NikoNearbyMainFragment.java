/*
 * Hosts a four-page tabbed pager (follow, dynamic home, nearby people, discovery) with custom tab
 * views that grow when selected. It also manages a filter button that shows only on the nearby
 * page, and a post button whose visibility depends on the page and on location permission.
 * mCurrentItem is the shared state: tab selection sets it, lifecycle callbacks and the filter and
 * post handlers read it, and the show* methods set it before the view exists so onViewCreated
 * opens that page. Red dots on the follow and discovery tabs come from a follow-count stream and
 * clear on selection. While the fragment is shown and resumed, a 120-second timer posts a
 * scene-guide tips event unless some page reports a live click.
 */
package com.dallevex.niko.dynamic;

import android.Manifest;
import android.annotation.SuppressLint;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.android.material.tabs.TabLayout;
import com.dallevex.niko.R;
import com.dallevex.niko.comment.CrashFeedbackManager;
import com.dallevex.niko.comment.NikoHomeActivitiesGuideManager;
import com.dallevex.niko.common.update.presenter.NikoUpdatePresenter;
import com.dallevex.niko.common.utils.RxClickUtils;
import com.dallevex.niko.dynamic.activity.NikoPostDynamicActivity;
import com.dallevex.niko.dynamic.event.NikoScrollEvent;
import com.dallevex.niko.dynamic.fragment.NikoDynamicFollowFragment;
import com.dallevex.niko.dynamic.fragment.NikoDynamicHomeFragment;
import com.dallevex.niko.dynamic.manager.NikoPostDynamicManager;
import com.dallevex.niko.homepage.data.event.NikoSceneGuideTipsEvent;
import com.dallevex.niko.homepage.ui.fragment.NikoNearPersonFragment;
import com.dallevex.niko.homepage.util.NikoHomeTabUtil;
import com.dallevex.niko.homepage.util.StatisticFunctionGuideTipsHelper;
import com.dallevex.niko.usersystem.activity.LoginActivity;
import com.dallevex.niko.usersystem.widget.CustomTabIndicatorDrawable;
import com.trello.rxlifecycle2.android.FragmentEvent;

import huya.com.libcommon.CommonApplication;
import huya.com.libcommon.datastats.EventEnum;
import huya.com.libcommon.datastats.NikoTrackerManager;
import huya.com.libcommon.eventbus.EventBusManager;
import huya.com.libcommon.eventbus.entity.EventCenter;
import huya.com.libcommon.permission.PermissionUtils;
import huya.com.libcommon.presenter.AbsBasePresenter;
import huya.com.libcommon.udb.UserMgr;
import huya.com.libcommon.utils.StatusBarUtil;
import huya.com.libcommon.utils.ToastUtil;
import huya.com.libcommon.view.base.IBaseFragmentView;
import huya.com.libcommon.view.ui.BaseFragment;
import huya.com.libcommon.widget.ScrollableViewPager;
import huya.com.libcommon.widget.smarttablayout.v4.FragmentPagerItemAdapter;
import huya.com.libcommon.widget.smarttablayout.v4.FragmentPagerItems;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;
import io.reactivex.subjects.PublishSubject;
import io.reactivex.subjects.Subject;

import java.util.concurrent.TimeUnit;

/**
 * 附近主fragment
 */
public class NikoNearbyMainFragment extends BaseFragment {

    /**
     * Passed to the login screen by onClickPost; onActivityResult matches it so the user continues
     * to the post screen after logging in.
     */
    private static final int REQUEST_CODE_POST_LOGIN = 100;

    //tab的index
    private static final int INDEX_FOLLOW = 0;      //关注
    /**
     * These indices are also the adapter page positions and the titleRes positions, so they must
     * keep the order in which onViewCreated adds the pages.
     */
    private static final int INDEX_DYNAMIC_HOME = 1;   //动态首页
    private static final int INDEX_NEARBY = 2;    //附近
    private static final int INDEX_DISCOVERY = 3;   //发现

    /**
     * Emits which red dot was read: 1 when the follow tab is selected and 2 for discovery. As a
     * PublishSubject it never completes, and subscribers only see values sent after they
     * subscribe.
     */
    public static final Subject<Integer> sReddotReadSubject = PublishSubject.create();

    @BindView(R.id.iv_pos)
    public ImageView mIvPos;

    @BindView(R.id.tv_pos)
    public TextView mTvPos;

    /**
     * Shown only while the nearby page is selected, as set in onTabSelected; clicks go to
     * onFilterClick.
     */
    @BindView(R.id.iv_filter)
    public View mFilterView;

    @BindView(R.id.layout_tab)
    public TabLayout mLayoutTab;

    @BindView(R.id.viewpager)
    public ScrollableViewPager mViewPager;

    /**
     * Its visibility is decided per page by onPageSelected and onResume; clicks go to onClickPost.
     */
    @BindView(R.id.vPostContainer)
    public View vPostContainer;

    /**
     * Built in onViewCreated and null before that, which refreshFollowPage, refreshDynamicHomePage
     * and isLivingClicked check for.
     */
    private FragmentPagerItemAdapter mAdapter;

    /**
     * Selected page index, starting at dynamic home. The show* methods write it directly while the
     * pager is unbound so the first layout opens that page; after that onTabSelected keeps it in
     * step.
     */
    private int mCurrentItem = INDEX_DYNAMIC_HOME;

    /**
     * Exposes the red-dot subject as an Observable so callers can listen without emitting.
     */
    public static Observable<Integer> getReddotReadSubject() {
        return sReddotReadSubject;
    }

    /**
     * Pending scene-guide timer. It is disposed on pause, on hide and before a new one starts, so
     * at most one runs at a time.
     */
    private Disposable mNearByCountdownDisposable;
    Disposable disposable;

    /**
     * 创建动态
     *
     * @return 动态fragment对象
     */
    public static NikoNearbyMainFragment newInstance() {
        Bundle bundle = new Bundle();
        NikoNearbyMainFragment nearbyMainFragment = new NikoNearbyMainFragment();
        nearbyMainFragment.setArguments(bundle);
        return nearbyMainFragment;
    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        NikoHomeActivitiesGuideManager.getInstance().observe(this);
        CrashFeedbackManager.getInstance().observe(this);
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.niko_fragment_nearby_main, container, false);
    }

    @SuppressLint({"RxLeakedSubscription", "RxSubscribeOnError", "CheckResult"})
    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // The top background is sized to the status bar height plus 46dp so it reaches under the
        // immersive status bar; this step is skipped when no activity is attached.
        if (getActivity() != null) {
            View vTopBg = view.findViewById(R.id.v_bg_home_top);
            ViewGroup.MarginLayoutParams layoutParams = (ViewGroup.MarginLayoutParams) vTopBg.getLayoutParams();
            layoutParams.height = StatusBarUtil.getStatusBarHeight(getActivity()) + getResources().getDimensionPixelSize(R.dimen.dp46);
            StatusBarUtil.immersiveStatusBar(getActivity());
            StatusBarUtil.setHeightAndPadding(getActivity(), view.findViewById(R.id.root_view));
        }
        // Must run before any bound field such as mLayoutTab is used below.
        ButterKnife.bind(this, view);

        // The TabLayout's first child is its tab strip; its background becomes a white
        // CustomTabIndicatorDrawable built from the dp2, dp16 and dp4 dimensions.
        View root = mLayoutTab.getChildAt(0);
        CustomTabIndicatorDrawable drawable = new CustomTabIndicatorDrawable(root,
                Color.WHITE,
                getResources().getDimensionPixelSize(R.dimen.dp2),
                getResources().getDimensionPixelSize(R.dimen.dp16),
                getResources().getDimensionPixelSize(R.dimen.dp4));
        root.setBackground(drawable);

        // The follow page gets isFilterFirstLoad=true only when the start page is not follow.
        // Example: with the default start (1) the bundle is passed, but after showFollowDynamic
        // before view creation (0) the follow page gets null.
        Bundle bundle = null;
        if (mCurrentItem != INDEX_FOLLOW) {
            bundle = new Bundle();
            bundle.putBoolean("isFilterFirstLoad", true);
        }

        int[] titleRes = new int[]{
                R.string.follow,
                R.string.niko_main_home_title,
                R.string.niko_near_person,
                R.string.niko_dynamic_tab2
        };

        // Page order here must match the INDEX_* constants and titleRes.
        mAdapter = new FragmentPagerItemAdapter(getChildFragmentManager(),
                FragmentPagerItems.with(getContext())
                        .add(titleRes[INDEX_FOLLOW], NikoDynamicFollowFragment.class, bundle)
                        .add(titleRes[INDEX_DYNAMIC_HOME], NikoDynamicHomeFragment.class)
                        .add(titleRes[INDEX_NEARBY], NikoNearPersonFragment.class)
                        .add(titleRes[INDEX_DISCOVERY], NikoDynamicFragment.class)
                        .create());

        mViewPager.setAdapter(mAdapter);
        // A limit equal to the page count (4) keeps every page attached once created, so getPage
        // lookups elsewhere can reach pages that are not on screen.
        mViewPager.setOffscreenPageLimit(mAdapter.getCount());

        // setupWithViewPager links tabs and pages, and its default tabs are then replaced by
        // custom-view tabs. These are added unselected, so the later select call triggers
        // onTabSelected.
        mLayoutTab.setupWithViewPager(mViewPager);
        mLayoutTab.removeAllTabs();
        for (int index = 0; index < mAdapter.getCount(); index++) {
            TabLayout.Tab tab = mLayoutTab.newTab();
            mLayoutTab.addTab(tab, false);
            View mContentView = createTab();
            tab.setCustomView(mContentView);
            // The TabViewHolder stored itself as the custom view's tag in createTab. The title's
            // tag holds the page index that onTabSelected and mTabItemClickListener read.
            TabViewHolder tabViewHolder = (TabViewHolder) tab.getCustomView().getTag();
            tabViewHolder.mTvTitle.setOnClickListener(mTabItemClickListener);
            tabViewHolder.mTvTitle.setTag(index);
            tabViewHolder.mTvTitle.setText(titleRes[index]);
        }

        mLayoutTab.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                TabViewHolder tabViewHolder = (TabViewHolder) tab.getCustomView().getTag();
                // The index comes from the title tag set in the loop above, so it equals the page
                // position.
                int position = (int) tabViewHolder.mTvTitle.getTag();
                mCurrentItem = position;
                mFilterView.setVisibility(position == INDEX_NEARBY ? View.VISIBLE : View.GONE);
                if (mCurrentItem == INDEX_DISCOVERY) {  // 发现tab，隐藏发现的小红点
                    tabViewHolder.mVReddot.setVisibility(View.INVISIBLE);
                    // Tells listeners the discovery dot was read; the follow branch sends 1 and
                    // also logs the follow-tab click.
                    sReddotReadSubject.onNext(2);
                } else if (mCurrentItem == INDEX_FOLLOW) { // 关注tab，隐藏关注的小红点
                    tabViewHolder.mVReddot.setVisibility(View.INVISIBLE);
                    sReddotReadSubject.onNext(1);

                    NikoTrackerManager.getInstance().onEvent(EventEnum.SQUARE_FOLLOW_TAB_CLICK);
                }

                // Updates the dynamic-home visibility flag before enlarging the newly selected
                // tab.
                eventPostTabChanged(mCurrentItem);
                zoomOutTab(tabViewHolder);
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {
                TabViewHolder tabViewHolder = (TabViewHolder) tab.getCustomView().getTag();
                zoomInTab(tabViewHolder);
            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {
            }
        });

        // After 100 ms the tab for mCurrentItem is selected explicitly; the null check covers a
        // missing tab. If it is already selected, onTabReselected runs and does nothing.
        mViewPager.setCurrentItem(mCurrentItem);

        mLayoutTab.postDelayed(new Runnable() {
            @Override
            public void run() {
                TabLayout.Tab tab = mLayoutTab.getTabAt(mCurrentItem);
                if (tab != null) {
                    tab.select();
                }
            }
        }, 100);

        mViewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            @Override
            public void onPageSelected(int position) {
                if (position == INDEX_NEARBY) {
                    if (PermissionUtils.hasSelfPermissions(CommonApplication.getContext(), Manifest.permission.ACCESS_FINE_LOCATION)) {
                        vPostContainer.setVisibility(View.VISIBLE);
                    } else {
                        vPostContainer.setVisibility(View.GONE);
                    }
                } else if (position == INDEX_DISCOVERY){
                    NikoTrackerManager.getInstance().onEvent(EventEnum.SQUARE_FIND_CATCH);
                    vPostContainer.setVisibility(View.VISIBLE);
                } else if (position == INDEX_DYNAMIC_HOME) {
                    vPostContainer.setVisibility(View.GONE);
                } else {
                    vPostContainer.setVisibility(View.VISIBLE);
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });

        // Lasts until DESTROY_VIEW. Any flag above 0 shows the dot: for example bFollowIsNew=1 and
        // bMomentIsNew=0 show the follow dot and hide the discovery dot. Tabs 0 and 3 exist
        // because all four tabs were added earlier.
        NikoUpdatePresenter.getRedFollowCountSubject()
                .compose(getRxFragmentLifeManager().bindUntilEvent(FragmentEvent.DESTROY_VIEW))
                .subscribe(redFollowCount -> {
            TabLayout.Tab tabFollow = mLayoutTab.getTabAt(INDEX_FOLLOW);
            TabLayout.Tab tabDiscover = mLayoutTab.getTabAt(INDEX_DISCOVERY);
            TabViewHolder tabFollowViewHolder = (TabViewHolder) tabFollow.getCustomView().getTag();
            TabViewHolder tabDiscoverViewHolder = (TabViewHolder) tabDiscover.getCustomView().getTag();
            tabFollowViewHolder.mVReddot.setVisibility(redFollowCount.bFollowIsNew > 0 ? View.VISIBLE : View.INVISIBLE);
            tabDiscoverViewHolder.mVReddot.setVisibility(redFollowCount.bMomentIsNew > 0 ? View.VISIBLE : View.INVISIBLE);
        });
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);

        // When shown, the fragment restarts the guide timer and refreshes the follow page, and the
        // dynamic home page only if it is current. When hidden, it clears the dynamic-home flag
        // and stops the timer.
        if (!hidden) {//显示
            startSceneGuideTimer();
            refreshFollowPage();
            refreshDynamicHomePage();
        } else {//隐藏
            NikoHomeTabUtil.mTabNearbyDynamicHome.mIsVisible = false;

            if (mNearByCountdownDisposable != null && !mNearByCountdownDisposable.isDisposed()) {
                mNearByCountdownDisposable.dispose();
            }
        }
    }

    @Override
    public void onResume() {
        super.onResume();

        // The timer starts only if the fragment is not hidden. The post-button rules from
        // onPageSelected are applied again because location permission may have changed while
        // paused.
        if (!isHidden()) {
            startSceneGuideTimer();
        }

        if (mCurrentItem == INDEX_NEARBY) {
            if (PermissionUtils.hasSelfPermissions(CommonApplication.getContext(), Manifest.permission.ACCESS_FINE_LOCATION)) {
                vPostContainer.setVisibility(View.VISIBLE);
            } else {
                vPostContainer.setVisibility(View.GONE);
            }
        } else if (mCurrentItem == INDEX_DISCOVERY) {
            NikoTrackerManager.getInstance().onEvent(EventEnum.SQUARE_FIND_CATCH);
            vPostContainer.setVisibility(View.VISIBLE);
        } else if (mCurrentItem == INDEX_DYNAMIC_HOME) {
            vPostContainer.setVisibility(View.GONE);
        } else {
            vPostContainer.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onPause() {
        super.onPause();

        // Stops the timer; onResume or onHiddenChanged start it again.
        if (mNearByCountdownDisposable != null && !mNearByCountdownDisposable.isDisposed()) {
            mNearByCountdownDisposable.dispose();
        }
    }

    private void refreshFollowPage() {
        // Does nothing before the view is created or if the follow page does not exist yet.
        if (mAdapter == null) {
            return;
        }
        Fragment fragment = mAdapter.getPage(INDEX_FOLLOW);
        if (fragment != null) {
            ((NikoDynamicFollowFragment) fragment).callRefresh();
        }
    }

    private void refreshDynamicHomePage() {
        if (mAdapter == null) {
            return;
        }
        // The dynamic-home visible flag is set true only when that page is current, and only then
        // is it refreshed.
        if (mCurrentItem == INDEX_DYNAMIC_HOME) {
            NikoHomeTabUtil.mTabNearbyDynamicHome.mIsVisible = true;
            Fragment fragment = mAdapter.getPage(INDEX_DYNAMIC_HOME);
            if (fragment != null) {
                ((NikoDynamicHomeFragment) fragment).callRefresh();
            }
        } else {
            NikoHomeTabUtil.mTabNearbyDynamicHome.mIsVisible = false;
        }
    }

    /**
     * Replaces any running timer, and none starts if a page already reports a live click. It waits
     * for a tips status of false, drops repeats, delays 120 s on the io scheduler and checks live
     * clicks again. Then on the main thread it posts NikoSceneGuideTipsEvent(2). Example: a false
     * at t=0 posts at t=120 s unless a live click happened in between.
     */
    private void startSceneGuideTimer() {
        if (mNearByCountdownDisposable != null && !mNearByCountdownDisposable.isDisposed()) {
            mNearByCountdownDisposable.dispose();
        }

        if (!isLivingClicked()) {
            NikoNearbyMainFragment fragment = this;
            mNearByCountdownDisposable = StatisticFunctionGuideTipsHelper.getTipsStatusSubject()
                    .filter(disappear -> !disappear)
                    .distinctUntilChanged()
                    .delay(120L, TimeUnit.SECONDS, Schedulers.io())
                    .filter(disappear -> !fragment.isLivingClicked())
                    .observeOn(AndroidSchedulers.mainThread())
                    .compose(getRxFragmentLifeManager().bindUntilEvent(FragmentEvent.DESTROY_VIEW))
                    .subscribe(disappear -> EventBusManager.post(new NikoSceneGuideTipsEvent(2))
                            , Throwable::printStackTrace);
        }
    }

    /**
     * True only when the current page is discovery or follow and that page consumed the back
     * press. The short-circuit means only the current page is cast and asked.
     */
    public boolean handleBackPress() {
        return (mCurrentItem == INDEX_DISCOVERY && ((IBaseFragmentView) mAdapter.getPage(INDEX_DISCOVERY)).onBackPress())
                || (mCurrentItem == INDEX_FOLLOW && ((IBaseFragmentView) mAdapter.getPage(INDEX_FOLLOW)).onBackPress());
    }

    @Override
    protected int getContentViewLayoutID() {
        return 0;
    }

    @Override
    protected void onEventComing(EventCenter eventCenter) {

    }

    @Override
    protected boolean isBindEventBusHere() {
        return true;
    }

    @Override
    protected void onNetworkConnected(int netWorkType) {

    }

    @Override
    protected void onNetworkDisConnected() {

    }

    @Override
    protected View getLoadingTargetView() {
        return null;
    }

    @Override
    protected void initViewsAndEvents() {

    }

    @Override
    protected void onFirstUserVisible() {

    }

    /**
     * Each show* method switches the pager when bound; the linked TabLayout then selects the tab
     * and updates mCurrentItem. When unbound, it stores the index so onViewCreated opens that
     * page.
     */
    public void showNearByPage() {
        if (mViewPager != null) {
            mViewPager.setCurrentItem(INDEX_NEARBY);
        } else {
            mCurrentItem = INDEX_NEARBY;
        }
    }

    public void showDiscovery() {
        if (mViewPager != null) {
            mViewPager.setCurrentItem(INDEX_DISCOVERY);
        } else {
            mCurrentItem = INDEX_DISCOVERY;
        }
    }

    public void showFollowDynamic() {
        if (mViewPager != null) {
            mViewPager.setCurrentItem(INDEX_FOLLOW);
        } else {
            mCurrentItem = INDEX_FOLLOW;
        }
    }

    public void showDynamicHome() {
        if (mViewPager != null) {
            mViewPager.setCurrentItem(INDEX_DYNAMIC_HOME);
        } else {
            mCurrentItem = INDEX_DYNAMIC_HOME;
        }
    }

    @OnClick(R.id.iv_filter)
    public void onFilterClick() {
        // Fast-click guard; the post button uses the same one.
        if (RxClickUtils.isFastClick()) {
            return;
        }

        if (mCurrentItem == INDEX_NEARBY) {
            // Acts only on the nearby page, and instanceof guards the cast before the filter
            // dialog opens.
            if (mAdapter.getPage(mCurrentItem) instanceof NikoNearPersonFragment) {
                ((NikoNearPersonFragment) mAdapter.getPage(mCurrentItem)).showFilterDialog();
            }
        }
    }

    @SuppressLint("ResourceType")
    private View createTab() {

        // Inflated with a null parent; TabViewHolder tags the view with itself and dims the title
        // to 0.7 alpha until the tab is selected.
        View view = LayoutInflater.from(getContext())
                .inflate(R.layout.niko_tab_item_nearby_main, null);
        return new TabViewHolder(view).mItemView;
    }

    private final View.OnClickListener mTabItemClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // Only the discovery and dynamic home tabs report a click.
            int tabIndex = (int) v.getTag();
            // Switching the page moves the linked tab selection, which then runs onTabSelected.
            mViewPager.setCurrentItem(tabIndex);

            if (INDEX_DISCOVERY == tabIndex) {
                NikoTrackerManager.getInstance().onEvent(EventEnum.SQUARE_FIND_CLICK);
            } else if (INDEX_DYNAMIC_HOME == tabIndex) {
                NikoTrackerManager.getInstance().onEvent(EventEnum.NEW_HOME_CLICK);
            }
        }
    };

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Reached after the login launched by onClickPost. resultCode is ignored, so the current
        // login state alone decides whether posting continues.
        if (requestCode == REQUEST_CODE_POST_LOGIN) {
            if (UserMgr.getInstance().isLogged()) {
                gotoPost();
            }
        }
    }

    @OnClick(R.id.vPostContainer)
    public void onClickPost(View v) {
        if (RxClickUtils.isFastClick()) {
            return;
        }

        // The return means posting resumes only through onActivityResult.
        if (!UserMgr.getInstance().isLogged()) {
            LoginActivity.launch(this, REQUEST_CODE_POST_LOGIN, null);
            return;
        }

        // The "from" value is square_find on discovery and square_people otherwise; the button is
        // hidden on dynamic home.
        if (mCurrentItem == INDEX_DISCOVERY) {
            NikoTrackerManager.getInstance().onEvent(EventEnum.DYNAMIC_POST_CLICK, "from", "square_find");   //埋点
        } else {
            NikoTrackerManager.getInstance().onEvent(EventEnum.DYNAMIC_POST_CLICK, "from", "square_people");   //埋点
        }
        gotoPost();
    }

    private void gotoPost() {
        // A new post cannot start while the manager is still POSTING; a toast is shown instead.
        if (NikoPostDynamicManager.getInstance().getState() == NikoPostDynamicManager.State.POSTING) {
            ToastUtil.showShort(R.string.niko_dynamic_posting_tips);
        } else {
            NikoPostDynamicActivity.launch(getActivity());
        }
    }

    private static class TabViewHolder {
        public View mItemView;
        public TextView mTvTitle;
        public View mVReddot;
        /**
         * Unscaled tab size, recorded the first time a zoom runs; 0 until then.
         */
        public int mWidth;
        public int mHeight;

        public TabViewHolder(View itemView) {
            mItemView = itemView;
            mTvTitle = itemView.findViewById(R.id.tv_title);
            mVReddot = itemView.findViewById(R.id.v_reddot);
            // Lets tab listeners get back the holder from the tab's custom view.
            itemView.setTag(this);
            mTvTitle.setAlpha(0.7f);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();

        if (disposable != null && !disposable.isDisposed()) {
            disposable.dispose();
        }
    }

    public boolean isLivingClicked() {
        // Asks the pages in the order follow, dynamic home, nearby, discovery and returns true at
        // the first that reports a live click. It returns false when the adapter is null or none
        // reports one; pages not yet created are skipped. The timer also calls it after its delay
        // on an io thread.
        boolean isLivingClicked = false;

        if (mAdapter != null) {
            Fragment fragment = mAdapter.getPage(INDEX_FOLLOW);
            if (fragment != null) {
                isLivingClicked = ((NikoDynamicFollowFragment) fragment).isLivingClicked();
                if (isLivingClicked) {
                    return isLivingClicked;
                }
            }

            fragment = mAdapter.getPage(INDEX_DYNAMIC_HOME);
            if (fragment != null) {
                isLivingClicked = ((NikoDynamicHomeFragment) fragment).isLivingClicked();
                if (isLivingClicked) {
                    return isLivingClicked;
                }
            }

            fragment = mAdapter.getPage(INDEX_NEARBY);
            if (fragment != null) {
                isLivingClicked = ((NikoNearPersonFragment) fragment).isLivingClicked();
                if (isLivingClicked) {
                    return isLivingClicked;
                }
            }

            fragment = mAdapter.getPage(INDEX_DISCOVERY);
            if (fragment != null) {
                isLivingClicked = ((NikoDynamicFragment) fragment).isLivingClicked();
                if (isLivingClicked) {
                    return isLivingClicked;
                }
            }
        }

        return isLivingClicked;
    }

    public int getCurrentItem() {
        return mCurrentItem;
    }

    /**
     * Posted so it runs after layout. The base size is captured on the first run, then the layout
     * size and scale both go to 1.4 over 200 ms with a full-alpha title. Example: a 60×40 tab gets
     * 84×56 params.
     */
    private void zoomOutTab(TabViewHolder tabViewHolder) {
        tabViewHolder.mItemView.post(() -> {
            if (tabViewHolder.mWidth == 0 || tabViewHolder.mHeight == 0) {
                tabViewHolder.mWidth = tabViewHolder.mItemView.getWidth();
                tabViewHolder.mHeight = tabViewHolder.mItemView.getHeight();
            }

            tabViewHolder.mTvTitle.setAlpha(1.0f);
            tabViewHolder.mItemView.getLayoutParams().width = (int) (tabViewHolder.mWidth * 1.4f);
            tabViewHolder.mItemView.getLayoutParams().height = (int) (tabViewHolder.mHeight * 1.4f);
            tabViewHolder.mItemView.requestLayout();

            tabViewHolder.mItemView.animate()
                    .scaleX(1.4f)
                    .scaleY(1.4f)
                    .setDuration(200)
                    .start();
        });
    }

    /**
     * Restores the recorded base size, scale 1.0 and the 0.7 title alpha.
     */
    private void zoomInTab(TabViewHolder tabViewHolder) {
        tabViewHolder.mItemView.post(() -> {
            if (tabViewHolder.mWidth == 0 || tabViewHolder.mHeight == 0) {
                tabViewHolder.mWidth = tabViewHolder.mItemView.getWidth();
                tabViewHolder.mHeight = tabViewHolder.mItemView.getHeight();
            }

            tabViewHolder.mTvTitle.setAlpha(0.7f);
            tabViewHolder.mItemView.getLayoutParams().width = tabViewHolder.mWidth;
            tabViewHolder.mItemView.getLayoutParams().height = tabViewHolder.mHeight;
            tabViewHolder.mItemView.requestLayout();

            tabViewHolder.mItemView.animate()
                    .scaleX(1.0f)
                    .scaleY(1.0f)
                    .setDuration(200)
                    .start();
        });
    }

    @Override
    public AbsBasePresenter createPresenter() {
        return null;
    }

    private void eventPostTabChanged(int index) {
        // For nearby, discovery and follow it posts NikoScrollEvent(false) and clears the
        // dynamic-home flag. Any other index sets the flag, since the switch has no default.
        boolean hide = false;

        switch (index) {
            case INDEX_NEARBY:
            case INDEX_DISCOVERY:
            case INDEX_FOLLOW: {
                hide = true;
            }
        }

        if (hide) {
            EventBusManager.post(new NikoScrollEvent(false));
            NikoHomeTabUtil.mTabNearbyDynamicHome.mIsVisible = false;
        }
        else {
            NikoHomeTabUtil.mTabNearbyDynamicHome.mIsVisible = true;
        }
    }
}

/*
 * Hosts the home screen's three swipeable pages, nearby, popular and explore, behind a TabLayout
 * linked to a ViewPager, starting on the popular page at index 1. Tab clicks and tab selections
 * each report analytics events, and mCurrentItem holds the previously selected page until the
 * selection callback ends. A follow entry switches between an icon with a red count badge and a
 * floating follow view. That choice comes from the dynamic config key follow_entrance and is made
 * again whenever a config result event arrives. The country rank icon follows a HomeDataHelper
 * subject, and event-bus events can switch the pager to the explore page.
 */
package com.dallevex.niko.homepage.ui.fragment;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import butterknife.BindView;
import butterknife.OnClick;

import com.apkfuns.logutils.LogUtils;
import com.duowan.ark.framework.service.ServiceCenter;
import com.duowan.ark.util.KLog;
import com.google.android.material.tabs.TabLayout;
import com.dallevex.niko.R;
import com.dallevex.niko.comment.CrashFeedbackManager;
import com.dallevex.niko.comment.NikoHomeActivitiesGuideManager;
import com.dallevex.niko.explore.fragment.NikoExploreFragment;
import com.dallevex.niko.homepage.data.HomeDataHelper;
import com.dallevex.niko.homepage.ui.activity.NikoHomeFragment;
import com.dallevex.niko.homepage.ui.presenter.NikoMainPresenter;
import com.dallevex.niko.homepage.ui.view.NikoMainFollowView;
import com.dallevex.niko.homepage.ui.view.NikoMainView;
import com.dallevex.niko.usersystem.activity.LoginActivity;
import com.dallevex.niko.usersystem.activity.NikoFollowActivity;
import com.dallevex.niko.usersystem.activity.NikoRankActivity;
import com.dallevex.niko.usersystem.event.FollowListPageClickEvent;
import com.dallevex.niko.usersystem.event.RefreshFollowListEvent;
import com.dallevex.niko.usersystem.widget.CustomTabIndicatorDrawable;

import huya.com.libcommon.datastats.EventEnum;
import huya.com.libcommon.datastats.NikoTrackerManager;
import huya.com.libcommon.eventbus.EventBusManager;
import huya.com.libcommon.eventbus.entity.EventCenter;
import huya.com.libcommon.udb.UserMgr;
import huya.com.libcommon.utils.StatusBarUtil;
import huya.com.libcommon.view.ui.BaseFragment;
import huya.com.libcommon.widget.ScrollableViewPager;
import huya.com.libcommon.widget.smarttablayout.v4.FragmentPagerItemAdapter;
import huya.com.libcommon.widget.smarttablayout.v4.FragmentPagerItems;
import huya.niko.opsimpl.DynamicConfigModule;

import io.reactivex.android.schedulers.AndroidSchedulers;

import java.util.HashMap;
import java.util.Map;

import niko.dynamicconfig.api.IDynamicConfigModule;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class NikoMainFragment extends BaseFragment<NikoMainView, NikoMainPresenter> implements NikoMainView {
    /**
     * Page indexes; they must match the order in which pages are added to the pager items in
     * initViewsAndEvents.
     */
    private static final int INDEX_NEARBY  = 0;
    private static final int INDEX_RECOMMEND = 1;
    private static final int INDEX_EXPLORE = 2;

    @BindView(R.id.iv_rank)
    public ImageView mIvRank;
    @BindView(R.id.viewpager)
    public ScrollableViewPager mViewPager;
    @BindView(R.id.layout_tab)
    public TabLayout mLayoutTab;
    private FragmentPagerItemAdapter mAdapter;
    private NikoExploreFragment mExploreFragment;

    /**
     * Starts on the popular page and is updated only at the end of onTabSelected, so inside that
     * callback it still names the page being left.
     */
    private int mCurrentItem = 1;
    @BindView(R.id.v_reddot)
    public TextView mTvRedDot;
    @BindView(R.id.iv_follow)
    public ImageView mIvFollow;
    public NikoMainFollowView mainFollowView;
    /**
     * Last follow count received, kept so showFollowEntrance can redraw the badge after the
     * entrance mode changes.
     */
    private int redDotCount = 0;

    public static NikoMainFragment newInstance() {
        // Creates the fragment with an empty argument bundle.
        Bundle args = new Bundle();
        NikoMainFragment fragment = new NikoMainFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected boolean isBindEventBusHere() {
        return true;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registers this fragment with both managers during creation, before any view exists.
        NikoHomeActivitiesGuideManager.getInstance().observe(this);
        CrashFeedbackManager.getInstance().observe(this);
    }

    @Override
    public void onQueryFollowCount(int count) {
        // Presenter callback; the count takes the same path as the reset that follows opening the
        // follow list.
        updateFollowCountView(count);
    }

    private void updateFollowCountView(int count){
        // Before the views are bound, the call returns without caching the count.
        if(mTvRedDot == null)
           return;
        redDotCount = count;
        if (!isShowFloatFollow())
            updateRedDot(count);
        else
            mTvRedDot.setVisibility(View.GONE);
        // The end padding of the rank icon depends only on the count, not on the entrance mode: a
        // count of 5 gives dp20, and a count of 0 gives none.
        mIvRank.setPadding(mIvRank.getPaddingStart(), mIvRank.getPaddingTop(), count > 0 ? getResources().getDimensionPixelSize(R.dimen.dp20) : 0, mIvRank.getPaddingBottom());
    }

    @Override
    protected int getContentViewLayoutID() {
        return R.layout.niko_fragment_main;
    }

    @Override
    protected View getLoadingTargetView() {
        return null;
    }

    @Override
    protected void onNetworkConnected(int type) {

    }

    @Override
    protected void onNetworkDisConnected() {

    }

    @Override
    protected void onFirstUserVisible() {

    }

    @Override
    public NikoMainPresenter createPresenter() {
        return new NikoMainPresenter();
    }

    @Override
    protected void initViewsAndEvents() {
        if (getActivity() != null) {
            StatusBarUtil.setHeightAndPadding(getActivity(), findViewById(R.id.root_view));
        }
        // Shows the rank icon when the subject emits true and makes it INVISIBLE otherwise, so it
        // keeps its space in the layout; errors are only logged.
        addDisposable(HomeDataHelper.getCountryRankSubject()
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(show -> mIvRank.setVisibility(show ? View.VISIBLE : View.INVISIBLE),
                        t -> KLog.error(t.getMessage())));

        // The TabLayout's first child holds the tab views, and its background draws the custom
        // indicator.
        View child = mLayoutTab.getChildAt(0);
        child.setBackground(new CustomTabIndicatorDrawable(child, Color.parseColor("#FF5364"),
                getResources().getDimensionPixelSize(R.dimen.dp2), getResources().getDimensionPixelSize(R.dimen.dp8),
                getResources().getDimensionPixelSize(R.dimen.dp4)));
        // The nearby page starts with an empty title, which setupNearbyTab fills in later.
        mViewPager.setAdapter(
                mAdapter = new FragmentPagerItemAdapter(getChildFragmentManager(),
                        FragmentPagerItems.with(getContext())
                                .add("",NikoNearbyFragment.class)
                                .add(R.string.popular, NikoHomeFragment.class)
                                .add(R.string.explore, NikoExploreFragment.class,new Bundle())
                                .create()));

        // A limit equal to the page count keeps every created page alive while it is off screen.
        mViewPager.setOffscreenPageLimit(mAdapter.getCount());
        mLayoutTab.setupWithViewPager(mViewPager);

        // Tags each tab view with its index so the shared click listener can tell the tabs apart;
        // tabs without a view are skipped.
        for (int i = 0; i < mAdapter.getCount(); i++) {
            TabLayout.Tab tab = mLayoutTab.getTabAt(i);
            if(tab == null || tab.view == null) continue;
            View v = tab.view;
            v.setTag(i);
            v.setOnClickListener(mTabItemClickListener);
        }
        mLayoutTab.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                Map<String, String> params = new HashMap<String, String>();
                // The from value names the page being left, since mCurrentItem has not yet been
                // updated.
                switch (mCurrentItem) {
                    case INDEX_NEARBY : {
                        params.put("from", "nearby");
                        break;
                    }
                    case INDEX_RECOMMEND : {
                        params.put("from", "home");
                        break;
                    }
                    case INDEX_EXPLORE : {
                        params.put("from", "explore");
                        break;
                    }

                }
                // The event depends on the newly selected page; moving from popular to nearby, for
                // example, sends from=home with YOME_HOT_CATCH and then TAB_NEARBY_SHOW.
                switch (tab.getPosition()){
                    case INDEX_EXPLORE:
                        NikoTrackerManager.getInstance().onEvent(EventEnum.YOME_NEARBY_CATCH, params);
                        break;
                    case INDEX_RECOMMEND:
                        NikoTrackerManager.getInstance().onEvent(EventEnum.YOME_EXPLORE_CATCH, params);
                        break;
                    case INDEX_NEARBY:
                        NikoTrackerManager.getInstance().onEvent(EventEnum.YOME_HOT_CATCH, params);
                        NikoTrackerManager.getInstance().onEvent(EventEnum.TAB_NEARBY_SHOW);
                        break;
                }
                mCurrentItem = tab.getPosition();
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {

            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {

            }
        });

        // The selection listener is registered first, so a selection change caused by this call is
        // reported as well.
        mViewPager.setCurrentItem(mCurrentItem);

        // Must be found before showFollowEntrance, which shows or hides this view.
        mainFollowView = (NikoMainFollowView) findViewById(R.id.mainFollowView);
        showFollowEntrance();
    }

    private final View.OnClickListener mTabItemClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            Object tag = view.getTag();
            // The tag is the Integer set when the tab views were configured, unboxed here.
            switch ((int)tag){
                case INDEX_NEARBY:
                    NikoTrackerManager.getInstance().onEvent(EventEnum.POPULAR_NEARBY_CLICK);
                    break;
                case INDEX_RECOMMEND:
                    NikoTrackerManager.getInstance().onEvent(EventEnum.POPULAR_HOT_CLICK);
                    break;
                case INDEX_EXPLORE:
                    NikoTrackerManager.getInstance().onEvent(EventEnum.POPULAR_EXPLORE_CLICK);
                    break;
            }
        }
    };

    @Override
    protected void onEventComing(EventCenter eventCenter) {
        // jump to the explore page
        if (eventCenter.getEventCode() == 19) {
            // The event data must be an Integer page id.
            int pageId = (int) eventCenter.getData();
            mViewPager.setCurrentItem(INDEX_EXPLORE);
            // Fetched after switching pages; the id is passed on only when the explore page
            // exists.
            mExploreFragment = (NikoExploreFragment) mAdapter.getPage(INDEX_EXPLORE);
            if(null != mExploreFragment)
                mExploreFragment.setFromWhat(pageId);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onFollowListPageClickEvent(FollowListPageClickEvent event) {
        // Only type 0 switches pages; other types are ignored here.
        if (event.mType == 0) {
            mViewPager.setCurrentItem(INDEX_EXPLORE);
        }
    }

    /**
     * Bound to the container, the icon and the floating view, so every follow entry behaves the
     * same.
     */
    @OnClick({R.id.fl_follow, R.id.iv_follow, R.id.mainFollowView })
    public void clickFollow() {
        // Users who are not logged in go to login with from=follow_list instead of to the follow
        // list.
        if (!UserMgr.getInstance().isLogged()) {
            Bundle extraBundle = new Bundle();
            extraBundle.putString("from", "follow_list");
            LoginActivity.launch(this, -1, extraBundle);
        } else {
            startActivity(new Intent(getContext(), NikoFollowActivity.class));
            // Opening the list resets the cached count to zero, which hides the badge and removes
            // the rank icon's end padding.
            updateFollowCountView(0);
            EventBusManager.post(new RefreshFollowListEvent());
            NikoTrackerManager.getInstance().onEvent(EventEnum.POPULAR_MYFOLLOW_CLICK);
        }

    }

    @OnClick(R.id.iv_rank)
    public void clickRank() {
        // Users who are not logged in go to login with from=other; logged-in users open the rank
        // screen and report the click.
        if (!UserMgr.getInstance().isLogged()) {
            Bundle extraBundle = new Bundle();
            extraBundle.putString("from", "other");
            LoginActivity.launch(this, -1, extraBundle);
        } else {
            NikoRankActivity.launch(getContext());
            NikoTrackerManager.getInstance().onEvent(EventEnum.POPULAR_COUNTRYRANK_CLICK, "result", "countryrank");
        }
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        LogUtils.i("onHiddenChanged:" +hidden);
        if (!hidden) {
            Map<String, String> params = new HashMap<>();
            params.put("from","other");
            // Each tab reports its own event on return; returning to nearby also refreshes that
            // page if it exists.
            switch (mCurrentItem){
                case INDEX_RECOMMEND:{
                    NikoTrackerManager.getInstance().onEvent(EventEnum.YOME_EXPLORE_CATCH,params);
                    break;
                }
                case INDEX_NEARBY: {
                    // The cast relies on page 0 being the NikoNearbyFragment registered in
                    // initViewsAndEvents.
                    Fragment fragment = mAdapter.getPage(INDEX_NEARBY);
                    if (fragment != null) {
                        ((NikoNearbyFragment) fragment).callRefresh();
                    }
                    NikoTrackerManager.getInstance().onEvent(EventEnum.YOME_HOT_CATCH,params);
                    break;
                }
                case INDEX_EXPLORE:{
                    NikoTrackerManager.getInstance().onEvent(EventEnum.YOME_NEARBY_CATCH,params);
                    break;
                }
            }
        }
    }

    @Override
    public void setupNearbyTab(String channelName) {
        // The nearby tab is null before setupWithViewPager has run.
        TabLayout.Tab nearbyTab = mLayoutTab.getTabAt(INDEX_NEARBY);
        if (null != nearbyTab) {
            nearbyTab.setText(channelName);
        }
    }

    public void showNearByPage(){
        // Null until the views are bound; the page change reaches onTabSelected through the linked
        // TabLayout.
        if (mViewPager != null) {
            mViewPager.setCurrentItem(INDEX_NEARBY);
        }
    }

    public void showRecommendPage(){
        if (mViewPager != null) {
            mViewPager.setCurrentItem(INDEX_RECOMMEND);
        }
    }

    public void showExplorePage(){
        if (mViewPager != null) {
            mViewPager.setCurrentItem(INDEX_EXPLORE);
        }
    }

    /**
     * Reflects the last page handled by onTabSelected.
     */
    public int getCurrentItem(){
        return mCurrentItem;
    }

    /**
     * In the icon mode the badge is redrawn from redDotCount and the icon is shown; in the
     * floating mode the badge and icon are hidden and the floating view is refreshed.
     */
    private void showFollowEntrance() {
        if (!isShowFloatFollow()) { // 旧入口
            updateRedDot(redDotCount);
            mIvFollow.setVisibility(View.VISIBLE);
            mainFollowView.setVisibility(View.GONE);
        } else { // 新入口
            mTvRedDot.setVisibility(View.GONE);
            mIvFollow.setVisibility(View.GONE);
            mainFollowView.setVisibility(View.VISIBLE);
            mainFollowView.update(false);
            mainFollowView.action();
        }
    }

    private boolean isShowFloatFollow() {
        // Read on every call, so a config update takes effect the next time the entrance is
        // chosen; the default 1 and every value other than 2 mean the icon entrance.
        int followEntrance = ServiceCenter.getService(IDynamicConfigModule.class).getInt(
                "follow_entrance", 1);
        LogUtils.d("DynamicConfigInterface.KEY_FOLLOW_ENTRANCE = " + followEntrance);
        if (followEntrance == 2)
            return true;
        return false;
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onDynamicConfigResult(DynamicConfigModule.DynamicConfigResult result) {
        LogUtils.d("NikoMainFragment onDynamicConfigResult ");
        // Applies the entrance choice again; with a cached count of 7 and the key changed from 2
        // to 1, the badge reappears showing 7.
        showFollowEntrance();
    }

    private void updateRedDot(int count) {
        // Counts above 99 are capped, so 150 shows 99+; a zero or negative count clears and hides
        // the badge.
        if (count > 99) {
            mTvRedDot.setText("99+");
            mTvRedDot.setVisibility(View.VISIBLE);
        } else if (count > 0) {
            mTvRedDot.setText(String.valueOf(count));
            mTvRedDot.setVisibility(View.VISIBLE);
        } else {
            mTvRedDot.setText("");
            mTvRedDot.setVisibility(View.GONE);
        }
    }

}

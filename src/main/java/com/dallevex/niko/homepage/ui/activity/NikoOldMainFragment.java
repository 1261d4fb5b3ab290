/*
 * Hosts an older home screen that swaps child fragments (a popular feed, a nearby feed and an
 * explore page) inside one container while keeping the title bar, bottom tab bar and badges in
 * step. Tab selections and title clicks go through switchToHome, switchToNearby or the Explore
 * branch of the tab listener, and each ends in switchContent, the one place that adds, shows or
 * hides children and records mCurrentFragment. Shared state is mCurrentItem (page shown),
 * isNearbyTab (which home feed is active) and shouldShowNearby (set by a subscription); setTitle
 * reads all three to restyle the title. Rx subscriptions and EventBus handlers feed follow counts,
 * nearby availability and rank visibility, and tab requests that arrive before views are bound are
 * queued and replayed at the end of initViewsAndEvents.
 */
package com.dallevex.niko.homepage.ui.activity;

import android.animation.ArgbEvaluator;
import android.animation.ValueAnimator;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

import butterknife.BindView;
import butterknife.OnClick;

import com.duowan.ark.util.KLog;
import com.dallevex.niko.R;
import com.dallevex.niko.comment.CrashFeedbackManager;
import com.dallevex.niko.comment.NikoHomeActivitiesGuideManager;
import com.dallevex.niko.common.widget.NavigationTabBar;
import com.dallevex.niko.explore.fragment.NikoExploreFragment;
import com.dallevex.niko.homepage.data.HomeDataHelper;
import com.dallevex.niko.homepage.ui.fragment.NikoMainFragment;
import com.dallevex.niko.homepage.ui.fragment.NikoNearbyFragment;
import com.dallevex.niko.homepage.ui.presenter.NikoMainPresenter;
import com.dallevex.niko.homepage.ui.view.NikoMainView;
import com.dallevex.niko.usersystem.UserRegionLanguageMgr;
import com.dallevex.niko.usersystem.activity.NikoRankActivity;
import com.dallevex.niko.usersystem.event.FollowListPageClickEvent;
import com.dallevex.niko.usersystem.event.NewPayChannelEvent;
import com.dallevex.niko.usersystem.event.RefreshFollowCountEvent;
import com.dallevex.niko.usersystem.event.RefreshFollowListEvent;

import huya.com.libcommon.datastats.EventEnum;
import huya.com.libcommon.datastats.NikoTrackerManager;
import huya.com.libcommon.eventbus.EventBusManager;
import huya.com.libcommon.eventbus.entity.EventCenter;
import huya.com.libcommon.udb.UserMgr;
import huya.com.libcommon.utils.LanguageUtil;
import huya.com.libcommon.utils.StatusBarUtil;
import huya.com.libcommon.view.ui.BaseFragment;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/***
 * 这是老版本的首页
 * 功能已经由{@link NikoMainFragment}替代
 */
@Deprecated
public class NikoOldMainFragment extends BaseFragment<NikoMainView, NikoMainPresenter> implements NikoMainView {

    private static final String TAG = "NikoMainFragment";
    @BindView(R.id.common_title)
    public TextView mTitleText;
    @BindView(R.id.left_title)
    public TextView mLeftTitle;
    @BindView(R.id.iv_right_rank_action)
    public View mRankTabView;
    @BindView(R.id.toolbar_view)
    public FrameLayout mToolbarView;
    @BindView(R.id.bottom_tab_bar)
    public NavigationTabBar mNavigateTabBar;
    @BindView(R.id.tv_red_dot)
    public TextView mTvFollowRedDot;
    @BindView(R.id.tv_left_red_dot)
    public TextView mTvMineRedDot;

    /**
     * Page indices stored in mCurrentItem and mapped to labels by reportEvent; INDEX_BROADCAST
     * appears only as a reporting target, never as a stored page.
     */
    public static final int INDEX_HOME = 0;
    public static final int INDEX_EXPLORE = 1;
    public static final int INDEX_BROADCAST = 2;

    /**
     * Child currently shown in home_container; switchContent hides it before showing another and
     * treats null as the very first switch.
     */
    private Fragment mCurrentFragment;
    private NikoHomeFragment mHomeFragment;
    private NikoExploreFragment mExploreFragment;
    private NikoNearbyFragment mNearbyFragment;

    /**
     * Payload of event code 19, handed once to the explore fragment and then reset to 0 so a later
     * Explore tap does not reuse it.
     */
    private int mFromWhat;
    /**
     * True only when the latest nearby bean is non-null with jump type 1; it controls the left
     * title's visibility and whether the main title is clickable.
     */
    private boolean shouldShowNearby;
    /**
     * Which home feed was last chosen; it survives a trip to Explore so tapping Home again
     * restores the nearby feed rather than popular.
     */
    private boolean isNearbyTab;

    /**
     * Scale of whichever title is unselected; animateTitle moves each title between this value and
     * 1.
     */
    private final float SCALE_TITLE = 0.73f;

    private int mCurrentItem = 0;

    /**
     * Tab changes requested while mNavigateTabBar is still null; initViewsAndEvents runs each one
     * once and then drops it.
     */
    private final List<Runnable> mRunAfterViewInitializedTask = new ArrayList<>();

    public static NikoMainFragment newInstance() {
        NikoMainFragment fragment = new NikoMainFragment();
        Bundle args = new Bundle();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        NikoHomeActivitiesGuideManager.getInstance().observe(this);
        CrashFeedbackManager.getInstance().observe(this);
    }

    @Override
    public NikoMainPresenter createPresenter() {
        return new NikoMainPresenter();
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        if (LanguageUtil.isRTL()) {
            view.findViewById(R.id.lyt_title).setLayoutDirection(View.LAYOUT_DIRECTION_RTL);
        }

        // On each nearby emission, recompute shouldShowNearby, label the left title in the app
        // language and restyle the title for the current page; observeOn is needed because these
        // calls touch views.
        addDisposable(HomeDataHelper.getNearbySubject()
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(bean -> {
                    shouldShowNearby = bean != null && bean.getJumpType() == 1;
                    if (shouldShowNearby && mLeftTitle != null) {
                        mLeftTitle.setText(bean.getTitleValueByLcid(UserRegionLanguageMgr.getAppLanguageId()));
                    }
                    setTitle(mCurrentItem);
                    // If nearby stops being offered while its feed is shown, fall back to the
                    // popular feed so the user is not left on a tab whose title is now hidden.
                    if (!shouldShowNearby && isNearbyTab) {
                        switchToHome();
                    }
                }, e -> KLog.error(e.getMessage())));

        // Logged in triggers a follow-count query whose answer returns through onQueryFollowCount;
        // logging out clears the follow badge and hides the mine dot. No observeOn here, so this
        // runs on the subject's emitting thread.
        addDisposable(UserMgr.getInstance().getLoginStateSubject().subscribe(new Consumer<Boolean>() {
            @Override
            public void accept(Boolean isLogin) throws Exception {
                if (isLogin) {
                    presenter.queryFollowCount();
                } else {
                    updateFollowCountView(0);
                    mTvMineRedDot.setVisibility(View.GONE);
                }
            }
        }, new Consumer<Throwable>() {
            @Override
            public void accept(Throwable throwable) throws Exception {
                KLog.error(TAG, throwable);
            }
        }));

        addDisposable(HomeDataHelper.getCountryRankSubject()
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(show -> {
                    // INVISIBLE rather than GONE keeps the rank icon's space in the toolbar, so
                    // neighbouring views do not shift.
                    mRankTabView.setVisibility(show ? View.VISIBLE : View.INVISIBLE);
                }, e -> KLog.error(e.getMessage())));
    }

    @Override
    protected void initViewsAndEvents() {
        StatusBarUtil.immersiveStatusBar(getActivity());
        StatusBarUtil.setHeightAndPadding(getActivity(), mToolbarView);

        // The tab tags "Home" and "Explore" are what the select listener matches on, so renaming a
        // tag here requires the same change below; the middle tab has no tag and matches neither
        // branch.
        mNavigateTabBar.addTab(new NavigationTabBar.TabParam()
                .setTitle("")
                .setIconResId(R.drawable.ic_home_normal)
                .setIconSelectedResId(R.drawable.ic_home_selected)
                .setTabTag("Home"));

        mNavigateTabBar.addTab(new NavigationTabBar.TabParam());//暂时是空

        mNavigateTabBar.addTab(new NavigationTabBar.TabParam()
                .setTitle("")
                .setIconResId(R.drawable.ic_home_explore_normal)
                .setIconSelectedResId(R.drawable.ic_home_explore_selected)
                .setTabTag("Explore"));

        mNavigateTabBar.setTabSelectListener(new NavigationTabBar.OnTabSelectedListener() {
            @Override
            public void onTabSelected(NavigationTabBar.ViewHolder viewHolder) {
                // Home tab: report the change from the current page, then restore whichever feed
                // isNearbyTab names.
                if (viewHolder.pageParam.tabTag.equals("Home")) {
                    reportEvent(mCurrentItem, INDEX_HOME, "click");

                    if (isNearbyTab) {
                        switchToNearby();
                    } else {
                        switchToHome();
                    }
                } else if (viewHolder.pageParam.tabTag.equals("Explore")) {
                    reportEvent(mCurrentItem, INDEX_EXPLORE, "click");
                    NikoTrackerManager.getInstance().onEvent(EventEnum.POPULAR_EXPLORE_CLICK);

                    // The title is restyled before the swap. The explore fragment is created
                    // lazily, and setFromWhat is called every time because a cached instance would
                    // otherwise keep its first value.
                    setTitle(1);

                    if (mExploreFragment == null) {
                        mExploreFragment = NikoExploreFragment.newInstance(mFromWhat);
                    }
                    mExploreFragment.setFromWhat(mFromWhat);
                    mFromWhat = 0;

                    switchContent(mExploreFragment);
                    // mCurrentItem is updated only after the swap, so the next reportEvent
                    // correctly gives explore as the source.
                    mCurrentItem = 1;
                }
            }
        });
        mNavigateTabBar.setCurrentSelectedTab(0);

        mLeftTitle.setBackground(null);
        setTitle(0);

        // Drain the queued tab changes now that the tab bar has its tabs; iterator.remove ensures
        // each task runs only once.
        if (mRunAfterViewInitializedTask.size() > 0) {
            for (Iterator<Runnable> iterator = mRunAfterViewInitializedTask.iterator(); iterator.hasNext(); ) {
                iterator.next().run();
                iterator.remove();
            }
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    @Override
    protected int getContentViewLayoutID() {
        return R.layout.fragment_niko_main_old;
    }

    @Override
    protected View getLoadingTargetView() {
        return null;
    }

    @Override
    protected boolean isBindEventBusHere() {
        return true;
    }

    @Override
    protected void onFirstUserVisible() {
    }

    @Override
    protected void onNetworkConnected(int currentType) {

    }

    @Override
    protected void onNetworkDisConnected() {

    }

    /**
     * Example: index 0 with shouldShowNearby and isNearbyTab both true gives the popular text, a
     * visible left title, a clickable main title (tapping it returns to popular), and a title
     * shrunk to 0.73 and greyed because the nearby feed is the selected one.
     */
    private void setTitle(int index) {
        if (index == INDEX_HOME) {
            mTitleText.setText(R.string.popular);

            if (shouldShowNearby) {
                mLeftTitle.setVisibility(View.VISIBLE);
                mTitleText.setClickable(true);
            } else {
                mLeftTitle.setVisibility(View.GONE);
                mTitleText.setClickable(false);
            }

            if (isNearbyTab) {
                mTitleText.setScaleX(SCALE_TITLE);
                mTitleText.setScaleY(SCALE_TITLE);
                mTitleText.setTextColor(getResources().getColor(R.color.color_969696));
            }
        } else {//探索页
            mTitleText.setText(R.string.explore);

            // On Explore the left title is hidden and the main title made non-clickable, so
            // onHomeTitleClick cannot switch feeds from this page.
            if (shouldShowNearby) {
                mLeftTitle.setVisibility(View.GONE);
                mTitleText.setClickable(false);
            }

            // The title is reset to full scale and the selected colour only if the nearby feed had
            // shrunk and greyed it.
            if (isNearbyTab) {
                mTitleText.setScaleX(1);
                mTitleText.setScaleY(1);
                mTitleText.setTextColor(getResources().getColor(R.color.color_ff5364));
            }

        }
    }

    @OnClick(R.id.left_title)
    public void switchToNearby() {
        mNearbyFragment = mNearbyFragment != null ? mNearbyFragment : NikoNearbyFragment.newInstance();
        switchToHomeFragment(mNearbyFragment);
        boolean isSwitchFromPopular = isNearbyTab == false;
        isNearbyTab = true;
        if (isSwitchFromPopular) {
            animateTitle(mLeftTitle, true);
            animateTitle(mTitleText, false);
            NikoTrackerManager.getInstance().onEvent(EventEnum.TAB_NEARBY_CLICK);
        }
    }

    @OnClick(R.id.common_title)
    public void onHomeTitleClick() {
        if (shouldShowNearby) {
            switchToHome();
        }
    }

    @OnClick(R.id.iv_right_rank_action)
    public void onCountryRankClick() {
        NikoRankActivity.launch(getContext());
    }

    /**
     * Mirror of switchToNearby, also reached from the nearby subscription and the title click;
     * titles animate back only when leaving the nearby feed.
     */
    public void switchToHome() {
        mHomeFragment = mHomeFragment != null ? mHomeFragment : NikoHomeFragment.newInstance();
        switchToHomeFragment(mHomeFragment);
        boolean isSwitchFromNearby = isNearbyTab == true;
        isNearbyTab = false;
        if (isSwitchFromNearby) {
            animateTitle(mLeftTitle, false);
            animateTitle(mTitleText, true);
            NikoTrackerManager.getInstance().onEvent(EventEnum.POPULAR_HOME_CLICK);
        }
    }

    /**
     * A true flag grows the view to full scale and moves its colour from grey to red; false
     * shrinks it to 0.73 and runs red to grey. cancel() first stops any running animation so rapid
     * toggles do not leave two update listeners writing the colour.
     */
    private void animateTitle(TextView title, boolean isNearby) {
        if (title == null) {
            return;
        }
        float scale = isNearby ? 1 : SCALE_TITLE;
        ArgbEvaluator evaluator = new ArgbEvaluator();
        title.animate().cancel();
        title.animate()
                .scaleX(scale)
                .scaleY(scale)
                .setUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                    @Override
                    public void onAnimationUpdate(ValueAnimator animation) {
                        // Example: with the flag false and animated fraction 0.25, the evaluator
                        // gets 0.75, so the colour is three quarters of the way from grey to red.
                        float fraction = isNearby ? animation.getAnimatedFraction() : 1 - animation.getAnimatedFraction();
                        // grey (unselected) to red (selected)
                        int srcColor = 0xff969696;
                        int destColor = 0xffff5364;
                        int currentColor = (int) evaluator.evaluate(fraction, srcColor, destColor);
                        title.setTextColor(currentColor);
                    }
                })
                .withEndAction(() -> {
                    // Pins the exact final colour once the scale animation ends.
                    title.setTextColor(isNearby ? 0xffff5364 : 0xff969696);
                })
                .setDuration(200)
                .start();
    }

    /**
     * The title and mCurrentItem change only when coming from another page, and the identity check
     * avoids a transaction when the requested feed is already shown.
     */
    private void switchToHomeFragment(Fragment fragment) {
        if (mCurrentItem != INDEX_HOME) {
            setTitle(INDEX_HOME);
            mCurrentItem = INDEX_HOME;
        }

        if (mCurrentFragment != fragment) {
            switchContent(fragment);
        }
    }

    @OnClick(R.id.rl_mine)
    public void launchMine() {
        // Posts event code 18 with no payload to other subscribers, then records the tracking
        // event.
        EventBusManager.post(new EventCenter<Object>(18, null));
        NikoTrackerManager.getInstance().onEvent(EventEnum.POPULAR_ME_CLICK);
    }

    @OnClick({R.id.rl_follow, R.id.tv_red_dot})
    public void launchFollow() {
        // Posts event code 9 and a follow-list refresh, then clears the badge locally.
        EventBusManager.post(new EventCenter<Object>(9, null));
        EventBusManager.post(new RefreshFollowListEvent());
        updateFollowCountView(0);
        NikoTrackerManager.getInstance().onEvent(EventEnum.POPULAR_MYFOLLOW_CLICK);
    }


    @OnClick(R.id.iv_go_live)
    public void startBroadcast() {
        EventBusManager.post(new EventCenter(21));
        // mCurrentItem is left unchanged because going live is not a page of this screen, only a
        // reporting target.
        reportEvent(mCurrentItem, INDEX_BROADCAST, "click");
        NikoTrackerManager.getInstance().onEvent(EventEnum.POPULAR_GOLIVE_CLICK);
    }


    @Override
    protected void onEventComing(EventCenter centerData) {
        if (centerData.getEventCode() == 19) {
            // The payload must be a non-null Integer; it is consumed by the next Explore branch of
            // the tab listener.
            mFromWhat = (Integer) centerData.getData();

            if (mNavigateTabBar != null) {
                mNavigateTabBar.setCurrentSelectedTab(INDEX_EXPLORE);
            }
        }
    }

    /**
     * Selects tab index INDEX_EXPLORE immediately when views are bound, otherwise queues the same
     * call for initViewsAndEvents; switchToMain follows the same pattern for INDEX_HOME.
     */
    public void switchToExplore() {
        if (mNavigateTabBar != null) {
            mNavigateTabBar.setCurrentSelectedTab(INDEX_EXPLORE);
        } else {
            mRunAfterViewInitializedTask.add(new Runnable() {
                @Override
                public void run() {
                    mNavigateTabBar.setCurrentSelectedTab(INDEX_EXPLORE);
                }
            });
        }
    }

    public void switchToMain() {
        if (mNavigateTabBar != null) {
            mNavigateTabBar.setCurrentSelectedTab(INDEX_HOME);
        } else {
            mRunAfterViewInitializedTask.add(new Runnable() {
                @Override
                public void run() {
                    mNavigateTabBar.setCurrentSelectedTab(INDEX_HOME);
                }
            });
        }
    }

    /**
     * On the first call, a child already registered under the class-name tag (for example one the
     * manager restored) is shown and adopted into the matching cached field instead of adding a
     * duplicate. Later calls hide the current child and either add or show the target. Because
     * tags are class names, there is at most one child per class, and commitAllowingStateLoss lets
     * the switch run even after state was saved.
     */
    public void switchContent(Fragment fragment) {
        final FragmentTransaction transaction = getChildFragmentManager().beginTransaction();
        if (mCurrentFragment == null) {
            Fragment currentFragment = getChildFragmentManager().findFragmentByTag(fragment.getClass().getName());
            if (currentFragment == null) {
                transaction.add(R.id.home_container, fragment, fragment.getClass().getName()).commitAllowingStateLoss();
            } else {
                transaction.show(currentFragment).commitAllowingStateLoss();
                fragment = currentFragment;
                if (fragment instanceof NikoHomeFragment) {
                    mHomeFragment = (NikoHomeFragment) fragment;
                } else if (fragment instanceof NikoNearbyFragment) {
                    mNearbyFragment = (NikoNearbyFragment) fragment;
                } else if (fragment instanceof NikoExploreFragment) {
                    mExploreFragment = (NikoExploreFragment) fragment;
                }
            }
        } else if (mCurrentFragment != fragment) {
            if (!fragment.isAdded()) {
                transaction.hide(mCurrentFragment).add(R.id.home_container, fragment, fragment.getClass().getName()).commitAllowingStateLoss();
            } else {
                transaction.hide(mCurrentFragment).show(fragment).commitAllowingStateLoss();
            }
        }
        // Updated in every branch, including the adopted-instance case, so later comparisons use
        // the instance the manager actually holds.
        mCurrentFragment = fragment;
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onFollowListPageClickEvent(FollowListPageClickEvent event) {
        // Type 0 selects tab index 1; any other type behaves like tapping the go-live button.
        if (event.mType == 0) {
            mNavigateTabBar.setCurrentSelectedTab(1);
        } else {
            startBroadcast();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // The same page-show event is sent from onResume and from setUserVisibleHint, chosen by
        // mCurrentItem and, on the home page, by isNearbyTab.
        if(mCurrentItem == 0) {
            NikoTrackerManager.getInstance().onEvent(isNearbyTab ? EventEnum.TAB_NEARBY_SHOW : EventEnum.YOME_HOME_CATCH);
        } else {
            NikoTrackerManager.getInstance().onEvent(EventEnum.YOME_EXPLORE_CATCH);
        }
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        if (isVisibleToUser) {
            if(mCurrentItem == 0) {
                NikoTrackerManager.getInstance().onEvent(isNearbyTab ? EventEnum.TAB_NEARBY_SHOW : EventEnum.YOME_HOME_CATCH);
            } else {
                NikoTrackerManager.getInstance().onEvent(EventEnum.YOME_EXPLORE_CATCH);
            }
        }
    }

    /**
     * Example: reportEvent(INDEX_EXPLORE, INDEX_HOME, "click") sends change_from=explore,
     * change_to=home and change_op=click; an index outside 0 to 2 leaves that key out of the map.
     */
    private void reportEvent(int from, int to, String op) {
        Map<String, String> map = new HashMap<>();
        if (from == INDEX_HOME) {
            map.put("change_from", "home");
        } else if (from == INDEX_EXPLORE) {
            map.put("change_from", "explore");
        } else if (from == INDEX_BROADCAST) {
            map.put("change_from", "golive");
        }

        if (to == INDEX_HOME) {
            map.put("change_to", "home");
        } else if (to == INDEX_EXPLORE) {
            map.put("change_to", "explore");
        } else if (to == INDEX_BROADCAST) {
            map.put("change_to", "golive");
        }

        map.put("change_op", op);

        NikoTrackerManager.getInstance().onEvent(EventEnum.CHANGE_LABEL, map);
    }


    @Override
    public void onQueryFollowCount(int count) {
        updateFollowCountView(count);
    }

    /**
     * Example: 150 shows "99+", 7 shows "7", and 0 or below clears and hides the badge. Clearing
     * the text matters because onRefreshFollowListEvent reads empty text as no pending count.
     */
    private void updateFollowCountView(int count) {
        if (mTvFollowRedDot == null) {
            return;
        }
        if (count > 99) {
            mTvFollowRedDot.setText("99+");
            mTvFollowRedDot.setVisibility(View.VISIBLE);
        } else if (count > 0) {
            mTvFollowRedDot.setText(String.valueOf(count));
            mTvFollowRedDot.setVisibility(View.VISIBLE);
        } else {
            mTvFollowRedDot.setText("");
            mTvFollowRedDot.setVisibility(View.GONE);
        }

        // The rank icon gets dp20 of end padding while a count is shown, otherwise end padding
        // equal to its start padding.
        mRankTabView.setPadding(mRankTabView.getPaddingStart(), mRankTabView.getPaddingTop(),
                count > 0 ? getResources().getDimensionPixelSize(R.dimen.dp20) : mRankTabView.getPaddingStart(),
                mRankTabView.getPaddingBottom());
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onRefreshFollowListEvent(RefreshFollowListEvent event) {
        // Non-empty badge text means a count is displayed, so the presenter's count is cleared
        // before the query timer restarts.
        if (!TextUtils.isEmpty(mTvFollowRedDot.getText())) {
            presenter.clearFollowCount();
        }
        presenter.startTimeOfQueryFollowCount();
    }

    /**
     * This overload is chosen by event type; it queries the count immediately as well as
     * restarting the timer.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onRefreshFollowListEvent(RefreshFollowCountEvent event) {
        presenter.queryFollowCount();
        presenter.startTimeOfQueryFollowCount();
    }

    @Override
    public void setupNearbyTab(String tabName) {
    }

    /**
     * Last pay-channel event kept so handleMineRedDot can recompute the dot at any time.
     */
    private NewPayChannelEvent mNewPayChannelEvent;//新的充值通道

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onNewPayChannelEvent(NewPayChannelEvent event) {
        mNewPayChannelEvent = event;
        handleMineRedDot();
    }

    private int mMessageCount;

    /**
     * The mine dot shows only when the user is logged in and either mMessageCount is positive or
     * the last event flagged a new pay channel.
     */
    private void handleMineRedDot() {
        if (mTvMineRedDot == null) {
            return;
        }

        if (!UserMgr.getInstance().isLogged()) {
            mTvMineRedDot.setVisibility(View.GONE);
            return;
        }

        boolean isHaveNewPayChannel = mNewPayChannelEvent != null && mNewPayChannelEvent.isHaveNewPayChannel;
        if (mMessageCount > 0 || isHaveNewPayChannel) {
            mTvMineRedDot.setVisibility(View.VISIBLE);
        } else {
            mTvMineRedDot.setVisibility(View.GONE);
        }
    }
}

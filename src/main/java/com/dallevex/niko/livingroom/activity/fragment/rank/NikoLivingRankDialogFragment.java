/*
 * Bottom-anchored dialog that hosts a pager of rank pages you cannot swipe between. Tab 0 is
 * always the fan contribution ranking. Tabs 1 and 2 are streamer-country and fan-country pages,
 * added only when LivingRoomManager reports anchor country ranking. An award-detail web page is
 * appended on demand. Child pages call back through IPageControl to move between tabs, share a
 * one-second ticker and open award details, and their list clicks arrive through the item click
 * listener. A page requested via show(manager, page) is applied after the pager is populated, and
 * the ticker and listeners are torn down with the view.
 */
package com.dallevex.niko.livingroom.activity.fragment.rank;

import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.FixedDialogFragment;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.viewpager.widget.ViewPager;

import com.duowan.ark.util.KLog;
import com.dallevex.niko.R;
import com.dallevex.niko.livingroom.bean.NikoRankBean;
import com.dallevex.niko.livingroom.manager.LivingRoomManager;
import com.dallevex.niko.livingroom.utils.LivingRoomUtil;
import com.dallevex.niko.livingroom.widget.NikoLivingRoomRankView;
import com.dallevex.niko.usersystem.UserRegionLanguageMgr;

import huya.com.libcommon.datastats.EventEnum;
import huya.com.libcommon.datastats.NikoTrackerManager;
import huya.com.libcommon.env.NikoEnv;
import huya.com.libcommon.utils.CommonUtil;
import huya.com.libcommon.widget.NimoNoScrollViewPager;
import huya.com.libcommon.widget.smarttablayout.v4.FragmentPagerItem;
import huya.com.libcommon.widget.smarttablayout.v4.FragmentPagerItemAdapter;
import huya.com.libcommon.widget.smarttablayout.v4.FragmentPagerItems;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

public class NikoLivingRankDialogFragment extends FixedDialogFragment implements View.OnTouchListener, IPageControl, NikoLivingRoomRankView.OnItemClickListener {
    /**
     * Argument key for the room id; buildData copies all arguments, so every child page reads the
     * room id under this key.
     */
    public static final String ROOM_ID = "roomId";
    /**
     * Boolean key telling a country page whether it ranks streamers (true) or fans (false); set
     * only for tabs after index 0.
     */
    public static final String RANK_TYPE = "rankTypeStreamer";

    //粉丝贡献
    public static final int CHILD_PAGE_DEFAULT = 0;
    //主播国家榜
    public static final int CHILD_PAGE_STEAMER = 1;
    // web
    public static final int CHILD_PAGE_WEB = 3;

    private FrameLayout mRootLayout;
    private NimoNoScrollViewPager mViewPager;
    private FragmentPagerItemAdapter mAdapter;

    private static final String IS_ANCHOR = "isAnchor";
    /**
     * Read from arguments in onCreate; selects the source tag passed to the user data card.
     */
    private boolean isAnchor;

    /**
     * Page requested through show(): 0 fan rank, 1 streamer country, 2 fan country; read later by
     * setCurrPage.
     */
    private int currPage;
    /**
     * Latest tick, i.e. seconds since the ticker started; handed to listeners that register while
     * it is running.
     */
    private long mCurrTime;
    /**
     * The single shared ticker; non-null and not disposed means it is running.
     */
    private Disposable mTimeDisposable;
    /**
     * Timer listeners; registerTimer skips duplicates and onDestroyView clears the list.
     */
    private List<ITimerListener> mTimerListener = new ArrayList<>();

    /**
     * Values go into arguments rather than fields so they are restored if the fragment is
     * re-created.
     */
    public static NikoLivingRankDialogFragment newInstance(long roomId, boolean isAnchor) {
        NikoLivingRankDialogFragment fragment = new NikoLivingRankDialogFragment();
        Bundle bundle = new Bundle();
        bundle.putBoolean(IS_ANCHOR, isAnchor);
        bundle.putLong(ROOM_ID, roomId);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Missing arguments count as not anchor.
        isAnchor = getArguments() != null && getArguments().getBoolean(IS_ANCHOR, false);
        setStyle(STYLE_NO_TITLE, com.dallevex.niko.R.style.Dialog_Bottom);
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Pins the dialog to the bottom at full width, with a transparent background and no
        // dimming so the room stays visible behind it.
        Window window = getDialog().getWindow();
        WindowManager.LayoutParams layoutParams = window.getAttributes();
        layoutParams.gravity = Gravity.BOTTOM;
        layoutParams.width = ViewGroup.LayoutParams.MATCH_PARENT;
        window.setAttributes(layoutParams);
        window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        window.setDimAmount(0.0f);

        // The root fills the window while the pager is 420dp tall at the bottom, leaving an empty
        // strip above it whose taps dismiss the dialog.
        mRootLayout = new FrameLayout(getContext());
        mViewPager = new NimoNoScrollViewPager(getContext());
        mViewPager.setScanScroll(false);
        // A view id lets the pager host page fragments through the child fragment manager and save
        // its state.
        mViewPager.setId(R.id.niko_view);
        FrameLayout.LayoutParams layoutParams2 = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, CommonUtil.dp2px(420), Gravity.BOTTOM);
        mRootLayout.addView(mViewPager, layoutParams2);
        mRootLayout.setPaddingRelative(0, 0, 0, 0);
        mRootLayout.setOnTouchListener(this);
        return mRootLayout;
    }


    @Override
    public boolean onTouch(View v, MotionEvent event) {
        // Only touches that reach the root above the pager's top edge dismiss. For example, with
        // the pager top at y=300, a press at y=120 closes the dialog.
        if (event.getAction() == MotionEvent.ACTION_DOWN && event.getY() < mViewPager.getTop()) {
            dismiss();
            return true;
        }
        return false;
    }

    @Override
    public void onStart() {
        super.onStart();
        Window window = getDialog().getWindow();
        // Re-applies full width after the dialog is shown, with height wrapping the root.
        window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        // Each start returns to the fan tab; a page requested through show() is applied by the
        // setCurrPage call posted in onViewCreated.
        if (mViewPager != null)
            mViewPager.setCurrentItem(CHILD_PAGE_DEFAULT);
    }

    @Override
    public long registerTimer(ITimerListener listener) {
        // Adds each listener once; if the ticker is already running, returns the current tick so
        // the caller can align with it.
        if (!mTimerListener.contains(listener)) mTimerListener.add(listener);
        if (mTimeDisposable != null && !mTimeDisposable.isDisposed()) return mCurrTime;
        // Otherwise starts the ticker: it emits 0, 1, 2… every second from now on the io
        // scheduler, and observeOn moves delivery to the main thread so listeners can update
        // views; the first tick arrives after this returns.
        mTimeDisposable = Observable.intervalRange(0, Integer.MAX_VALUE, 0, 1, TimeUnit.SECONDS, Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(aLong -> {
                    mCurrTime = aLong;
                    for (ITimerListener item : mTimerListener) {
                        item.onTimeChanged(mCurrTime);
                    }
                }, throwable -> KLog.error(throwable.getMessage()));
        return mCurrTime;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Both country tabs use LivingCountryRankFragment and differ only in the RANK_TYPE flag
        // from buildData.
        final FragmentPagerItems.Creator creator = FragmentPagerItems.with(getContext())
                .add("粉丝榜", NikoLivingRoomRankFragment.class, buildData(CHILD_PAGE_DEFAULT));
        if (LivingRoomManager.getInstance().hasAnchorCountryRank())
            creator.add("主播国家棒", LivingCountryRankFragment.class, buildData(CHILD_PAGE_STEAMER))
                    .add("粉丝国家榜", LivingCountryRankFragment.class, buildData(2));
        mViewPager.setAdapter(mAdapter = new FragmentPagerItemAdapter(getChildFragmentManager(), creator.create()));
        // A limit of 3 keeps the rank tabs and an appended web page alive, so returning to a tab
        // keeps its state.
        mViewPager.setOffscreenPageLimit(3);
        // Posted so the adapter's pages exist before setCurrPage jumps to the requested tab.
        mViewPager.post(() -> setCurrPage());
        mViewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // Tracks switches to tab 1 ("to_streamer") and tab 2 ("to_fans") only; the fan tab
                // and the web page are not tracked.
                if (position > CHILD_PAGE_DEFAULT && position < CHILD_PAGE_WEB) {
                    NikoTrackerManager.getInstance().onEvent(EventEnum.LIVING_ROOM_PAGE_SWITCH,
                            "type", position == CHILD_PAGE_STEAMER ? "to_streamer" : "to_fans");
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
    }

    /**
     * Copies the dialog arguments and, for country tabs, adds RANK_TYPE: tab 1 gives true, tab 2
     * gives false, and tab 0 leaves the key absent.
     */
    private Bundle buildData(int rankType) {
        final Bundle bundle = new Bundle();
        if (getArguments() != null) bundle.putAll(getArguments());
        if (rankType > CHILD_PAGE_DEFAULT) bundle.putBoolean(RANK_TYPE, rankType == CHILD_PAGE_STEAMER);
        return bundle;
    }

    /**
     * "from" records the tab the web page was opened from; its back button returns there.
     */
    private Bundle webData(String rankUrl) {
        final Bundle bundle = new Bundle();
        if (getArguments() != null) bundle.putAll(getArguments());
        bundle.putString("url", rankUrl);
        bundle.putInt("from", mViewPager.getCurrentItem());
        return bundle;
    }

    @Override
    public void onItemClick(NikoRankBean.Rank rank) {
        // The card opens in this dialog's child fragment manager, tagged as an anchor or viewer
        // room.
        LivingRoomUtil.showUserDataCardDialog(getChildFragmentManager(), rank.udbUserId, isAnchor ? "AnchorLiveRoom" : "LiveRoom", true);
    }

    public void show(FragmentManager manager, int page) {
        // Stored before showing so setCurrPage can read it once the view is created.
        currPage = page;
        super.show(manager, getTag());
    }

    /**
     * Requests 1 and 2 both land on tab 1, passing sub-page 0 or 1 to the country fragment; 0 and
     * unknown values leave the pager where it is.
     */
    private void setCurrPage() {
        if (mViewPager == null) return;
        switch (currPage) {
            case 0:
                break;
            case 1:
                switchToStreamerRank(0);
                break;
            case 2:
                switchToStreamerRank(1);
                break;
        }
    }

    private void switchToStreamerRank(int subPage) {
        // getChildCount counts attached page views, so the jump is skipped while at most one page
        // is attached or when tab 1 is already showing.
        if (mViewPager.getChildCount() <= 1 || mViewPager.getCurrentItem() == CHILD_PAGE_STEAMER) return;
        mViewPager.setCurrentItem(CHILD_PAGE_STEAMER, false);
        Fragment fragment = mAdapter.getPage(CHILD_PAGE_STEAMER);
        if (fragment instanceof LivingCountryRankFragment) {
            ((LivingCountryRankFragment) fragment).setCurrPage(subPage);
        }
    }

    @Override
    public void onAwardDetailClick(int timeType) {
        // Fills the NikoEnv template with "reward", "anchor" on tab 1 or "user" otherwise, "daily"
        // for timeType 0 or "weekly" otherwise, and the region code. For example, tab 2 with
        // timeType 1 gives "user" and "weekly".
        String url = String.format(NikoEnv.topRankUrl(), "reward", mViewPager.getCurrentItem() == 1 ? "anchor" : "user", timeType == 0 ? "daily" : "weekly", UserRegionLanguageMgr.getRegionCode());
        // Reuses an existing web page at index 3 by swapping its URL and return tab; otherwise
        // appends a new one, then shows index 3.
        if (mAdapter.getCount() > CHILD_PAGE_WEB && mAdapter.getPage(CHILD_PAGE_WEB) instanceof RankAwardWebFragment) {
            ((RankAwardWebFragment) mAdapter.getPage(CHILD_PAGE_WEB)).switchToUrl(url, mViewPager.getCurrentItem());
        } else
            mAdapter.appendItem(FragmentPagerItem.of("奖励详情", RankAwardWebFragment.class, webData(url)));
        mViewPager.setCurrentItem(CHILD_PAGE_WEB);
    }

    @Override
    public void nextPage() {
        // Header taps in NikoLivingRoomRankFragment call this to move from the fan tab to the next
        // tab.
        mViewPager.setCurrentItem(Math.min(mAdapter.getCount(), mViewPager.getCurrentItem() + 1));
    }

    @Override
    public void prePage() {
        // Steps back one tab, never below 0.
        mViewPager.setCurrentItem(Math.max(0, mViewPager.getCurrentItem() - 1));
    }

    @Override
    public void switchTo(int position) {
        // Accepts only positions 1 to count-1, so switchTo never returns to tab 0; other values
        // are ignored.
        if (position > 0 && position < mAdapter.getCount()) mViewPager.setCurrentItem(position);
    }

    @Override
    public void onDestroyView() {
        // The listeners belong to child pages whose views die with this one, so the ticker stops
        // here; the next registerTimer starts a new ticker from 0.
        if (mTimeDisposable != null && !mTimeDisposable.isDisposed()) {
            mTimeDisposable.dispose();
            mTimeDisposable = null;
        }
        mTimerListener.clear();
        super.onDestroyView();
    }
}

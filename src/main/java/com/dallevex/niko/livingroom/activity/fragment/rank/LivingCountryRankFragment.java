/*
 * Shows a two-page (daily and weekly) rank panel for either the streamer or the viewer, chosen by
 * the rankTypeStreamer argument, with a countdown on each tab label and a bottom bar for the own
 * standing. The SwitchLayout and the ViewPager drive each other: a switch change moves the pager,
 * and a page change updates the switch and rebinds the bottom bar through ScrollBehavior. Rank
 * data arrives from NikoRankPresenter through the bind*RankList and onRankResult callbacks. When
 * the parent fragment implements IPageControl, it supplies timer ticks, navigation and
 * award-detail handling. State is shared through view tags: each pager child holds a Pair of own
 * rank and own entry, each tab label holds its end time, the switch holds the last tick, and the
 * bottom bar holds the id opened on tap.
 */
package com.dallevex.niko.livingroom.activity.fragment.rank;

import android.graphics.Color;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.style.AbsoluteSizeSpan;
import android.util.Pair;
import android.view.View;
import android.view.animation.Animation;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.core.view.ViewCompat;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.OnClick;

import com.duowan.Show.NrDataObj;
import com.duowan.Show.UserActivityPrivilege;
import com.duowan.Show.UserActivityPrivilegeUtil;
import com.duowan.ark.util.FP;
import com.dallevex.niko.R;
import com.dallevex.niko.common.utils.Constant;
import com.dallevex.niko.common.utils.ImageUtil;
import com.dallevex.niko.homepage.data.HomeDataHelper;
import com.dallevex.niko.homepage.data.bean.RoomBean;
import com.dallevex.niko.livingroom.manager.LivingRoomManager;
import com.dallevex.niko.livingroom.utils.LivingRoomUtil;
import com.dallevex.niko.livingroom.widget.SwitchLayout;
import com.dallevex.niko.usersystem.UserRegionLanguageMgr;
import com.dallevex.niko.usersystem.fragment.RankListFragment;
import com.dallevex.niko.usersystem.model.impl.NikoUserLevelModel;
import com.dallevex.niko.usersystem.presenter.NikoRankPresenter;
import com.dallevex.niko.usersystem.view.IRankView;
import com.dallevex.niko.usersystem.widget.NikoAvatarView;
import com.dallevex.niko.usersystem.widget.ScrollBehavior;

import huya.com.libcommon.datastats.EventEnum;
import huya.com.libcommon.datastats.NikoTrackerManager;
import huya.com.libcommon.eventbus.entity.EventCenter;
import huya.com.libcommon.http.udb.bean.PrivilegeResBean;
import huya.com.libcommon.udb.UserMgr;
import huya.com.libcommon.utils.CommonUtil;
import huya.com.libcommon.view.ui.BaseFragment;
import huya.com.libcommon.widget.smarttablayout.v4.FragmentPagerItemAdapter;
import huya.com.libcommon.widget.smarttablayout.v4.FragmentPagerItems;

import java.util.List;

public class LivingCountryRankFragment extends BaseFragment<IRankView, NikoRankPresenter> implements
        IRankView, IRankRefresh, IPageControl.ITimerListener, SwitchLayout.OnCheckedChangedListener, ViewPager.OnPageChangeListener {

    @BindView(R.id.tv_title)
    TextView mTitleView;
    @BindView(R.id.lyt_switch)
    SwitchLayout mSwitchLayout;
    @BindView(R.id.tv_daily)
    TextView mDailyTextView;
    @BindView(R.id.tv_weekly)
    TextView mWeeklyTextView;
    @BindView(R.id.viewpager)
    ViewPager mViewPager;

    @BindView(R.id.lyt_bottom)
    View mBottomLayout;
    @BindView(R.id.img_avatar)
    NikoAvatarView mAvatarView;
    @BindView(R.id.tv_level)
    TextView mTvLevel;
    @BindView(R.id.iv_medal)
    ImageView mIvMedal;
    @BindView(R.id.tv_anchor)
    TextView mAnchorName;
    @BindView(R.id.tv_content)
    TextView mAnchorContent;
    @BindView(R.id.tv_rank)
    TextView mRankView;

    /**
     * True for the streamer rank, false for the user rank; it decides request ids and regions,
     * titles, tracking types and which onRankResult results are accepted.
     */
    private boolean isStreamRank;
    /**
     * Set when the user starts dragging the pager and cleared in onPageSelected, so only
     * swipe-driven page changes log the slide event.
     */
    private boolean isChangeBySlide;
    /**
     * Tab label texts read from the layout, kept so every countdown can rebuild the label from its
     * original text and fall back to it when no countdown is shown.
     */
    private String mDefaultDailyText;
    private String mDefaultWeeklyText;
    /**
     * Page index re-applied on first visibility; it is set only through setCurrPage, not by swipes
     * or switch changes.
     */
    private int mCurrPage;
    private FragmentPagerItemAdapter mAdapter;
    private ScrollBehavior mScrollBehavior;

    /**
     * Seconds per day, hour and minute; countdown values are split into these units.
     */
    private static final long TIME_UNIT_DAY = 3600 * 24;
    private static final long TIME_UNIT_HOUR = 3600;
    private static final long TIME_UNIT_MINUTE = 60;
    /**
     * Text size in pixels for the countdown line, computed once from 10dp.
     */
    private static final int TIME_TEXT_SIZE = CommonUtil.dp2px(10);

    @Override
    protected int getContentViewLayoutID() {
        return R.layout.fragment_rank_bottom;
    }

    @Override
    public NikoRankPresenter createPresenter() {
        long roomId = getArguments() != null ? getArguments().getLong("roomId", 0) : 0;
        if (roomId <= 0) roomId = LivingRoomManager.getInstance().getRoomId();
        return new NikoRankPresenter();
    }

    @Override
    protected boolean isBindEventBusHere() {
        return false;
    }

    @Override
    protected void onEventComing(EventCenter eventCenter) {

    }

    @Override
    protected void onNetworkConnected(int netWorkType) {

    }

    @Override
    protected void onNetworkDisConnected() {

    }

    @Override
    protected void onFirstUserInvisible() {

    }

    @Override
    protected void onFirstUserVisible() {
        // Runs onPageSelected again for the stored page so the switch and the bottom bar match it
        // when the page is first shown.
        setCurrPage(mCurrPage);
    }
    @Override
    protected View getLoadingTargetView() {
        return null;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        view.setBackgroundColor(0xb3190a1e);
        mDefaultDailyText = mDailyTextView.getText().toString();
        mDefaultWeeklyText = mWeeklyTextView.getText().toString();
    }

    @Override
    protected void initViewsAndEvents() {
        // Defaults to the streamer rank when the key is missing, but to the user rank when there
        // are no arguments at all.
        isStreamRank = getArguments() != null && getArguments().getBoolean("rankTypeStreamer", true);
        mTitleView.setText(getResources().getString(isStreamRank ? R.string.streamer_rank : R.string.user_rank));
        // The switch-page button shows only in streamer mode when a country rank is available;
        // INVISIBLE keeps its space in the layout.
        findViewById(R.id.iv_switch).setVisibility(isStreamRank && HomeDataHelper.hasCountryRank() ? View.VISIBLE : View.INVISIBLE);
        mTitleView.setCompoundDrawablesRelative(null, null, null, null);

        ViewCompat.setElevation(mBottomLayout, getResources().getDimensionPixelSize(R.dimen.dp5));
        mScrollBehavior = new ScrollBehavior(mBottomLayout);

        // Tapping the bar opens the data card for the id that bindBottomRank stored in the bar's
        // tag.
        mBottomLayout.setOnClickListener(this::onRankItemClick);
        mSwitchLayout.setOnCheckedChangedListener(this);
        mSwitchLayout.setColor(0x66ff5364, 0xcc190a1e);
        mSwitchLayout.setTextColor(Color.WHITE, 0xff969696);

        // Page 0 is daily and page 1 is weekly; this order matches the switch indexes, the tabType
        // values and the 0/1 indexes used by requestRankList, bindRankList and onRankResult.
        mAdapter = new FragmentPagerItemAdapter(getChildFragmentManager(), FragmentPagerItems.with(getActivity())
                .add(getResources().getString(R.string.daily_rank), RankListFragment.class, buildData(0))
                .add(getResources().getString(R.string.weekly_rank), RankListFragment.class, buildData(1))
                .create());
        mViewPager.setAdapter(mAdapter);
        // With two pages the limit is 1, keeping every page loaded so the index-based lookups of
        // pager children and adapter pages elsewhere can find both.
        mViewPager.setOffscreenPageLimit(mAdapter.getCount() - 1);
        mViewPager.addOnPageChangeListener(this);
    }

    private Bundle buildData(int tabType) {
        Bundle bundle = new Bundle();
        bundle.putBoolean("isDarkMode", true);
        bundle.putInt("tabType", tabType);
        bundle.putBoolean("isStreamerRank", isStreamRank);
        return bundle;
    }

    /**
     * Records the page for onFirstUserVisible and runs onPageSelected for it; it does not call
     * setCurrentItem on the pager itself.
     */
    public void setCurrPage(int page) {
        mCurrPage = page;
        onPageSelected(page);
    }

    /**
     * Moves the pager to the chosen index when a child view exists for it, then redraws both
     * countdowns at once from the last tick stored on the switch, since updateTime shows a
     * countdown only on the selected label. It logs which rank was shown; for example, index 1 in
     * user mode logs fans_week.
     */
    @Override
    public void onCheckedChanged(View view, int oldIndex, int index) {
        if (mViewPager != null && mViewPager.getChildCount() > index) {
            mViewPager.setCurrentItem(index);
        }
        if (mSwitchLayout.getTag() instanceof Long) {
            onTimeChanged((long) mSwitchLayout.getTag());
        }

        NikoTrackerManager.getInstance().onEvent(EventEnum.LIVING_ROOM_RANK_SHOW, "type", isStreamRank ?
                (index == 0 ? "streamer_day" : "streamer_week") :
                (index == 0 ? "fans_day" : "fans_week"));
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
    }

    /**
     * Keeps the switch in step with the pager and hands the selected page's view and the bottom
     * bar's binding result to ScrollBehavior. Both lookups are index-guarded, so a position with
     * no view yet is skipped.
     */
    @Override
    public void onPageSelected(int pos) {
        if (mSwitchLayout != null && mSwitchLayout.getChildCount() > pos) {
            mSwitchLayout.setCurrItem(pos);
        }
        if (mViewPager.getChildCount() > pos) {
            mScrollBehavior.onScrollerObservableChanged(mViewPager.getChildAt(pos), bindBottomRank());
        }
        // Logs the slide event only for changes started by a drag; the flag is cleared so a later
        // switch change is not logged as a slide.
        if (isChangeBySlide) {
            isChangeBySlide = false;
            NikoTrackerManager.getInstance().onEvent(EventEnum.LIVING_ROOM_RANK_SLIDE, "type", isStreamRank ?
                    (pos == 0 ? "to_streamer_day" : "to_streamer_week") :
                    (pos == 0 ? "to_fans_day" : "to_fans_week"));
        }

    }

    @Override
    public void onPageScrollStateChanged(int state) {
        if (state == ViewPager.SCROLL_STATE_DRAGGING) {
            isChangeBySlide = true;
        }
    }

    /**
     * Position 0 queries the daily rank, any other position the weekly rank. The first argument is
     * 1 in streamer mode and 2 in user mode, the same value onRankResult compares against; the id
     * and region come from the room's anchor in streamer mode and from the logged-in user
     * otherwise.
     */
    @Override
    public void requestRankList(int pos) {
        if (pos == 0) {
            presenter.queryDailyRank(isStreamRank ? 1 : 2,
                    isStreamRank ? LivingRoomManager.getInstance().getAnchorId() : UserMgr.getInstance().getUserUdbId(),
                    isStreamRank ? LivingRoomManager.getInstance().getAnchorCountryCode() : UserRegionLanguageMgr.getRegionCode());
        } else {
            presenter.queryWeeklyRank(isStreamRank ? 1 : 2,
                    isStreamRank ? LivingRoomManager.getInstance().getAnchorId() : UserMgr.getInstance().getUserUdbId(),
                    isStreamRank ? LivingRoomManager.getInstance().getAnchorCountryCode() : UserRegionLanguageMgr.getRegionCode());
        }
    }

    /**
     * Forwarded to the parent when it implements IPageControl and ignored otherwise.
     */
    @Override
    public void onAwardDetailClick(int iPrizeId) {
        if (getParentFragment() instanceof IPageControl) {
            ((IPageControl) getParentFragment()).onAwardDetailClick(iPrizeId);
        }
    }

    @Override
    public void bindDailyRankList(int code, List<NrDataObj> rankList, int myCurrRank, int myReturnValue,
                                  long expire) {
        bindRankList(0, rankList, myCurrRank, myReturnValue);
        listenCountDown(mDailyTextView, expire, mDefaultDailyText);
    }

    @Override
    public void bindWeeklyRankList(int code, List<NrDataObj> rankList, int myCurrRank, int myReturnValue,
                                   long expire) {
        bindRankList(1, rankList, myCurrRank, myReturnValue);
        listenCountDown(mWeeklyTextView, expire, mDefaultWeeklyText);
    }

    /**
     * Passes the list to the page fragment at index, and does nothing when the adapter is not
     * built yet or that page is not a RankListFragment.
     */
    private void bindRankList(int index, List<NrDataObj> rankList, int myCurrRank, int myReturnValue) {
        if (mAdapter != null && mAdapter.getCount() > index && mAdapter.getPage(index) instanceof RankListFragment) {
            ((RankListFragment) mAdapter.getPage(index)).bindRankList(rankList, myCurrRank, myReturnValue);
        }
    }

    /**
     * Shows the remaining time at once, then registers for ticks and stores serverTime plus the
     * local time returned by registerTimer as the label's end time; onTimeChanged subtracts each
     * tick from it. Example: 120 remaining at local time 1000 gives tag 1120, and a tick of 1060
     * leaves 60. Without an IPageControl parent, no countdown is shown or stored.
     */
    private void listenCountDown(TextView view, long serverTime, String defaultStr) {
        if (getParentFragment() instanceof IPageControl) {
            updateTime(view, serverTime, defaultStr);
            long localTime = ((IPageControl) getParentFragment()).registerTimer(this);
            view.setTag(serverTime + localTime);
        }
    }

    @Override
    public void onTimeChanged(long time) {
        // The tick is kept so onCheckedChanged can redraw right away; each label with an end time
        // is then redrawn with its end time minus the tick.
        mSwitchLayout.setTag(time);
        if (mDailyTextView.getTag() instanceof Long) {
            long endTime = (long) mDailyTextView.getTag();
            updateTime(mDailyTextView, endTime - time, mDefaultDailyText);
        }
        if (mWeeklyTextView.getTag() instanceof Long) {
            long endTime = (long) mWeeklyTextView.getTag();
            updateTime(mWeeklyTextView, endTime - time, mDefaultWeeklyText);
        }
    }

    /**
     * Only the selected label with a non-negative remaining time gets a countdown; other labels
     * show just their default text. The day count is taken modulo 7 and used as a prefix, followed
     * by zero-padded hours, minutes and seconds on a second, smaller line. Example: 90061 splits
     * into 1 day, 1 hour, 1 minute and 1 second, giving the label, a newline and 1Day 01:01:01.
     */
    private void updateTime(TextView view, long time, String defaultStr) {
        if (view.isSelected() && time >= 0) {
            long day = time / TIME_UNIT_DAY % 7;
            time = time % TIME_UNIT_DAY;
            long hour = time / TIME_UNIT_HOUR;
            time = time % TIME_UNIT_HOUR;
            long minute = time / TIME_UNIT_MINUTE;
            time = time % TIME_UNIT_MINUTE;
            long second = time;
            String timeStr = (day > 1 ? (day + "Days") : (day > 0 ? (day + "Day ") : ""))
                    + String.format("%s:%s:%s",
                    hour >= 10 ? String.valueOf(hour) : "0" + hour,
                    minute >= 10 ? String.valueOf(minute) : "0" + minute,
                    second >= 10 ? String.valueOf(second) : "0" + second);
            SpannableStringBuilder ssb = new SpannableStringBuilder(defaultStr + "\n");
            int start = ssb.length();
            int end = start + timeStr.length();
            ssb.append(timeStr);
            // The span covers only the appended time, so the label's first line keeps its normal
            // size.
            ssb.setSpan(new AbsoluteSizeSpan(TIME_TEXT_SIZE), start, end, Spannable.SPAN_INCLUSIVE_INCLUSIVE);
            view.setText(ssb);
        } else {
            view.setText(defaultStr);
        }
    }

    /**
     * Accepts only results whose type matches the mode (1 for streamer, otherwise user). It stores
     * the own rank and entry as a Pair on the pager child for rankListType, where bindBottomRank
     * reads it, and rebinds the bottom bar only when that page is the one showing.
     */
    @Override
    public void onRankResult(int rankListType, int type, int myCurrRank, NrDataObj myWinsObj) {
        if (isStreamRank == (type == 1)) {
            mViewPager.getChildAt(rankListType).setTag(new Pair<>(myCurrRank, myWinsObj));
            if (mViewPager.getCurrentItem() == rankListType) {
                mScrollBehavior.onScrollerObservableChanged(mViewPager.getChildAt(mViewPager.getCurrentItem()), bindBottomRank());
            }
        }
    }

    /**
     * A NrDataObj tag opens that entry's user and a Long tag, as set on the bottom bar, opens that
     * id; any other tag does nothing.
     */
    @Override
    public void onRankItemClick(View view) {
        if (view.getTag() instanceof NrDataObj) {
            LivingRoomUtil.showUserDataCardDialog(getChildFragmentManager(),
                    ((NrDataObj) view.getTag()).lUserUid, "LiveRoom", true);
        } else if (view.getTag() instanceof Long) {
            LivingRoomUtil.showUserDataCardDialog(getChildFragmentManager(),
                    (long) view.getTag(), "LiveRoom", true);
        }
    }

    /**
     * Fills the bottom bar with the streamer's or logged-in user's avatar, name, widget, medal and
     * level, then adds the rank and amount from the current page's stored Pair. It returns false
     * with the bar hidden only in user mode when nobody is logged in; otherwise it shows the bar
     * and returns true.
     */
    private boolean bindBottomRank() {
        String anchorOrRewardAvatarUrl = null;
        String anchorOrRewardName = null;
        String widgetUrl = null;
        String medalUrl = null;
        int myRealRank = -1;
        int level = -1;
        int winNum = 0;
        String resultStr = "";
        if (isStreamRank) { // 主播
            RoomBean roomBean = LivingRoomManager.getInstance().getRoomInfo().getPropertiesValue();
            if (roomBean != null) {
                anchorOrRewardAvatarUrl = roomBean.getAnchorAvatarUrl();
                anchorOrRewardName = roomBean.getAnchorName();
                // For each avatar-widget or medal privilege, the first resource URL is taken; when
                // several privileges share a type, the last one in the list wins.
                if (!FP.empty(roomBean.getvUserActivityPrivilegeList())) {
                    for (UserActivityPrivilege privilege : roomBean.getvUserActivityPrivilegeList()) {
                        if (privilege.iTypeId == Constant.PrivilegeType.AVATAR_WIDGET.getType()) {
                            List<PrivilegeResBean> list = UserActivityPrivilegeUtil.getPrivilegeResList(privilege.sPicUrl);
                            if (!FP.empty(list)) {
                                widgetUrl = list.get(0).getUrl();
                            }
                        }
                        if (privilege.iTypeId == Constant.PrivilegeType.MEDAL.getType()) {
                            List<PrivilegeResBean> list = UserActivityPrivilegeUtil.getPrivilegeResList(privilege.sPicUrl);
                            if (!FP.empty(list)) {
                                medalUrl = list.get(0).getUrl();
                            }
                        }
                    }
                }
                // This id is read back by onRankItemClick when the bar is tapped.
                mBottomLayout.setTag(roomBean.getAnchorId());
            }
        } else { // 普通用户
            if (!UserMgr.getInstance().isLogged()) {
                mBottomLayout.setVisibility(View.INVISIBLE);
                return false;
            }
            anchorOrRewardAvatarUrl = UserMgr.getInstance().getUserAvatarUrl();
            if (UserMgr.getInstance().getUserInfo() != null) {
                anchorOrRewardName = UserMgr.getInstance().getUserInfo().nickName;
            }
            if (UserMgr.getInstance().getUserInfo() != null
                    && !FP.empty(UserMgr.getInstance().getUserInfo().privilegeList)) {
                for (UserActivityPrivilege privilege : UserMgr.getInstance().getUserInfo().privilegeList) {
                    if (privilege.iTypeId == Constant.PrivilegeType.AVATAR_WIDGET.getType()) {
                        List<PrivilegeResBean> list = UserActivityPrivilegeUtil.getPrivilegeResList(privilege.sPicUrl);
                        if (!FP.empty(list)) {
                            widgetUrl = list.get(0).getUrl();
                        }
                    }
                    if (privilege.iTypeId == Constant.PrivilegeType.MEDAL.getType()) {
                        List<PrivilegeResBean> list = UserActivityPrivilegeUtil.getPrivilegeResList(privilege.sPicUrl);
                        if (!FP.empty(list)) {
                            medalUrl = list.get(0).getUrl();
                        }
                    }
                }
            }
            // Level is set only in user mode; streamer mode keeps -1, so the level icon is left
            // unchanged.
            level = NikoUserLevelModel.getInstance().getLevel();
            mBottomLayout.setTag(UserMgr.getInstance().getUserUdbId());
        }
        mBottomLayout.setVisibility(View.VISIBLE);

        // 排行
        View childView = mViewPager.getChildAt(mViewPager.getCurrentItem());
        // The Pair comes from onRankResult; until it arrives, the rank stays -1 and the content
        // text stays empty. The avatar and name from the rank entry are used only when the room or
        // user data gave none.
        if (childView != null && childView.getTag() instanceof Pair) {
            Pair<Integer, NrDataObj> currPair = (Pair<Integer, NrDataObj>) childView.getTag();
            myRealRank = currPair.first;
            if (currPair.second != null) {
                if (CommonUtil.isEmpty(anchorOrRewardAvatarUrl)) anchorOrRewardAvatarUrl = currPair.second.sAvatarUrl;
                if (CommonUtil.isEmpty(anchorOrRewardName)) anchorOrRewardName = currPair.second.sNickname;
                resultStr = getResources().getString(isStreamRank ?
                        R.string.rank_get_coins : R.string.ran_contribute_diamonds, currPair.second.iAmount);
                winNum = currPair.second.iAmount;
            }
        }

        mAvatarView.setAvatarUrl(anchorOrRewardAvatarUrl);
        mAvatarView.setWidgetUrl(widgetUrl);
        if (level >= 0) {
            NikoUserLevelModel.getInstance().setRankIcon(mTvLevel, CommonUtil.dp2px(16), 10, level);
        }
        ImageUtil.loadPrivilegeMedal(medalUrl, mIvMedal);
        mAnchorName.setText(anchorOrRewardName);
        // Ranks above 99 show No.99+ and ranks 1 to 99 show No.N. A rank of 0 or less shows No.99+
        // if the amount is positive and the no-rank text otherwise; for example, rank 0 with
        // amount 50 gives No.99+.
        mRankView.setText(myRealRank > 99 ? "No.99+" : (myRealRank > 0 ? String.format("No.%s", String.valueOf(myRealRank)) :
                winNum > 0 ? "No.99+" : getResources().getString(R.string.none_rank)));
        mAnchorContent.setText(resultStr);
        return true;
    }

    /**
     * Sends the parent to its previous page; with no IPageControl parent, the tap does nothing.
     */
    @OnClick(R.id.iv_back)
    public void onBackClick() {
        if (getParentFragment() instanceof IPageControl) {
            ((IPageControl) getParentFragment()).prePage();
        }
    }

    /**
     * Sends the parent to its next page when it implements IPageControl.
     */
    @OnClick(R.id.iv_switch)
    public void onSwitchClick() {
        if (getParentFragment() instanceof IPageControl) {
            ((IPageControl) getParentFragment()).nextPage();
        }
    }

    @Override
    public Animation onCreateAnimation(int transit, boolean enter, int nextAnim) {
        return super.onCreateAnimation(transit, enter, nextAnim);
    }
}

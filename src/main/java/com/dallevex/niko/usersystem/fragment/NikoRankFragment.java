/*
 * Shows a country ranking screen with a streamer/fan switch, three pager tabs (daily list, weekly
 * list and a history web page) and a pinned bottom bar with the logged-in user's own rank.
 * Presenter results come back through bindDailyRankList and bindWeeklyRankList, which push lists
 * into the child RankListFragment pages and store settlement deadlines. onRankResult caches the
 * user's own rank in mRankMap, and bindBottomRank reads it for the visible tab. A one-second tick
 * stream advances mCurrTime and redraws the visible countdown, so deadlines are kept on that same
 * tick clock. mCurrRankType (1 streamer, 2 fans) is shared by all of these and picks which
 * deadlines and cached ranks apply.
 */
package com.dallevex.niko.usersystem.fragment;

import android.os.Bundle;
import android.util.Pair;
import android.util.SparseArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.view.ViewCompat;
import androidx.fragment.app.DialogFragment;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.OnClick;

import com.duowan.Show.NrDataObj;
import com.duowan.ark.util.KLog;
import com.dallevex.niko.NiMoApplication;
import com.dallevex.niko.R;
import com.dallevex.niko.common.utils.RxClickUtils;
import com.dallevex.niko.common.utils.TimeUtils;
import com.dallevex.niko.common.webview.WebBrowserFragment;
import com.dallevex.niko.livingroom.activity.fragment.rank.IRankRefresh;
import com.dallevex.niko.livingroom.utils.LivingRoomUtil;
import com.dallevex.niko.livingroom.widget.SwitchLayout;
import com.dallevex.niko.livingroom.widget.dialog.ActionSheetFragment;
import com.dallevex.niko.usersystem.UserRegionLanguageMgr;
import com.dallevex.niko.usersystem.presenter.NikoRankPresenter;
import com.dallevex.niko.usersystem.view.IRankView;
import com.dallevex.niko.usersystem.widget.ScrollBehavior;

import huya.com.image.manager.ImageLoadManager;
import huya.com.libcommon.datastats.EventEnum;
import huya.com.libcommon.datastats.NikoTrackerManager;
import huya.com.libcommon.env.NikoEnv;
import huya.com.libcommon.eventbus.entity.EventCenter;
import huya.com.libcommon.network.NetworkManager;
import huya.com.libcommon.udb.UserMgr;
import huya.com.libcommon.utils.CommonUtil;
import huya.com.libcommon.view.ui.BaseFragment;
import huya.com.libcommon.widget.smarttablayout.SmartTabLayout;
import huya.com.libcommon.widget.smarttablayout.v4.FragmentPagerItemAdapter;
import huya.com.libcommon.widget.smarttablayout.v4.FragmentPagerItems;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.List;
import java.util.concurrent.TimeUnit;

public class NikoRankFragment extends BaseFragment<IRankView, NikoRankPresenter> implements IRankView, IRankRefresh, SwitchLayout.OnCheckedChangedListener, ViewPager.OnPageChangeListener{
    /**
     * Read from the hosting activity's intent extras, not from the fragment arguments; a value of
     * 2 opens on the fans list, and a missing extra defaults to 1.
     */
    public static final String BUNDLE_KEY_TAB = "bd_key_tab";
    @BindView(R.id.tv_rank)
    TextView mRankView;
    @BindView(R.id.tv_content)
    TextView mAnchorContent;
    @BindView(R.id.tv_anchor)
    TextView mAnchorName;
    @BindView(R.id.img_avatar)
    ImageView mAvatarView;
    @BindView(R.id.tab_layout)
    SmartTabLayout mTabLayout;
    @BindView(R.id.tv_title)
    TextView mTitleView;
    @BindView(R.id.lyt_switch)
    SwitchLayout mSwitchLayout;
    @BindView(R.id.state_container)
    View mStateContainer;
    @BindView(R.id.viewpager)
    ViewPager mViewPager;
    @BindView(R.id.lyt_bottom)
    View mBottomLayout;

    private FragmentPagerItemAdapter mAdapter;
    /**
     * 1 means streamer ranks and 2 means fan ranks; onCheckedChanged maps switch index 0 to 1 and
     * any other index to 2.
     */
    private int mCurrRankType = 1;
    /**
     * Deadlines as tick counts of mCurrTime; the S fields are filled when the result type is 1 and
     * the U fields otherwise, and the countdown shows the deadline minus mCurrTime.
     */
    private long mSDailyTime, mUDailyTime;//当前日排行榜结算时间
    private long mSWeeklyTime, mUWeeklyTime;//当周日排行榜结算时间
    /**
     * Seconds elapsed since bindTimer subscribed, as emitted by the interval stream, not a
     * wall-clock time.
     */
    private long mCurrTime;
    /**
     * Set when the user starts dragging and cleared by the next onPageSelected, so the slide event
     * is tracked once per drag-driven page change.
     */
    private boolean isChangeBySlide;
    private ScrollBehavior mScrollBehavior;
    private DialogFragment mAwardDialogFragment;
    /**
     * Keyed by keyOfRank(rankType, tab); each value pairs the user's rank number with its ranking
     * entry, which may be null.
     */
    private SparseArray<Pair<Integer, NrDataObj>> mRankMap = new SparseArray<>();

    /**
     * All durations here are in seconds, matching the one-second tick of bindTimer.
     */
    private static final long TIME_UNIT_MINUTE = 60;
    private static final long TIME_UNIT_HOUR = TIME_UNIT_MINUTE * 60;
    private static final long TIME_UNIT_DAY = TIME_UNIT_HOUR * 24;

    private TextView mDailyTimeText, mWeeklyTimerText;
    private Disposable mCountDownDisposable;

    public static NikoRankFragment newInstance() {
        Bundle bundle = new Bundle();
        NikoRankFragment fragment = new NikoRankFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public NikoRankPresenter createPresenter() {
        return new NikoRankPresenter();
    }

    @Override
    protected int getContentViewLayoutID() {
        return R.layout.fragment_rank;
    }

    @Override
    protected boolean isBindEventBusHere() {
        return false;
    }

    @Override
    protected void onEventComing(EventCenter eventCenter) {

    }

    @Override
    protected void onNetworkDisConnected() {

    }

    @Override
    protected void onNetworkConnected(int type) {

    }

    @Override
    protected void  initViewsAndEvents() {

        mTitleView.setText(getResources().getString(R.string.nation_top_rank));
        mSwitchLayout.setOnCheckedChangedListener(this);
        ViewCompat.setElevation(mBottomLayout, getResources().getDimensionPixelSize(R.dimen.dp5));

        //将底部栏叠加在列表之上
        mScrollBehavior = new ScrollBehavior(mBottomLayout);
        // The tag set in bindBottomRank decides which card onRankItemClick opens for this bar.
        mBottomLayout.setOnClickListener(this::onRankItemClick);

        //默认使用主播tab显示
        mCurrRankType = getActivity().getIntent().getIntExtra(BUNDLE_KEY_TAB, 1);

        //排行榜tab
        FragmentPagerItems pages = FragmentPagerItems.with(getActivity())
                .add(getResources().getString(R.string.daily_rank), RankListFragment.class, buildData(0))
                .add(getResources().getString(R.string.weekly_rank), RankListFragment.class, buildData(1))
                .add(getResources().getString(R.string.history_rank),
                        WebBrowserFragment.class, webData(NikoEnv.topRankUrl()))
                .create();

        mAdapter = new FragmentPagerItemAdapter(getChildFragmentManager(), pages);
        mViewPager.setAdapter(mAdapter);
        // With three pages this keeps two offscreen, so all pages stay alive and getPage in
        // refreshPage and bindRankList keeps finding them.
        mViewPager.setOffscreenPageLimit(mAdapter.getCount() - 1);
        mViewPager.addOnPageChangeListener(this);
        mTabLayout.setCustomTabView(R.layout.layout_rank_tab_item, R.id.tab_title);
        mTabLayout.setViewPager(mViewPager);

        if(mCurrRankType == 2){
            mSwitchLayout.setCurrItem(1);
        }

        //初始化排行榜tab，周日默认显示周榜
        mTabLayout.post(()->{
            mDailyTimeText = (TextView) mTabLayout.getTabAt(0).findViewById(R.id.tab_timer);
            mWeeklyTimerText = (TextView) mTabLayout.getTabAt(1).findViewById(R.id.tab_timer);
            mTabLayout.getTabAt(2).findViewById(R.id.tab_timer).setVisibility(View.GONE);
            int startItem = TimeUtils.isSundayToday() ? 1 : 0;
            if(mViewPager.getCurrentItem() == startItem){
                onPageSelected(startItem);
            }else{
                mViewPager.setCurrentItem(startItem);
            }
        });

        // Shows the account avatar and name at once; bindBottomRank redraws them when rank data
        // arrives.
        if(UserMgr.getInstance().isLogged()){
            ImageLoadManager.getInstance().with(getActivity())
                    .placeHolder(R.drawable.place_holder_avatar_circle)
                    .url(UserMgr.getInstance().getUserAvatarUrl())
                    .asCircle()
                    .into(mAvatarView);
            if(UserMgr.getInstance().getUserInfo() != null){
                mAnchorName.setText(UserMgr.getInstance().getUserInfo().nickName);
            }
        }

        bindTimer();
    }

    /**
     * tabType 0 is the daily list and 1 the weekly list; isStreamerRank is fixed here and later
     * updated by refreshPage through setStreamerRank.
     */
    private Bundle buildData(int tabType) {
        Bundle bundle = new Bundle();
        bundle.putInt("tabType", tabType);
        bundle.putBoolean("isStreamerRank", mCurrRankType == 1);
        return bundle;
    }

    /**
     * The URL is a format template filled with four values: page kind, audience ("anchor" for type
     * 1, otherwise "user"), period and region code; onCheckedChanged rebuilds the same string when
     * the type changes.
     */
    private Bundle webData(String url){
        Bundle bundle = new Bundle();
        bundle.putString("url", String.format(url, "history", mCurrRankType == 1 ? "anchor":"user", "daily", UserRegionLanguageMgr.getRegionCode()));
        bundle.putFloat("alpha", 0);
        return bundle;
    }

    @Override
    public void onCheckedChanged(View v, int oldIndex, int newIndex) {
        // A type change goes back to the daily tab and reloads both list pages and the history
        // page, so no tab keeps showing the old audience.
        if(newIndex != oldIndex){
            mCurrRankType = newIndex == 0 ? 1 : 2;
            //切换榜单类型后回到日榜并刷新
            mViewPager.setCurrentItem(0);
            refreshPage(0);
            refreshPage(1);
            if(mAdapter.getCount() > 2 && mAdapter.getPage(2) instanceof WebBrowserFragment){
                ((WebBrowserFragment) mAdapter.getPage(2)).reLocateUrl(String.format(NikoEnv.topRankUrl(), "history", mCurrRankType == 1 ? "anchor":"user", "daily", UserRegionLanguageMgr.getRegionCode()));
            }

            NikoTrackerManager.getInstance().onEvent(EventEnum.COUNTRY_RANK_PAGE_CHANGE, "type", mCurrRankType == 1 ? "to_streamer":"to_fans");
        }
    }

    /**
     * Skips indexes past the page count and pages that are not ranking lists, such as the history
     * web page.
     */
    private void refreshPage(int index){
        if(mAdapter.getCount() > index && mAdapter.getPage(index) instanceof RankListFragment){
            RankListFragment fragment = (RankListFragment) mAdapter.getPage(index);
            fragment.setStreamerRank(mCurrRankType == 1);
            fragment.onRefresh();
        }
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

    }

    @Override
    public void onPageSelected(int position) {


        // Each list tab shows only its own timer and redraws the remaining time (deadline minus
        // current tick) right away instead of waiting for the next tick; any other tab hides both
        // timers.
        switch (position){
            case 0:
            {
                if(mWeeklyTimerText != null){
                    mWeeklyTimerText.setVisibility(View.GONE);
                }
                if(mDailyTimeText != null){
                    mDailyTimeText.setVisibility(View.VISIBLE);
                    updateTime(mDailyTimeText, (mCurrRankType == 1 ? mSDailyTime : mUDailyTime) - mCurrTime);
                }

                NikoTrackerManager.getInstance().onEvent(EventEnum.COUNTRY_RANK_DISPLAY, "type", mCurrRankType == 1 ? "streamer_day" : "fans_day");
            }
                break;
            case 1:
            {
                if(mDailyTimeText != null){
                    mDailyTimeText.setVisibility(View.GONE);
                }
                if(mWeeklyTimerText != null){
                    mWeeklyTimerText.setVisibility(View.VISIBLE);
                    updateTime(mWeeklyTimerText, (mCurrRankType == 1 ? mSWeeklyTime : mUWeeklyTime) - mCurrTime);
                }


                NikoTrackerManager.getInstance().onEvent(EventEnum.COUNTRY_RANK_DISPLAY, "type", mCurrRankType == 1 ? "streamer_week" : "fans_week");
            }
                break;
            default:
            {
                if(mWeeklyTimerText != null){
                    mWeeklyTimerText.setVisibility(View.GONE);
                }
                if(mDailyTimeText != null){
                    mDailyTimeText.setVisibility(View.GONE);
                }

                NikoTrackerManager.getInstance().onEvent(EventEnum.COUNTRY_RANK_DISPLAY, "type", mCurrRankType == 1 ? "streamer_history" : "fans_history");
            }
                break;
        }

        // Rebinds the scroll behavior to the page view and tells it whether the bottom bar is
        // shown, which bindBottomRank returns as true only for a logged-in user.
        if(mViewPager.getChildCount() > position){
            mScrollBehavior.onScrollerObservableChanged(mViewPager.getChildAt(position), bindBottomRank());
        }


        // For example, a drag to position 1 with type 2 tracks "to_fans_week"; a drag to the
        // history tab tracks no slide event.
        if(isChangeBySlide){
            isChangeBySlide = false;

            if(position == 2) return;

            NikoTrackerManager.getInstance().onEvent(EventEnum.COUNTRY_RANK_SLIDE, "type", position == 0 ? (mCurrRankType == 1 ? "to_streamer_day" :"to_fans_day")  : (position == 1 ? mCurrRankType == 1 ? "to_streamer_week" : "to_fans_week": mCurrRankType == 1 ? "to_streamer_history" : "to_fans_history"));
        }
    }

    @Override
    public void onPageScrollStateChanged(int state) {
        // Only a user drag sets the flag, so the setCurrentItem calls made by this class are not
        // tracked as slides.
        if(state == ViewPager.SCROLL_STATE_DRAGGING){
            isChangeBySlide = true;
        }
    }

    @Override
    public void requestRankList(int tabType) {
        if(tabType == 0){
            presenter.queryDailyRank(mCurrRankType, UserMgr.getInstance().getUserUdbId(), UserRegionLanguageMgr.getRegionCode());
        }else{
            presenter.queryWeeklyRank(mCurrRankType, UserMgr.getInstance().getUserUdbId(), UserRegionLanguageMgr.getRegionCode());
        }
    }

    @Override
    public void onAwardDetailClick(int tabType) {
        // Ignores rapid repeat taps and does nothing while offline.
        if(RxClickUtils.isFastClick() || !NetworkManager.isNetworkAvailable(NiMoApplication.getContext())){
            return;
        }

        // Same template as the history URL, with the reward page kind and the period taken from
        // the tapped tab.
        String url = String.format(NikoEnv.topRankUrl(), "rewardsingle"
                , mCurrRankType == 1 ? "anchor" : "user"
                , tabType == 0 ? "daily" : "weekly"
                , UserRegionLanguageMgr.getRegionCode());

        //打开奖励详情
        mAwardDialogFragment = ActionSheetFragment.create()
                .setBackgroudDim(0)
                .setTouchOutSide(true)
                .setViewHeight(CommonUtil.dp2px(344f))
                .setCustomFragment(WebBrowserFragment.newInstance(url).setBackground(0xB3190A1E))
                .show(getFragmentManager());
    }

    @Override
    public boolean onBackPress() {
        // An open award sheet takes the back press and is closed first; only after that does back
        // leave the screen.
        if(mAwardDialogFragment != null && mAwardDialogFragment.isAdded()){
            mAwardDialogFragment.dismiss();
            return true;
        }

        return super.onBackPress();
    }

    @Override
    public void bindDailyRankList(int type, List<NrDataObj> list, int last, int nDataVersion, long expiredTime) {
        bindRankList(0, list, last, nDataVersion);
        if(type == 1){
            mSDailyTime = mCurrTime + expiredTime%(TIME_UNIT_DAY);
        }else{
            mUDailyTime = mCurrTime + expiredTime%(TIME_UNIT_DAY);
        }
    }

    @Override
    public void bindWeeklyRankList(int type, List<NrDataObj> list, int last, int nDataVersion, long expiredTime) {
        bindRankList(1, list, last, nDataVersion);
        if(type == 1){
            mSWeeklyTime = mCurrTime + expiredTime;
        }else{
            mUWeeklyTime = mCurrTime + expiredTime;
        }
    }

    private void bindRankList(int tabType, List<NrDataObj> list, int last, int nDataVersion){
        // Results can arrive before initViewsAndEvents has created the adapter; they are dropped
        // in that case.
        if(mAdapter == null) return;
        if(mAdapter.getCount() > tabType && mAdapter.getPage(tabType) instanceof RankListFragment){
            RankListFragment fragment = (RankListFragment) mAdapter.getPage(tabType);
            fragment.bindRankList(list, last, nDataVersion);
        }
    }

    @Override
    public void onRankResult(int tabType, int rankType, int rank, NrDataObj obj) {
        mRankMap.put(keyOfRank(rankType, tabType), new Pair<>(rank, obj));

        if((mCurrRankType == rankType && tabType == mViewPager.getCurrentItem())){
            mScrollBehavior.onScrollerObservableChanged(mViewPager.getChildAt(tabType), bindBottomRank());
        }
    }

    @Override
    public void onRankItemClick(View view) {
        // An entry tag opens the card with the "countryRank" source; a Long tag, which the bottom
        // bar can carry, uses "LiveRoom".
        if(view.getTag() instanceof NrDataObj){

            LivingRoomUtil.showUserDataCardDialog(getChildFragmentManager(), ((NrDataObj) view.getTag()).lUserUid, "countryRank", true);
        }else if(view.getTag() instanceof Long){

            LivingRoomUtil.showUserDataCardDialog(getChildFragmentManager(), (long) view.getTag(), "LiveRoom", true);
        }
    }

    @Override
    protected void onFirstUserVisible() {

    }

    @Override
    protected View getLoadingTargetView() {
        return mStateContainer;
    }

    @OnClick(R.id.iv_back)
    public void onBackClick(){
        if(getActivity() != null){
            getActivity().onBackPressed();
        }
    }

    /**
     * Fills the bottom bar for a logged-in user, preferring the account avatar and nickname and
     * falling back to the cached entry's. Rank text: above 99 gives "No.99+", 1 to 99 gives
     * "No.n", no rank but an amount above 0 also gives "No.99+", otherwise the no-rank string.
     * Example: rank -1 with amount 50 shows "No.99+". Returns whether the bar is visible.
     */
    private boolean bindBottomRank(){
        int rankNo = -1,count = 0;
        String nickName = "", icon = "", content = "";
        if(UserMgr.getInstance().isLogged()){
            icon = UserMgr.getInstance().getUserAvatarUrl();
            nickName = UserMgr.getInstance().getUserInfo() != null ? UserMgr.getInstance().getUserInfo().nickName : null;

            mBottomLayout.setTag(UserMgr.getInstance().getUserUdbId());
            mBottomLayout.setVisibility(View.VISIBLE);

            int pos = (mViewPager != null ? mViewPager.getCurrentItem() : 0);
            Pair<Integer,NrDataObj> rankObj = mRankMap.get(keyOfRank(mCurrRankType, pos));
            if(rankObj != null){

                rankNo = rankObj.first;
                if(rankObj.second != null){

                    icon = CommonUtil.isEmpty(icon) ? rankObj.second.sAvatarUrl : icon;
                    nickName = CommonUtil.isEmpty(nickName) ? rankObj.second.sNickname : nickName;
                    content = getResources().getString(mCurrRankType == 1 ? R.string.rank_get_coins : R.string.ran_contribute_diamonds, rankObj.second.iAmount);
                    count = rankObj.second.iAmount;
                }
            }

            ImageLoadManager.getInstance().with(getActivity())
                    .placeHolder(R.drawable.place_holder_avatar_circle)
                    .url(icon)
                    .asCircle()
                    .into(mAvatarView);

            mAnchorName.setText(nickName);
            mRankView.setText(rankNo > 99 ? "No.99+" : (rankNo > 0 ? String.format("No.%s", String.valueOf(rankNo)) : (count > 0 ? "No.99+" : getResources().getString(R.string.none_rank))));
            mAnchorContent.setText(content);
            return true;
        }else{
            mBottomLayout.setVisibility(View.INVISIBLE);
            return false;
        }
    }

    private void bindTimer(){
        // Does nothing while a tick stream is still running, so repeated calls never stack timers.
        if(mCountDownDisposable != null && !mCountDownDisposable.isDisposed()) return;

        // Counts up from 0 every second with no initial delay, ticking on an io thread and
        // delivering on the main thread, where the text views may be touched.
        addDisposable(mCountDownDisposable = Observable.intervalRange(0, Integer.MAX_VALUE, 0, 1, TimeUnit.SECONDS , Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(aLong -> {
                    this.mCurrTime = aLong;
                    // Both labels are recalculated each tick; updateTime skips the hidden one.
                    updateTime(mDailyTimeText, (mCurrRankType == 1 ? mSDailyTime : mUDailyTime) - this.mCurrTime);
                    updateTime(mWeeklyTimerText, (mCurrRankType == 1 ? mSWeeklyTime : mUWeeklyTime) - this.mCurrTime);
                } , error->{
                    KLog.error(error.getMessage());
                }));
    }

    private void updateTime(TextView text, long time){
        // Nothing is drawn for a missing or hidden label or an elapsed deadline, so the last text
        // stays.
        if(text == null || text.getVisibility() != View.VISIBLE || time < 0) return;

        // Example: 183723 s gives 2 days, 10923 s left, then 3 hours, 123 s, 2 minutes and 3
        // seconds, shown as "2Days03:02:03"; the day count is taken modulo 7.
        long days = (time/TIME_UNIT_DAY)%7;
        time %= TIME_UNIT_DAY;
        long hours = time/TIME_UNIT_HOUR;
        time %= TIME_UNIT_HOUR;
        long minutes = time/TIME_UNIT_MINUTE;//分
        long second = time%TIME_UNIT_MINUTE;//秒数

        text.setText(new StringBuilder()
                .append(days > 1 ? days + "Days" : (days > 0 ? days + "Day ":""))
                .append(String.format("%s:%s:%s"
                        ,hours >= 10 ? String.valueOf(hours) : "0" + hours
                        ,minutes >= 10 ? String.valueOf(minutes) : "0" + minutes
                        ,second >= 10 ? String.valueOf(second) : "0" + second))
                .toString());
    }

    @Override
    public void onDestroyView() {

        // Stops the ticks so they no longer write to the tab labels after the view is gone;
        // nulling the field lets bindTimer start a fresh stream if the view is recreated.
        if(mCountDownDisposable != null && !mCountDownDisposable.isDisposed()){
            mCountDownDisposable.dispose();
            mCountDownDisposable =  null;
        }

        super.onDestroyView();
    }

    //每种榜单类型占两位，tab下标 0~2 放在低两位
    private int keyOfRank(int type, int tab){
        // The type goes above the two low bits and the tab (0 to 2) fits in them, so keys never
        // collide: type 1 tab 0 gives 4, type 2 tab 1 gives 9.
        return (type << 2) | tab;
    }
}

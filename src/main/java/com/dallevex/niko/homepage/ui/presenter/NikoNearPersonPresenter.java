/*
 * Drives a list of nearby users: it picks a query filter from the login state, asks for the
 * fine-location permission, and pages results from NikoNearPersonService using the saved location
 * or a test position. refresh restarts at page 0 and replaces the list, while loadMore asks for
 * mPageIndex and appends. Both share one disposable, so a newer request cancels the older one.
 * Each response is turned into NearPersonBean items by decoding the per-user JCE attachments and
 * choosing one to show. Follow results and incoming follow events pass between the server, the
 * view and the event bus, which subscribe registers and unsubscribe leaves.
 */
package com.dallevex.niko.homepage.ui.presenter;

import android.Manifest;
import android.annotation.SuppressLint;
import android.text.TextUtils;
import android.util.Pair;

import com.apkfuns.logutils.LogUtils;
import com.duowan.Show.GetNearbyUserReq;
import com.duowan.Show.GetNearbyUserRsp;
import com.duowan.Show.LocationPos;
import com.duowan.Show.NearbyUser;
import com.duowan.Show.NearbyUserAttaAccount;
import com.duowan.Show.NearbyUserAttaIntro;
import com.duowan.Show.NearbyUserAttaLive;
import com.duowan.Show.NearbyUserAttaMoment;
import com.duowan.Show.NearbyUserAttachment;
import com.duowan.ark.util.FP;
import com.duowan.ark.util.KLog;
import com.duowan.taf.jce.JceInputStream;
import com.duowan.taf.jce.JceStruct;
import com.dallevex.niko.R;
import com.dallevex.niko.common.location.GoogleLocationMgr;
import com.dallevex.niko.common.location.NikoLocation;
import com.dallevex.niko.common.location.NikoLocationHelper;
import com.dallevex.niko.homepage.data.bean.NearPersonBean;
import com.dallevex.niko.homepage.data.server.NikoNearPersonService;
import com.dallevex.niko.homepage.ui.presenter.abs.NikoAbsNearPersonPresenter;
import com.dallevex.niko.livingroom.event.NikoLivingRoomFollowEvent;
import com.dallevex.niko.usersystem.bean.FollowOptionResponse;
import com.dallevex.niko.usersystem.event.NikoFollowEvent;
import com.dallevex.niko.usersystem.manager.FollowMgr;
import com.trello.rxlifecycle2.android.FragmentEvent;

import huya.com.libcommon.CommonApplication;
import huya.com.libcommon.datastats.EventEnum;
import huya.com.libcommon.datastats.NikoTrackerManager;
import huya.com.libcommon.eventbus.EventBusManager;
import huya.com.libcommon.http.manager.RetrofitManager;
import huya.com.libcommon.http.udb.bean.UserInfoBean;
import huya.com.libcommon.http.udb.util.UdbUtil;
import huya.com.libcommon.permission.PermissionUtils;
import huya.com.libcommon.permission.PermissionValue;
import huya.com.libcommon.permission.RxPermissionHelper;
import huya.com.libcommon.udb.UserMgr;
import huya.com.libcommon.utils.RxThreadComposeUtil;
import huya.com.libcommon.utils.ToastUtil;

import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class NikoNearPersonPresenter extends NikoAbsNearPersonPresenter {
    private String TAG = "NikoNearPersonPresenter";

    /**
     * Query filter as bit flags: one of 1, 2 or 4 selects the group, set by setFilter or
     * handleFilter, and 8 is ORed in for the certOnly option. getCurrentFilter and isOnlyCert read
     * it back.
     */
    private int mFilter;
    /**
     * Page number the next loadMore asks for; refresh resets it to 0, and each successful page
     * that is not the last moves it up by one.
     */
    private int mPageIndex = 0;
    /**
     * Shared by refresh and loadMore, so starting either one disposes whatever request is still
     * running.
     */
    private Disposable mGetNearByPersonDisposable;
    /**
     * Set by refresh and cleared in both of its callbacks, so repeated refresh calls are ignored
     * while one is in flight; loadMore does not look at it.
     */
    private boolean mIsRequesting;
    /**
     * When both test strings parse as numbers they replace the saved location in every request;
     * set through setTestPosition.
     */
    private String mTestLongitude;
    private String mTestLatitude;
    /**
     * Decides whether refresh shows the full-page loading and error views (false) or keeps the
     * list and only toasts on failure (true).
     */
    private boolean isLoadedData = false;//是否加载过数据
    private RxPermissionHelper mPermissionHelper;
    /**
     * Last PermissionValue.type seen by nextVerify, returned by getPermissionValues; 0 until the
     * first permission result arrives.
     */
    private int mPermissionValues;

    @SuppressLint({"RxLeakedSubscription", "RxSubscribeOnError", "CheckResult"})
    @Override
    public void subscribe() {
        // Loading stays visible until a refresh or a denied-permission result replaces it;
        // subscribe itself starts no request.
        getView().showLoading(null);
        mPermissionHelper = new RxPermissionHelper(getView().getActivity());
        // distinctUntilChanged sets the filter once per change of login state rather than on every
        // repeated emission; logging in derives it from the profile, logging out resets it to 1.
        UserMgr.getInstance().getLoginStateSubject().distinctUntilChanged()
                .compose(getView().getRxFragmentLifeManager().bindUntilEvent(FragmentEvent.DESTROY_VIEW))
                .subscribe((isLogin) -> {
                    if (isLogin) {
                        handleFilter();
                    } else {
                        mFilter = 1;
                    }
                });

        // skip(1) drops the first RESUME this stream delivers, so only later returns to the screen
        // refresh; the permission is checked each time because it can be revoked while the screen
        // is away.
        getView().getRxFragmentLifeManager().lifecycle().filter(event -> event.equals(FragmentEvent.RESUME)).skip(1)
                .compose(getView().getRxFragmentLifeManager().bindUntilEvent(FragmentEvent.DESTROY_VIEW))
                .subscribe(event -> {
                    if (PermissionUtils.hasSelfPermissions(CommonApplication.getContext(), Manifest.permission.ACCESS_FINE_LOCATION)) {
                        refresh();
                    } else {
                        getView().showPermissionDisallowView();
                    }
                });
        // Needed for onFollowEvent to be called; unsubscribe undoes it, so the two calls must stay
        // paired.
        EventBusManager.register(this);
    }

    @Override
    public void unsubscribe() {
        EventBusManager.unregister(this);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onFollowEvent(NikoFollowEvent event) {
        LogUtils.i(event);
        // Runs on the main thread because it touches the view; it only mirrors the follow state of
        // that user id in the list.
        getView().notifyFollow(event.mUdbId, event.isFollow);
    }

    @Override
    @SuppressLint("RxSubscribeOnError")
    public void nextVerify() {
        // The permission helper needs an Activity, so nothing happens while the view is detached.
        if (getView().getActivity() == null) {
            return;
        }
        // Created here as well, so nextVerify still works if subscribe has not built the helper
        // yet.
        if (mPermissionHelper == null) {
            mPermissionHelper = new RxPermissionHelper(getView().getActivity());
        }

        mPermissionHelper.requestNoRationale(Manifest.permission.ACCESS_FINE_LOCATION)
                .compose(getView().getRxFragmentLifeManager().bindUntilEvent(FragmentEvent.DESTROY_VIEW))
                .subscribe(new Consumer<PermissionValue>() {
                    @Override
                    public void accept(PermissionValue value) throws Exception {
                        // Stored before branching, so getPermissionValues also reports types that
                        // no case handles.
                        mPermissionValues = value.type;
                        LogUtils.i("mPermissionValues:" + value.type);
                        // Only type 1 starts a location fix and a refresh. Type 2 swaps the
                        // loading view for the no-permission view. Type 4 only records tracking
                        // events and leaves the current view as it is.
                        switch (value.type) {
                            case 4:
                                NikoTrackerManager.getInstance().onEvent(EventEnum.LOCATION_SYSTEM_SHOW, "result", "refuse", "type", "nearby");
                                NikoTrackerManager.getInstance().onEvent(EventEnum.LOCATION_PAGE_SHOW, "type", "nearby");
                                break;
                            case 2:
                                getView().hideLoading();
                                getView().showPermissionDisallowView();
                                NikoTrackerManager.getInstance().onEvent(EventEnum.LOCATION_SYSTEM_SHOW, "result", "refuse", "type", "nearby");
                                NikoTrackerManager.getInstance().onEvent(EventEnum.LOCATION_PAGE_SHOW, "type", "nearby");
                                break;
                            case 1:
                                GoogleLocationMgr.instance().locate(CommonApplication.getContext());
                                refresh();
                                NikoTrackerManager.getInstance().onEvent(EventEnum.LOCATION_SYSTEM_SHOW, "result", "agree", "type", "nearby");
                                break;
                        }

                    }
                });

    }

    @Override
    public void refresh() {
        if (mIsRequesting) {
            return;
        }
        mIsRequesting = true;
        // Full-page loading appears only before the first successful load or after setFilter
        // clears isLoadedData; otherwise the existing list stays on screen.
        if (!isLoadedData) {
            getView().showLoading(null);
        }
        // Cancels a running loadMore so that its late page cannot be appended to the list this
        // refresh is about to replace.
        if (mGetNearByPersonDisposable != null && !mGetNearByPersonDisposable.isDisposed()) {
            mGetNearByPersonDisposable.dispose();
        }
        // Hides both the load-more footer and the end marker until the response decides which one
        // to show.
        getView().showListEnd(false, false);
        mPageIndex = 0;
        NikoLocation location = NikoLocationHelper.getSaveLocation();
        // The saved coordinates are divided by 10000 before sending, e.g. a stored latitude of
        // 312345 becomes 31.2345.
        LocationPos pos = new LocationPos((double) location.latitude / 10000D, (double) location.longitude / 10000D);
        // The override is tried only when both test strings are non-empty; null here means "parse
        // them". A value such as "abc" throws, is caught, and the saved position is used instead.
        LocationPos locationPos = !(TextUtils.isEmpty(mTestLongitude) || TextUtils.isEmpty(mTestLatitude)) ? null : pos;
        if (locationPos == null) {
            try {
                double latitude = Double.parseDouble(mTestLatitude);
                double longitude = Double.parseDouble(mTestLongitude);
                locationPos = new LocationPos(latitude, longitude);
            } catch (Exception e) {
                e.printStackTrace();
            }
            if (locationPos == null) {
                locationPos = pos;
            }
        }
        // mPageIndex is 0 here, so the server is asked for the first page with the current filter.
        GetNearbyUserReq req = new GetNearbyUserReq(UdbUtil.createRequestUserId(), locationPos, mFilter, mPageIndex);
        mGetNearByPersonDisposable = RetrofitManager.getInstance().get(NikoNearPersonService.class)
                .getNearbyUser(req)
                .compose(RxThreadComposeUtil.applySchedulers())
                .compose(getView().getRxFragmentLifeManager().bindUntilEvent(FragmentEvent.DESTROY_VIEW))
                .subscribe(new Consumer<GetNearbyUserRsp>() {
                    @Override
                    public void accept(GetNearbyUserRsp getNearbyUserRsp) throws Exception {
                        mIsRequesting = false;
                        // An empty or missing user list counts as no data: the empty view is shown
                        // and isLoadedData is cleared, so the next refresh shows full loading
                        // again.
                        if (getNearbyUserRsp.vUser != null && !getNearbyUserRsp.vUser.isEmpty()) {
                            isLoadedData = true;
                            getView().setupData(parseNearUserToVo(getNearbyUserRsp.vUser), false);
                            // bOver 1 ends paging. Any other value moves mPageIndex from 0 to 1
                            // and shows the footer, so the next loadMore asks for page 1.
                            if (getNearbyUserRsp.bOver == 1) {
                                getView().showListEnd(false, true);
                            } else {
                                mPageIndex++;
                                getView().showListEnd(true, false);
                            }
                        } else {
                            getView().showNoData(null);
                            isLoadedData = false;
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        mIsRequesting = false;
                        KLog.error(TAG, throwable);
                        LogUtils.e(throwable);
                        // With nothing on screen, the error view takes over. With a list already
                        // shown, the footer is re-enabled for a retry and only a toast appears.
                        if (!isLoadedData) {
                            getView().showError(null);
                        } else {
                            getView().showListEnd(true, false);
                            ToastUtil.showShort(R.string.query_error_tips);
                        }
                    }
                });
    }

    @Override
    public void loadMore() {
        // Instead of checking mIsRequesting, loadMore disposes the previous request, so a new call
        // replaces one still in flight.
        if (mGetNearByPersonDisposable != null && !mGetNearByPersonDisposable.isDisposed()) {
            mGetNearByPersonDisposable.dispose();
        }
        // Same position choice as refresh: the saved location divided by 10000, replaced by the
        // test coordinates only when both parse.
        NikoLocation location = NikoLocationHelper.getSaveLocation();
        LocationPos pos = new LocationPos((double) location.latitude / 10000D, (double) location.longitude / 10000D);
        LocationPos locationPos = !(TextUtils.isEmpty(mTestLongitude) || TextUtils.isEmpty(mTestLatitude)) ? null : pos;
        if (locationPos == null) {
            try {
                double latitude = Double.parseDouble(mTestLatitude);
                double longitude = Double.parseDouble(mTestLongitude);
                locationPos = new LocationPos(latitude, longitude);
            } catch (Exception e) {
                e.printStackTrace();
            }
            if (locationPos == null) {
                locationPos = pos;
            }
        }
        // Asks for the current mPageIndex, which advances only after a successful page that is not
        // the last, so a failed page is asked for again on the next call.
        mGetNearByPersonDisposable = RetrofitManager.getInstance().get(NikoNearPersonService.class)
                .getNearbyUser(new GetNearbyUserReq(UdbUtil.createRequestUserId(), locationPos, mFilter, mPageIndex))
                .compose(RxThreadComposeUtil.applySchedulers())
                .compose(getView().getRxFragmentLifeManager().bindUntilEvent(FragmentEvent.DESTROY_VIEW))
                .subscribe(new Consumer<GetNearbyUserRsp>() {
                    @Override
                    public void accept(GetNearbyUserRsp rsp) throws Exception {
                        LogUtils.i(rsp);
                        if (rsp.vUser != null && !rsp.vUser.isEmpty()) {
                            // true makes the view append the items instead of replacing the list.
                            getView().setupData(parseNearUserToVo(rsp.vUser), true);
                            if (rsp.bOver == 1) {
                                getView().showListEnd(false, true);
                            } else {
                                mPageIndex++;
                                getView().showListEnd(true, false);
                            }
                        } else {
                            // An empty page ends the list without moving mPageIndex.
                            getView().showListEnd(false, true);
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        KLog.error(TAG, throwable);
                        // The footer stays enabled so the same page can be retried.
                        getView().showListEnd(true, false);
                        ToastUtil.showShort(R.string.query_error_tips);
                    }
                });
    }

    /**
     * Copies each NearbyUser into a NearPersonBean in the same order. The live flag comes from a
     * decoded type-1 attachment; type and annex object stay unset when no known attachment
     * decoded.
     */
    private List<NearPersonBean> parseNearUserToVo(List<NearbyUser> list) {
        if (FP.empty(list)) {
            return null;
        }
        List<NearPersonBean> newList = new ArrayList<>();
        for (NearbyUser user : list) {
            NearPersonBean vo = new NearPersonBean();
            vo.setRelation(user.lRelation);
            vo.setCity(user.sCity);
            vo.setUserInfo(user.tUserInfo);
            vo.setiDistance(user.iDistance);
            vo.setiLastOnlineTime(user.iLastOnlineTime);
            Map<Integer, Object> map = parseAttachListToMap(user.vAttachment);
            // attachment type 1 is a live room
            if (!FP.empty(map) && map.get(1) != null) {
                vo.setLive(true);
            } else {
                vo.setLive(false);
            }
            Pair pair = findTargetAttachfromMap(map);
            if (pair != null) {
                vo.setType((Integer) pair.first);
                vo.setAnnexObject(pair.second);
            }
            newList.add(vo);
        }
        return newList;
    }

    // priority: live (1), moment (2), intro (4), account (3)
    private Pair<Integer, Object> findTargetAttachfromMap(Map<Integer, Object> map) {
        // Null when the map is empty or holds none of the four known types, in which case the
        // caller leaves the bean's type unset.
        if (FP.empty(map)) {
            return null;
        }
        if (map.get(1) != null) {
            return Pair.create(1, map.get(1));
        } else if (map.get(2) != null) {
            return Pair.create(2, map.get(2));
        } else if (map.get(4) != null) {
            return Pair.create(4, map.get(4));
        } else if (map.get(3) != null) {
            return Pair.create(3, map.get(3));
        }
        return null;
    }

    /**
     * Decodes each attachment by its iType into the matching JCE class and keys the result by that
     * type. Types outside 1 to 4 are skipped, and a later attachment of the same type overwrites
     * an earlier one. Returns null, not an empty map, for an empty list.
     */
    private Map<Integer, Object> parseAttachListToMap(List<NearbyUserAttachment> list) {
        if (FP.empty(list)) {
            return null;
        }
        Map<Integer, Object> map = new HashMap<>();

        JceStruct struct;
        for (NearbyUserAttachment attachment : list) {
            // Reset on each pass so an unknown type never reuses the previous attachment's struct.
            struct = null;
            switch (attachment.iType) {
                case 1:
                    struct = jceParser(attachment.vContent, NearbyUserAttaLive.class);
                    break;
                case 2:
                    struct = jceParser(attachment.vContent, NearbyUserAttaMoment.class);
                    break;
                case 3:
                    struct = jceParser(attachment.vContent, NearbyUserAttaAccount.class);
                    break;
                case 4:
                    struct = jceParser(attachment.vContent, NearbyUserAttaIntro.class);
                    break;
            }
            if (struct != null) {
                map.put(attachment.iType, struct);
            }
        }
        return map;
    }

    private <T extends JceStruct> T jceParser(String data, Class<T> cls) {
        if (TextUtils.isEmpty(data) || cls == null) {
            return null;
        }
        // Same decoding as the byte[] overload, except the string is first turned into bytes with
        // the platform default charset.
        JceInputStream stream = new JceInputStream(data.getBytes());
        T result = null;
        try {
            result = cls.newInstance();
            result.readFrom(stream);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return result;
    }

    /**
     * Returns null only for null input or when the class cannot be instantiated. If readFrom fails
     * midway, the partly read instance is still returned, so the caller stores a non-null struct.
     */
    private <T extends JceStruct> T jceParser(byte[] data, Class<T> cls) {
        if (data == null || cls == null) {
            return null;
        }
        JceInputStream stream = new JceInputStream(data);
        T result = null;
        try {
            result = cls.newInstance();
            result.readFrom(stream);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return result;
    }

    @Override
    public int getPermissionValues() {
        return mPermissionValues;
    }

    @Override
    public void setFilter(int filterPos, boolean certOnly) {
        // Positions 0, 1 and 2 map to flags 1, 2 and 4; any other position keeps the previous
        // value, including its 8 bit. For example, position 1 with certOnly gives 2 | 8 = 10.
        switch (filterPos) {
            case 0:
                mFilter = 1;
                break;
            case 1:
                mFilter = 2;
                break;
            case 2:
                mFilter = 4;
                break;
        }
        if (certOnly) {
            mFilter = mFilter | 8;
        }
        //筛选后，要重置数据加载状态
        isLoadedData = false;
        // This refresh shows full loading again, because isLoadedData was just cleared.
        refresh();
    }

    @Override
    public void setTestPosition(String longitude, String latitude) {
        this.mTestLongitude = longitude;
        this.mTestLatitude = latitude;
        // Takes effect at once; an empty string for either value sends the saved location on this
        // refresh.
        refresh();
    }

    @Override
    public int getCurrentFilter() {
        // Reverses setFilter's mapping, checking bits in the order 1, 2, 4, so a filter of 10
        // gives position 1. A filter with none of these bits, such as the initial 0, reports 0.
        if ((mFilter & 1) == 1) {
            return 0;
        } else if ((mFilter & 2) == 2) {
            return 1;
        } else if ((mFilter & 4) == 4) {
            return 2;
        }
        return 0;
    }

    @Override
    public boolean isOnlyCert() {
        // For example, 10 & 8 = 8, so the certOnly option reads as on.
        return (mFilter & 8) == 8;
    }

    @Override
    @SuppressLint({"RxLeakedSubscription", "CheckResult"})
    public void follow(int position, NearPersonBean bean) {
        // bean.getUserInfo() must be non-null here, because its lUserId is read directly.
        long anchorId = bean.getUserInfo().lUserId;
        FollowMgr.followAnchor(anchorId, UserMgr.getInstance().getUserUdbId())
                .compose(getView().getRxFragmentLifeManager().bindUntilEvent(FragmentEvent.DESTROY_VIEW))
                .subscribe(new Consumer<FollowOptionResponse>() {
                    @Override
                    public void accept(FollowOptionResponse response) throws Exception {
                        KLog.info(response.toString());
                        // Only code 200 counts as success. Any other code, like a thrown error,
                        // shows the failure toast, asks the view to undo the item through
                        // showFollowFailed and posts a failed event.
                        if (response.code == 200) {
                            postFollowEvent(true, true, anchorId);
                            ToastUtil.showShort(R.string.follow_success_full_live_toast);
                        } else {
                            ToastUtil.showShort(R.string.follow_failed);
                            getView().showFollowFailed(position, bean);
                            postFollowEvent(true, false, anchorId);
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        KLog.error(TAG, throwable);
                        ToastUtil.showShort(R.string.follow_failed);
                        getView().showFollowFailed(position, bean);
                        postFollowEvent(true, false, anchorId);
                    }
                });
    }

    /**
     * @param isFollow 此次请求的目的
     * @param isSuccess 请求是否成功
     */
    private void postFollowEvent(boolean isFollow, boolean isSuccess, long anchorId) {
        // Every caller in this class passes isFollow true. The event is a
        // NikoLivingRoomFollowEvent, not the NikoFollowEvent that onFollowEvent receives.
        NikoLivingRoomFollowEvent event = new NikoLivingRoomFollowEvent();
        event.isFollow = isFollow;
        event.anchorId = anchorId;
        event.isSuccess = isSuccess;
        EventBusManager.post(event);
    }

    /**
     * Runs on login. Only sex 2 with sexSecrecy other than 1 gives flag 2; any other loaded
     * profile gives 4, and no profile gives 1.
     */
    private void handleFilter() {
        UserInfoBean userInfo = UserMgr.getInstance().getUserInfo();


        if (userInfo != null) {
            if (userInfo.sexSecrecy != 1 && userInfo.sex == 2) {
                mFilter = 2;
            } else {
                mFilter = 4;
            }

        } else {
            mFilter = 1;
        }

    }

}

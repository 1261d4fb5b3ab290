/*
 * Loads the paged list of nearby live rooms through NikoHomeDataHelper and hands refreshed or
 * appended pages to the view. Room ids seen since the last refresh are kept in a set, so
 * duplicates across pages are dropped, and each kept room gets a running position number. The time
 * of the last non-empty refresh backs a ten-minute staleness check. requestRationale asks for fine
 * location and loads the first page when type 1 comes back.
 */
package com.dallevex.niko.homepage.ui.presenter;

import android.Manifest;
import android.annotation.SuppressLint;
import android.os.SystemClock;

import com.apkfuns.logutils.LogUtils;
import com.duowan.Show.LiveRoomRsp;
import com.duowan.ark.util.KLog;
import com.dallevex.niko.NiMoApplication;
import com.dallevex.niko.explore.view.INikoFragmentView;
import com.dallevex.niko.homepage.data.NikoHomeDataHelper;
import com.trello.rxlifecycle2.android.FragmentEvent;

import huya.com.libcommon.datastats.EventEnum;
import huya.com.libcommon.datastats.NikoTrackerManager;
import huya.com.libcommon.network.NetworkManager;
import huya.com.libcommon.permission.PermissionValue;
import huya.com.libcommon.permission.RxPermissionHelper;
import huya.com.libcommon.presenter.AbsBasePresenter;

import io.reactivex.functions.Consumer;

import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Set;

public class NikoNearbyPresenter extends AbsBasePresenter<INikoFragmentView> {

    /**
     * 1000 * 60 * 10 = 600000 ms, compared against SystemClock.elapsedRealtime values.
     */
    private static final long MINUTES_10 = 1000 * 60 * 10;//10分钟
    private boolean mIsRequesting;
    /**
     * Ids already shown since the last refresh; cleared on refresh together with mItemCount.
     */
    private Set<Long> mLiveRoomId = new HashSet<>();
    private int mCurrPage;
    /**
     * elapsedRealtime of the last non-empty refresh; 0 means none yet, which keeps the staleness
     * check false.
     */
    private long mLastLoadTime;
    private int mItemCount;
    private RxPermissionHelper mPermissionHelper;
    private int mPermissionValues;

    /**
     * True only after at least one non-empty refresh and 10 minutes or more since it, measured on
     * a clock that keeps counting through deep sleep.
     */
    public boolean checkLastLoadTimeExceed10Minutes() {
        if (mLastLoadTime > 0 && SystemClock.elapsedRealtime() - mLastLoadTime >= MINUTES_10) {
            return true;
        }
        return false;
    }

    public void loadNearbyLiveData(final boolean isLoadMore) {
        // The network check runs before the in-flight guard, so an offline call shows the network
        // error even while a request is pending.
        if (!checkBeforeRequest()) {
            return;
        }
        if (mIsRequesting) {
            return;
        }
        mIsRequesting = true;

        // A refresh asks for page 1; a load more asks for the page after the iPage the server last
        // reported.
        addDisposable(NikoHomeDataHelper.requestNearbyLiveList(isLoadMore ? mCurrPage + 1 : 1).subscribe(rsp -> {
            mIsRequesting = false;
            if (rsp != null) {
                KLog.info(rsp.toString());
            }
            if (!isLoadMore) {
                // Cleared before filtering, so the new first page is numbered from 1 and no id
                // from the old list counts as a duplicate.
                mLiveRoomId.clear();
                mItemCount = 0;
                if (rsp != null && !(rsp.vLiveRoomList == null || rsp.vLiveRoomList.isEmpty())) {
                    getView().showRefreshData(filterList(rsp.vLiveRoomList));
                    mCurrPage = rsp.iPage;
                    mLastLoadTime = SystemClock.elapsedRealtime();
                } else {
                    getView().showRefreshData(null);
                }
            } else {
                if (rsp == null) {
                    getView().showMoreData(null);
                } else {
                    getView().showMoreData(filterList(rsp.vLiveRoomList));
                    mCurrPage = rsp.iPage;
                    // On reaching iMaxPage, a second showMoreData(null) follows the page to tell
                    // the view nothing more comes.
                    if (mCurrPage == rsp.iMaxPage) {
                        getView().showMoreData(null);
                    }
                }
            }
        }, e -> {
            mIsRequesting = false;
            KLog.error(e.getMessage());
            if (isLoadMore) {
                getView().showMoreData(null);
            } else {
                getView().showError(e.getMessage());
            }
        }));
    }

    private boolean checkBeforeRequest() {
        if (!NetworkManager.isNetworkAvailable(NiMoApplication.getContext())) {
            getView().showNetError();
            return false;
        }
        return true;
    }

    /**
     * Removes, in place, rooms whose lId was already shown and numbers the rest, continuing from
     * mItemCount. For example, a first page with ids 5 and 7 numbers them 1 and 2; a second page
     * with 7 and 9 drops 7 and numbers 9 as 3.
     */
    List<LiveRoomRsp> filterList(List<LiveRoomRsp> liveRoomRsps) {
        Iterator<LiveRoomRsp> iterator = liveRoomRsps.iterator();
        while (iterator.hasNext()) {
            LiveRoomRsp room = iterator.next();
            if (!mLiveRoomId.contains(room.lId)) {
                mLiveRoomId.add(room.lId);
                ++mItemCount;
                room.setStatCount(mItemCount);
            } else {
                iterator.remove();
            }
        }
        return liveRoomRsps;
    }

    @SuppressLint("RxSubscribeOnError")
    public void requestRationale() {
        // The permission helper needs an Activity, so nothing happens while the view is detached;
        // the helper is then built once and reused.
        if (getView().getActivity() == null) {
            return;
        }
        if (mPermissionHelper == null) {
            mPermissionHelper = new RxPermissionHelper(getView().getActivity());
        }

        mPermissionHelper.requestNoRationale(Manifest.permission.ACCESS_FINE_LOCATION)
                .compose(getView().getRxFragmentLifeManager().bindUntilEvent(FragmentEvent.DESTROY_VIEW))
                .subscribe(new Consumer<PermissionValue>() {
                    @Override
                    public void accept(PermissionValue value) throws Exception {
                        mPermissionValues = value.type;
                        LogUtils.e("value.type:" + value.type);
                        // Only type 1 loads data. Types 2 and 4 only record tracking events, and
                        // any other type is only stored.
                        if (value.type == 1) {
                            loadNearbyLiveData(false);
                            NikoTrackerManager.getInstance().onEvent(EventEnum.LOCATION_SYSTEM_SHOW, "result", "agree", "type", "live");

                        } else if (value.type == 2) {
                            NikoTrackerManager.getInstance().onEvent(EventEnum.LOCATION_SYSTEM_SHOW, "result", "refuse", "type", "live");
                            NikoTrackerManager.getInstance().onEvent(EventEnum.LOCATION_PAGE_SHOW, "type", "live");
                        } else if (value.type == 4) {
                            NikoTrackerManager.getInstance().onEvent(EventEnum.LOCATION_SYSTEM_SHOW, "result", "refuse", "type", "live");
                            NikoTrackerManager.getInstance().onEvent(EventEnum.LOCATION_PAGE_SHOW, "type", "live");
                        }
                    }
                });
    }

    public int getPermissionValues() {
        return mPermissionValues;
    }
}

/*
 * Loads and pages the moments of users the signed-in user follows and hands them to the view, then
 * keeps the shown items in sync. refresh() fetches page 1 together with a list of live followed
 * anchors and replaces the list; loadMore() appends the next page using the shared mPageIndex.
 * Each raw moment is wrapped into a MomentInfoMore with a running statCount. praise() toggles a
 * like and pushes the changed item into NikoDynamicHelper's update subject, which the subscription
 * made in loadFirst() forwards to the view. loadFirst() must run before updates arrive, and
 * unsubscribe() undoes its EventBus registration.
 */
package com.dallevex.niko.dynamic.presenter;

import android.annotation.SuppressLint;
import android.util.Pair;

import com.apkfuns.logutils.LogUtils;
import com.duowan.Show.FavorMomentReq;
import com.duowan.Show.FollowMomentReq;
import com.duowan.Show.FollowMomentRsp;
import com.duowan.Show.MomentInfo;
import com.duowan.Show.MomentInfoMore;
import com.duowan.ark.util.FP;
import com.duowan.ark.util.KLog;
import com.dallevex.niko.R;
import com.dallevex.niko.dynamic.IDynamicApi;
import com.dallevex.niko.dynamic.api.DynamicApi;
import com.dallevex.niko.dynamic.bean.EventUpdateShareCount;
import com.dallevex.niko.dynamic.manager.NikoDynamicHelper;
import com.dallevex.niko.dynamic.view.NikoIDynamicFollowView;
import com.dallevex.niko.usersystem.UserRegionLanguageMgr;
import com.dallevex.niko.usersystem.bean.NikoAnchorFollowInfoBean;
import com.dallevex.niko.usersystem.serviceapi.api.NikoFollowListService;
import com.dallevex.niko.usersystem.serviceapi.request.NikoFollowListRequest;
import com.dallevex.niko.usersystem.serviceapi.response.NikoFollowListResponse;
import com.trello.rxlifecycle2.android.FragmentEvent;

import huya.com.libcommon.CommonApplication;
import huya.com.libcommon.eventbus.EventBusManager;
import huya.com.libcommon.http.manager.RetrofitManager;
import huya.com.libcommon.http.udb.util.UdbUtil;
import huya.com.libcommon.network.NetworkManager;
import huya.com.libcommon.presenter.AbsBasePresenter;
import huya.com.libcommon.udb.UserMgr;
import huya.com.libcommon.utils.CommonUtil;
import huya.com.libcommon.utils.RxThreadComposeUtil;
import huya.com.libcommon.utils.ToastUtil;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class NikoDynamicFollowPresenter extends AbsBasePresenter<NikoIDynamicFollowView> {


    /**
     * The first page number; refresh always requests this page, and mPageIndex returns to it after
     * each successful refresh.
     */
    private final int DEFAULT_PAGE_INDEX = 1;
    /**
     * Only used to detect the last page: a reply with fewer moments than this means nothing more
     * can be loaded.
     */
    private final int DEFAULT_PAGE_SIZE = 20;

    private final String TAG = "NikoDynamicFollowPresenter";

    /**
     * The page loadMore() will request next; it only advances after a full page arrives, so a
     * short page or a failure leaves it unchanged.
     */
    private int mPageIndex = DEFAULT_PAGE_INDEX;
    /**
     * Holds the single list request in flight; refresh() and loadMore() dispose the previous one
     * first, so a late reply cannot overwrite newer results.
     */
    private Disposable mFollowListDisposable;
    /**
     * Tells whether the list has already shown a result; on failure it picks a full-screen error
     * (false) or a toast that keeps the current list (true).
     */
    private boolean isLoadedData = false;

    /**
     * Running counter stamped into each item's statCount. Example: a refresh with 20 moments sets
     * it to 1, the items get 1..20 and it ends at 21, so the next loadMore page starts at 21.
     * Skipped moments consume no number.
     */
    private int mStatCount = 0;

    @Override
    public void subscribe() {

    }


    @Override
    public void unsubscribe() {
        // Pairs with the EventBus.register call in loadFirst().
        EventBusManager.unregister(this);
    }

    /**
     * Runs on the main thread because it touches the view directly.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventUpdateShareCount(EventUpdateShareCount updateShareCount) {
        getView().updateData(updateShareCount.momId, updateShareCount.shareCount);
    }

    /**
     * Both Rx subscriptions end when the fragment's view is destroyed. Each login state emission
     * clears isLoadedData and reloads, so the list shows the loading state again for the new
     * account.
     */
    @SuppressLint({"RxLeakedSubscription", "RxSubscribeOnError", "CheckResult"})
    public void loadFirst() {
        NikoDynamicHelper.getInstance()
                .getDynamicItemUpdateSubject()
                .observeOn(AndroidSchedulers.mainThread())
                .compose(getView().getRxFragmentLifeManager().bindUntilEvent(FragmentEvent.DESTROY_VIEW))
                .subscribe(model -> {
                    LogUtils.i(model);
                    getView().updateData(model);
                });

        UserMgr.getInstance()
                .getLoginStateSubjectNoDefault()
                .compose(getView().getRxFragmentLifeManager().bindUntilEvent(FragmentEvent.DESTROY_VIEW))
                .subscribe(b -> {
                    isLoadedData = false;
                    refresh();
                });

        EventBusManager.register(this);
    }


    /**
     * Checks run in order: a logged-out user gets the empty state and counts as loaded; no network
     * shows the network error; otherwise the first page and the live list are requested together.
     */
    public void refresh() {
        if (!UserMgr.getInstance().isLogged()) {
            isLoadedData = true;
            getView().showNoData(null);
            return;
        }
        if (!NetworkManager.isNetworkAvailable(CommonApplication.getContext())) {
            getView().showNetError();
            return;
        }
        if (!isLoadedData) {
            getView().showLoading(null);
        }
        // Uses the same flag pair as below, (true,false) after a full page and (false,true) after
        // a short one; both flags are off while the reload runs.
        getView().showListEnd(false, false);
        if (mFollowListDisposable != null && !mFollowListDisposable.isDisposed()) {
            mFollowListDisposable.dispose();
        }
        // zip emits only when both requests finish. The live list request turns its own errors
        // into an empty response, so the error branch here comes from the moment request or the
        // zip itself.
        mFollowListDisposable = Observable.zip(RetrofitManager.getInstance()
                        .get(DynamicApi.Service.class)
                        .listFollowMomentByPage(new FollowMomentReq(UdbUtil.createRequestUserId(), DEFAULT_PAGE_INDEX)),
                loadLivingFollowList(), (rsp, response) -> new Pair<>(rsp, response))
                .compose(RxThreadComposeUtil.applySchedulers())
                .compose(getView().getRxFragmentLifeManager().bindUntilEvent(FragmentEvent.DESTROY_VIEW))
                .subscribe(pair -> {
                            LogUtils.i(pair);
                            FollowMomentRsp rsp = pair.first;
                            mPageIndex = DEFAULT_PAGE_INDEX;
                            NikoFollowListResponse livingFollowListResponse = pair.second;
                            // With no moments, the live list is not shown either.
                            if (FP.empty(rsp.vMoments)) {
                                //接口没数据
                                getView().showNoData(null);
                                isLoadedData = true;
                            } else {
                                isLoadedData = true;
                                mStatCount = 1;
                                //接口第一次返回了数据，所以要清空原来的数据
                                getView().setupData(convertByMomentInfo(rsp.vMoments), false);
                                getView().setupLivingList(livingFollowListResponse);
                                // Example: 20 moments means more may follow, so mPageIndex becomes
                                // 2; 12 moments marks the list as ended and leaves the index at 1.
                                if (rsp.vMoments.size() < DEFAULT_PAGE_SIZE) {
                                    getView().showListEnd(false, true);
                                } else {
                                    getView().showListEnd(true, false);
                                    mPageIndex += 1;
                                }
                            }
                        },
                        e -> {
                            KLog.error(TAG, e);
                            // Before anything has loaded there is nothing to keep, so the whole
                            // screen shows the error; otherwise the list stays and "load more"
                            // stays enabled.
                            if (!isLoadedData) {
                                getView().showError(null);
                            } else {
                                getView().showListEnd(true, false);
                                ToastUtil.showShort(R.string.query_error_tips);
                            }

                        });
    }

    /**
     * Requests mPageIndex without a login or network check and cancels any refresh still in
     * flight. isLoadedData is left unchanged.
     */
    public void loadMore() {
        if (mFollowListDisposable != null && !mFollowListDisposable.isDisposed()) {
            mFollowListDisposable.dispose();
        }
        mFollowListDisposable =  RetrofitManager.getInstance()
                        .get(DynamicApi.Service.class)
                        .listFollowMomentByPage(new FollowMomentReq(UdbUtil.createRequestUserId(), mPageIndex))
                        .compose(RxThreadComposeUtil.applySchedulers())
                        .compose(getView().getRxFragmentLifeManager().bindUntilEvent(FragmentEvent.DESTROY_VIEW))
                        .subscribe(rsp -> {
                                    LogUtils.i(rsp);
                                    if (FP.empty(rsp.vMoments)) {
                                        //接口没数据
                                        getView().showListEnd(false, true);
                                    } else {

                                        // true appends to the items already shown.
                                        getView().setupData(convertByMomentInfo(rsp.vMoments), true);
                                        // Counts the raw reply, not the converted list, so skipped
                                        // moments do not change the end-of-list decision.
                                        if (rsp.vMoments.size() < DEFAULT_PAGE_SIZE) {
                                            getView().showListEnd(false, true);
                                        } else {
                                            getView().showListEnd(true, false);
                                            mPageIndex += 1;
                                        }
                                    }
                                },
                                e -> {
                                    KLog.error(TAG, e);
                                    // The index was not advanced, so the next loadMore() retries
                                    // the same page.
                                    getView().showListEnd(true, false);
                                    ToastUtil.showShort(R.string.query_error_tips);
                                });
    }


    /**
     * Wraps each moment for the view and marks every one with isAttent = 1. Moments without
     * userInfo are logged and dropped, so the result can be shorter than the input.
     */
    private List<Object> convertByMomentInfo(List<MomentInfo> momentInfoList) {
        List<Object> list = new ArrayList<>();
        for (MomentInfo momentInfo : momentInfoList) {
            if (momentInfo.userInfo == null) {
                KLog.error(TAG, "convertByMomentInfo - momentInfo.userInfo is null!" + '\n' + momentInfo.toString());
                continue;
            }
            MomentInfoMore momentInfoMore = new MomentInfoMore();
            momentInfoMore.isAttent = 1;
            momentInfoMore.momentInfo = momentInfo;
            momentInfoMore.dynamicType = 0;
            // Post-increment: the item gets the current count, and the field moves on for the next
            // item.
            momentInfoMore.statCount = mStatCount++;
            list.add(momentInfoMore);
        }
        return list;
    }

    /**
     * Returns an Observable that is already scheduled and bound to the view lifecycle; it only
     * runs when refresh() subscribes to it through zip.
     */
    private Observable<NikoFollowListResponse> loadLivingFollowList() {
        long uid = UserMgr.getInstance().getUserUdbId();
        NikoFollowListRequest nikoFollowListRequest = new NikoFollowListRequest(uid);
        return RetrofitManager.getInstance().get(NikoFollowListService.class).getLivingFollowList(CommonUtil.encodeRequest(nikoFollowListRequest),
                UserRegionLanguageMgr.getAppLanguageId(), 1, 1)
                .map(rsp -> {
                            // Numbers the anchors from 1 in list order; a null data object or an
                            // empty list is passed through unchanged.
                            if (rsp.getData() != null && !FP.empty(rsp.getData().getList())) {
                                int position = 1;
                                for (NikoAnchorFollowInfoBean bean : rsp.getData().getList()) {
                                    bean.setStatPosition(position++);
                                }
                            }
                            return rsp;
                        }
                )
                .onErrorReturn(e -> {
                    //出错了返回空数据
                    KLog.error("NikoDynamicFollowPresenter", e);
                    // An empty response stands in for a failure, so a broken live list never
                    // blocks the moments page in refresh().
                    return new NikoFollowListResponse();
                })
                .compose(RxThreadComposeUtil.applySchedulers())
                .compose(getView().getRxFragmentLifeManager().bindUntilEvent(FragmentEvent.DESTROY_VIEW));
    }


    /**
     * Flips the like state: iOpt 0 sends 1, and any other value sends 0. The request is not bound
     * to the fragment lifecycle, so it can finish after the view is gone.
     */
    @SuppressLint({"RxLeakedSubscription", "CheckResult"})
    public void praise(MomentInfoMore momentInfoMore) {
        int iOpt = momentInfoMore.momentInfo.iOpt == 0 ? 1 : 0;

        FavorMomentReq req = new FavorMomentReq(UdbUtil.createRequestUserId(),
                momentInfoMore.momentInfo.lMomId,
                iOpt,
                0);
        RetrofitManager.getInstance()
                .get(IDynamicApi.class)
                .sendPraiseMoment(req)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(
                        rsp -> {

                            // Local fields change only after the server accepts the request (iRet
                            // 0), and they take the server's count rather than a local +1.
                            if (rsp.iRet == 0) {
                                momentInfoMore.momentInfo.iOpt = iOpt;
                                momentInfoMore.momentInfo.iFavorCount = rsp.iCount;
                                NikoDynamicHelper.DynamicItemUpdateModel dynamicItemUpdateModel
                                        = new NikoDynamicHelper.DynamicItemUpdateModel();
                                dynamicItemUpdateModel.momentInfoMore = momentInfoMore;
                                dynamicItemUpdateModel.udateType = NikoDynamicHelper.UpdateType.PRAISE;
                                // The subscription set up in loadFirst() receives this update and
                                // calls the view's updateData on the main thread.
                                NikoDynamicHelper.getInstance().getDynamicItemUpdateSubject().onNext(dynamicItemUpdateModel);
                            } else {
                                int reasonCode = rsp.iRet;
                            }
                        },
                        e -> {
                            // Only logs the error; the moment keeps its previous like state.
                            KLog.error(e.getMessage());
                        });
    }

}

/*
 * Loads pages of live rooms for one country into the attached list view and looks up the country's
 * display name in the app language. loadAreaListByCountry either refreshes from page 1 or appends
 * the next page. Between calls it shares a page counter, the set of room ids already shown and a
 * per-response position counter. Only one page request runs at a time, because isInLoading is set
 * before the request and cleared in either callback. clearData empties the id set, so later
 * load-more results are no longer filtered against earlier rooms.
 */
package com.dallevex.niko.explore.presenter;

import android.annotation.SuppressLint;
import android.text.TextUtils;

import com.duowan.ark.util.KLog;
import com.dallevex.niko.common.bean.NikoPageRsp;
import com.dallevex.niko.explore.serviceapi.api.NikoExploreDataApi;
import com.dallevex.niko.explore.view.NikoAreaRoomListView;
import com.dallevex.niko.homepage.data.bean.NikoLiveRoomBean;
import com.dallevex.niko.usersystem.UserRegionLanguageMgr;
import com.dallevex.niko.usersystem.bean.NikoCountryBean;
import com.dallevex.niko.usersystem.serviceapi.api.NikoLanguageApi;
import com.trello.rxlifecycle2.android.ActivityEvent;

import huya.com.libcommon.http.rx.NikoBaseBean;
import huya.com.libcommon.http.rx.NikoResponseListener;
import huya.com.libcommon.presenter.AbsBasePresenter;
import huya.com.libcommon.utils.RxThreadComposeUtil;

import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

public class NikoAreaRoomPresenter extends AbsBasePresenter<NikoAreaRoomListView> {
    private static final String TAG = "NikoAreaRoomPresenter";
    /**
     * A response with at least this many rooms means more pages may follow; a shorter one makes
     * the view show its no-more-data state.
     */
    private static final int PAGE_SIZE = 20;
    /**
     * This is the page to request next. A refresh sets it to 1, and every non-empty response adds
     * one, so a refresh that returns rooms leaves it at 2 for the first load-more.
     */
    private int mPageNum = 1;
    /**
     * Position given to each delivered room for statistics; it is reset to 0 at the start of every
     * request, so numbering restarts at 1 in each response.
     */
    private int mLiveRoomItemCount;
    /**
     * Ids of rooms already given to the view, used to drop rooms that come back on later pages.
     */
    private Set<Long> mLiveRoomId = new HashSet<>();
    private volatile boolean isInLoading;

    public void loadAreaListByCountry(String countryCode, final boolean isLoadMore) {
        if (isInLoading) {
            return;
        }
        isInLoading = true;
        // A refresh starts again at page 1, while a load-more keeps the counter that the previous
        // success advanced.
        mPageNum = isLoadMore ? mPageNum : 1;

        // A refresh forgets earlier ids so its first page is not filtered; a load-more keeps them
        // so repeats can be dropped.
        if (mLiveRoomId == null) {
            mLiveRoomId = new HashSet<>();
        } else if (!isLoadMore) {
            mLiveRoomId.clear();
        }
        mLiveRoomItemCount = 0;


        addDisposable(NikoExploreDataApi.loadAreaListPageByCountry(
                mPageNum, countryCode, new NikoResponseListener<NikoPageRsp<NikoLiveRoomBean>>() {

                    @Override
                    public void onSuccess(int code, NikoPageRsp<NikoLiveRoomBean> rsp) {
                        isInLoading = false;
                        if (isLoadMore) {
                            //上拉加载
                            if (rsp == null || rsp.getData() == null || rsp.getData().size() == 0) {
                                // An empty or missing page passes null to loadMoreData and ends
                                // paging, and the page counter is not advanced.
                                getView().loadMoreData(null);
                                getView().showNoMoreData();
                                return;
                            }
                            boolean canLoadMore = false;
                            if (rsp.getData().size() >= PAGE_SIZE) {
                                canLoadMore = true;
                            }
                            // The counter advances before filtering, so the page counts as used
                            // even if every room on it is a repeat.
                            mPageNum++;
                            List<NikoLiveRoomBean> list = new ArrayList<>();
                            for (NikoLiveRoomBean item : rsp.getData()) {
                                // Rooms already shown are skipped and get no position. For
                                // example, if 3 of 20 ids repeat, 17 rooms are appended with
                                // positions 1 to 17, and paging continues because the response
                                // held 20.
                                if (mLiveRoomId.contains(item.getId())) {
                                    continue;
                                }
                                mLiveRoomId.add(item.getId());
                                mLiveRoomItemCount++;
                                item.setStatPosition(mLiveRoomItemCount);
                                list.add(item);
                            }
                            getView().loadMoreData(list);
                            if (!canLoadMore) {
                                getView().showNoMoreData();
                            }
                        } else {
                            //刷新
                            if (rsp == null) {
                                getView().showError("Data is null");
                                return;
                            }
                            // On refresh, a missing or empty room list is the no-data state rather
                            // than an error.
                            if (rsp.getData() == null || rsp.getData().size() < 1) {
                                getView().showNoData("");
                                return;
                            }

                            boolean canLoadMore = false;
                            if (rsp.getData().size() >= PAGE_SIZE) {
                                canLoadMore = true;
                            }
                            mPageNum++;
                            // Every room on a refresh page is kept and numbered from 1, and its id
                            // is recorded so the next load-more can drop repeats.
                            for (NikoLiveRoomBean item : rsp.getData()) {
                                mLiveRoomItemCount++;
                                item.setStatPosition(mLiveRoomItemCount);
                                mLiveRoomId.add(item.getId());
                            }
                            getView().refreshData(rsp.getData());
                            if (!canLoadMore) {
                                getView().showNoMoreData();
                            }
                        }
                    }

                    @Override
                    public void onError(int code, String msg) {
                        isInLoading = false;
                        // A failure clears the flag so the caller can try again, and it reaches
                        // the view as an error with an empty message.
                        getView().showError("");
                    }
                }));

    }

    /**
     * Resolves the country's name in the app's language and gives it to the view, or an empty
     * string if any step fails. The thread switch comes from RxThreadComposeUtil, and the stream
     * is tied to the activity until it is destroyed.
     */
    @SuppressLint({"CheckResult", "RxLeakedSubscription"})
    public void queryNameByCode(String countryCode) {
        NikoLanguageApi.getCountryByCode(countryCode)
                .map(new Function<NikoBaseBean<NikoCountryBean>, String>() {
                    @Override
                    public String apply(NikoBaseBean<NikoCountryBean> bean) throws Exception {
                        NikoCountryBean nikoCountryBean = bean.getData();
                        // Each missing value is thrown as an exception, so onErrorReturn below
                        // turns it into an empty name instead of a failed stream.
                        if (nikoCountryBean == null) {
                            throw new NullPointerException("bean is null!");
                        }
                        if (TextUtils.isEmpty(nikoCountryBean.getValueLang())) {
                            throw new NullPointerException("ValueLang is null!");
                        }
                        String countryName = null;
                        String appLanguageId = UserRegionLanguageMgr.getAppLanguageId();
                        // Takes the first entry whose language id, as a string, equals the app
                        // language id; for example, an app language id "2" matches an entry with
                        // langId 2.
                        for (NikoCountryBean.ValueEntity item : nikoCountryBean.getValueEntityList()) {
                            if (appLanguageId.equals(String.valueOf(item.getLangId()))) {
                                countryName = item.getValue();
                                break;
                            }
                        }
                        if (TextUtils.isEmpty(countryName)) {
                            throw new NullPointerException("countryName is null!");
                        }
                        return countryName;
                    }
                })
                .onErrorReturn(new Function<Throwable, String>() {
                    @Override
                    public String apply(Throwable throwable) throws Exception {
                        KLog.error(TAG, throwable);
                        return "";
                    }
                })
                .compose(RxThreadComposeUtil.applySchedulers())
                .compose(getView().getRxActivityLifeManager().bindUntilEvent(ActivityEvent.DESTROY))
                .subscribe(new Consumer<String>() {
                    @Override
                    public void accept(String countryName) throws Exception {
                        getView().setCountryName(countryName);
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        // Only errors that occur after onErrorReturn reach this consumer, because
                        // every failure before it has already become an empty name.
                        KLog.error(TAG, throwable);
                    }
                });


    }

    /**
     * Empties the set of seen ids, so a following load-more no longer filters against earlier
     * rooms; the page counter is left unchanged.
     */
    public void clearData() {
        if (null != mLiveRoomId) {
            mLiveRoomId.clear();
        }
    }
}

/*
 * Keeps a home-page view's red-point follow count in step with the user's login state. subscribe()
 * watches login: on login it queries the count, and on logout it stops the periodic timer and
 * pushes zero to the view. It also sets the nearby tab title from a subject and registers for
 * EventBus events. Counts come from RedPointApi, repeated every five minutes by a timer that
 * startTimeOfQueryFollowCount starts, and refresh events clear or re-query the count and restart
 * that timer. unsubscribe() pairs with subscribe() to unregister from EventBus and stop the timer.
 */
package com.dallevex.niko.homepage.ui.presenter;

import android.annotation.SuppressLint;

import com.duowan.ark.util.KLog;
import com.dallevex.niko.homepage.data.HomeDataHelper;
import com.dallevex.niko.homepage.data.api.RedPointApi;
import com.dallevex.niko.homepage.data.bean.NikoRoomColumnTarsBean;
import com.dallevex.niko.homepage.data.bean.RedPointBeanResponse;
import com.dallevex.niko.homepage.data.bean.RedPointResetResponse;
import com.dallevex.niko.homepage.ui.view.NikoMainView;
import com.dallevex.niko.libpayment.server.bean.BaseBean;
import com.dallevex.niko.usersystem.UserRegionLanguageMgr;
import com.dallevex.niko.usersystem.event.NewPayChannelEvent;
import com.dallevex.niko.usersystem.event.RefreshFollowCountEvent;
import com.dallevex.niko.usersystem.event.RefreshFollowListEvent;
import com.trello.rxlifecycle2.android.FragmentEvent;

import huya.com.libcommon.eventbus.EventBusManager;
import huya.com.libcommon.presenter.AbsBasePresenter;
import huya.com.libcommon.udb.UserMgr;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;
import io.reactivex.observers.DisposableObserver;
import io.reactivex.schedulers.Schedulers;

import java.util.concurrent.TimeUnit;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Desc 注意：只有在主页登陆的情况下才会进行红点逻辑接口的查询
 */
public class NikoMainPresenter extends AbsBasePresenter<NikoMainView> {
    private static final String TAG = NikoMainPresenter.class.getCanonicalName();

    /**
     * 红点定时查询的时间间隔
     * 单位：分钟
     */
    private static final int TIMER_INTERVAL = 5;

    /**
     * Handle of the periodic query; null when no timer runs, since cancelTimerOfQueryFollowCount
     * resets it after disposing.
     */
    private Disposable mDisposableTimer;

    /**
     * When true, querying, resetting and the timer are all bypassed.
     */
    private boolean mIsDevelop = false;

    //粉丝数量
    private int mFollowCount = 0;


    /**
     * Static, so it is shared by every instance in the process: only the first query after the
     * class loads sends 1, and later queries, even from a new presenter, send 0.
     */
    private static boolean mIsFirstQueryFollowCount = true;

    @SuppressLint({"RxLeakedSubscription", "RxSubscribeOnError", "CheckResult"})
    @Override
    public void subscribe() {
        //监听用户登录信息
        UserMgr.getInstance().getLoginStateSubject()
                .compose(this.getView().<Boolean>getRxFragmentLifeManager().bindUntilEvent(FragmentEvent.DESTROY_VIEW))
                .subscribe(new Consumer<Boolean>() {
                    @Override
                    public void accept(Boolean isLogged) throws Exception {
                        if (isLogged) {
                            //开始查询红点数据
                            queryFollowCount();

                        } else {
                            //取消定时器
                            cancelTimerOfQueryFollowCount();
                            //清空数据
                            mFollowCount = 0;
                            // Sending 0 clears the shown count after logout.
                            getView().onQueryFollowCount(mFollowCount);
                        }
                    }
                });

        /**
         * 设定附近tab的标题
         */
        getView().setupNearbyTab("NearBy");
        // The "NearBy" placeholder stays until this subject emits a bean, whose title is picked by
        // the current app language id and applied on the main thread.
        HomeDataHelper.getNearbySubject()
                .observeOn(AndroidSchedulers.mainThread())
                .compose(this.getView().<NikoRoomColumnTarsBean>getRxFragmentLifeManager().bindUntilEvent(FragmentEvent.DESTROY_VIEW))
                .subscribe(bean -> getView().setupNearbyTab(bean.getTitleValueByLcid(UserRegionLanguageMgr.getAppLanguageId())), e -> KLog.error(e.getMessage()));
        // Registration here pairs with the unregister in unsubscribe; the handlers below run on
        // the main thread.
        EventBusManager.register(this);
    }

    @Override
    public void unsubscribe() {
        super.unsubscribe();
        EventBusManager.unregister(this);
        // In develop mode the timer is never started, so there is nothing to cancel.
        if (mIsDevelop) {
            return;
        }
        cancelTimerOfQueryFollowCount();
    }



    @SuppressLint("RxSubscribeOnError")
    public void startTimeOfQueryFollowCount() {
        if (mIsDevelop) {
            return;
        }
        //用户未登录情况下，不进行红点逻辑查询
        if (!UserMgr.getInstance().isLogged()) {
            return;
        }

        // Cancelling first keeps repeated calls, such as one per refresh event, from stacking
        // timers.
        cancelTimerOfQueryFollowCount();
        // interval first fires after five minutes, not at once, so callers that want a count now
        // call queryFollowCount themselves, as the count refresh handler does.
        mDisposableTimer = Observable.interval(TIMER_INTERVAL, TimeUnit.MINUTES, Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<Long>() {
                    @Override
                    public void accept(Long aLong) throws Exception {
                        queryFollowCount();
                    }
                });
    }

    /**
     * Disposes only a live timer and drops the handle so a later start begins clean.
     */
    private void cancelTimerOfQueryFollowCount() {
        if (mDisposableTimer != null && !mDisposableTimer.isDisposed()) {
            mDisposableTimer.dispose();
            mDisposableTimer = null;
        }
    }

    public void queryFollowCount() {
        if (mIsDevelop) {
            return;
        }

        //用户未登录情况下，不进行红点逻辑查询
        if (!UserMgr.getInstance().isLogged()) {
            return;
        }
        // Example: the first call sends 1 and flips the static flag, so a second call sends 0.
        int isFirstQueryFollowCount = 0;
        if (mIsFirstQueryFollowCount) {
            isFirstQueryFollowCount = 1;
            mIsFirstQueryFollowCount = false;
        }
        addDisposable(RedPointApi.queryFollowCount(isFirstQueryFollowCount, new DisposableObserver<BaseBean<RedPointBeanResponse>>() {
            @Override
            public void onNext(BaseBean<RedPointBeanResponse> bean) {
                // Only a code of 200 with non-null data updates the count; any other reply leaves
                // the count and the view unchanged.
                if (bean.getCode() == 200) {
                    if (bean.getData() != null) {
                        mFollowCount = bean.getData().getRedPointCount();
                        getView().onQueryFollowCount(mFollowCount);
                    }
                }

            }

            @Override
            public void onError(Throwable e) {
                // Errors are only logged, so the view keeps its previous count.
                KLog.error(TAG, e);
            }

            @Override
            public void onComplete() {
            }
        }));
    }



    public void clearFollowCount() {
        // Zeroed before the guards, so even when no reset request is sent, the next list refresh
        // event skips clearing; the view is only told after the server confirms.
        mFollowCount = 0;
        if (mIsDevelop) {
            return;
        }

        //用户未登录情况下，不进行红点逻辑查询
        if (!UserMgr.getInstance().isLogged()) {
            return;
        }
        // Stops periodic queries during the reset; onRefreshFollowListEvent restarts the timer
        // right after.
        cancelTimerOfQueryFollowCount();
        addDisposable(RedPointApi.redPointReset(new DisposableObserver<BaseBean<RedPointResetResponse>>() {
            @Override
            public void onNext(BaseBean<RedPointResetResponse> bean) {
                if (bean != null && bean.getCode() == 200) {
                    getView().onQueryFollowCount(0);
                }
            }

            @Override
            public void onError(Throwable e) {
                KLog.error(TAG, e);
            }

            @Override
            public void onComplete() {
            }
        }));
    }


    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onRefreshFollowListEvent(RefreshFollowListEvent event) {
        // Example: with a count of 3 the server reset is sent, then the timer restarts; with 0
        // only the timer restarts.
        if (mFollowCount > 0) {
            //如果有粉丝数量，清空数量
            clearFollowCount();
        }
        startTimeOfQueryFollowCount();
    }


    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onRefreshFollowListEvent(RefreshFollowCountEvent event) {
        // An immediate query, then the timer for later ones.
        queryFollowCount();
        startTimeOfQueryFollowCount();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    @SuppressWarnings("unused")
    public void onNewPayChannelEvent(NewPayChannelEvent event) {

    }
}

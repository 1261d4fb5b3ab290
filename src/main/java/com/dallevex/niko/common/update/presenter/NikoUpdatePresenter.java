/*
 * Keeps update preferences, the follow and moment red dots, and several event-driven dialogs in
 * step with the attached view. Attaching the view runs subscribe, which registers for EventBus
 * events and reacts to login state: logging in starts a five-minute poll of follow tips, logging
 * out stops it and clears the dots. Each poll result is stored in mFollowTipsRsp, replayed through
 * a static BehaviorSubject and applied to the view; marking tips read clears them locally before
 * telling the server. getUpdateInfo writes the update_file preferences according to the server's
 * operation code and calls the view when a prompt is due.
 */
package com.dallevex.niko.common.update.presenter;

import android.annotation.SuppressLint;
import android.text.TextUtils;

import com.apkfuns.logutils.LogUtils;
import com.duowan.Show.CheckFollowTipsReq;
import com.duowan.Show.CheckFollowTipsRsp;
import com.duowan.Show.MsgToastNotice;
import com.duowan.Show.ReadFollowTipsReq;
import com.duowan.ark.util.KLog;
import com.duowan.ark.util.ThreadUtils;
import com.dallevex.niko.NiMoApplication;
import com.dallevex.niko.comment.CommentMgr2;
import com.dallevex.niko.comment.NikoFiveStarDialogActivity;
import com.dallevex.niko.comment.event.FiveStarCommentEvent;
import com.dallevex.niko.common.update.serviceapi.api.NikoAppUpgradeApi;
import com.dallevex.niko.common.update.serviceapi.response.UpdateAppDataBean;
import com.dallevex.niko.common.update.view.base.INikoUpdateView;
import com.dallevex.niko.common.utils.TimeUtils;
import com.dallevex.niko.common.utils.badger.DesktopBadgerHelper;
import com.dallevex.niko.dynamic.NikoNearbyMainFragment;
import com.dallevex.niko.homepage.data.api.RedPointApi;
import com.dallevex.niko.homepage.ui.activity.NikoCommonDialogActivity;
import com.trello.rxlifecycle2.android.ActivityEvent;

import huya.com.libcommon.datastats.EventEnum;
import huya.com.libcommon.datastats.NikoAppInstallRepoter;
import huya.com.libcommon.datastats.NikoTrackerManager;
import huya.com.libcommon.eventbus.EventBusManager;
import huya.com.libcommon.http.manager.RetrofitManager;
import huya.com.libcommon.http.rx.NikoResponseListener;
import huya.com.libcommon.http.udb.util.UdbUtil;
import huya.com.libcommon.manager.file.SharedPreferenceManager;
import huya.com.libcommon.monitor.NikoMonitorManager;
import huya.com.libcommon.presenter.AbsBasePresenter;
import huya.com.libcommon.udb.UserMgr;
import huya.com.libcommon.utils.CommonUtil;
import huya.com.libcommon.utils.RxThreadComposeUtil;
import huya.com.libcommon.utils.ToastUtil;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;
import io.reactivex.subjects.BehaviorSubject;
import io.reactivex.subjects.Subject;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.concurrent.TimeUnit;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class NikoUpdatePresenter extends AbsBasePresenter<INikoUpdateView> {

    private static final String TAG = NikoUpdatePresenter.class.getName();


    /**
     * Argument to CommonUtil.isNeedUpdate, which must return true before an optional update is
     * stored and shown.
     */
    private static final int UPDATE_SPACE_TIME = 1440;
    /**
     * Static, so it is shared by every instance for the life of the process: only the very first
     * poll sends check type 1, and all later polls send 0, even after a re-login or with a new
     * presenter.
     */
    private static boolean mIsFirstQueryFollowCount = true;

    /**
     * Latest follow-tips state; set by each poll, zeroed on logout and partly cleared by
     * clearFollowTips. It is null until one of these runs, and handleDynamicRedDot does nothing
     * while it is null.
     */
    private CheckFollowTipsRsp mFollowTipsRsp;
    /**
     * Handle of the running poll; it is disposed before a new poll starts, so this class never
     * keeps two intervals running at once.
     */
    private Disposable mDisposableTimer;

    /**
     * Static BehaviorSubject: each subscriber first receives the latest state pushed by any
     * instance, then every later push.
     */
    private static final Subject<CheckFollowTipsRsp> sDynamicRedPointSubject = BehaviorSubject.create();

    public static Observable<CheckFollowTipsRsp> getRedFollowCountSubject() {
        return sDynamicRedPointSubject;
    }

    @SuppressLint({"CheckResult", "RxLeakedSubscription", "RxSubscribeOnError"})
    @Override
    public void subscribe() {
        // Start time for the launch-time measurement reported at the end of this method.
        long start = System.currentTimeMillis();
        EventBusManager.register(this);
        UserMgr.getInstance().getLoginStateSubject()
                .compose(getView().getRxActivityLifeManager().bindUntilEvent(ActivityEvent.DESTROY))
                .subscribe(new Consumer<Boolean>() {
                    @Override
                    public void accept(Boolean isLogin) throws Exception {
                        // On login the poll starts; on logout both flags are zeroed, pushed to the
                        // subject and the view, and desktop badges are removed on a background
                        // thread.
                        if (isLogin) {
                            startTimerToCheckFollowTips();
                        } else {
                            cancelTimerToCheckFollowTips();
                            if (mFollowTipsRsp == null) {
                                mFollowTipsRsp = new CheckFollowTipsRsp();
                            }
                            mFollowTipsRsp.bMomentIsNew = 0;
                            mFollowTipsRsp.bFollowIsNew = 0;
                            handleDynamicRedDot();
                            sDynamicRedPointSubject.onNext(mFollowTipsRsp);
                            ThreadUtils.runAsync(new Runnable() {
                                @Override
                                public void run() {
                                    DesktopBadgerHelper.removeAllBadger();
                                }
                            });
                        }
                    }
                });

        // Read notices from the nearby page pass their type straight to clearFollowTips.
        NikoNearbyMainFragment.getReddotReadSubject()
                .compose(getView().getRxActivityLifeManager().bindUntilEvent(ActivityEvent.DESTROY))
                .subscribe(integer -> clearFollowTips(integer));

        // Runs off the calling thread; the date check inside limits it to one report per day.
        ThreadUtils.runAsync(new Runnable() {
            @Override
            public void run() {
                installAppReport();
            }
        });

        // Measures only the synchronous setup; the asynchronous install report is not included.
        long end = System.currentTimeMillis();
        NikoMonitorManager.getInstance().getNikoAppLaunchCollector().setHomeActivityPresenterSubscribeTime(end - start);
    }

    public void handleDynamicRedDot() {
        if (mFollowTipsRsp == null) {
            return;
        }
        // && binds tighter than ||, so the dot hides when both flags are 0 or less, or whenever
        // the nearby page is showing. Example: follow 1, moment 0 and the page hidden shows the
        // dot.
        if (mFollowTipsRsp.bFollowIsNew <= 0 && mFollowTipsRsp.bMomentIsNew <= 0 || getView().isShowNearByPageNow()) {
            getView().setNearByNewMsgVisible(false);
        } else {
            getView().setNearByNewMsgVisible(true);
        }
    }

    private void installAppReport() {
        // Dates are stored as yyyy-MM-dd with an English locale; a null or empty stored value
        // counts as not yet reported. The date is written only after the report call returns.
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd", Locale.ENGLISH);
        String dateTime = SharedPreferenceManager.ReadStringPreferences("home_preference", "install_app_report", null);
        if (!TextUtils.isEmpty(dateTime) && TimeUtils.isToday(dateTime, simpleDateFormat))
            return;
        NikoAppInstallRepoter.reportInstallApps(NiMoApplication.getContext());
        SharedPreferenceManager.WriteStringPreferences("home_preference", "install_app_report", simpleDateFormat.format(new Date()));
    }

    // Nothing else calls subscribe()/unsubscribe(): the presenter runs while the home screen holds it.
    @Override
    public void attachView(INikoUpdateView view) {
        // subscribe calls getView(), so it runs after super has attached the view.
        super.attachView(view);
        subscribe();
    }

    @Override
    public void detachView() {
        unsubscribe();
        super.detachView();
    }

    @Override
    public void unsubscribe() {
        // Only EventBus is unregistered here; the Rx subscriptions bound to DESTROY end with the
        // activity instead.
        EventBusManager.unregister(this);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(FiveStarCommentEvent event) {
        // Events not from the JS bridge show the praise dialog; bridge events log their source
        // when one is given and open the five-star activity with the event's content.
        if (!event.isFromJsBridge()) {
            CommentMgr2.showPraiseDialog(NiMoApplication.getContext(), false);
        } else {
            if (!TextUtils.isEmpty(event.getFrom())) {
                NikoTrackerManager.getInstance().onEvent(EventEnum.PRAISE_WINDOW_SHOW, "from", event.getFrom());
            }
            NikoFiveStarDialogActivity.launch(NiMoApplication.getContext(), event.getContent());
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(MsgToastNotice notice) {
        // Client type 100 is ignored. Type 1 shows a toast with duration flag 1 when iDuration is
        // 7 or more, else 0; type 2 opens a two-button dialog; other types do nothing.
        if (notice.iClientType == 100)
            return;
        if (notice.iMsgType == 1) {
            int duration = 0;
            if (notice.iDuration >= 7) {
                duration = 1;
            }
            ToastUtil.show2(notice.sContent, duration);
        } else if (notice.iMsgType == 2) {
            NikoCommonDialogActivity.launch(NiMoApplication.getContext(), notice.sTitle, notice.sContent, notice.sRBtnLabel, notice.sLBtnLabel, notice.sRBtnLink, notice.sLBtnLink);
        }
    }

    /**
     * Joins the upgrade description with commas and dispatches on the operation code: 2 is
     * optional, 3 is forced, and anything else sets should_update false. A null result writes
     * nothing, and errors are only logged, so stored preferences stay as they were.
     */
    public void getUpdateInfo() {
        NikoAppUpgradeApi.getUpdateInfo(new NikoResponseListener<UpdateAppDataBean>() {
            @Override
            public void onSuccess(int code, UpdateAppDataBean object) {
                if (null != object) {
                    List<String> upgradeDesc = object.getUpgradeDesc();
                    StringBuilder stringBuilder = new StringBuilder();
                    if (null != upgradeDesc) {
                        for (int j = 0; j < upgradeDesc.size(); j++) {
                            stringBuilder.append(upgradeDesc.get(j));
                            if (j != upgradeDesc.size() - 1) {
                                stringBuilder.append(",");
                            }
                        }
                    }

                    switch (object.getOperationCode()) {
                        case 2://选配
                            updateByOptional(object, stringBuilder.toString());
                            break;
                        case 3://强制
                            updateByForce(object, stringBuilder.toString());
                            break;
                        default:
                            SharedPreferenceManager.WriteBooleanPreferences("update_file", "should_update", false);
                            break;
                    }
                }
            }

            @Override
            public void onError(int code, String errorMessage) {
                KLog.info(TAG, "Code:%d,Msg:%s", code, errorMessage);
            }
        });
    }

    /**
     * 强制更新
     */
    private void updateByForce(UpdateAppDataBean object, String content) {
        // Forced updates skip the version and interval checks: should_update is set and the view
        // is called on every successful reply with operation code 3.
        SharedPreferenceManager.WriteBooleanPreferences("update_file", "should_update", true);
        SharedPreferenceManager.WriteIntPreferences("update_file", "operateCode", object.getOperationCode());
        SharedPreferenceManager.WriteStringPreferences("update_file", "protocol_url", object.getProtocolUrl());
        SharedPreferenceManager.WriteStringPreferences("update_file", "home_url", object.getHomePageUrl());
        SharedPreferenceManager.WriteStringPreferences("update_file", "current_version_name", object.getVersionName());
        SharedPreferenceManager.WriteStringPreferences("update_file", "update_content", content);
        SharedPreferenceManager.WriteStringPreferences("update_file", "home_url", object.getMarketPackageName());
        SharedPreferenceManager.WriteStringPreferences("update_file", "remark", object.getRemark());
        getView().onGetUpdateInfoSuccess(object);
    }

    /**
     * 选配更新
     */
    private void updateByOptional(UpdateAppDataBean object, String content) {
        // Stores and shows the update only when isNeedUpdate allows it and the server version is
        // newer than the installed one; for example server 120 against installed 118 passes, while
        // equal versions do not. Otherwise only should_update false is written and the view is not
        // called.
        if (CommonUtil.isNeedUpdate(UPDATE_SPACE_TIME) && object.getVersionCode() > CommonUtil.getVersionCode()) {
            SharedPreferenceManager.WriteBooleanPreferences("update_file", "should_update", true);
            SharedPreferenceManager.WriteIntPreferences("update_file", "operateCode", object.getOperationCode());
            SharedPreferenceManager.WriteStringPreferences("update_file", "protocol_url", object.getProtocolUrl());
            SharedPreferenceManager.WriteStringPreferences("update_file", "home_url", object.getHomePageUrl());
            SharedPreferenceManager.WriteStringPreferences("update_file", "current_version_name", object.getVersionName());
            SharedPreferenceManager.WriteStringPreferences("update_file", "home_url", object.getMarketPackageName());
            SharedPreferenceManager.WriteStringPreferences("update_file", "update_content", content);
            SharedPreferenceManager.WriteStringPreferences("update_file", "remark", object.getRemark());
            getView().onGetUpdateInfoSuccess(object);
        } else {
            SharedPreferenceManager.WriteBooleanPreferences("update_file", "should_update", false);
        }
    }

    public void startTimerToCheckFollowTips() {
        // Polling needs a logged-in user; without one nothing starts and any running poll is left
        // as it is.
        if (!UserMgr.getInstance().isLogged())
            return;

        if (mDisposableTimer != null && !mDisposableTimer.isDisposed()) {
            mDisposableTimer.dispose();
            mDisposableTimer = null;
        }

        // An initial delay of 0 fires the first check at once, then again every five minutes on
        // the io scheduler.
        mDisposableTimer = Observable.interval(0, 5, TimeUnit.MINUTES, Schedulers.io())
                .flatMap(aLong -> {
                    int checkType = 0;
                    if (mIsFirstQueryFollowCount) {
                        checkType = 1;
                        mIsFirstQueryFollowCount = false;
                    }
                    CheckFollowTipsReq followTipsReq = new CheckFollowTipsReq(UdbUtil.createRequestUserId(), checkType);

                    // A failed request becomes an all-zero response, so the interval keeps running
                    // and the dots are cleared instead of the subscription ending.
                    return RetrofitManager.getInstance()
                            .get(RedPointApi.RedPointsService.class)
                            .checkFollowTips(followTipsReq)
                            .onErrorReturn(throwable -> {
                                KLog.error(TAG, throwable);
                                return new CheckFollowTipsRsp(0, 0, 0);
                            });
                })
                .observeOn(AndroidSchedulers.mainThread())
                .compose(getView().getRxActivityLifeManager().bindUntilEvent(ActivityEvent.DESTROY))
                .subscribe(checkFollowTipsRsp -> {
                    LogUtils.i(checkFollowTipsRsp);
                    // Each result is stored, replayed to subject subscribers, then applied to the
                    // view on the main thread.
                    mFollowTipsRsp = checkFollowTipsRsp;
                    sDynamicRedPointSubject.onNext(mFollowTipsRsp);
                    handleDynamicRedDot();
                }, throwable -> {
                    KLog.error(TAG, throwable);
                });
    }

    private void cancelTimerToCheckFollowTips() {
        if (mDisposableTimer != null && !mDisposableTimer.isDisposed()) {
            mDisposableTimer.dispose();
            mDisposableTimer = null;
        }
    }

    @SuppressLint({"RxLeakedSubscription", "CheckResult"})
    private void clearFollowTips(int clearType) {
        if (!UserMgr.getInstance().isLogged()) {
            return;
        }

        // Stops polling; it stays stopped until startTimerToCheckFollowTips runs again, for
        // example on the next login emission.
        cancelTimerToCheckFollowTips();
        if (mFollowTipsRsp == null) {
            // With no state yet, every flag starts at 0 whatever the clear type.
            mFollowTipsRsp = new CheckFollowTipsRsp(0, 0, 0);
        } else {
            // Type 1 clears the follow flag and type 2 the moment flag; other values change
            // nothing locally but are still sent to the server.
            switch (clearType) {
                case 1:
                    mFollowTipsRsp.bFollowIsNew = 0;
                    break;
                case 2:
                    mFollowTipsRsp.bMomentIsNew = 0;
                    break;
                default:
                    break;
            }
        }

        // Local state and the view update before the server call, so the dot clears whether or not
        // the request succeeds.
        sDynamicRedPointSubject.onNext(mFollowTipsRsp);
        handleDynamicRedDot();

        // The read request's result is only logged; a failure does not restore the cleared flags.
        RetrofitManager.getInstance()
                .get(RedPointApi.RedPointsService.class)
                .readFollowTips(new ReadFollowTipsReq(UdbUtil.createRequestUserId(), clearType))
                .compose(RxThreadComposeUtil.applySchedulers())
                .compose(getView().getRxActivityLifeManager().bindUntilEvent(ActivityEvent.DESTROY))
                .subscribe(readFollowTipsRsp -> {
                    LogUtils.i(readFollowTipsRsp);
                }, throwable -> {
                    KLog.error(TAG, throwable);
                });
    }
}

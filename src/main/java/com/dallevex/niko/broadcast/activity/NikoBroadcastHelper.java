/*
 * Runs the go-live sequence for an anchor screen and hands the final stream parameters to a
 * listener. start saves the preview, memory and cover values, then stops on a pending request, a
 * failed listener pre-check or a missing login, and may first show a one-time agreement dialog.
 * Three network steps follow in order: a room-info lookup gives a room id (0 when there is none),
 * startLiveRoom pairs that id with a device location and requests the live setting, and
 * startLiveImpl requests a push url and passes the stream values to the listener. Each step shows
 * or hides the loading dialog and reports timing and outcome to the monitor collectors. Every
 * subscription goes into one composite, which destroy disposes.
 */
package com.dallevex.niko.broadcast.activity;

import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Pair;

import androidx.appcompat.app.AppCompatActivity;

import com.duowan.Nimo.StreamInfo;
import com.duowan.Show.GetPushUrlReq;
import com.duowan.Show.GetPushUrlRsp;
import com.duowan.ark.util.KLog;
import com.dallevex.niko.broadcast.api.LiveInterService;
import com.dallevex.niko.broadcast.bean.LivingOptions;
import com.dallevex.niko.broadcast.bean.LivingParams;
import com.dallevex.niko.broadcast.bean.RespCodeEnum;
import com.dallevex.niko.broadcast.bean.request.LiveSettingReq;
import com.dallevex.niko.broadcast.bean.request.RoomInfoReq;
import com.dallevex.niko.broadcast.bean.response.LiveSettingRsp;
import com.dallevex.niko.broadcast.bean.response.RoomInfoRsp;
import com.dallevex.niko.broadcast.exception.UserException;
import com.dallevex.niko.broadcast.livesetting.LiveConfigProperties;
import com.dallevex.niko.broadcast.livesetting.LiveSettingApi;
import com.dallevex.niko.broadcast.util.ThrowbleTipsToast;
import com.dallevex.niko.common.location.NikoLocation;
import com.dallevex.niko.common.location.NikoLocationHelper;
import com.dallevex.niko.common.utils.UrlUtil;
import com.dallevex.niko.common.widget.NikoAgreementDialog;
import com.dallevex.niko.ui.dialog.LoadingDialog;
import com.dallevex.niko.usersystem.UserRegionLanguageMgr;
import com.dallevex.niko.usersystem.activity.LoginActivity;

import huya.com.libcommon.datastats.EventEnum;
import huya.com.libcommon.datastats.NikoTrackerManager;
import huya.com.libcommon.http.exception.RuntimeCodeException;
import huya.com.libcommon.http.exception.TafException;
import huya.com.libcommon.http.manager.RetrofitManager;
import huya.com.libcommon.http.udb.bean.UserInfoBean;
import huya.com.libcommon.http.udb.util.UdbUtil;
import huya.com.libcommon.log.LogManager;
import huya.com.libcommon.manager.file.SharedPreferenceManager;
import huya.com.libcommon.monitor.NikoGetLivingRoomInfoCollector;
import huya.com.libcommon.monitor.NikoGetPushUrlCollector;
import huya.com.libcommon.monitor.NikoMonitorManager;
import huya.com.libcommon.monitor.NikoQualityBeginLiveCollector;
import huya.com.libcommon.monitor.NikoStartLiveCollector;
import huya.com.libcommon.udb.UserMgr;
import huya.com.libcommon.utils.LanguageUtil;
import huya.com.libcommon.utils.RxThreadComposeUtil;
import huya.com.libcommon.utils.ToastUtil;
import huya.com.libcommon.utils.VersionUtil;

import io.reactivex.Observable;
import io.reactivex.ObservableSource;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.BiFunction;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function;

import java.net.SocketTimeoutException;

public class NikoBroadcastHelper {

    /**
     * Host activity, used to show the loading and agreement dialogs, to launch login and to read
     * the app version code for the push-url request.
     */
    private AppCompatActivity mActivity;

    /**
     * Starts as the constructor value and is replaced by the id from a successful live-setting
     * response in shareAndStartLive; every monitor report and the listener's startLive use the
     * current value.
     */
    private long mRoomId;
    /**
     * Sent as the push-url live type; in every tracker event 0 is reported as "live" and any other
     * value as "voicelive".
     */
    private int mLiveType;
    /**
     * Stored by shareAndStartLive and read by startLiveImpl, so it must be set by a 200
     * live-setting response before startLiveImpl runs.
     */
    private LiveSettingRsp.StartLiveInfo mStartLiveInfo;

    /**
     * Set just before the live-setting request is sent, so that step's timing covers only that
     * call.
     */
    private long mStartLiveTime;//记录开始时间
    /**
     * Start time of the room-info step, set when that request begins and cleared to 0 when the
     * flow ends or fails.
     */
    private long mTimeOnBtnClick;
    /**
     * True from the start of the room-info request until the live-setting step answers or any step
     * before it fails; while it is true, start returns early, so repeated taps do not begin a
     * second chain.
     */
    private boolean mPendingStartLive = false;


    /**
     * Preview size, memory figures and the beauty switch are saved by start and copied unchanged
     * into the push-url request.
     */
    private int mPreviewWidth;
    private int mPreviewHeight;
    private int mMemFree;

    private int mMemTotal;
    private boolean mIsBeautyEnable;
    /**
     * runBroadcast's later steps call this listener without a null check, so a non-null listener
     * is a precondition once the chain has begun.
     */
    private OnBroadCastListener mOnBroadCastListener;

    /**
     * Cover url and theme saved by start and sent in the live-setting request.
     */
    private String mCoverUrl;
    private String mRoomTheme;

    /**
     * Created on first use by addDisposable and never set back to null, so after destroy any new
     * subscription is added to a disposed CompositeDisposable, which disposes it at once.
     */
    private CompositeDisposable mCompositeDisposable;

    public NikoBroadcastHelper(AppCompatActivity activity, long roomId, int liveType) {
        this.mActivity = activity;
        this.mRoomId = roomId;
        this.mLiveType = liveType;
        // Resets the shared definition state to 0 each time a helper is built.
        LiveConfigProperties.setDefinitionState(0);
    }

    /**
     * Every request chain is registered here, so one destroy call cancels them all.
     */
    private void addDisposable(Disposable disposable) {
        if (mCompositeDisposable == null) {
            mCompositeDisposable = new CompositeDisposable();
        }
        mCompositeDisposable.add(disposable);
    }

    /**
     * Disposing stops pending callbacks, so no success or error consumer runs after the host
     * screen is torn down.
     */
    public void destroy() {
        if (mCompositeDisposable != null && !mCompositeDisposable.isDisposed()) {
            mCompositeDisposable.dispose();
        }
    }


    /**
     * All inputs are saved before the pending check, so a tap during a running request still
     * updates the cover, theme and listener that the running chain reads later, even though no new
     * chain starts.
     */
    public void start(String coverUrl, String roomTheme,
                      int previewWidth, int previewHeight, boolean isBeautyEnable,
                      int memFree, int memTotal, OnBroadCastListener listener) {
        this.mPreviewWidth = previewWidth;
        this.mPreviewHeight = previewHeight;
        this.mMemFree = memFree;
        this.mMemTotal = memTotal;
        this.mIsBeautyEnable = isBeautyEnable;
        this.mOnBroadCastListener = listener;


        this.mCoverUrl = coverUrl;
        this.mRoomTheme = roomTheme;

        if (mPendingStartLive) {
            return;
        }

        // A listener that refuses the pre-check ends the tap with a "permission" tracker event; a
        // null listener skips the check and carries on.
        if (mOnBroadCastListener != null && !mOnBroadCastListener.onPreStartLive()) {
            NikoTrackerManager.getInstance().onEvent(EventEnum.ANCHOR_LIVING_SETTING_GOLIVE_CLICK, "result", "permission", "device", Build.MODEL, "type", mLiveType == 0 ? "live" : "voicelive");
            return;
        }

        // The agreement is shown only when no room id has been saved yet and the agreement flag is
        // unset; startLiveImpl saves the room id on success, so an anchor who has gone live before
        // skips the dialog.
        if (TextUtils.isEmpty(LiveConfigProperties.getRoomId()) && !LiveConfigProperties.getBroadcasaGreement()) {
            String url = UrlUtil.getHostProtocolUrl();
            NikoAgreementDialog dialog = NikoAgreementDialog.newInstance(url);
            dialog.setOnAgreementClickListener(new NikoAgreementDialog.OnAgreementClickListener() {
                @Override
                public void onAgree(boolean isAggerment) {
                    // The chain continues only when the user agrees and the listener is still
                    // attached; otherwise the agreement tip is shown, even after agreeing on a
                    // detached screen.
                    if (isAggerment && mOnBroadCastListener.isAdded()) {
                        LiveConfigProperties.setBroadcasaGreement(true);
                        runBroadcast();
                    } else {
                        ToastUtil.showShort(com.dallevex.niko.R.string.host_agreenment_tips);
                    }
                }
            });
            dialog.showAllowingStateLoss(mActivity.getSupportFragmentManager(), "NikoAgreementDialog");
        } else {
            runBroadcast();
        }
    }


    /**
     * When the user is not logged in, the login screen opens and nothing here resumes the chain
     * afterwards, so the user must tap again.
     */
    private void runBroadcast() {
        if (!UserMgr.getInstance().isLogged()) {
            LoginActivity.launch(mActivity, 0, new Bundle());
        } else {
            getLiveStreamState();
        }
    }


    /**
     * 发起请求获取直播间信息
     */
    private void getLiveStreamState() {
        // The early return comes before the pending flag and loading dialog are set, so a detached
        // screen leaves no state behind.
        if (!mOnBroadCastListener.isAdded()) {
            return;
        }
        final NikoQualityBeginLiveCollector qualityBeginLiveCollector = NikoMonitorManager.getInstance().getNikoQualityBeginLiveCollector();

        // Clears the collector's previous stage timings; each later stage fills its own part, and
        // report is called when a stage fails or after the push url arrives.
        qualityBeginLiveCollector.reset();

        mTimeOnBtnClick = System.currentTimeMillis();
        // The pending flag and loading dialog stay on through startLiveRoom and are cleared only
        // when the live-setting step answers or fails.
        mPendingStartLive = true;
        LoadingDialog.show(mActivity);

        addDisposable(getRoomInfoRspObservable()
                .subscribe(new Consumer<RoomInfoRsp>() {
                    @Override
                    public void accept(RoomInfoRsp roomInfoRsp) throws Exception {
                        // A missing data object means the anchor has no room yet, so the
                        // live-setting request is sent with room id 0.
                        long roomId = 0; // 0表示用户还没有房间
                        if (roomInfoRsp.getData() != null) {
                            roomId = roomInfoRsp.getData().getId();
                        }

                        // The next step starts before this step's reports are sent; the reports
                        // only read the local room id and the click time.
                        startLiveRoom(roomId, false);

                        NikoGetLivingRoomInfoCollector getLivingRoomInfoCollector = NikoMonitorManager.getInstance().getNikoGetLivingRoomInfoCollector();
                        getLivingRoomInfoCollector.reportGetLivingRoomInfo(mTimeOnBtnClick, roomId, "0", roomInfoRsp.getCode());
                        // Elapsed time is now minus the click time; a request sent at 1000 ms and
                        // answered at 1350 ms records 350 with status "0".
                        qualityBeginLiveCollector.setLiveRoomInfo(System.currentTimeMillis() - mTimeOnBtnClick, "0");
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        throwable.printStackTrace();
                        // Hides the dialog opened in getLiveStreamState, because on this failure
                        // no later step will hide it.
                        LoadingDialog.hide();

                        //判断是异常类型
                        ThrowbleTipsToast.show(throwable);

                        final NikoGetLivingRoomInfoCollector getLivingRoomInfoCollector = NikoMonitorManager.getInstance().getNikoGetLivingRoomInfoCollector();
                        final NikoQualityBeginLiveCollector qualityBeginLiveCollector = NikoMonitorManager.getInstance().getNikoQualityBeginLiveCollector();

                        // Status "1" marks a timeout with code "0"; status "2" carries the server
                        // code for a RuntimeCodeException and "-1" for any other error. Each
                        // branch calls report because the chain ends here.
                        if (throwable instanceof SocketTimeoutException) {
                            getLivingRoomInfoCollector.reportGetLivingRoomInfo(mTimeOnBtnClick, mRoomId, "1", "0");
                            qualityBeginLiveCollector.setLiveRoomInfo(System.currentTimeMillis() - mTimeOnBtnClick, "1");
                            qualityBeginLiveCollector.report();
                        } else if (throwable instanceof RuntimeCodeException) {
                            RuntimeCodeException runtimeCodeException = (RuntimeCodeException) throwable;
                            getLivingRoomInfoCollector.reportGetLivingRoomInfo(mTimeOnBtnClick, mRoomId, "2", String.valueOf(runtimeCodeException.code));
                            qualityBeginLiveCollector.setLiveRoomInfo(System.currentTimeMillis() - mTimeOnBtnClick, "2");
                            qualityBeginLiveCollector.report();
                        } else {
                            getLivingRoomInfoCollector.reportGetLivingRoomInfo(mTimeOnBtnClick, mRoomId, "2", "-1");
                            qualityBeginLiveCollector.setLiveRoomInfo(System.currentTimeMillis() - mTimeOnBtnClick, "2");
                            qualityBeginLiveCollector.report();
                        }
                        // Clearing the pending flag lets the next tap start over from the room
                        // lookup.
                        mTimeOnBtnClick = 0;
                        mPendingStartLive = false;
                    }
                }));

    }


    /**
     * The anchor id is set only when user info exists; otherwise the request goes out without one.
     */
    private Observable<RoomInfoRsp> getRoomInfoRspObservable() {
        LogManager.i("AnchorSettingFragment", "liveRoomInfo %d", UserMgr.getInstance().getUserUdbId());
        RoomInfoReq req = new RoomInfoReq();
        if (UserMgr.getInstance().getUserInfo() != null) {
            req.setAnchorId(UserMgr.getInstance().getUserUdbId());
        }
        return LiveSettingApi.liveRoomInfo(req);
    }


    /**
     * 开播
     *
     * @param roomId
     * @param transferRoom
     */
    private void startLiveRoom(long roomId, final boolean transferRoom) {
        if (mOnBroadCastListener != null) {
            // Called first, before the location is read and the request is built.
            mOnBroadCastListener.doSetRoomLcidData();
        }

        final UserInfoBean userInfoBean = UserMgr.getInstance().getUserInfo();

        // Start time of the location stage, captured when the chain is assembled.
        final long time = System.currentTimeMillis();
        // zipWith pairs the single room id with the first location. onErrorReturnItem turns a
        // location failure into (0, 0), so the live-setting request is still sent.
        addDisposable(Observable.just(roomId)
                .zipWith(
                        NikoLocationHelper.getLocation().onErrorReturnItem(new NikoLocation(0, 0))
                        , new BiFunction<Long, NikoLocation, Pair<Long, NikoLocation>>() {
                            @Override
                            public Pair<Long, NikoLocation> apply(Long aLong, NikoLocation nikoLocation) throws Exception {
                                // Logged on every pairing, including a normal location result, not
                                // only after the fallback.
                                KLog.info("NikoLocationHelper","onErrorReturnItem");
                                return Pair.create(aLong, nikoLocation);
                            }
                        }).flatMap(new Function<Pair<Long, NikoLocation>, ObservableSource<LiveSettingRsp>>() {
                    @Override
                    public ObservableSource<LiveSettingRsp> apply(Pair<Long, NikoLocation> longNikoLocationPair) throws Exception {
                        long newRoomId = longNikoLocationPair.first;

                        LiveSettingReq liveSettingReq = new LiveSettingReq();
                        liveSettingReq.lx = longNikoLocationPair.second.longitude;
                        liveSettingReq.ly = longNikoLocationPair.second.latitude;
                        liveSettingReq.url = mCoverUrl;
                        KLog.info("NikoLocationHelper","NikoLocation=longitude=" + liveSettingReq.lx + "  latitude= " + liveSettingReq.ly);
                        // The location stage is always reported with status "0" and code 0,
                        // including when the (0, 0) fallback was used.
                        NikoMonitorManager.getInstance().getNikoGetLocationCollector().reportGetLocation(time, newRoomId, liveSettingReq.lx, liveSettingReq.ly, "0", 0);
                        NikoMonitorManager.getInstance().getNikoQualityBeginLiveCollector().setGetLocation(System.currentTimeMillis() - time, "0");

                        liveSettingReq.countryCode = UserRegionLanguageMgr.getRegionCode();
                        // A null GPS country code is sent as an empty string.
                        liveSettingReq.gpsCountryCode = longNikoLocationPair.second.countryCode == null ? "" : longNikoLocationPair.second.countryCode;
                        liveSettingReq.roomTheme = mRoomTheme;
                        liveSettingReq.roomId = newRoomId;
                        if (userInfoBean != null) {
                            liveSettingReq.anchorId = userInfoBean.udbUserId;
                            liveSettingReq.anchorName = userInfoBean.nickName;
                        }

                        // A negative broadcast LCID falls back to the app language id; for example
                        // -1 sends the app language, while 5 sends 5.
                        liveSettingReq.lcid = UserRegionLanguageMgr.getBroacastLanguageLCID() < 0 ? LanguageUtil.getAppLanguageId2Long() : UserRegionLanguageMgr.getBroacastLanguageLCID();

                        KLog.info(NikoAnchorLiveSettingFragment.class.getSimpleName(), "countryCode=" + liveSettingReq.countryCode + "gpsCountryCode=" + liveSettingReq.gpsCountryCode + " liveSettingReq.lcid=" + liveSettingReq.lcid);
                        mStartLiveTime = System.currentTimeMillis();
                        return LiveSettingApi.startLive(liveSettingReq);
                    }
                }).subscribe(new Consumer<LiveSettingRsp>() {
                    @Override
                    public void accept(LiveSettingRsp liveSettingRsp) throws Exception {
                        // Any parsed response, whatever its code, ends the pending state and hides
                        // the dialog.
                        LoadingDialog.hide();
                        mPendingStartLive = false;
                        int code = liveSettingRsp.getCode();
                        LogManager.i("SettingFragment", "startLive %d", code);

                        // The theme-clearing code does not return, so it also falls through to the
                        // non-200 toast below.
                        if (code == RespCodeEnum.CODE_10408.getCode()) {
                            mOnBroadCastListener.clearRoomThemeEdit();
                        }

                        // These two codes hand off to the listener and return with no toast and no
                        // monitor report.
                        if (code == RespCodeEnum.CODE_10405.getCode()) {
                            mOnBroadCastListener.onUserAccountBanned();
                            return;
                        }

                        if (code == RespCodeEnum.CODE_11057.getCode()) {
                            mOnBroadCastListener.showAnchorFrozonDialog();
                            return;
                        }

                        // Any other non-200 code shows its message text and sends no collector
                        // report, so the quality collector is not reported on this path.
                        if (code != 200) {
                            ToastUtil.showMedium(RespCodeEnum.getMsgTxt(code));
                        } else {
                            // Only 200 moves on; shareAndStartLive replaces mRoomId first, so both
                            // reports below carry the id from the response.
                            shareAndStartLive(liveSettingRsp.getData());
                            NikoMonitorManager.getInstance().getNikoStartLiveCollector().reportStartLiveInfo(mStartLiveTime, mRoomId, "0", 200);
                            NikoMonitorManager.getInstance().getNikoQualityBeginLiveCollector().setStartLive(System.currentTimeMillis() - mStartLiveTime, "0");
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        throwable.printStackTrace();
                        LoadingDialog.hide();

                        //判断是异常类型
                        if (throwable instanceof UserException) {
                            NikoTrackerManager.getInstance().onEvent(EventEnum.ANCHOR_LIVING_SETTING_GOLIVE_CLICK, "result", "golive_exception", "device", Build.MODEL, "type", mLiveType == 0 ? "live" : "voicelive");
                        } else {
                            ThrowbleTipsToast.show(throwable);
                            NikoTrackerManager.getInstance().onEvent(EventEnum.ANCHOR_LIVING_SETTING_GOLIVE_CLICK, "result", "network_anomaly", "device", Build.MODEL, "type", mLiveType == 0 ? "live" : "voicelive");
                        }

                        final NikoStartLiveCollector startedLiveCollector = NikoMonitorManager.getInstance().getNikoStartLiveCollector();
                        final NikoQualityBeginLiveCollector qualityBeginLiveCollector = NikoMonitorManager.getInstance().getNikoQualityBeginLiveCollector();

                        // Same status mapping as the room-info failure, but with integer codes:
                        // "1" with 0 for timeout, "2" with the server code, and "2" with -1 for
                        // anything else.
                        if (throwable instanceof SocketTimeoutException) {
                            startedLiveCollector.reportStartLiveInfo(mStartLiveTime, mRoomId, "1", 0);
                            qualityBeginLiveCollector.setStartLive(System.currentTimeMillis() - mStartLiveTime, "1");
                            qualityBeginLiveCollector.report();
                        } else if (throwable instanceof RuntimeCodeException) {
                            RuntimeCodeException runtimeCodeException = (RuntimeCodeException) throwable;
                            startedLiveCollector.reportStartLiveInfo(mStartLiveTime, mRoomId, "2", runtimeCodeException.code);
                            qualityBeginLiveCollector.setStartLive(System.currentTimeMillis() - mStartLiveTime, "2");
                            qualityBeginLiveCollector.report();
                        } else {
                            startedLiveCollector.reportStartLiveInfo(mStartLiveTime, mRoomId, "2", -1);
                            qualityBeginLiveCollector.setStartLive(System.currentTimeMillis() - mStartLiveTime, "2");
                            qualityBeginLiveCollector.report();
                        }

                        // Clearing the pending flag allows a new tap after a failed live-setting
                        // request.
                        mTimeOnBtnClick = 0;
                        mPendingStartLive = false;
                    }
                })
        );
    }


    /**
     * 保存开播信息，然后分享或开播
     *
     * @param startLiveInfo
     */
    private void shareAndStartLive(LiveSettingRsp.StartLiveInfo startLiveInfo) {
        // From here on, every report and the listener call use the room id returned by the server,
        // not the one passed to the constructor.
        mRoomId = startLiveInfo.getId();
        mStartLiveInfo = startLiveInfo;
        shareAndStartLiveImpl();
    }

    private void shareAndStartLiveImpl() {
        if (!mOnBroadCastListener.isAdded()) {
            return;
        }

        // The pending flag was already cleared on the response; it is cleared again here before
        // handing off to the listener.
        mPendingStartLive = false;
        // When doShare returns true, the push-url step is not run here; startLiveImpl is public so
        // the caller can run it later.
        if (mOnBroadCastListener.doShare()) {
            return;
        }

        startLiveImpl();
    }

    private void setIsFirstOpenLive(boolean isFirstOpenLive) {
        // Writes the first-go-live flag under the same file and key that isFirstOpenLive reads.
        SharedPreferenceManager.WriteBooleanPreferences("FirstOpenLive", "FirstOpenLive", isFirstOpenLive);
    }

    private boolean isFirstOpenLive() {
        // Defaults to true, so on the first run with no stored value the first-go-live events are
        // sent once and the flag is then set to false.
        return SharedPreferenceManager.ReadBooleanPreferences("FirstOpenLive", "FirstOpenLive", true);
    }


    public void startLiveImpl() {
        if (!mOnBroadCastListener.isAdded()) {
            return;
        }

        if (isFirstOpenLive()) {
            setIsFirstOpenLive(false);
            NikoTrackerManager.getInstance().onEvent(EventEnum.EVENT_MARKET_GO_LIVING);
            NikoTrackerManager.getInstance().onEventAppsFlyerLib(EventEnum.EVENT_MARKET_GO_LIVING, null);
        }

        // Shown again here because the earlier dialog was hidden when the live-setting response
        // arrived.
        LoadingDialog.show(mActivity);

        // Start time of the push-url stage, used by both the success and failure reports.
        final long getPushUrlTime = System.currentTimeMillis();

        // Observable.just takes mStartLiveInfo as it is at call time, and RxJava's just rejects
        // null, so a live-setting result must be stored first.
        addDisposable(Observable.just(mStartLiveInfo)
                .flatMap(new Function<LiveSettingRsp.StartLiveInfo, ObservableSource<Pair<Long, GetPushUrlRsp>>>() {
                    @Override
                    public ObservableSource<Pair<Long, GetPushUrlRsp>> apply(LiveSettingRsp.StartLiveInfo startLiveInfo) throws Exception {
                        // The room id from the stored live-setting result is used for the request
                        // and carried to the success handler.
                        final long room_id = startLiveInfo.getId();

                        GetPushUrlReq req = new GetPushUrlReq();
                        StreamInfo streamInfo = new StreamInfo();

                        req.lRoomId = room_id;
                        req.sUser = UdbUtil.createRequestUserId();
                        req.bKickOther = false;
                        req.sDevice = android.os.Build.DEVICE;
                        req.sModel = android.os.Build.MODEL;
                        req.iAndroidSdk = Build.VERSION.SDK_INT;
                        req.iDevice = 1;
                        // The version is the numeric version code, sent as a string.
                        req.sVersion = String.valueOf(VersionUtil.getVersionCode(mActivity));
                        req.iLiveType = mLiveType;


                        req.iPreviewWidth = mPreviewWidth;
                        req.iPreviewHeight = mPreviewHeight;
                        req.iSensetimeSwitch = mIsBeautyEnable ? 1 : 0;

                        req.iFreeMem = mMemFree;
                        // CPU usage is always sent as 0, while free and total memory come from
                        // start.
                        req.iCpuUsage = 0;
                        req.iMem = mMemTotal;

                        // Video width, height, frame rate and bitrate come from LivingOptions'
                        // default living parameters; the codecs are fixed to AAC and AVC.
                        LivingParams livingParamsByDef = LivingOptions.getLivingParamsByDef();

                        streamInfo.setIWidth(livingParamsByDef.getVideoWidth());
                        streamInfo.setIHeight(livingParamsByDef.getVideoHeight());
                        streamInfo.setIFrameRate(livingParamsByDef.getVideoFrameRate());
                        streamInfo.setIBandWidth(livingParamsByDef.getVideoBitrate());
                        streamInfo.setSAudioCode("AAC");
                        streamInfo.setSVideoCode("AVC");
                        req.setTStreamInfo(streamInfo);

                        // zipWith a one-item stream of the room id attaches the id to the
                        // response, so the success handler gets both in one Pair.
                        return RetrofitManager.getInstance().get(LiveInterService.class).GetPushUrl(req)
                                .compose(RxThreadComposeUtil.applySchedulers())
                                .zipWith(Observable.just(room_id),
                                        new BiFunction<GetPushUrlRsp, Long, Pair<Long, GetPushUrlRsp>>() {
                                            @Override
                                            public Pair<Long, GetPushUrlRsp> apply(GetPushUrlRsp getPushUrlRsp, Long aLong) throws Exception {
                                                return Pair.create(aLong, getPushUrlRsp);
                                            }
                                        });
                    }
                })
                .subscribe(new Consumer<Pair<Long, GetPushUrlRsp>>() {
                    @Override
                    public void accept(Pair<Long, GetPushUrlRsp> longGetPushUrlRspPair) throws Exception {
                        LoadingDialog.hide();
                        final long room_id = longGetPushUrlRspPair.first;
                        final GetPushUrlRsp getPushUrlRsp = longGetPushUrlRspPair.second;

                        // Saving the room id makes later calls to start skip the agreement dialog.
                        LiveConfigProperties.setRoomId(String.valueOf(room_id));

                        NikoTrackerManager.getInstance().onEvent(EventEnum.ANCHOR_LIVING_SETTING_GOLIVE_CLICK, "result", "success", "device", Build.MODEL, "type", mLiveType == 0 ? "live" : "voicelive");
                        // The listener's settings string becomes the "result" value of the success
                        // event.
                        NikoTrackerManager.getInstance().onEvent(EventEnum.ANCHOR_LIVING_GOLIVE_SUCCESS, "type", mLiveType == 0 ? "live" : "voicelive", "result", mOnBroadCastListener.getLiveSettingForEvent());


                        NikoGetPushUrlCollector getPushUrlCollector = NikoMonitorManager.getInstance().getNikoGetPushUrlCollector();
                        // Success is reported with the bitrate returned in the response, status
                        // "0" and code 200, and the quality collector then sends its full report.
                        getPushUrlCollector.reportGetPushUrlInfo(getPushUrlTime, mRoomId, getPushUrlRsp.iVideoBitrate, "0", 200);
                        NikoQualityBeginLiveCollector qualityBeginLiveCollector = NikoMonitorManager.getInstance().getNikoQualityBeginLiveCollector();
                        qualityBeginLiveCollector.setGetPushUrl(System.currentTimeMillis() - getPushUrlTime, "0");
                        qualityBeginLiveCollector.report();

                        // Clearing the click time here ends the timed flow before the stream
                        // starts.
                        mTimeOnBtnClick = 0;
                        mOnBroadCastListener.startLive(getPushUrlRsp.sStreamCode,
                                getPushUrlRsp.sToken,
                                mRoomId,
                                getPushUrlRsp.getSChannelName(),
                                Long.valueOf(getPushUrlRsp.sStreamKey).intValue(),
                                getPushUrlRsp.sForwardUrl,
                                getPushUrlRsp.iWidth,
                                getPushUrlRsp.iHeight,
                                getPushUrlRsp.iFps,
                                getPushUrlRsp.iVideoBitrate
                        );
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        throwable.printStackTrace();

                        LoadingDialog.hide();

                        //判断是异常类型
                        if (throwable instanceof TafException) {
                            NikoTrackerManager.getInstance().onEvent(EventEnum.ANCHOR_LIVING_SETTING_GOLIVE_CLICK, "result", "golive_exception", "device", Build.MODEL, "type", mLiveType == 0 ? "live" : "voicelive");
                            ThrowbleTipsToast.show(throwable);
                        } else {
                            ThrowbleTipsToast.show(throwable);
                            NikoTrackerManager.getInstance().onEvent(EventEnum.ANCHOR_LIVING_SETTING_GOLIVE_CLICK, "result", "network_anomaly", "device", Build.MODEL, "type", mLiveType == 0 ? "live" : "voicelive");
                        }

                        NikoGetPushUrlCollector getPushUrlCollector = NikoMonitorManager.getInstance().getNikoGetPushUrlCollector();
                        NikoQualityBeginLiveCollector qualityBeginLiveCollector = NikoMonitorManager.getInstance().getNikoQualityBeginLiveCollector();

                        // Same status mapping as the earlier stages: "1" with 0 for timeout, "2"
                        // with the server code, and "2" with -1 for any other error. Each branch
                        // ends in a full quality report.
                        if (throwable instanceof SocketTimeoutException) {
                            getPushUrlCollector.reportGetPushUrlInfo(getPushUrlTime, mRoomId, "1", 0);
                            qualityBeginLiveCollector.setGetPushUrl(System.currentTimeMillis() - getPushUrlTime, "1");
                            qualityBeginLiveCollector.report();
                        } else if (throwable instanceof RuntimeCodeException) {
                            RuntimeCodeException runtimeCodeException = (RuntimeCodeException) throwable;
                            getPushUrlCollector.reportGetPushUrlInfo(getPushUrlTime, mRoomId, "2", runtimeCodeException.code);
                            qualityBeginLiveCollector.setGetPushUrl(System.currentTimeMillis() - getPushUrlTime, "2");
                            qualityBeginLiveCollector.report();
                        } else {
                            getPushUrlCollector.reportGetPushUrlInfo(getPushUrlTime, mRoomId, "2", -1);
                            qualityBeginLiveCollector.setGetPushUrl(System.currentTimeMillis() - getPushUrlTime, "2");
                            qualityBeginLiveCollector.report();
                        }

                        // The pending flag was already cleared after the live-setting response, so
                        // a failed push-url request does not block a new tap.
                        mTimeOnBtnClick = 0;
                    }
                }));
    }


    /**
     * Callbacks the helper uses to check the hosting screen's state and to hand off dialogs,
     * sharing and the final stream start.
     */
    public interface OnBroadCastListener {

        /**
         * Returning false stops start and logs a "permission" tracker event.
         */
        boolean onPreStartLive();

        void onUserAccountBanned();

        void clearRoomThemeEdit();

        void showAnchorFrozonDialog();

        /**
         * Checked before the room lookup, in the agreement callback and before each push-url
         * stage; false makes that step return without doing anything.
         */
        boolean isAdded();

        void doSetRoomLcidData();

        /**
         * Returning true stops the helper before the push-url request.
         */
        boolean doShare();


        /**
         * Receives the push-url response values; roomId is the id from the live-setting response,
         * and streamKey has been cut to an int.
         */
        void startLive(String streamCode, String token, long roomId, String roomName, int streamKey, String forwardUrl, int width, int height, int fps, int bandWidth);


        /**
         * Supplies the "result" value for the go-live success tracker event.
         */
        String getLiveSettingForEvent();
    }

}

/*
 * A singleton that starts video playback for a live room and turns stored timestamps into timing
 * reports. The three pullStream forms all end in doPullStream: one takes PlayParams, one a plain
 * url with cdn and recommendCode in its query, and one a GetPullInfoRsp code line matching a
 * multiCode. doPullStream routes the host through HttpDns and stamps the pull start in
 * LivingRoomManager. It then plays from stream info or falls back to the url. The media handler
 * and reportFirstFrameRender compute durations from those stamps, so the entry time must be set
 * before pulling.
 */
package com.dallevex.niko.livingroom.manager;

import android.text.TextUtils;
import android.view.ViewGroup;

import com.duowan.Nimo.CodeLine;
import com.duowan.Nimo.CodeLineInfo;
import com.duowan.Nimo.GetPullInfoRsp;
import com.dallevex.niko.livingroom.bean.LivingCdnStreamInfo;
import com.duowan.ark.util.KLog;
import com.dallevex.httpdns.dns.HttpDns;
import com.dallevex.niko.broadcast.LivingRoomPlayerStateMgr;
import com.dallevex.niko.broadcast.agora.MediaSDKWrapper;
import com.dallevex.niko.common.widget.video.INikoPlayer;
import com.dallevex.niko.livingroom.utils.LivingUtils;
import com.dallevex.niko.usersystem.UserRegionLanguageMgr;
import com.dallevex.sdk.live.video.harddecode.HYMVideoLayout;
import com.dallevex.sdk.proxy.HYInteractiveLiveProxy;

import huya.com.libcommon.CommonApplication;
import huya.com.libcommon.datastats.EventEnum;
import huya.com.libcommon.datastats.NikoTrackerManager;
import huya.com.libcommon.env.NikoEnv;
import huya.com.libcommon.monitor.NikoMonitorManager;
import huya.com.libcommon.monitor.NikoVideoQualityCollector;
import huya.com.libcommon.udb.UserMgr;
import huya.com.libcommon.utils.CommonUtil;

import java.util.List;

public class LivingMediaSessionManager {
    private static final String TAG = "LivingMediaSessionManager";

    /**
     * Cdn type and rate code of the latest pull, assigned at the end of doPullStream; both are
     * null before any pull.
     */
    private String mCdnFlg;
    private String mRateFlg;

    private static volatile LivingMediaSessionManager mInstance;

    private LivingMediaSessionManager(){
    }

    /**
     * Double-checked locking: the outer check avoids locking once the instance exists, and the
     * volatile field lets other threads see the fully built instance.
     */
    public static LivingMediaSessionManager getInstance(){
        if(mInstance == null){
            synchronized (LivingMediaSessionManager.class){
                if(mInstance == null){
                    mInstance = new LivingMediaSessionManager();
                }
            }
        }
        return mInstance;
    }

    /**
     * An empty streamUrl selects the pull-info path, which passes mRoomId as its id; otherwise the
     * url path is used. The anchorId argument is read only on the url path.
     */
    public void pullStream(INikoPlayer.PlayParams playParams, long anchorId, boolean isStartSei) {
        if (TextUtils.isEmpty(playParams.streamUrl)) {
            pullStream(playParams.mPullInfoRsp, playParams.mMultiCode, playParams.mRoomId, playParams.mCodeLineInfo, isStartSei, playParams.anchorId);
        } else {
            pullStream(playParams.streamUrl, playParams.stream, anchorId, isStartSei, playParams.anchorId);
        }
    }

    /**
     * Example: "a.flv?cdn=3&recommendCode=5" gives url "a.flv", cdn "3" and recommendCode "5".
     * Assignments happen in order, so "a.flv?cdn=3" keeps cdn "3" but leaves the url unsplit, and
     * a url without "?" stays whole with empty flags.
     */
    public void pullStream(String url, String stream, long anchorId, boolean isStartSei, long mAnchorId) {
        String cdn = "";
        String recommendCode = "";

        // url format: flv?cdn=xxx&recommendCode=xxx; on any parse failure the original url is kept
        try {
            String[] tempStrArr = url.split("\\?");
            String flv = tempStrArr[0];
            String cdnStr = tempStrArr[1];
            String[] cdithmCode = cdnStr.split("&");
            cdn = cdithmCode[0].replace("cdn=", "");
            recommendCode = cdithmCode[1].replace("recommendCode=", "");
            url = flv;
        } catch (Exception e) {
        }
        doPullStream(url, stream, anchorId,
                cdn, recommendCode, isStartSei, mAnchorId);
    }

    public void pullStream(GetPullInfoRsp getPullInfoRsp, int multiCode, long anchorId, CodeLineInfo codeLineInfo, boolean isStartSei, long mAnchorId) {
        // The inputs are stored before any check, so startMedia can replay this pull later even
        // when no line matches.
        LivingRoomManager.getInstance().setLivingCdnStreamInfo(new LivingCdnStreamInfo(getPullInfoRsp, multiCode, anchorId, codeLineInfo));
        List<CodeLine> codeLines = LivingUtils.getCodeLines(getPullInfoRsp);

        if (codeLines == null || codeLines.size() <=0 ) {
            return;
        }

        // Only the first code line whose name code equals multiCode is played; with no match,
        // nothing is pulled.
        for (int i = 0; i < codeLines.size(); i++) {

            int code = codeLines.get(i).getINameCode();
            if (code == multiCode) {
                // That line's first cdn is the default, and a non-null codeLineInfo overrides its
                // url and cdn type. The rate flag is always the matched code.
                CodeLineInfo tempCodeLineInfo = codeLines.get(i).getVCdns().get(0);
                String url = codeLineInfo != null ? codeLineInfo.getSFlvUrl() : tempCodeLineInfo.getSFlvUrl();
                String cdnFlg = "";
                if (codeLineInfo != null) {
                    cdnFlg = String.valueOf(codeLineInfo.getICdnType());
                } else {
                    cdnFlg = String.valueOf(tempCodeLineInfo.getICdnType());
                }

                doPullStream(url, getPullInfoRsp.sStreamInfo, anchorId,
                        cdnFlg, String.valueOf(code), isStartSei, mAnchorId);
                return;
            }
        }
    }

    /**
     * Skipped entirely while the entry time is 0. The UI time is capped at 10000 ms, so an entry
     * 12000 ms ago reports 10000. Decode-and-render time counts from stream arrival and pull time
     * from pull start, each only when that stamp is positive.
     */
    public void reportFirstFrameRender(long anchorId) {
        long enterLivingRoomTime = LivingRoomManager.getInstance().getEnterLivingRoomTime();
        long currentTimeMillis;

        if (enterLivingRoomTime != 0) {
            currentTimeMillis = System.currentTimeMillis();
            long uiUseTime = (currentTimeMillis - enterLivingRoomTime);
            uiUseTime = uiUseTime >= 10000 ? 10000 : uiUseTime;
            NikoVideoQualityCollector nikoVideoQualityCollector = NikoMonitorManager.getInstance().getNikoVideoQualityCollector();

            long videoArrivedTime = LivingRoomManager.getInstance().getVideoStreamArrivedTime();
            if (videoArrivedTime > 0) {
                long use = currentTimeMillis - videoArrivedTime;
                nikoVideoQualityCollector.setDecodeAndRenderTime(use);
            }

            long starPullStreamTime = LivingRoomManager.getInstance().getStartPullStreamTime();
            if (starPullStreamTime > 0) {
                long pullStreamUseTime = currentTimeMillis - starPullStreamTime;
                nikoVideoQualityCollector.reportPullStreamUseTime(pullStreamUseTime, anchorId);
            }

            nikoVideoQualityCollector.reportFirstFrameRender(uiUseTime, anchorId);

        }
    }

    private void doPullStream(String flvUrl,final String stream, final long anchorId,
                              String cdnFlg,String rateFlg,boolean isStartSei, long mAnchorId) {

        // When HttpDns resolves the ws host, the first ip is placed before the host: with host h
        // and ip A, "h/x.flv" becomes "A/h/x.flv".
        final String host = NikoEnv.ws_host();
        String[] ips = HttpDns.getInstance().getIpsSync(host, 0);
        if (ips != null && ips.length > 0) {
            flvUrl = flvUrl.replace(host, ips[0] + "/" + host);
        }

        long pullStreamTime = System.currentTimeMillis();
        // onVideoStreamArrived and reportFirstFrameRender both measure from this stamp.
        LivingRoomManager.getInstance().setStartPullStreamTime(pullStreamTime);
        long enterLivingRoomTime = LivingRoomManager.getInstance().getEnterLivingRoomTime();

        NikoAudienceLinkerMgr.getInstance().setVideoLine(flvUrl);
        NikoVideoQualityCollector nikoVideoQualityCollector = NikoMonitorManager.getInstance().getNikoVideoQualityCollector();
        // The start delay is the pull time minus the entry time, reported only once an entry time
        // exists; udbId stays 0 for logged-out users.
        if (enterLivingRoomTime > 0) {
            long startPullStreamTime = (pullStreamTime - enterLivingRoomTime);
            nikoVideoQualityCollector.setStartPullStreamTime(startPullStreamTime);
            long udbId = 0;
            if (UserMgr.getInstance().isLogged()) {
                udbId = UserMgr.getInstance().getUserUdbId();
            }
            nikoVideoQualityCollector.reportStartPullStream(startPullStreamTime, anchorId,
                    udbId, cdnFlg, CommonUtil.getAndroidId(CommonApplication.getContext()), UserRegionLanguageMgr.getRegionCode(), isStartSei);
        }

        // The flag is cleared after every pull below, so only the first pull after a room switch
        // skips setting the UI begin time.
        if (!LivingRoomManager.getInstance().isSwitchLivingRoom()) {
            MediaSDKWrapper.getInstance().setUIBeginTime(enterLivingRoomTime);
        }

        KLog.info(TAG, "doPullStream flvUrl:" + flvUrl);
        // The shared handler feeds stream arrival, line id and first frame back into the timings.
        MediaSDKWrapper.getInstance().addHandler(mMediaSDKHandler);
        // Stream info is tried first; an empty stream or a false result from startPlayInfo falls
        // back to playing flvUrl.
        if (!TextUtils.isEmpty(stream) && MediaSDKWrapper.getInstance().startPlayInfo(anchorId, mAnchorId,stream)) {
            nikoVideoQualityCollector.setHasStream(1);
            NikoTrackerManager.getInstance().onEvent(EventEnum.EVENT_ROOM_PLAY_TYPE, "type", "stream");
        } else {
            KLog.info(TAG, "playInfo failed switch to playUrl");
            nikoVideoQualityCollector.setHasStream(0);
            // On this path a non-empty cdnFlg must parse as an int; an empty one gives line 0.
            int nCdnFlag = TextUtils.isEmpty(cdnFlg) ? 0 : Integer.valueOf(cdnFlg);
            nikoVideoQualityCollector.setLineId(nCdnFlag);
            MediaSDKWrapper.getInstance().startPlayUrl(mAnchorId, flvUrl, nCdnFlag);
            NikoTrackerManager.getInstance().onEvent(EventEnum.EVENT_ROOM_PLAY_TYPE, "type", "url");
        }
        LivingRoomManager.getInstance().setIsSwitchLivingRoom(false);

        mCdnFlg = cdnFlg;
        mRateFlg = rateFlg;
    }

    /**
     * Turns SDK callbacks into metrics: arrival minus pull start becomes pull time, line ids go to
     * the collector, and the first video frame triggers reportFirstFrameRender with the room id.
     */
    private MediaSDKWrapper.SimpleEventHandler mMediaSDKHandler = new MediaSDKWrapper.SimpleEventHandler() {
        @Override
        public void onVideoStreamArrived() {
            long pullStreamTime = LivingRoomManager.getInstance().getStartPullStreamTime();
            if (pullStreamTime > 0) {
                long videoStreamArrivedTime = System.currentTimeMillis();
                LivingRoomManager.getInstance().setVideoStreamArrivedTime(videoStreamArrivedTime);
                long uiUseTime = (videoStreamArrivedTime - pullStreamTime);
                NikoVideoQualityCollector nikoVideoQualityCollector = NikoMonitorManager.getInstance().getNikoVideoQualityCollector();
                nikoVideoQualityCollector.setPullStreamUseTime(uiUseTime);
            }
        }

        @Override
        public void onVideoLineId(int lineId) {
            NikoVideoQualityCollector nikoVideoQualityCollector = NikoMonitorManager.getInstance().getNikoVideoQualityCollector();
            nikoVideoQualityCollector.setLineId(lineId);
        }

        @Override
        public void onUserFirstVideoFrame(HYInteractiveLiveProxy.UserId uid) {
            long roomId = LivingRoomManager.getInstance().getRoomId();
            reportFirstFrameRender(roomId);
        }
    };

    public String getCdnFlg() {
        return mCdnFlg;
    }

    public String getRateFlg() {
        return mRateFlg;
    }

    /**
     * The container the player currently draws into; clearResource compares against it by
     * identity.
     */
    private ViewGroup mPlayContainer;
    private boolean mNeedChangeDecodeWay;

    /**
     * A container the room's video can be drawn in (the floating window makes its own).
     */
    public ViewGroup createPlayerContainer() {
        return new HYMVideoLayout(CommonApplication.getContext());
    }

    /**
     * Draws the playing stream in container from now on.
     */
    public void setPlayContainer(ViewGroup container) {
        mPlayContainer = container;
        // Only HYMVideoLayout containers are handed to the media SDK; any other container is just
        // remembered.
        if (container instanceof HYMVideoLayout) {
            MediaSDKWrapper.getInstance().setHuyaPlayerVideoLayout(container.getContext(), (HYMVideoLayout) container);
        }
    }

    /**
     * Pulls the room's last stream again (into the current container).
     */
    public void startMedia() {
        // Replays the stored pull with isStartSei false and LivingRoomManager's anchor id; does
        // nothing if no pull has been recorded.
        LivingCdnStreamInfo info = LivingRoomManager.getInstance().getLivingCdnStreamInfo();
        if (info != null) {
            pullStream(info.getGetPullInfoRsp(), info.getMultiCode(), info.getRoomId(), info.getCdnInfo(), false,
                    LivingRoomManager.getInstance().getAnchorId());
        }
    }

    public boolean isPlaying() {
        return MediaSDKWrapper.getInstance().getLivingRoomPlayerState().getPropertiesValue() == LivingRoomPlayerStateMgr.State.PLAYING;
    }

    /**
     * Whether the next pull may switch between hardware and software decoding.
     */
    public void setNeedChangeDecodeWay(boolean needChange) {
        mNeedChangeDecodeWay = needChange;
    }

    public void switchVoice(boolean open) {
        MediaSDKWrapper.getInstance().switchAudio(open);
    }

    /**
     * Stops playing into container when it is the current one.
     */
    public void clearResource(ViewGroup container) {
        // A container that has already been replaced does not release the player now used by the
        // newer one.
        if (container == mPlayContainer) {
            MediaSDKWrapper.getInstance().releasePlayer();
            mPlayContainer = null;
        }
    }
}

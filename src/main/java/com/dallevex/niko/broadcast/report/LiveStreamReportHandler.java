/*
 * Reports outgoing video statistics from media SDK callbacks to a live metric service, at most
 * once every ten seconds. onNetworkQuality keeps the latest transmit quality in delay.
 * onLocalVideoStats adds that value to the sent bitrate and frame rate from its stats, the
 * configured ofps/obps, the uid and the room id to build a ReportLiveMetricReq. It sends the
 * request through Retrofit on the io scheduler. The setters let the owner change room, link type
 * and the o-rates between reports, and the outcome of each report is only logged.
 */
package com.dallevex.niko.broadcast.report;

import com.duowan.Show.ReportLiveMetricReq;
import com.dallevex.niko.broadcast.agora.MediaSDKWrapper;
import com.dallevex.niko.broadcast.api.LiveInterService;
import com.dallevex.sdk.proxy.HYInteractiveLiveProxy;

import huya.com.libcommon.http.base.response.TafNoReturnRsp;
import huya.com.libcommon.http.manager.RetrofitManager;
import huya.com.libcommon.log.LogManager;

import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

public class LiveStreamReportHandler extends MediaSDKWrapper.SimpleEventHandler {
	private static final String TAG = "LiveStreamReportHandler";
	private Long lRoomId = 0L;
	private Long lUid = 0L;
	private int ofps;
	private int obps;
	/**
	 * Last txQuality received; it stays 0 until the first onNetworkQuality call and is sent as
	 * req.delay.
	 */
	private int delay;
	private UserLinkType userLinkType;

	/**
	 * Throttle window: 10 * 1000 = 10,000 ms between reports. Because lastReportTime starts at 0,
	 * the first stats callback always reports.
	 */
	private static final int frequencyInSec = 10;
	private long lastReportTime = 0;
	/**
	 * Fixed value sent as iCdn in every report.
	 */
	private static final int ICDN = 9;

	public LiveStreamReportHandler(Long lRoomId, Long lUid, UserLinkType userLinkType, int ofps, int obps) {
		this.lRoomId = lRoomId;
		this.lUid = lUid;
		this.userLinkType = userLinkType;
		this.ofps = ofps;
		this.obps = obps;
	}

	public void setlRoomId(Long lRoomId) {
		this.lRoomId = lRoomId;
	}

	public void setUserLinkType(UserLinkType userLinkType) {
		this.userLinkType = userLinkType;
	}

	public void setOfps(int ofps) {
		this.ofps = ofps;
	}

	public void setObps(int obps) {
		this.obps = obps;
	}

	@Override
	public void onNetworkQuality(HYInteractiveLiveProxy.UserId userId, int txQuality, int rxQuality) {
		LogManager.d(TAG, "agora onNetworkQuality txQuality: " + txQuality);
		// Only the transmit value is kept; userId and rxQuality are ignored, and the value goes
		// out with the next report that passes the throttle.
		delay = txQuality;
	}

	@Override
	public void onLocalVideoStats(HYInteractiveLiveProxy.LocalVideoStats stats) {
		if (stats == null) {
			return;
		}

		// 需要限頻上報
		long currentTime = System.currentTimeMillis();
		// Example: last report at 1,000 ms and callback at 9,000 ms gives 8,000 < 10,000, so it is
		// skipped. At 11,000 ms the gap is 10,000, which is not less, so it reports.
		if (currentTime - lastReportTime < (frequencyInSec * 1000)) {
			return;
		}

		int bps = stats.sentBitrate;
		int fps = stats.sentFrameRate;
		LiveInterService liveInterService = RetrofitManager.getInstance().get(LiveInterService.class);
		ReportLiveMetricReq req = new ReportLiveMetricReq();
		req.delay = delay;
		req.bps = bps;
		req.fps = fps;
		req.obps = obps;
		req.ofps = ofps;
		req.lUid = lUid;
		req.lRoomId = lRoomId;
		req.iCdn = ICDN;

		// Captured as a final string so the success callback can log the exact request that was
		// sent.
		final String reqStr = req.toString();

		LogManager.d(TAG, "agora ReportLiveMetric: " + req.toString());
		// The call is subscribed on the io scheduler so the network request does not run on the
		// SDK callback thread.
		liveInterService.ReportLiveMetric(req)
				.subscribeOn(Schedulers.io())
				.subscribe(new Consumer<TafNoReturnRsp>() {
					@Override
					public void accept(TafNoReturnRsp o) throws Exception {
						LogManager.d(TAG, "agora ReportLiveMetric sucess: " + reqStr);
					}
				}, new Consumer<Throwable>() {
					@Override
					public void accept(Throwable throwable) throws Exception {
						LogManager.e(TAG, "agora ReportLiveMetric fail: " + throwable.getLocalizedMessage());
					}
				});
		// Updated right after subscribing rather than on success, so a failed report still waits
		// the full window before the next attempt.
		lastReportTime = currentTime;
	}
}

/*
 * Keeps the stream lists of rooms, taken from a stream-management client, and turns them into play
 * and publish settings for callers. getStreamInfo fetches a room's list, stores it in
 * mStreamInfoMap and joins the room's group. Pushed updates, handled on the main thread by
 * mMainHandler, then keep the stored list current. getPlayLineInfo registers a callback per uid,
 * and each change to the stream data retries every pending uid through onUpdateLine; a callback
 * fires once and is dropped when a matching line is found. getPublishInfo stores the stream name
 * and sequence that removePublishStream later needs, and leave quits the group and drops that
 * room's pending callbacks.
 */
package com.dallevex.niko.broadcast.agora;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.duowan.ark.util.KLog;
import com.dallevex.sdk.live.streamManage.ISMCallback;
import com.dallevex.sdk.live.streamManage.SMObject;
import com.dallevex.sdk.live.streamManage.streamManagementClient;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.Set;
import java.util.Vector;

public class HyStreamManager {
    private String TAG = "HyStreamManager";
    private streamManagementClient mStreamManage = null;
    /**
     * Filled by a successful getPublishInfo and read by removePublishStream.
     */
    private HyStreamManager.PublishConfig mPublishConfig = null;
    /**
     * Maps a room id string to that room's stream list; written by getStreamInfo responses and by
     * pushed updates for rooms already present.
     */
    private Map<String, SMObject.StreamInfoList> mStreamInfoMap = new HashMap();
    /**
     * Pending play-line requests by uid. Every access is synchronized on HyStreamManager.class, a
     * lock shared by all instances. An entry stays until a matching line is found or its room is
     * left.
     */
    private Map<Long, HyStreamManager.IGetStreamInfoCallBack> mUidCallBackMap = new HashMap();
    /**
     * Bound to the main looper, so pushed messages and every posted result callback run on the
     * main thread.
     */
    private Handler mMainHandler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            switch(msg.what) {
                // pushed update of a room's stream list
                case 10000:
                    SMObject.StreamInfoList newstreamInfoList = (SMObject.StreamInfoList)msg.obj;
                    // Updates for a room that getStreamInfo never stored, or that was already
                    // left, are ignored.
                    SMObject.StreamInfoList streamInfoList = HyStreamManager.this.mStreamInfoMap.get(newstreamInfoList.roomID);
                    if (streamInfoList != null) {
                        KLog.info(HyStreamManager.this.TAG, "onBroadcast streaminfo changed, info:" + newstreamInfoList.roomID + ", size:" + newstreamInfoList.streamInfoList.size());
                        for (Map.Entry<String, SMObject.SingleStreamInfo> entry : newstreamInfoList.streamInfoList.entrySet()) {
                            KLog.info(HyStreamManager.this.TAG, "onBroadcast uid=%d line:%d", new Object[]{entry.getValue().uid, entry.getValue().singleInfo.size()});
                            // An entry with no lines means that stream is gone: the media wrapper
                            // removes the uid and the stored entry is deleted. Otherwise the entry
                            // is added or replaced and the uid reported as added.
                            if (entry.getValue().singleInfo.isEmpty()) {
                                MediaSDKWrapper.getInstance().onRemoveStream(entry.getValue().uid);
                                streamInfoList.streamInfoList.remove(entry.getKey());
                            } else {
                                MediaSDKWrapper.getInstance().onAddStream(entry.getValue().uid);
                                streamInfoList.streamInfoList.put(entry.getKey(), entry.getValue());
                            }
                        }

                        // Retries every pending play-line request against the updated list.
                        HyStreamManager.this.onUpdateLine();
                    }
                    break;
                // a stream has stopped
                case 10002:
                    SMObject.MediaStopStream stopStream = (SMObject.MediaStopStream)msg.obj;
                    KLog.info(HyStreamManager.this.TAG, "onBroadcast streaminfo remove:" + stopStream.sStreamName);
                    // The stream name is removed from every stored room's list. Unlike the update
                    // case, neither the media wrapper nor pending requests are told.
                    Iterator<SMObject.StreamInfoList> listIterator = HyStreamManager.this.mStreamInfoMap.values().iterator();

                    while(listIterator.hasNext()) {
                        SMObject.StreamInfoList streamInfoList1 = listIterator.next();
                        streamInfoList1.streamInfoList.remove(stopStream.sStreamName);
                    }
            }

        }
    };

    public HyStreamManager() {
        this.mStreamManage = streamManagementClient.create();
        this.mPublishConfig = new PublishConfig();
        // The handler is registered in the constructor, so pushes can arrive as soon as the object
        // exists.
        this.mStreamManage.addPushMsgHandler(this.mMainHandler);
    }

    public void leave(String roomId) {
        // Must run before the map removal below, because leaveGroup looks up the group id in
        // mStreamInfoMap; for an unknown room nothing is sent.
        this.leaveGroup(roomId);
        SMObject.StreamInfoList removedList = this.mStreamInfoMap.remove(roomId);
        if (removedList != null) {
            synchronized(HyStreamManager.class) {
                // Pending callbacks for every uid in the room are dropped, so they never fire.
                for (SMObject.SingleStreamInfo info : removedList.streamInfoList.values()) {
                    this.mUidCallBackMap.remove(Long.valueOf(info.uid));
                }
            }
        }
    }

    public void getStreamInfo(long roomId) {
        KLog.info(this.TAG, "getStreamInfo roomId:" + roomId);
        final String strRoomId = String.valueOf(roomId);

        ISMCallback callback = new ISMCallback() {
            public void onResponse(int resCode, Object response) {
                KLog.info(HyStreamManager.this.TAG, "getStreamInfo callback by roomId = " + strRoomId + ", resCode = " + resCode);
                // A non-zero code is only logged; nothing is stored and no caller is told.
                if (0 == resCode) {
                    SMObject.StreamInfoList streamInfoList = (SMObject.StreamInfoList)response;
                    // Stored under the response's roomID, and the group joined, before the checks
                    // below, so an empty list or another room's list is still kept and followed by
                    // pushes.
                    HyStreamManager.this.mStreamInfoMap.put(streamInfoList.roomID, streamInfoList);
                    HyStreamManager.this.joinGroup(streamInfoList.roomID);
                    KLog.info(HyStreamManager.this.TAG, "getStreamInfo streamInfoList , roomId = " + streamInfoList.roomID+ ", size:" + streamInfoList.streamInfoList.size());
                    if (streamInfoList.streamInfoList.isEmpty()) {
                        return;
                    }

                    // A response for a different room than the one requested is stored, but no
                    // streams are announced and pending requests aren't retried.
                    if (!streamInfoList.roomID.equals(strRoomId)) {
                        return;
                    }

                    Iterator<Map.Entry<String, SMObject.SingleStreamInfo>> entryIterator = streamInfoList.streamInfoList.entrySet().iterator();

                    while(entryIterator.hasNext()) {
                        Map.Entry<String, SMObject.SingleStreamInfo> entry = entryIterator.next();
                        KLog.info(HyStreamManager.this.TAG, "getStreamInfo uid=%d line:%d", new Object[]{entry.getValue().uid, entry.getValue().singleInfo.size()});
                        MediaSDKWrapper.getInstance().onAddStream(entry.getValue().uid);
                    }

                    HyStreamManager.this.onUpdateLine();
                }

            }
        };
        this.mStreamManage.getStreamInfoByRoom(strRoomId, callback);
    }

    private void joinGroup(String roomId) {
        // Needs the stored list for its group id, so it acts only after the room is in
        // mStreamInfoMap; the join result is only logged.
        SMObject.StreamInfoList streamInfoList = this.mStreamInfoMap.get(roomId);
        if (streamInfoList != null) {
            KLog.info(this.TAG, "joinGroup, group id:" + streamInfoList.roomGroupID);
            Vector<String> groups = new Vector();
            groups.add(streamInfoList.roomGroupID);
            ISMCallback callback = new ISMCallback() {
                public void onResponse(int resCode, Object response) {
                    KLog.info(HyStreamManager.this.TAG, "joinGroup callback resCode = " + resCode);
                }
            };
            this.mStreamManage.joinGroup(groups, callback);
        }

    }

    private void leaveGroup(String roomId) {
        KLog.info(this.TAG, "leaveGroup");
        SMObject.StreamInfoList streamInfoList = this.mStreamInfoMap.get(roomId);
        if (streamInfoList != null) {
            Vector<String> groups = new Vector();
            groups.add(streamInfoList.roomGroupID);
            ISMCallback callback = new ISMCallback() {
                public void onResponse(int resCode, Object response) {
                    KLog.info(HyStreamManager.this.TAG, "quitGroup callback resCode = " + resCode);
                }
            };
            this.mStreamManage.quitGroup(groups, callback);
        }
    }

    public void getPlayLineInfo(long uid, HyStreamManager.IGetStreamInfoCallBack callBack) {
        KLog.info(this.TAG, "getPlayLineInfo uid=" + uid);
        synchronized(HyStreamManager.class) {
            // Replaces any earlier callback for the same uid, so only the latest caller for a uid
            // gets an answer.
            this.mUidCallBackMap.put(uid, callBack);
        }

        // Tries to resolve at once; if no matching line is stored yet, the callback waits for a
        // later onUpdateLine.
        this.getPlayLineInfoByUidForLinkMic(uid);
    }

    public String getStreamName(long uid) {
        KLog.info(this.TAG, "getStreamName uid=" + uid + ", size=" + this.mStreamInfoMap.size());
        // Returns an empty string when nothing is stored or no entry matches.
        if (this.mStreamInfoMap.isEmpty()) {
            return "";
        } else {
						for (SMObject.StreamInfoList streamInfoList : this.mStreamInfoMap.values()) {
							for (Map.Entry<String, SMObject.SingleStreamInfo> entry : streamInfoList.streamInfoList.entrySet()) {
								KLog.info(this.TAG, "getStreamName uid=%d : %d : %d line:%d", entry.getValue().uid, uid, entry.getValue().uProperty, entry.getValue().singleInfo.size());
								// Uses the same match as getPlayLineInfoByUidForLinkMic (same uid,
								// uProperty 1, a line keyed 4), and returns the first match's
								// stream key in map iteration order.
								if (entry.getValue().uid == uid && entry.getValue().uProperty == 1) {
									for (Map.Entry<Integer, SMObject.LineInfo> lineEntry : entry.getValue().singleInfo.entrySet()) {
										KLog.info(this.TAG, "getStreamName line %d size %d", lineEntry.getKey(), lineEntry.getValue().bitRateInfoList.size());
										if (lineEntry.getKey() == 4) {
											return entry.getKey();
										}
									}
								}
							}
						}

						return "";
        }
    }

    public void onUpdateLine() {
				Set<Long> uids;
        synchronized(HyStreamManager.class) {
            uids = this.mUidCallBackMap.keySet();
        }

				KLog.info(this.TAG, "onUpdateLine uids=" + uids);

				// Each pending uid is looked up again; uids still without a matching line stay
				// pending.
				for (Long uid : uids) {
						getPlayLineInfoByUidForLinkMic(uid);
				}
    }

    private void getPlayLineInfoByUidForLinkMic(final long uid) {
        KLog.info(this.TAG, "getPlayLineInfoByUidForLinkMic uid=" + uid + ", size=" + this.mStreamInfoMap.size());
        // With no stored rooms nothing is posted and the request stays pending.
        if (!this.mStreamInfoMap.isEmpty()) {
            final HyStreamManager.PlayConfig mConfig = new HyStreamManager.PlayConfig();
            boolean exist = false;
            for (SMObject.StreamInfoList streamInfoList : this.mStreamInfoMap.values()) {
								for (Map.Entry<String, SMObject.SingleStreamInfo> entry : streamInfoList.streamInfoList.entrySet()) {
										KLog.info(this.TAG, "getPlayLineInfoByUidForLinkMic uid=%d : %d : %d line:%d", entry.getValue().uid, uid, entry.getValue().uProperty, entry.getValue().singleInfo.size());
										if (entry.getValue().uid == uid && entry.getValue().uProperty == 1) {
												for (Map.Entry<Integer, SMObject.LineInfo> lineEntry : entry.getValue().singleInfo.entrySet()) {
														KLog.info(this.TAG, "getPlayLineInfoByUidForLinkMic line %d size %d", lineEntry.getKey(), lineEntry.getValue().bitRateInfoList.size());
														if (lineEntry.getKey() == 4) {
																Iterator<SMObject.BitRateInfo> bitRateIterator = lineEntry.getValue().bitRateInfoList.iterator();
																while (bitRateIterator.hasNext()) {
																		SMObject.BitRateInfo info = bitRateIterator.next();
																		mConfig.bitRate = info.H264BitRate;
																		mConfig.codecType = "264";
																		mConfig.hardDecode = 0;
																		mConfig.lindId = lineEntry.getKey();
																		mConfig.roomId = streamInfoList.roomID;
																		mConfig.streamName = entry.getKey();
																		mConfig.streamID = entry.getValue().getStreamID();
																		mConfig.uid = uid;
																		KLog.info(this.TAG, "getPlayLineInfoByUidForLinkMic streamName=" + mConfig.streamName + ",linkid=" + mConfig.lindId + ",bitrate=" + mConfig.bitRate);
																		exist = true;
																		break;
																}
														}

														// exist is checked at each loop level, so the first
														// match stops all three loops.
														if (exist) {
																break;
														}
												}
										}

										if (exist) {
												break;
										}
								}

								if (exist) {
										break;
								}
						}

            if (exist) {
                // The play URL comes from the client's local play info for the chosen stream, line
                // and bit rate; if that is null, or has a null url, playUrl stays null and the
                // callback still fires.
                SMObject.PlayBackInfo playBackInfo = this.mStreamManage.getLocalPlayInfo(mConfig.streamName, mConfig.lindId, mConfig.bitRate, 1, 0);
                if (playBackInfo != null) {
                    mConfig.playUrl = playBackInfo.url;
                    if (mConfig.playUrl != null) {
                        KLog.info(this.TAG, "getPlayLineInfoByUidForLinkMic url=" + playBackInfo.url);
                    } else {
                        KLog.info(this.TAG, "getPlayLineInfoByUidForLinkMic streamName=" + mConfig.streamName);
                    }
                }

                // The result is delivered on the main thread. The callback runs with the class
                // lock held and is then removed, so each registration fires at most once. If leave
                // removed it first, nothing is called.
                this.mMainHandler.post(new Runnable() {
                    public void run() {
                        synchronized(HyStreamManager.class) {
                            HyStreamManager.IGetStreamInfoCallBack callback = HyStreamManager.this.mUidCallBackMap.get(uid);
                            if (callback != null) {
                                callback.onSuccess(mConfig);
                            }

                            HyStreamManager.this.mUidCallBackMap.remove(uid);
                        }

                    }
                });
            }
        }
    }

    public void getPublishInfo(final long roomId, String appId, String userName, int bitrate, int width, int height, int fps, final HyStreamManager.IGetPublishInfoCallBack callBack) {
        KLog.info(this.TAG, "getPublishInfo roomId = " + roomId + ", width=" + width + ", height=" + height);
        ISMCallback callback = new ISMCallback() {
            public void onResponse(final int resCode, Object response) {
                KLog.info(HyStreamManager.this.TAG, "getPublishInfo callback resCode = " + resCode);
                // A zero code with a null response counts as an error, so onError can receive 0.
                if (0 == resCode && response != null) {
                    final SMObject.PushConfInfoRsp pushConfigInfo = (SMObject.PushConfInfoRsp)response;
                    // Saved before posting, so removePublishStream can remove this stream later; a
                    // failure leaves the earlier values in place.
                    HyStreamManager.this.mPublishConfig.roomId = roomId;
                    HyStreamManager.this.mPublishConfig.streamName = pushConfigInfo.streamName;
                    HyStreamManager.this.mPublishConfig.sequence = pushConfigInfo.sequence;
                    // Both outcomes are posted to mMainHandler, so callBack runs on the main
                    // thread.
                    HyStreamManager.this.mMainHandler.post(new Runnable() {
                        public void run() {
                            callBack.onSuccess(pushConfigInfo.streamName, pushConfigInfo.sequence, pushConfigInfo.additionalParam, pushConfigInfo.streamType);
                        }
                    });
                } else {
                    KLog.info(HyStreamManager.this.TAG, "getPublishInfo callback error");
                    HyStreamManager.this.mMainHandler.post(new Runnable() {
                        public void run() {
                            callBack.onError(resCode);
                        }
                    });
                }

            }
        };
        KLog.info(this.TAG, "getPublishInfo");
        String strRoomId = String.valueOf(roomId);
        this.mStreamManage.getPushConf(0, appId, userName, 0L, strRoomId, bitrate, width, height, fps, callback);
    }

    public void removePublishStream() {
        ISMCallback callback = new ISMCallback() {
            public void onResponse(int resCode, Object response) {
                KLog.info(HyStreamManager.this.TAG, "removePublishStream callback resCode = " + resCode);
            }
        };
        // Uses the name and sequence from the last successful getPublishInfo; before any, these
        // are the field defaults, null and 0.
        this.mStreamManage.removeMediaStream(this.mPublishConfig.streamName, this.mPublishConfig.sequence, callback);
    }

    public void getUpStreamType(String roomId, String appId, ISMCallback callback) {
        // Passes straight through to the client with the caller's callback; no state here is read
        // or changed.
        this.mStreamManage.getUpConfirmByRoomId(roomId, appId, callback);
    }

    /**
     * Both methods are invoked through mMainHandler, on the main thread.
     */
    public interface IGetPublishInfoCallBack {
        void onSuccess(String streamName, long sequence, String additionalParam, int streamType);

        void onError(int resCode);
    }

    /**
     * onSuccess runs on the main thread with the HyStreamManager.class lock held.
     */
    public interface IGetStreamInfoCallBack {
        void onSuccess(HyStreamManager.PlayConfig config);
    }

    /**
     * An inner, non-static class, so each instance holds a reference to its HyStreamManager;
     * filled only by getPlayLineInfoByUidForLinkMic.
     */
    public class PlayConfig {
        public String roomId;
        public String streamName;
        public String playUrl;
        public String codecType;
        public int bitRate;
        public int lindId;
        public int hardDecode;
        public long streamID;
        public long uid;

    }

    public class PublishConfig {
        public long sequence;
        public long roomId;
        public String streamName;

        public PublishConfig() {
        }
    }
}

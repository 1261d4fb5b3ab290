/*
 * Wraps a Retrofit follow service for follow status, fan lists, following, unfollowing and video
 * likes. Most requests are turned into a string by the request's toString, AES-encoded with the
 * key for the request's key type, and sent together with that key type. Follow and unfollow
 * responses trigger side effects: an IM relation lookup, an EventBus event and the living room's
 * follow flag. Pending follows live in a shared-preferences file keyed by anchor id with the room
 * id as value. savePenddingFollow and saveVideos write them, and batchFollowAnchor sends them all
 * in one batch request.
 */
package com.dallevex.niko.usersystem.manager;

import com.duowan.Show.GetFollowOnLiveCountReq;
import com.duowan.Show.GetFollowOnLiveCountRsp;
import com.duowan.Show.LikeVideoReq;
import com.duowan.Show.LikeVideoRsp;
import com.duowan.ark.ArkUtils;
import com.duowan.ark.framework.service.ServiceCenter;
import com.duowan.ark.util.KLog;
import com.dallevex.niko.common.push.manager.NikoMessagePushManager;
import com.dallevex.niko.im_base.api.IImModel;
import com.dallevex.niko.im_base.api.IRelation;
import com.dallevex.niko.im_base.api.SubscribeCallback;
import com.dallevex.niko.livingroom.manager.LivingRoomManager;
import com.dallevex.niko.usersystem.bean.FanListResponse;
import com.dallevex.niko.usersystem.bean.FollowOptionResponse;
import com.dallevex.niko.usersystem.event.NikoFollowEvent;
import com.dallevex.niko.usersystem.serviceapi.api.FollowService;
import com.dallevex.niko.usersystem.serviceapi.request.BatchFollowOptionRequest;
import com.dallevex.niko.usersystem.serviceapi.request.FollowOptionRequest;
import com.dallevex.niko.usersystem.serviceapi.request.GetAnchorFansRequest;
import com.dallevex.niko.usersystem.serviceapi.request.IsFollowRequest;

import huya.com.libcommon.datastats.EventEnum;
import huya.com.libcommon.datastats.NikoEventTimesUtil;
import huya.com.libcommon.datastats.NikoTrackerManager;
import huya.com.libcommon.eventbus.EventBusManager;
import huya.com.libcommon.http.manager.RetrofitManager;
import huya.com.libcommon.manager.file.SharedPreferenceManager;
import huya.com.libcommon.udb.UserMgr;
import huya.com.libcommon.utils.AESUtil;
import huya.com.libcommon.utils.CommonUtil;
import huya.com.libcommon.utils.RxThreadComposeUtil;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

public class FollowMgr {
    /**
     * Maps anchor id strings to room id strings, so saving the same anchor twice keeps only the
     * latest room.
     */
    private final static String FILE_PENDING_FOLLOW = "FILE_PENDING_FOLLOW.xml";
    /**
     * Maps anchor id strings to video id strings, so only the last liked video per anchor is kept.
     */
    private final static String FILE_SAVED_VIDEOS = "FILE_SAVED_VIDEOS.xml";

    private static FollowService service;

    /**
     * Creates the Retrofit proxy lazily. The method is synchronized so concurrent first calls
     * still create a single instance.
     */
    public static synchronized FollowService getService() {
        if (service == null) {
           service = RetrofitManager.getInstance().get(FollowService.class);
        }
        return service;
    }

    /**
     * Builds the same IsFollowRequest as isFollow but calls the status-and-count endpoint.
     */
    public static Observable<FollowOptionResponse> getFollowStatusAndCount(long anchorID, long fanID) {
        IsFollowRequest getStatusAndCount = new IsFollowRequest();
        getStatusAndCount.anchorID = anchorID;
        getStatusAndCount.fanID = fanID;
        // The key type picks the AES key here and is also sent in clear beside the encoded
        // parameter.
        String Parameter = AESUtil.encode(CommonUtil.getKey(getStatusAndCount.getKeyType()), getStatusAndCount.toString());
        return getService().getFollowStatusAndCount(Parameter, getStatusAndCount.getKeyType()).compose(RxThreadComposeUtil.applySchedulers());
    }

    /**
     * userID, pageIndex and pageCount are copied into the request unchecked.
     */
    public static Observable<FanListResponse> getAnchorFasList(long userID, int  pageIndex, int pageCount){
        GetAnchorFansRequest request = new GetAnchorFansRequest();
        request.userID = userID;
        request.pageIndex = pageIndex;
        request.pageCount = pageCount;
        String Parameter = AESUtil.encode(CommonUtil.getKey(request.getKeyType()),request.toString());
        return getService().getAnchorFasList(Parameter, request.getKeyType()).compose(RxThreadComposeUtil.applySchedulers());
    }


    public static Observable<FollowOptionResponse> isFollow(long anchorID, long fanID) {
        IsFollowRequest isFollow = new IsFollowRequest();
        isFollow.anchorID = anchorID;
        isFollow.fanID = fanID;
        String Parameter = AESUtil.encode(CommonUtil.getKey(isFollow.getKeyType()), isFollow.toString());
        return getService().isFollow(Parameter, isFollow.getKeyType()).compose(RxThreadComposeUtil.applySchedulers());
    }

    public static Observable<FollowOptionResponse> followAnchor(final long anchorId, long fanID){
        // Uses the room id currently held by LivingRoomManager.
        return followAnchor(anchorId, fanID, LivingRoomManager.getInstance().getRoomId());
    }

    public static Observable<FollowOptionResponse> followAnchor(final long anchorId, long fanID, long roomID) {
        // With a zero fan id or no logged-in user, no request is made. The returned Observable
        // errors with IllegalArgumentException on subscribe, and the error log at the end of the
        // normal chain is not attached to it.
        if (fanID == 0 || !UserMgr.getInstance().isLogged()){
            return Observable.create(new ObservableOnSubscribe<FollowOptionResponse>() {
                @Override
                public void subscribe(ObservableEmitter<FollowOptionResponse> e) throws Exception {
                    e.onError(new IllegalArgumentException());
                }
            });
        }
        FollowOptionRequest followRequest = new FollowOptionRequest();
        followRequest.anchorID = anchorId;
        followRequest.fanID = fanID;
        followRequest.roomID = roomID;
        String Parameter = AESUtil.encode(CommonUtil.getKey(followRequest.getKeyType()), followRequest.toString());
        // The doOnNext side effects run once per server response and only after a subscriber
        // subscribes. They come after the scheduler composition.
        return getService().followAnchor(Parameter, followRequest.getKeyType()).compose(RxThreadComposeUtil.applySchedulers())
                .doOnNext(new Consumer<FollowOptionResponse>() {
            @Override
            public void accept(FollowOptionResponse followOptionResponse) throws Exception {
                KLog.info("followAnchor", "FollowOptionResponse = %s", followOptionResponse);
                IRelation relationImp = ServiceCenter.getService(IRelation.class);
                // The relation lookup is asynchronous. Only result code 200 sends
                // SubscribeAnchorSuccess with the returned relation, and any other code is dropped
                // without notice.
                relationImp.getRelation(anchorId, new IImModel.MsgCallBack<Integer>(){
                    @Override
                    protected void callBack(int code, Integer relation) {
                        if (code == 200) {
                            SubscribeCallback.SubscribeAnchorSuccess subscribeAnchorSuccess = new SubscribeCallback.SubscribeAnchorSuccess(anchorId, relation);
                            ArkUtils.send(subscribeAnchorSuccess);
                        }
                    }
                });
                // Posted without waiting for the relation lookup, so listeners may see this event
                // before SubscribeAnchorSuccess.
                EventBusManager.post(new NikoFollowEvent(anchorId, true));
                // The living-room follow flag changes only when the followed anchor is the anchor
                // of the current room.
                if (anchorId == LivingRoomManager.getInstance().getAnchorId()){
                    LivingRoomManager.getInstance().setIsFollow(true);
                }
                // Only follow records this tracker event; unfollow records none.
                NikoTrackerManager.getInstance().onEvent(NikoEventTimesUtil.getFollowAnchorEvent());
            }
        }).doOnError(new Consumer<Throwable>() {
            @Override
            public void accept(Throwable throwable) throws Exception {
                KLog.info("followAnchor", " on error ");
            }
        });
    }

    /**
     * The two lists are sent as given, with anchorIDs and roomIDs paired by position; nothing
     * checks that their lengths match.
     */
    public static Observable<FollowOptionResponse> batchFollowAnchorWithList(long fanID, ArrayList<Long> anchorIDs, ArrayList<Long> roomIDs){
        BatchFollowOptionRequest followOptionRequest = new BatchFollowOptionRequest();
        followOptionRequest.anchorIDs = anchorIDs;
        followOptionRequest.fanID = fanID;
        followOptionRequest.roomIDs = roomIDs;
        String Parameter = AESUtil.encode(CommonUtil.getKey(followOptionRequest.getKeyType()), followOptionRequest.toString());
        return getService().batchFollowAnchor(Parameter, followOptionRequest.getKeyType()).compose(RxThreadComposeUtil.applySchedulers());
    }

    /**
     * Sends every stored pending follow in one batch. Both callbacks may be null.
     */
    public static void batchFollowAnchor(long fanID, final Consumer<FollowOptionResponse> successAction, final Consumer<Throwable> errorAcition){
        BatchFollowOptionRequest followOptionRequest = new BatchFollowOptionRequest();
        // The copy is a snapshot of exactly what is being sent, so the success handler can tell
        // these entries apart from ones written later.
        final Map<String, Object> objectAll = new HashMap<String, Object>(SharedPreferenceManager.getAll(FILE_PENDING_FOLLOW));
        // With nothing pending it returns without a request, and neither callback is called.
        if (objectAll.size() <= 0){
            return;
        }
        ArrayList<Long> anchorIDs = new ArrayList<Long>();
        ArrayList<Long> roomIDs = new ArrayList<Long>();
        if (objectAll != null && objectAll.size() > 0){
            for (Map.Entry<String, Object> entry : objectAll.entrySet()){
                // Keys and values are parsed as longs. A non-numeric entry throws
                // NumberFormatException here, before any request is made.
                anchorIDs.add(Long.parseLong(entry.getKey()));
                roomIDs.add(Long.parseLong((String) entry.getValue()));
            }
        }
        followOptionRequest.anchorIDs = anchorIDs;
        followOptionRequest.fanID = fanID;
        followOptionRequest.roomIDs = roomIDs;
        String Parameter = AESUtil.encode(CommonUtil.getKey(followOptionRequest.getKeyType()), followOptionRequest.toString());
        // Subscribes here, so the request starts at once and its outcome reaches the caller only
        // through the callbacks.
        getService().batchFollowAnchor(Parameter, followOptionRequest.getKeyType()).compose(RxThreadComposeUtil.applySchedulers()).subscribe(new Consumer<FollowOptionResponse>() {
            @Override
            public void accept(FollowOptionResponse followOptionResponse) throws Exception {
                // Sent pending follows are cleared only after the server answers; entries saved or
                // changed meanwhile are kept. On error they stay stored, so the next call sends the
                // same entries again.
                Map<String, Object> current = new HashMap<String, Object>(SharedPreferenceManager.getAll(FILE_PENDING_FOLLOW));
                clearPeddingFollow();
                // Example: if {"5":"10"} was sent and storage now holds {"5":"10","7":"3"},
                // clearing removes both and this loop writes back only "7":"3".
                for (Map.Entry<String, Object> entry : current.entrySet()){
                    // A key added after the snapshot has no value in objectAll, so the comparison
                    // is false and the entry is restored.
                    if (!entry.getValue().equals(objectAll.get(entry.getKey()))){
                        SharedPreferenceManager.WriteStringPreferences(FILE_PENDING_FOLLOW, entry.getKey(), (String) entry.getValue());
                    }
                }
                // A null success callback is skipped; the pending file has already been updated
                // either way.
                if (null != successAction){
                    successAction.accept(followOptionResponse);
                }
            }
        }, new Consumer<Throwable>() {
            @Override
            public void accept(Throwable throwable) throws Exception {
                if (null != errorAcition){
                    errorAcition.accept(throwable);
                }
            }
        });
    }

    /**
     *  取消关注主播
     */
    public static Observable<FollowOptionResponse> unFollowAnchor(final long anchorId, long fanID) {
        // No room id and no login check are set here, unlike followAnchor.
        FollowOptionRequest followRequest = new FollowOptionRequest();
        followRequest.anchorID = anchorId;
        followRequest.fanID = fanID;
        String Parameter = AESUtil.encode(CommonUtil.getKey(followRequest.getKeyType()), followRequest.toString());
        return getService().unFollowAnchor(Parameter, followRequest.getKeyType()).compose(RxThreadComposeUtil.applySchedulers())
                .doOnNext(new Consumer<FollowOptionResponse>() {
                    @Override
                    public void accept(FollowOptionResponse followOptionResponse) throws Exception {
                        KLog.info("followAnchor", "FollowOptionResponse = %s", followOptionResponse);
                        IRelation relationImp = ServiceCenter.getService(IRelation.class);
                        relationImp.getRelation(anchorId, new IImModel.MsgCallBack<Integer>(){
                            @Override
                            protected void callBack(int code, Integer relation) {
                                if (code == 200){
                                    SubscribeCallback.UnSubscribeAnchorSuccess unSubscribeAnchorSuccess = new SubscribeCallback.UnSubscribeAnchorSuccess(anchorId, relation);
                                    ArkUtils.send(unSubscribeAnchorSuccess);
                                }
                            }
                        });
                        // Posts the follow event with false. No tracker event is recorded for
                        // unfollow.
                        EventBusManager.post(new NikoFollowEvent(anchorId, false));
                        if (anchorId == LivingRoomManager.getInstance().getAnchorId()){
                            LivingRoomManager.getInstance().setIsFollow(false);
                        }
                    }
                });
    }

    /**
     * Sends LikeVideoReq as is, with no AES encoding and no scheduler composition.
     */
    public static Observable<LikeVideoRsp> likeVideo(int videoId){
        LikeVideoReq videoReq = new LikeVideoReq();
        videoReq.videoId = videoId;
        return RetrofitManager.getInstance().get(FollowService.class).likeVideo(videoReq);
    }

    public static Observable<LikeVideoRsp> likeVideo(int videoId, long anchorId, long roomID){
        // The value 1 only starts the chain. saveVideos runs at subscription time, before the like
        // request, so the video and pending follow are stored whether or not the like succeeds.
        return Observable.just(1)
                .map(new Function<Integer, Integer>() {
                    @Override
                    public Integer apply(Integer integer) throws Exception {
                        saveVideos( anchorId, videoId, roomID);
                        return videoId;
                    }
                })
                .flatMap(new Function<Integer, Observable<LikeVideoRsp>>() {
                    @Override
                    public Observable<LikeVideoRsp> apply(Integer integer) throws Exception {
                        // The mapped value is ignored; the captured videoId is used directly.
                        return likeVideo(videoId);
                    }
                });
    }

    /**
     * The map always holds "from" and "ayyuid". On success it adds "result" as "follow" or
     * "unfollow"; on failure it adds "failed" with the reason instead.
     */
    public static void reportFollow(long uid, boolean isSuccess, boolean isFollow, String failreason, String from){
        Map<String, String> map = new HashMap<>();
        map.put("from", from);
        if(isSuccess){
            if (isFollow){
                map.put("result", "follow");
            } else {
                map.put("result", "unfollow");
            }
        }else{
            map.put("failed", failreason);
        }
        map.put("ayyuid", String.valueOf(uid));
        NikoTrackerManager.getInstance().onEvent(EventEnum.EVENT_FOLLOW , map);
    }

    public static void savePenddingFollow(long anchorId, long roomID){
        // Overwrites any earlier room id stored for this anchor.
        SharedPreferenceManager.WriteStringPreferences(FILE_PENDING_FOLLOW, String.valueOf(anchorId), String.valueOf(roomID));
        //匿名场：添加一条推送
        NikoMessagePushManager.getInstance().pushAnonymityMessageBind(anchorId);
    }

    public static void saveVideos(long anchorId, int videoid,  long roomID){
        // Writes the video first, then records a pending follow for the same anchor, so every like
        // also queues a follow.
        SharedPreferenceManager.WriteStringPreferences(FILE_SAVED_VIDEOS, String.valueOf(anchorId), String.valueOf(videoid));
        savePenddingFollow(anchorId, roomID);
    }

    public static void clearPeddingFollow(){
        // Clears FILE_PENDING_FOLLOW through SharedPreferenceManager. batchFollowAnchor calls it
        // before restoring entries that changed after its snapshot.
        SharedPreferenceManager.removePreferences(FILE_PENDING_FOLLOW);
    }

    public static Observable<ArrayList<Integer>> getSavedVideos(){
        // Reads the file only when subscribed and emits one list of every saved video id, then
        // completes. The list order follows map iteration, not like order.
        return Observable.create(new ObservableOnSubscribe() {
            @Override
            public void subscribe(ObservableEmitter e) throws Exception {
                Map<String, Object> objectAll = SharedPreferenceManager.getAll(FILE_SAVED_VIDEOS);
                ArrayList<Integer> videos = new ArrayList<Integer>();
                Iterator<Map.Entry<String, Object>> iterator = objectAll.entrySet().iterator();
                while(iterator.hasNext()){
                    Map.Entry<String, Object> item = iterator.next();
                    // Values are stored as strings and parsed back to int; a non-numeric value
                    // makes the subscription throw.
                    videos.add(Integer.parseInt(item.getValue().toString()));
                }
                e.onNext(videos);
                e.onComplete();
            }
        });

    }

    public static Observable<GetFollowOnLiveCountRsp> getFollowOnLiveCount(long lFanId){
        GetFollowOnLiveCountReq req = new GetFollowOnLiveCountReq();
        req.lFanId = lFanId;
        // Sent as a plain request object, with no encoding and no scheduler composition.
        return getService().getFollowOnLiveCount(req);
    }
}

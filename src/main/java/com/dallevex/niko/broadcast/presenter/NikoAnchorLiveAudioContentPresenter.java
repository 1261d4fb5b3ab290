/*
 * Passes AnchorAudioRoomMgr's waiting-list and invitation-response events to the audio-content
 * view, and sends room-config, waiting-list and audio-switch requests to the same manager.
 * subscribe runs the base presenter's setup first, then builds two listeners and registers them.
 * unsubscribe removes those same instances, so it needs subscribe to have run first to fill the
 * listener fields.
 */
package com.dallevex.niko.broadcast.presenter;

import com.duowan.Show.McUser;
import com.duowan.Show.NoticeMcResponse;
import com.dallevex.niko.broadcast.view.INikoAnchorLiveAudioContentView;
import com.dallevex.niko.livingroom.manager.audio_room.AnchorAudioRoomMgr;
import com.dallevex.niko.livingroom.manager.audio_room.listener.SimpleAudioRoomEventListener;

public class NikoAnchorLiveAudioContentPresenter extends NikoAnchorLiveBaseContentPresenter<INikoAnchorLiveAudioContentView> {
    private static final String TAG = NikoAnchorLiveAudioContentPresenter.class.getName();
    /**
     * Kept as fields so unsubscribe can remove exactly the objects that subscribe added.
     */
    private SimpleAudioRoomEventListener mSimpleAudioRoomEventListener;
    private AnchorAudioRoomMgr.OnAnchorEventListener mAnchorEventListener;

    @Override
    public void subscribe() {
        super.subscribe();
        // Only the waiting-list join and leave callbacks are overridden; other audio-room events
        // keep SimpleAudioRoomEventListener's behaviour.
        mSimpleAudioRoomEventListener = new SimpleAudioRoomEventListener() {
            @Override
            public void onUserJoinWaitingList(McUser mcUser) {
                getView().onUserJoinWaitingList(mcUser);
            }

            @Override
            public void onUserLeaveWaitingList(McUser mcUser) {
                getView().onUserLeaveWaitingList(mcUser);
            }
        };

        mAnchorEventListener = new AnchorAudioRoomMgr.OnAnchorEventListener() {
            @Override
            public void onInviteResponse(boolean agree, NoticeMcResponse noticeMcResponse) {
                getView().onInviteResponse(agree, noticeMcResponse);
            }

            @Override
            public void onInviteResponseTimeOut() {
                getView().onInviteResponseTimeOut();
            }
        };
        AnchorAudioRoomMgr.getInstance().addOnAudioRoomEventListener(mSimpleAudioRoomEventListener);
        AnchorAudioRoomMgr.getInstance().addOnAnchorEventListener(mAnchorEventListener);
    }

    @Override
    public void unsubscribe() {
        super.unsubscribe();
        AnchorAudioRoomMgr.getInstance().removeOnAudioRoomEventListener(mSimpleAudioRoomEventListener);
        AnchorAudioRoomMgr.getInstance().removeOnAnchorEventListener(mAnchorEventListener);

    }

    /**
     * type and setValue are passed through unchanged; the view gets true on success and false on
     * any error.
     */
    public void setRoomConfig(int type, int setValue) {
        AnchorAudioRoomMgr.getInstance().setRoomConfig(type, setValue, (result) -> {
            getView().setRoomConfigResult(true);
        }, (error) -> {
            getView().setRoomConfigResult(false);
        });
    }

    public void getRoomMcWaitingList() {
        AnchorAudioRoomMgr.getInstance().getRoomMcWaitingList(
                (rsp) -> {
                    getView().getRoomMcWaitingList(rsp.vUserList);
                },
                (error) -> {
                    // On error the view receives null instead of a list, so it must tell a failed
                    // load apart from an empty list.
                    getView().getRoomMcWaitingList(null);
                }
        );
    }
    public void switchAudio(boolean open){
        AnchorAudioRoomMgr.getInstance().switchAudio(open);
    }

    @Override
    public void setRoomId(long roomId) {
        // Writes the protected mRoomId inherited from the base presenter, the same field the base
        // setRoomId sets.
        mRoomId = roomId;
    }
}

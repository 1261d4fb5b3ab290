/*
 * Hosts the viewer's living room. On creation it copies the intent extras into the shared
 * LivingRoomManager and attaches the main fragment; later intents that carry a roomId are posted
 * as room-switch events instead. The main fragment reports each room change through a listener
 * that rewrites the current intent's extras. finish() may hand a playing room to the floating
 * window, and onDestroy() clears the manager's room state and releases the player unless the
 * floating window has taken it.
 */
package com.dallevex.niko.livingroom.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;

import androidx.annotation.NonNull;

import com.duowan.ark.util.KLog;
import com.dallevex.niko.R;
import com.dallevex.niko.broadcast.LivingRoomPlayerStateMgr;
import com.dallevex.niko.broadcast.agora.MediaSDKWrapper;
import com.dallevex.niko.common.event.NikoSwitchLivingRoomEvent;
import com.dallevex.niko.livingroom.activity.fragment.base.NikoLivingRoomMainFragment;
import com.dallevex.niko.livingroom.floating.manager.LivingFloatingMediaManager;
import com.dallevex.niko.livingroom.floating.utils.LivingFloatingVideoUtil;
import com.dallevex.niko.livingroom.manager.LivingRoomManager;
import com.dallevex.niko.livingroom.utils.status.LivingStatus;

import huya.com.libcommon.eventbus.EventBusManager;
import huya.com.libcommon.eventbus.entity.EventCenter;
import huya.com.libcommon.presenter.AbsBasePresenter;
import huya.com.libcommon.view.ui.BaseActivity;

/**
 * The living room a viewer watches. Extras: roomId, anchorId, stream_url, stream (the pull
 * address when the caller already has it), from (the entry source) and liveType (1: audio room).
 * The main fragment holds the player and content parts; a new intent while the room is open
 * switches rooms in place.
 */
public class NikoLivingRoomActivity extends BaseActivity {
    private static final String TAG = "NikoLivingRoomActivity";

    @Override
    protected void initViewsAndEvents() {
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        // Without extras an empty Bundle is used, so roomId, anchorId and liveType read as 0 and
        // from as null.
        Bundle extras = getIntent().getExtras() == null ? new Bundle() : getIntent().getExtras();
        long roomId = extras.getLong("roomId");
        long anchorId = extras.getLong("anchorId");
        KLog.info(TAG, "enter room " + roomId + " anchor " + anchorId + " from " + extras.getString("from"));
        LivingRoomManager manager = LivingRoomManager.getInstance();
        manager.setIsInLivingRoom(true);
        manager.setFrom(extras.getString("from"));
        manager.setLivingRoomOnCreateTime(System.currentTimeMillis());
        manager.setRoomInfo(roomId, anchorId);
        manager.setLivingRoomType(extras.getInt("liveType"));

        // A restored main fragment is found by its class-name tag; a new one is made only when
        // none exists, and commitNow adds it within this call.
        NikoLivingRoomMainFragment fragment = (NikoLivingRoomMainFragment) getSupportFragmentManager()
                .findFragmentByTag(NikoLivingRoomMainFragment.class.getName());
        if (fragment == null) {
            fragment = NikoLivingRoomMainFragment.newInstance(roomId, anchorId, extras.getString("stream_url"), extras.getString("stream"));
            getSupportFragmentManager().beginTransaction()
                    .replace(R.id.fl_living_room_main, fragment, NikoLivingRoomMainFragment.class.getName())
                    .commitNow();
        }
        // The listener is set whether the fragment was just made or found again, so a restored
        // fragment reports room changes too.
        fragment.setOnLivingRoomMainFragmentListener((newRoomId, streamUrl, stream, newAnchorId) -> {
            // The intent follows the room being watched, so a recreated activity reopens it.
            getIntent().putExtra("roomId", newRoomId);
            getIntent().putExtra("anchorId", newAnchorId);
            getIntent().putExtra("stream_url", streamUrl);
            getIntent().putExtra("stream", stream);
        });
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Only an intent with a roomId extra switches rooms; a missing anchorId becomes 0.
        if (intent.getExtras() != null && intent.getExtras().containsKey("roomId")) {
            EventBusManager.post(new NikoSwitchLivingRoomEvent(intent.getLongExtra("roomId", 0L), intent.getLongExtra("anchorId", 0L)));
        }
    }

    @Override
    public void finish() {
        // Runs before super.finish(), so every finish path, such as close or back, can hand
        // playback to the floating window.
        startFloatingIfPlaying();
        super.finish();
    }

    /**
     * Leaving a playing room (close or back) keeps it playing in the floating window, when the user
     * wants the window and the app may draw over other apps.
     */
    private void startFloatingIfPlaying() {
        LivingFloatingMediaManager floating = LivingFloatingMediaManager.getInstance();
        // All four checks must pass: the player is PLAYING, the room info has properties, the
        // floating window is wanted and the permission check succeeds; any failure makes finishing
        // a plain close.
        if (MediaSDKWrapper.getInstance().getLivingRoomPlayerState().getValue() != LivingRoomPlayerStateMgr.State.PLAYING
                || LivingRoomManager.getInstance().getRoomInfo().getPropertiesValue() == null
                || !floating.isNeedShowFloating() || !floating.checkPermission()) {
            return;
        }
        Intent intent = new Intent();
        // The floating window gets a fresh intent filled from this activity's intent, which the
        // main fragment's listener keeps pointed at the room now shown.
        LivingFloatingVideoUtil.fillIntent(intent, getIntent());
        floating.preStart(intent, LivingStatus.Video_Start);
        floating.start();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        LivingRoomManager manager = LivingRoomManager.getInstance();
        // Undoes the room state set on entry in initViewsAndEvents, including the switch flag.
        manager.setIsInLivingRoom(false);
        manager.setIsSwitchLivingRoom(false);
        manager.clearRoomInfo();
        // The floating window plays on with the room's player.
        if (!LivingFloatingMediaManager.getInstance().inFloating()) {
            MediaSDKWrapper.getInstance().releasePlayer();
        }
    }

    @Override
    protected void handleIntent(@NonNull Intent intent) {
    }

    @Override
    protected int getContentViewLayoutID() {
        return R.layout.niko_activity_living_room;
    }

    @Override
    public AbsBasePresenter createPresenter() {
        return null;
    }

    @Override
    protected View getLoadingTargetView() {
        return null;
    }

    @Override
    protected void loadData() {
    }

    @Override
    protected boolean addFragmentToBack() {
        return false;
    }

    @Override
    protected String getCurrentPage() {
        return TAG;
    }

    @Override
    protected void onEventComing(EventCenter eventCenter) {
    }

    @Override
    protected void onNetworkConnected(int type) {
    }

    @Override
    protected void onNetworkDisConnected() {
    }
}

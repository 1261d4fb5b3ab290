/*
 * Builds the call screen in code: a name, two equal picture areas and a hang-up button. For video
 * calls the areas are handed to NikoCallHelper. It follows the call manager's state stream:
 * acceptance starts the chat room and the heartbeat, and an end, time out, refusal or cancel
 * finishes the activity. Hang up also just finishes, so all teardown of heartbeat, helper and
 * manager happens in onDestroy.
 */
package com.dallevex.niko.multimedia_chat.activity;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.dallevex.niko.R;
import com.dallevex.niko.multimedia_chat.manager.NikoCallHeartbeatSender;
import com.dallevex.niko.multimedia_chat.manager.NikoCallHelper;
import com.dallevex.niko.multimedia_chat.manager.NikoMediaCallMgr;
import com.dallevex.niko.multimedia_chat.manager.bean.CallState;
import com.dallevex.niko.multimedia_chat.manager.bean.NikoCallStateInfo;
import com.duowan.Show.PvpUser;

import io.reactivex.disposables.Disposable;

/**
 * The call screen: both pictures (video call) or the other user's name (voice call); the call
 * joins its channel once accepted and ends on hang up, time out or the other side leaving.
 */
public class NikoMediaCallActivity extends AppCompatActivity {

    private NikoCallHelper mCallHelper;
    /**
     * Started on acceptance with the other user's room id and the channel id, and stopped in
     * onDestroy.
     */
    private final NikoCallHeartbeatSender mHeartbeat = new NikoCallHeartbeatSender();
    private Disposable mStateDisposable;

    public static void launch(Context context, PvpUser other, long udbId, long userId, boolean audioOnly, long channelId) {
        Intent intent = new Intent(context, NikoMediaCallActivity.class)
                .putExtra("other", other).putExtra("audioOnly", audioOnly).putExtra("channelId", channelId);
        // Needed when launched from a context that is not an Activity.
        if (!(context instanceof android.app.Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    @SuppressLint("CheckResult")
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        PvpUser other = (PvpUser) getIntent().getSerializableExtra("other");
        // A missing extra means a voice call.
        boolean audioOnly = getIntent().getBooleanExtra("audioOnly", true);
        LinearLayout root = new LinearLayout(this);
        root.setOrientation(LinearLayout.VERTICAL);
        TextView name = new TextView(this);
        name.setText(other != null ? other.sName : "");
        root.addView(name);
        FrameLayout otherView = new FrameLayout(this);
        FrameLayout selfView = new FrameLayout(this);
        // Weight 1 with height 0 lets the two areas split the height left after the name and
        // button equally.
        root.addView(otherView, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 0, 1));
        root.addView(selfView, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 0, 1));
        Button hangUp = new Button(this);
        hangUp.setText(R.string.niko_call_hang_up);
        // Hang up only finishes; onDestroy ends the call.
        hangUp.setOnClickListener(v -> finish());
        root.addView(hangUp);
        setContentView(root);

        mCallHelper = new NikoCallHelper();
        // Voice calls attach no views, so the areas stay empty.
        if (!audioOnly) {
            mCallHelper.setOtherSideViewContainer(otherView, false);
            mCallHelper.setMySelfViewContainer(selfView, true);
        }
        mCallHelper.switchVideo(!audioOnly);
        // Each state event is checked on arrival; states not listed are ignored.
        mStateDisposable = NikoMediaCallMgr.getInstance().getChatStateSubject().subscribe(info -> {
            if (info.state == CallState.ACCEPTED) {
                // The chat room starts only after acceptance, so no channel is joined while
                // inviting.
                mCallHelper.startChatRoom();
                // Without the other user, room id 0 is sent.
                mHeartbeat.startHeartbeatTimer(other != null ? other.lRoomId : 0, info.nikoCallInfoBean.channelId);
            } else if (info.state == CallState.END || info.state == CallState.TIME_OUT
                    || info.state == CallState.REFUSED || info.state == CallState.INVITE_CANCELED) {
                finish();
            }
        });
    }

    @Override
    protected void onDestroy() {
        // Disposed first so no state event reaches this screen while the call is torn down.
        mStateDisposable.dispose();
        mHeartbeat.stopHeartbeatTimer();
        mCallHelper.destroy();
        // Leaving before the answer withdraws the invitation, so the callee's invite closes.
        NikoCallStateInfo call = NikoMediaCallMgr.getInstance().getState();
        if (NikoMediaCallMgr.getInstance().isInviter() && call.state == CallState.INVITING) {
            NikoMediaCallMgr.getInstance().cancelInvite(call.nikoCallInfoBean.channelId);
        }
        NikoMediaCallMgr.getInstance().stop();
        NikoMediaCallMgr.getInstance().destroy();
        super.onDestroy();
    }
}

/*
 * Shows an incoming call as a dialog. Accept tells the call manager and opens the call screen,
 * refuse tells the manager, and any dismissal finishes the activity. A cancel from the caller,
 * seen on the call-state stream, also finishes it. onDestroy undoes both the subscription and the
 * dialog.
 */
package com.dallevex.niko.multimedia_chat.activity;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import com.dallevex.niko.R;
import com.dallevex.niko.multimedia_chat.manager.NikoMediaCallMgr;
import com.dallevex.niko.multimedia_chat.manager.bean.CallState;
import com.dallevex.niko.multimedia_chat.manager.bean.NikoCallInfoBean;

import huya.com.libcommon.udb.UserMgr;
import io.reactivex.disposables.Disposable;

/**
 * An incoming call: accept opens the call screen, refuse (or a cancel by the caller) closes it.
 */
public class NikoInviteDialogActivity extends AppCompatActivity {

    private Disposable mStateDisposable;
    private AlertDialog mDialog;

    public static void launch(Activity activity, NikoCallInfoBean call) {
        activity.startActivity(new Intent(activity, NikoInviteDialogActivity.class).putExtra("call", call));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The call must be in the intent under "call"; launch puts it there.
        NikoCallInfoBean call = (NikoCallInfoBean) getIntent().getSerializableExtra("call");
        mDialog = new AlertDialog.Builder(this)
                .setMessage(getString(R.string.niko_call_invite, call.inviter != null ? call.inviter.sName : ""))
                .setPositiveButton(R.string.niko_call_accept, (d, w) -> {
                    NikoMediaCallMgr.getInstance().accept(call.channelId);
                    // The call screen gets audioOnly as the opposite of the call's video flag.
                    NikoMediaCallActivity.launch(this, call.inviter, UserMgr.getInstance().getUserUdbId(),
                            UserMgr.getInstance().getUserId(), !call.video, call.channelId);
                })
                .setNegativeButton(R.string.niko_call_refuse, (d, w) -> NikoMediaCallMgr.getInstance().refuse(call.channelId))
                .setOnDismissListener(d -> finish())
                .show();
        // Only INVITE_CANCELED matters here; other states leave the dialog open.
        mStateDisposable = NikoMediaCallMgr.getInstance().getChatStateSubject()
                .filter(info -> info.state == CallState.INVITE_CANCELED)
                .subscribe(info -> finish());
    }

    @Override
    protected void onDestroy() {
        mStateDisposable.dispose();
        // Cleared first so that dismissing during destroy does not call finish again.
        mDialog.setOnDismissListener(null);
        mDialog.dismiss();
        super.onDestroy();
    }
}

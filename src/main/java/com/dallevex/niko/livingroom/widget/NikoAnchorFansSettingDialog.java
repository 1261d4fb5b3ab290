/*
 * A dialog fragment that lets the anchor edit the fan-club name and save it with a network
 * request. onCreateDialog builds an AlertDialog around a length-limited EditText, prefilled with
 * the current name from LivingRoomManager, and OK passes the trimmed text to save. save sends the
 * name for the current room. On success it updates LivingRoomManager and posts a
 * NikoAnchorFansNameSettingEvent; on failure it logs the error and shows a toast.
 */
package com.dallevex.niko.livingroom.widget;

import android.app.AlertDialog;
import android.app.Dialog;
import android.os.Bundle;
import android.text.InputFilter;
import android.text.TextUtils;
import android.widget.EditText;

import androidx.fragment.app.FixedDialogFragment;

import com.duowan.ark.util.KLog;
import com.dallevex.niko.R;
import com.dallevex.niko.livingroom.event.NikoAnchorFansNameSettingEvent;
import com.dallevex.niko.livingroom.manager.LivingRoomManager;
import com.dallevex.niko.livingroom.serviceapi.api.NikoAnchorFansService;
import com.dallevex.niko.livingroom.serviceapi.request.LivingRoomReq;

import huya.com.libcommon.eventbus.EventBusManager;
import huya.com.libcommon.http.manager.RetrofitManager;
import huya.com.libcommon.http.udb.util.UdbUtil;
import huya.com.libcommon.udb.UserMgr;
import huya.com.libcommon.utils.RxThreadComposeUtil;
import huya.com.libcommon.utils.ToastUtil;

/**
 * The anchor names their fan club (up to {@link #MAX_LENGTH} characters).
 */
public class NikoAnchorFansSettingDialog extends FixedDialogFragment {
    static final int MAX_LENGTH = 6;

    public static NikoAnchorFansSettingDialog newInstance() {
        return new NikoAnchorFansSettingDialog();
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        EditText input = new EditText(getActivity());
        // LengthFilter stops typing or pasting past 6 chars, so save never gets a longer name from
        // this field.
        input.setFilters(new InputFilter[]{new InputFilter.LengthFilter(MAX_LENGTH)});
        input.setText(LivingRoomManager.getInstance().getFansNameProperty().getPropertiesValue());
        return new AlertDialog.Builder(getActivity())
                .setTitle(R.string.niko_fans_name_setting_title)
                .setView(input)
                .setPositiveButton(android.R.string.ok, (dialog, which) -> save(input.getText().toString().trim()))
                .setNegativeButton(android.R.string.cancel, null)
                .create();
    }

    private void save(String name) {
        // Text is trimmed before it gets here, so an all-whitespace entry is also dropped: no
        // request is sent, no event is posted and the stored name stays the same.
        if (TextUtils.isEmpty(name)) {
            return;
        }
        // The current user's udb id fills both user-id fields. The room id is read from
        // LivingRoomManager at save time, not when the dialog opened.
        LivingRoomReq req = new LivingRoomReq(UdbUtil.createRequestUserId(), LivingRoomManager.getInstance().getRoomId(),
                UserMgr.getInstance().getUserUdbId(), UserMgr.getInstance().getUserUdbId());
        req.sContent = name;
        RetrofitManager.getInstance().get(NikoAnchorFansService.class).setNickName(req)
                .compose(RxThreadComposeUtil.applySchedulers())
                .subscribe(rsp -> {
                    LivingRoomManager.getInstance().setFansName(name);
                    NikoAnchorFansNameSettingEvent event = new NikoAnchorFansNameSettingEvent();
                    event.isSetting = true;
                    event.fansName = name;
                    EventBusManager.post(event);
                }, e -> {
                    KLog.error("NikoAnchorFansSettingDialog", e);
                    ToastUtil.showShort(R.string.niko_fans_name_setting_failed);
                });
    }
}

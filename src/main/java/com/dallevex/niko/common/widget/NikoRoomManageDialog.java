/*
 * A bottom sheet listing room actions for one user, passed in as a serialized UserDataRsp through
 * newInstance. Its one action, mute, sends a forbid-message request for that user in the current
 * room and then dismisses at once; the result arrives later and is posted on the event bus as a
 * LivingRoomManageResultEvent tagged MANAGE_MUTE. Since the request outlives the sheet, listeners
 * must come from the event bus, not from this fragment.
 */
package com.dallevex.niko.common.widget;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.FixedDialogFragment;

import com.duowan.Nimo.ForbidUserMessageRsp;
import com.duowan.Show.UserDataRsp;
import com.dallevex.niko.R;
import com.dallevex.niko.livingroom.event.LivingRoomManageResultEvent;
import com.dallevex.niko.livingroom.manager.LivingRoomManager;
import com.dallevex.niko.livingroom.model.impl.LivingRoomModelImpl;

import huya.com.libcommon.eventbus.EventBusManager;
import huya.com.libcommon.subscriber.DefaultObservableSubscriber;
import huya.com.libcommon.subscriber.SubscriberObservableListener;

/**
 * The anchor's manage sheet for a user of the room: mute them (manage 1). The result goes out as
 * LivingRoomManageResultEvent (SUCCESS, or the server's code).
 */
public class NikoRoomManageDialog extends FixedDialogFragment {
    private static final String ARG_USER = "user";
    /**
     * The action code carried in the result event so subscribers can tell which manage action it
     * reports.
     */
    static final int MANAGE_MUTE = 1;

    public static NikoRoomManageDialog newInstance(UserDataRsp user) {
        Bundle args = new Bundle();
        args.putSerializable(ARG_USER, user);
        NikoRoomManageDialog dialog = new NikoRoomManageDialog();
        dialog.setArguments(args);
        return dialog;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setStyle(STYLE_NO_TITLE, R.style.CommonDialogStyle);
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Requires the Bundle set by newInstance.
        final UserDataRsp user = (UserDataRsp) getArguments().getSerializable(ARG_USER);
        View root = inflater.inflate(R.layout.niko_common_bottom_dialog, container, false);
        ((TextView) root.findViewById(R.id.tv_bottom_dialog_title)).setText(user.sNickName);
        ViewGroup items = root.findViewById(R.id.layout_bottom_dialog_items);
        // Each action is a separate item view inflated into the item container; only mute is
        // added.
        TextView mute = (TextView) inflater.inflate(R.layout.niko_common_bottom_dialog_item, items, false);
        mute.setText(R.string.niko_room_manage_mute);
        mute.setOnClickListener(v -> {
            // The request is started before dismiss and does not depend on the fragment staying
            // alive.
            mute(user.lUdbUserId);
            dismiss();
        });
        items.addView(mute);
        root.findViewById(R.id.tv_bottom_dialog_cancel).setOnClickListener(v -> dismiss());
        return root;
    }

    /**
     * Static and given only the id, so the callbacks hold no reference to the dismissed fragment.
     */
    private static void mute(long udbUserId) {
        LivingRoomManager room = LivingRoomManager.getInstance();
        // Room id and anchor id are read from LivingRoomManager when the tap happens, not when the
        // sheet opened.
        new LivingRoomModelImpl().forbidUserMessage(room.getRoomId(), room.getAnchorId(), udbUserId,
                new DefaultObservableSubscriber<>(new SubscriberObservableListener<ForbidUserMessageRsp>() {
                    @Override
                    public void onStart() {
                    }

                    @Override
                    public void onNext(ForbidUserMessageRsp rsp) {
                        // A server code of 0 is reported as SUCCESS; any other code is passed on
                        // unchanged.
                        EventBusManager.post(new LivingRoomManageResultEvent(MANAGE_MUTE,
                                rsp.getICode() == 0 ? LivingRoomManageResultEvent.SUCCESS : rsp.getICode()));
                    }

                    @Override
                    public void onError(int code, String message) {
                        // An error code of 0 becomes -1, so a failed request never reports the
                        // value 0.
                        EventBusManager.post(new LivingRoomManageResultEvent(MANAGE_MUTE, code == 0 ? -1 : code));
                    }

                    @Override
                    public void onComplete() {
                    }
                }));
    }
}

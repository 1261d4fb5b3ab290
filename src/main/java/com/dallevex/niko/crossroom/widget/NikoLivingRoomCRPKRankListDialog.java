/*
 * Builds a dialog docked at the bottom, with a red and a blue NikoLivingRoomCRPKRankView side by
 * side, each filled from the matching PK user in the given cross-room info. Both sides share one
 * item-click listener, and close dismisses only a showing dialog.
 */
package com.dallevex.niko.crossroom.widget;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.LinearLayout;

import com.dallevex.niko.crossroom.bean.NikoCrossRoomInfo;
import com.dallevex.niko.taf.PkFanScore;

import java.util.Collections;

/**
 * The PK list of a cross-room fight, red side beside blue side, at the bottom of the screen.
 * Each side opens on its anchor, whichever progress bar (points or gifts) was tapped.
 */
public class NikoLivingRoomCRPKRankListDialog extends Dialog {
    private final NikoLivingRoomCRPKRankView mRedView;
    private final NikoLivingRoomCRPKRankView mBlueView;

    public NikoLivingRoomCRPKRankListDialog(Context context, NikoCrossRoomInfo info, boolean isDotProgress, boolean isGiftProgress) {
        super(context);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        LinearLayout root = new LinearLayout(context);
        mRedView = new NikoLivingRoomCRPKRankView(context, 0xFFE0435A);
        mBlueView = new NikoLivingRoomCRPKRankView(context, 0xFF3D7BE0);
        root.addView(mRedView, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
        root.addView(mBlueView, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
        setContentView(root);
        // Each side lists a single entry, its anchor, built by toFan; info must not be null.
        mRedView.setData(Collections.singletonList(toFan(info.getRedCrossPkUser())));
        mBlueView.setData(Collections.singletonList(toFan(info.getBlueCrossPkUser())));
        Window window = getWindow();
        // Bottom gravity and a MATCH_PARENT width dock the dialog along the bottom edge across the
        // full window width.
        window.setGravity(Gravity.BOTTOM);
        window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
    }

    private static PkFanScore toFan(NikoCrossRoomInfo.PkUser user) {
        // The anchor enters the list with a score of 0, so its row reads "1  name  0".
        return new PkFanScore(user.lRoomId, user.lUid, user.sName, user.sImageUrl, 0);
    }

    public void setOnItemClickListener(NikoLivingRoomCRPKRankView.OnItemClickListener listener) {
        mRedView.setOnItemClickListener(listener);
        mBlueView.setOnItemClickListener(listener);
    }

    public void close() {
        // Checking isShowing lets close be called whether or not the dialog is up.
        if (isShowing()) {
            dismiss();
        }
    }
}

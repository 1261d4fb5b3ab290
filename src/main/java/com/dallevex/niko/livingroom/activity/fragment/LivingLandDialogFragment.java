/*
 * Bottom input dialog that sends the typed text as a public room message, then clears the field
 * and dismisses itself. The isAnchor argument hides the barrage checkbox, so an anchor cannot
 * toggle it. onStart pins the dialog window to the bottom at full width and asks for the soft
 * keyboard.
 */
package com.dallevex.niko.livingroom.activity.fragment;

import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.CheckBox;
import android.widget.EditText;

import androidx.fragment.app.FixedDialogFragment;

import com.dallevex.niko.R;
import com.dallevex.niko.payment_barrage.NikoPaymentBarrageController;
import com.dallevex.niko.livingroom.utils.LivingRoomUtil;

/**
 * The chat input bar at the bottom of the room. With the barrage switch on, the message goes out
 * as a barrage: free (mode 1) while free barrages are left, else paid (mode 2); otherwise as a
 * plain message (mode 0).
 */
public class LivingLandDialogFragment extends FixedDialogFragment {
    private static final int TAB_PUBLIC = 0;
    private OnGetRankListener mOnGetRankListener;

    public interface OnGetRankListener {
        int onGetRank();
    }

    public static LivingLandDialogFragment newInstance(boolean isAnchor) {
        LivingLandDialogFragment fragment = new LivingLandDialogFragment();
        Bundle bundle = new Bundle();
        bundle.putBoolean("isAnchor", isAnchor);
        fragment.setArguments(bundle);
        return fragment;
    }

    public void setOnGetRankListener(OnGetRankListener listener) {
        mOnGetRankListener = listener;
    }

    /**
     * Checked with a count of 3 gives 1; checked with a count of 0 or below gives 2; unchecked
     * gives 0 whatever the count.
     */
    private static int showMode(boolean barrage, int freeBarrageCount) {
        if (!barrage) {
            return 0;
        }
        return freeBarrageCount > 0 ? 1 : 2;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        View view = inflater.inflate(R.layout.niko_living_input_bar, container, false);
        EditText input = view.findViewById(R.id.et_living_input);
        CheckBox barrage = view.findViewById(R.id.cb_living_barrage);
        barrage.setVisibility(getArguments().getBoolean("isAnchor") ? View.GONE : View.VISIBLE);
        view.findViewById(R.id.tv_living_send).setOnClickListener(v -> {
            String text = input.getText().toString();
            // The free barrage count is read at send time, not when the dialog opens.
            int mode = showMode(barrage.isChecked(), NikoPaymentBarrageController.getInstance().getFreeBarrageCount());
            LivingRoomUtil.sendPublicMessage(getActivity(), TAB_PUBLIC, text, mode);
            input.setText("");
            // Allowing state loss lets the click close the dialog even after the host's state has
            // been saved.
            dismissAllowingStateLoss();
        });
        return view;
    }

    @Override
    public void onStart() {
        super.onStart();
        // Both the dialog and its window are checked for null before the layout settings are
        // applied.
        if (getDialog() != null && getDialog().getWindow() != null) {
            getDialog().getWindow().setGravity(Gravity.BOTTOM);
            getDialog().getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            getDialog().getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_VISIBLE);
        }
    }
}

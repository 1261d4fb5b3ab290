/*
 * Shows a two-button dialog whose message depends on an int type that newInstance stores in the
 * fragment arguments. Each button dismisses the dialog and then reports the tap, with that type,
 * to the listener given to setOnClickListener. A cancel is reported through onCancel. The listener
 * is held only in this instance, so every callback is skipped while none is set.
 */
package com.dallevex.niko.usersystem.widget;

import android.content.DialogInterface;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.BaseDialogFragment;

import com.dallevex.niko.R;

/**
 * Tells the user of the anchor contract: type 1 an invitation to sign, type 2 the data was
 * approved and the contract waits to be signed. The top button goes to it, the bottom one closes.
 */
public class NikoSignContractDialog extends BaseDialogFragment {
    /**
     * Argument key under which newInstance stores the type and from which type() reads it back.
     */
    private static final String KEY_TYPE = "type";

    public interface OnClickListener {
        void onTopClick(int type);

        void onBottomClick(int type);

        void onCancel(int type);
    }

    private OnClickListener mListener;

    public static NikoSignContractDialog newInstance(int type) {
        NikoSignContractDialog dialog = new NikoSignContractDialog();
        Bundle args = new Bundle();
        args.putInt(KEY_TYPE, type);
        dialog.setArguments(args);
        return dialog;
    }

    public void setOnClickListener(OnClickListener listener) {
        mListener = listener;
    }

    /**
     * Reads the type from the arguments on each call. With no arguments or no stored type it falls
     * back to 1, the invitation message. onCreateView treats any value other than 1 as approved,
     * so 2 and 3 both show the approved message.
     */
    private int type() {
        return getArguments() == null ? 1 : getArguments().getInt(KEY_TYPE, 1);
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View root = inflater.inflate(R.layout.niko_dialog_sign_contract, container, false);
        ((TextView) root.findViewById(R.id.tv_sign_contract_message)).setText(type() == 1
                ? R.string.sign_contract_invite : R.string.sign_contract_pass);
        root.findViewById(R.id.btn_sign_contract_top).setOnClickListener(v -> {
            // The dialog is dismissed before the listener runs, so the listener can open another
            // screen without this one still showing. dismissAllowingStateLoss also avoids an
            // exception when state was already saved.
            dismissAllowingStateLoss();
            if (mListener != null) {
                mListener.onTopClick(type());
            }
        });
        root.findViewById(R.id.btn_sign_contract_bottom).setOnClickListener(v -> {
            dismissAllowingStateLoss();
            if (mListener != null) {
                mListener.onBottomClick(type());
            }
        });
        return root;
    }

    @Override
    public void onCancel(DialogInterface dialog) {
        super.onCancel(dialog);
        if (mListener != null) {
            mListener.onCancel(type());
        }
    }
}

/*
 * Builds the permission notice from two boolean arguments that decide whether the camera and
 * microphone lines show. It reports each button tap to a Listener after dismissing itself.
 */
package com.dallevex.niko.broadcast.activity;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.BaseDialogFragment;

import com.dallevex.niko.R;

/**
 * Tells the anchor that going live needs the camera and/or the microphone, and offers the
 * permission settings.
 */
public class AVPermissionDialog extends BaseDialogFragment {
    /**
     * These are the argument keys: newInstance writes them and onCreateView reads them, so both
     * must use the same strings.
     */
    private static final String KEY_CAMERA = "camera";
    private static final String KEY_MICROPHONE = "microphone";

    public interface Listener {
        void gotoPermissionSettings();

        void onClose();
    }

    /**
     * A plain field, not part of the arguments, so a dialog recreated by the framework has no
     * listener until one is set again.
     */
    private Listener mListener;

    /**
     * The flags go into the arguments Bundle, which the fragment framework keeps across
     * recreation; a missing flag reads as false.
     */
    public static AVPermissionDialog newInstance(boolean showCameraPermission, boolean showMicrophonePermission) {
        AVPermissionDialog dialog = new AVPermissionDialog();
        Bundle args = new Bundle();
        args.putBoolean(KEY_CAMERA, showCameraPermission);
        args.putBoolean(KEY_MICROPHONE, showMicrophonePermission);
        dialog.setArguments(args);
        return dialog;
    }

    public void setOnClickListener(Listener listener) {
        mListener = listener;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View root = inflater.inflate(R.layout.niko_dialog_av_permission, container, false);
        root.findViewById(R.id.tv_permission_camera).setVisibility(getArguments().getBoolean(KEY_CAMERA) ? View.VISIBLE : View.GONE);
        root.findViewById(R.id.tv_permission_microphone).setVisibility(getArguments().getBoolean(KEY_MICROPHONE) ? View.VISIBLE : View.GONE);
        root.findViewById(R.id.btn_permission_settings).setOnClickListener(v -> {
            // Dismissing before the listener call means the dialog is gone whatever the listener
            // does, and the state-loss variant does not throw after the activity has saved its
            // state.
            dismissAllowingStateLoss();
            if (mListener != null) {
                mListener.gotoPermissionSettings();
            }
        });
        root.findViewById(R.id.btn_permission_close).setOnClickListener(v -> {
            // Close follows the same order; with no listener set, either button only dismisses the
            // dialog.
            dismissAllowingStateLoss();
            if (mListener != null) {
                mListener.onClose();
            }
        });
        return root;
    }
}

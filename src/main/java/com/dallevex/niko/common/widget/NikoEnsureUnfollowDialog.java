/*
 * A dialog fragment that confirms an unfollow, showing the user's avatar, the other user's avatar
 * and name taken from a serialized UnfollowData argument. newInstance must be used so onCreateView
 * finds that argument. The listener is set separately and is not part of the arguments, so a
 * fragment recreated by the system has none; then the confirm button only closes the dialog.
 */
package com.dallevex.niko.common.widget;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.FixedDialogFragment;

import com.dallevex.niko.R;

import java.io.Serializable;

import huya.com.image.manager.ImageLoadManager;

/**
 * Asks before unfollowing: both avatars and the name. "Unfollow" first asks the listener
 * (onAllow: true when it handled the tap itself), otherwise runs doUnFollow.
 */
public class NikoEnsureUnfollowDialog extends FixedDialogFragment {
    private static final String ARG_DATA = "unfollow_data";

    /**
     * Carried through the fragment's Bundle, which is why it is Serializable and holds only plain
     * fields.
     */
    public static class UnfollowData implements Serializable {
        public long mUserId;
        public String mUserAvatar;
        public long mUnfollowUserId;
        public String mUnfollowUserAvatar;
        public String mUnfollowUserName;
    }

    /**
     * onAllow runs first on confirm; returning true means it handled the tap, and doUnFollow is
     * then skipped.
     */
    public interface OnAllowClickListener {
        void doUnFollow();

        boolean onAllow();
    }

    private OnAllowClickListener mListener;

    public static NikoEnsureUnfollowDialog newInstance(UnfollowData data) {
        Bundle args = new Bundle();
        args.putSerializable(ARG_DATA, data);
        NikoEnsureUnfollowDialog dialog = new NikoEnsureUnfollowDialog();
        dialog.setArguments(args);
        return dialog;
    }

    public void setOnAllowClickListener(OnAllowClickListener listener) {
        mListener = listener;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setStyle(STYLE_NO_TITLE, R.style.CommonDialogStyle);
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View root = inflater.inflate(R.layout.niko_dialog_ensure_unfollow, container, false);
        // Requires the arguments set by newInstance; a fragment created any other way has no
        // Bundle here.
        UnfollowData data = (UnfollowData) getArguments().getSerializable(ARG_DATA);
        ImageLoadManager.getInstance().with(getContext()).url(data.mUserAvatar).into((ImageView) root.findViewById(R.id.iv_unfollow_me));
        ImageLoadManager.getInstance().with(getContext()).url(data.mUnfollowUserAvatar).into((ImageView) root.findViewById(R.id.iv_unfollow_other));
        ((TextView) root.findViewById(R.id.tv_unfollow_name)).setText(data.mUnfollowUserName);
        root.findViewById(R.id.tv_unfollow_sure).setOnClickListener(v -> {
            // With no listener neither callback runs; with onAllow false doUnFollow runs. In every
            // case the dialog is dismissed afterwards.
            if (mListener != null && !mListener.onAllow()) {
                mListener.doUnFollow();
            }
            dismiss();
        });
        root.findViewById(R.id.tv_unfollow_cancel).setOnClickListener(v -> dismiss());
        return root;
    }
}

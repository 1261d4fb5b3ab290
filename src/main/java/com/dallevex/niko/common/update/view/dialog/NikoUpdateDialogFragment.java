/*
 * newInstance flattens an UpdateAppDataBean into argument values, so the system can recreate the
 * fragment without the bean. onCreate makes a forced update non-cancellable. onViewCreated binds
 * the arguments to the layout and sends clicks to the UpdateDialogListener. The listener is not
 * saved in the arguments, so the caller must set it again on each new instance.
 * showDownloadPercent and showAgreeBtn swap the button and the progress bar and need onViewCreated
 * to have run. onDestroyView reports onDismiss.
 */
package com.dallevex.niko.common.update.view.dialog;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.FixedDialogFragment;

import com.dallevex.niko.R;
import com.dallevex.niko.common.update.serviceapi.response.UpdateAppDataBean;

import java.util.List;

/**
 * The update dialog: version, what is new, "update now" (its tag is the download URL) and, for an
 * optional update (operation code 2), "later". A forced update (3) cannot be closed; while the
 * APK downloads the dialog shows the progress instead of the button.
 */
public class NikoUpdateDialogFragment extends FixedDialogFragment {
    private static final String ARG_OPERATION = "operation";
    private static final String ARG_VERSION = "version";
    private static final String ARG_CONTENT = "content";
    private static final String ARG_URL = "url";

    public interface UpdateDialogListener {
        void onAgree(View v);

        void onCancel();

        void onDismiss();
    }

    private UpdateDialogListener mListener;
    private TextView mBtnAgree;
    private ProgressBar mProgress;

    public static NikoUpdateDialogFragment newInstance(UpdateAppDataBean bean) {
        Bundle args = new Bundle();
        args.putInt(ARG_OPERATION, bean.getOperationCode());
        args.putString(ARG_VERSION, bean.getVersionName());
        StringBuilder content = new StringBuilder();
        List<String> desc = bean.getUpgradeDesc();
        if (desc != null) {
            for (String line : desc) {
                content.append(line).append('\n');
            }
        }
        // Each line gets a trailing '\n' and trim() removes the last one. For example, ["Fixes",
        // "Faster"] becomes "Fixes\nFaster", and a null or empty list gives "".
        args.putString(ARG_CONTENT, content.toString().trim());
        // Stores downloadUrl, or homePageUrl when downloadUrl is null or empty; onViewCreated puts
        // it on the agree button's tag, so onAgree can read the target from the clicked view.
        args.putString(ARG_URL, TextUtils.isEmpty(bean.getDownloadUrl()) ? bean.getHomePageUrl() : bean.getDownloadUrl());
        NikoUpdateDialogFragment fragment = new NikoUpdateDialogFragment();
        fragment.setArguments(args);
        return fragment;
    }

    public void setDialogListener(UpdateDialogListener listener) {
        mListener = listener;
    }

    private boolean isForce() {
        // Without arguments the update counts as optional; getInt returns 0 for a missing key,
        // which is not 3 either.
        return getArguments() != null && getArguments().getInt(ARG_OPERATION) == 3;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // A non-cancellable dialog ignores back presses and outside touches, so a forced update's
        // dialog stays until code dismisses it.
        setCancelable(!isForce());
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.niko_dialog_update, container, false);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Relies on arguments set by newInstance; getArguments() is used here without a null
        // check.
        Bundle args = getArguments();
        ((TextView) view.findViewById(R.id.tv_update_version)).setText(args.getString(ARG_VERSION));
        ((TextView) view.findViewById(R.id.tv_update_content)).setText(args.getString(ARG_CONTENT));
        mProgress = view.findViewById(R.id.pb_update_download);
        mBtnAgree = view.findViewById(R.id.tv_update_agree);
        mBtnAgree.setTag(args.getString(ARG_URL));
        mBtnAgree.setOnClickListener(v -> {
            if (mListener != null) {
                mListener.onAgree(v);
            }
        });
        View cancel = view.findViewById(R.id.tv_update_cancel);
        cancel.setVisibility(isForce() ? View.GONE : View.VISIBLE);
        cancel.setOnClickListener(v -> {
            if (mListener != null) {
                mListener.onCancel();
            }
            // onCancel is reported first. The dismissal then tears down the view, so the listener
            // also receives onDismiss from onDestroyView.
            dismiss();
        });
    }

    /** percent is a 0-1 fraction. */
    public void showDownloadPercent(float percent) {
        // mBtnAgree and mProgress are assigned in onViewCreated, so this must not be called before
        // the view exists.
        mBtnAgree.setVisibility(View.GONE);
        mProgress.setVisibility(View.VISIBLE);
        // Turns the fraction into a whole percent by truncation; for example, 0.427 × 100 = 42.7
        // becomes 42.
        mProgress.setProgress((int) (percent * 100));
    }

    public void showAgreeBtn() {
        mProgress.setVisibility(View.GONE);
        mBtnAgree.setVisibility(View.VISIBLE);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        if (mListener != null) {
            // Runs every time the view is torn down, including when the system recreates the
            // fragment, not only when the user closes it.
            mListener.onDismiss();
        }
    }
}

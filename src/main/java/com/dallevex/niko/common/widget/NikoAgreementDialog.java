/*
 * A non-cancelable dialog fragment that embeds a web page fragment for the URL given to
 * newInstance() and reports the user's choice through one callback before closing. The URL travels
 * in the arguments bundle, so it survives re-creation. The listener lives only in a field and is
 * null after the fragment is re-created.
 */
package com.dallevex.niko.common.widget;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.FixedDialogFragment;

import com.dallevex.niko.R;
import com.dallevex.niko.common.webview.WebBrowserFragment;

/** Shows an agreement page with "agree" and "disagree"; the listener hears which, then it closes. */
public class NikoAgreementDialog extends FixedDialogFragment {
    private static final String ARG_URL = "url";

    public interface OnAgreementClickListener {
        void onAgree(boolean isAgree);
    }

    private OnAgreementClickListener mListener;

    public static NikoAgreementDialog newInstance(String url) {
        Bundle args = new Bundle();
        args.putString(ARG_URL, url);
        NikoAgreementDialog dialog = new NikoAgreementDialog();
        dialog.setArguments(args);
        return dialog;
    }

    public void setOnAgreementClickListener(OnAgreementClickListener listener) {
        mListener = listener;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setStyle(STYLE_NO_TITLE, R.style.CommonDialogStyle);
        // The back key and outside touches cannot close it, so the user leaves only through one of
        // the two buttons.
        setCancelable(false);
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View root = inflater.inflate(R.layout.niko_dialog_agreement, container, false);
        root.findViewById(R.id.tv_agreement_agree).setOnClickListener(v -> answer(true));
        root.findViewById(R.id.tv_agreement_disagree).setOnClickListener(v -> answer(false));
        return root;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // On re-creation, the child fragment manager restores the web fragment itself, so adding
        // it only on the first creation avoids a second copy.
        if (savedInstanceState == null) {
            getChildFragmentManager().beginTransaction()
                    .replace(R.id.layout_agreement_web, WebBrowserFragment.newInstance(getArguments().getString(ARG_URL)))
                    .commitAllowingStateLoss();
        }
    }

    /**
     * The listener hears the answer before dismiss(); with no listener, the dialog just closes.
     */
    private void answer(boolean agree) {
        if (mListener != null) {
            mListener.onAgree(agree);
        }
        dismiss();
    }
}

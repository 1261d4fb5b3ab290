/*
 * Shows one WebBrowserFragment in a bottom-anchored dialog. The URL and height go into the
 * arguments, so they survive recreation. The child fragment is added once, and the window is sized
 * each time the dialog starts.
 */
package com.dallevex.niko.common.webview;

import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.FixedDialogFragment;

import com.dallevex.niko.R;

/** An H5 page in a dialog at the bottom of the screen, height px high (0: half the screen). */
public class WebBrowserDialogFragment extends FixedDialogFragment {
    private static final String ARG_URL = "url";
    private static final String ARG_HEIGHT = "height";

    public static WebBrowserDialogFragment newInstance(String url, int height) {
        Bundle args = new Bundle();
        args.putString(ARG_URL, url);
        args.putInt(ARG_HEIGHT, height);
        WebBrowserDialogFragment fragment = new WebBrowserDialogFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setStyle(STYLE_NO_TITLE, R.style.CommonDialogStyle);
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        FrameLayout root = new FrameLayout(inflater.getContext());
        root.setId(R.id.web_dialog_container);
        return root;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // After recreation the child fragment manager restores the existing page, so adding it
        // again would stack a second WebView.
        if (savedInstanceState == null) {
            getChildFragmentManager().beginTransaction()
                    .replace(R.id.web_dialog_container, WebBrowserFragment.newInstance(getArguments().getString(ARG_URL)))
                    .commitAllowingStateLoss();
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        // The window is sized in onStart because the dialog's window exists by then; the style
        // alone does not set its size.
        Window window = getDialog() == null ? null : getDialog().getWindow();
        if (window != null) {
            int height = getArguments().getInt(ARG_HEIGHT);
            if (height <= 0) {
                // For example, height 0 on a screen 1920 px tall gives a 960 px dialog.
                height = getResources().getDisplayMetrics().heightPixels / 2;
            }
            window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, height);
            window.setGravity(Gravity.BOTTOM);
        }
    }
}

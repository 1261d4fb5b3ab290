/*
 * Shows one WebBrowserFragment in a dialog that fills the screen, tinted by a colour string passed
 * in the arguments. The page is added once, and the window's size and colour are set each time the
 * dialog starts.
 */
package com.dallevex.niko.common.webview;

import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.FixedDialogFragment;

import com.dallevex.niko.R;

/** An H5 page over the whole screen, on a background colour such as "#80000000". */
public class WebFullScreenDialogFrament extends FixedDialogFragment {
    private static final String ARG_URL = "url";
    private static final String ARG_BACKGROUND = "background";

    public static WebFullScreenDialogFrament newInstance(String url, String backgroundColor) {
        Bundle args = new Bundle();
        args.putString(ARG_URL, url);
        args.putString(ARG_BACKGROUND, backgroundColor);
        WebFullScreenDialogFrament fragment = new WebFullScreenDialogFrament();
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
        // On recreation the restored child page is reused rather than added a second time.
        if (savedInstanceState == null) {
            getChildFragmentManager().beginTransaction()
                    .replace(R.id.web_dialog_container, WebBrowserFragment.newInstance(getArguments().getString(ARG_URL)))
                    .commitAllowingStateLoss();
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        Window window = getDialog() == null ? null : getDialog().getWindow();
        if (window != null) {
            // Both dimensions fill the screen, and the dialog's window exists only once it has
            // started.
            window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
            int color;
            try {
                // For example, "#80000000" parses to black at alpha 0x80, about half-transparent;
                // a missing or malformed string falls back to transparent below.
                color = Color.parseColor(getArguments().getString(ARG_BACKGROUND));
            } catch (IllegalArgumentException | NullPointerException e) {
                color = Color.TRANSPARENT;
            }
            // The colour becomes the window's background, which shows behind the page's
            // transparent WebView.
            window.setBackgroundDrawable(new ColorDrawable(color));
        }
    }
}

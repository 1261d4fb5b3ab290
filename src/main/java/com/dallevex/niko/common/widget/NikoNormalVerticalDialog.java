/*
 * Shows a centered dialog with an optional title, optional content text and two stacked buttons,
 * and reports which button was pressed or that the dialog was cancelled. The nested Builder packs
 * the texts and the two cancel flags into the fragment's arguments Bundle and hands the listener
 * straight to the new instance. When the view is created, the arguments are read back: empty texts
 * hide their views, and the flags are saved to fields. onStart then sizes the window and applies
 * those flags to the Dialog. Button clicks reach the listener through the generated ButterKnife
 * binding and then dismiss the dialog.
 */
package com.dallevex.niko.common.widget;

import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.StringRes;
import androidx.fragment.app.BaseDialogFragment;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.dallevex.niko.R;

/**
 * Dialog，上下两个按钮
 */

public class NikoNormalVerticalDialog extends BaseDialogFragment {
    /**
     * Set only through setOnClickListener, never through the arguments, so only the instance
     * holding it (as returned by build()) reports events; every callback checks it for null first.
     */
    private OnClickListener mListener;

    /**
     * Both start as true and are overwritten in onViewCreated, which runs before onStart reads
     * them to configure the Dialog.
     */
    private boolean isCancelable = true;
    private boolean isCanceledOnTouchOutside = true;

    /**
     * Builder.build() writes under these keys and onViewCreated reads under them, so the two must
     * stay the same.
     */
    private static final String ARGS_KEY_TITLE = "title";
    private static final String ARGS_KEY_CONTENT = "content";
    private static final String ARGS_KEY_TOP = "top";
    private static final String ARGS_KEY_BOTTOM = "bottom";
    private static final String ARGS_KEY_CANCELABLE = "cancelable";
    private static final String ARGS_KEY_CANCELEDONTOUCHOUTSIDE = "canceledOnTouchOutside";

    @BindView(R.id.tv_title)
    TextView mTvTitle;
    @BindView(R.id.tv_content)
    TextView mTvContent;
    @BindView(R.id.tv_top_btn)
    TextView mTvTopBtn;
    @BindView(R.id.tv_bottom_btn)
    TextView mTvBottomBtn;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Drops the platform title bar; the layout supplies its own title view instead.
        setStyle(STYLE_NO_TITLE, R.style.Dialog_HalfBlackBg_FullScreen);
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.niko_dialog_normal_vertical, container, false);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        ButterKnife.bind(this, view);
        // With no arguments (an instance not made by Builder), every text view keeps its layout
        // state and both flags stay true.
        if (getArguments() != null) {
            setText(mTvTitle, getArguments().getString(ARGS_KEY_TITLE));
            setText(mTvContent, getArguments().getString(ARGS_KEY_CONTENT));
            setText(mTvTopBtn, getArguments().getString(ARGS_KEY_TOP));
            setText(mTvBottomBtn, getArguments().getString(ARGS_KEY_BOTTOM));
            // A missing key falls back to true, matching the field defaults.
            isCancelable = getArguments().getBoolean(ARGS_KEY_CANCELABLE, true);
            isCanceledOnTouchOutside = getArguments().getBoolean(ARGS_KEY_CANCELEDONTOUCHOUTSIDE, true);
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        // Done here rather than in onCreateView because the Dialog's window exists by onStart;
        // wrapping content plus center gravity keeps the dialog at its measured size in the middle
        // of the screen.
        getDialog().getWindow().setLayout(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        getDialog().getWindow().setGravity(Gravity.CENTER);
        getDialog().setCancelable(isCancelable);
        getDialog().setCanceledOnTouchOutside(isCanceledOnTouchOutside);
        // Fires only for cancellation such as the back key or a touch outside, when the flags
        // allow it. The button handlers call dismiss(), which does not trigger this listener, so a
        // click never also reports onCancel.
        getDialog().setOnCancelListener(new DialogInterface.OnCancelListener() {
            @Override
            public void onCancel(DialogInterface dialog) {
                if (mListener != null) {
                    mListener.onCancel();
                }
            }
        });
    }

    @OnClick(R.id.tv_top_btn)
    public void clickTopBtn() {
        if (mListener != null) {
            mListener.onTopClick();
        }
        // The listener runs before dismiss(), so it still sees the dialog attached while it
        // handles the click.
        dismiss();
    }

    @OnClick(R.id.tv_bottom_btn)
    public void clickBottomBtn() {
        if (mListener != null) {
            mListener.onBottomClick();
        }
        dismiss();
    }

    /**
     * A null or empty string hides the view entirely (GONE, so it takes no space); for example, a
     * dialog built without setTitle has no title row. Any other string shows the view with that
     * text.
     */
    private void setText(TextView textView, String string) {
        if (TextUtils.isEmpty(string)) {
            textView.setVisibility(View.GONE);
        } else {
            textView.setVisibility(View.VISIBLE);
            textView.setText(string);
        }
    }

    public static class Builder {
        private String mTitleText;
        private String mContentText;
        private String mTopBtnText;
        private String mBottomBtnText;

        private OnClickListener mListener;

        private boolean isCancelable = true;
        private boolean isCanceledOnTouchOutside = true;

        private Context mContext;

        public Builder(Context context) {
            mContext = context;
        }

        public Builder setTitle(String title) {
            mTitleText = title;
            return this;
        }

        /**
         * Resolves the resource at the moment this is called, not when the dialog is shown.
         */
        public Builder setTitle(@StringRes int stringRes) {
            mTitleText = mContext.getString(stringRes);
            return this;
        }

        public Builder setTopBtnText(String text) {
            mTopBtnText = text;
            return this;
        }

        public Builder setTopBtnText(@StringRes int stringRes) {
            mTopBtnText = mContext.getString(stringRes);
            return this;
        }

        public Builder setBottomBtnText(String text) {
            mBottomBtnText = text;
            return this;
        }

        public Builder setBottomBtnText(@StringRes int stringRes) {
            mBottomBtnText = mContext.getString(stringRes);
            return this;
        }

        public Builder setContent(String content) {
            mContentText = content;
            return this;
        }

        public Builder setContent(@StringRes int stringRes) {
            mContentText = mContext.getString(stringRes);
            return this;
        }

        public Builder setOnClickListener(OnClickListener listener) {
            mListener = listener;
            return this;
        }

        public Builder setCancelable(boolean cancelable) {
            isCancelable = cancelable;
            return this;
        }

        public Builder setCanceledOnTouchOutside(boolean canceledOnTouchOutside) {
            isCanceledOnTouchOutside = canceledOnTouchOutside;
            return this;
        }

        /**
         * Values never set are stored as null and end up hiding their views; the two flags are
         * always written, so they are never read back as missing.
         */
        public NikoNormalVerticalDialog build() {
            Bundle args = new Bundle();
            args.putString(ARGS_KEY_TOP, mTopBtnText);
            args.putString(ARGS_KEY_BOTTOM, mBottomBtnText);
            args.putString(ARGS_KEY_CONTENT, mContentText);
            args.putString(ARGS_KEY_TITLE, mTitleText);
            args.putBoolean(ARGS_KEY_CANCELABLE, isCancelable);
            args.putBoolean(ARGS_KEY_CANCELEDONTOUCHOUTSIDE, isCanceledOnTouchOutside);
            NikoNormalVerticalDialog dialog = new NikoNormalVerticalDialog();
            // The listener is attached to the returned instance rather than stored in args,
            // because a Bundle here holds only the strings and booleans.
            dialog.setOnClickListener(mListener);
            dialog.setArguments(args);
            return dialog;
        }
    }

    /**
     * onTopClick and onBottomClick each come just before the dialog dismisses itself; onCancel
     * comes only from the Dialog's cancel path.
     */
    public interface OnClickListener {
        void onTopClick();

        void onBottomClick();

        void onCancel();
    }

    public void setOnClickListener(OnClickListener listener) {
        mListener = listener;
    }
}

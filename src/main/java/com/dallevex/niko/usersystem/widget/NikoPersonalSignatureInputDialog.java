/*
 * Shows an input, a counter, and save and cancel buttons. A TextWatcher cuts the text back to
 * MAX_LENGTH after every change and refreshes the counter, and the starting text from the
 * arguments passes through it too. Save trims surrounding spaces and hands the text to the
 * listener from setOnCountListener, if there is one. Both buttons dismiss the dialog.
 */
package com.dallevex.niko.usersystem.widget;

import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.BaseDialogFragment;

import com.dallevex.niko.R;

/**
 * Edits the personal signature (at most MAX_LENGTH characters, counted as typed); "text" in the
 * arguments is the current one. Saving hands the new text to the listener.
 */
public class NikoPersonalSignatureInputDialog extends BaseDialogFragment {
    /**
     * Counted in UTF-16 units, as Editable.length() counts them.
     */
    static final int MAX_LENGTH = 60;

    public interface OnCountListener {
        void onSave(String newSignText);
    }

    /**
     * May be null, in which case saving only closes the dialog.
     */
    private OnCountListener mListener;

    public void setOnCountListener(OnCountListener listener) {
        mListener = listener;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View root = inflater.inflate(R.layout.niko_dialog_signature_input, container, false);
        final EditText input = root.findViewById(R.id.et_signature);
        final TextView count = root.findViewById(R.id.tv_signature_count);
        input.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int c, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int c) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Deleting inside afterTextChanged calls it again with the shorter text, which
                // needs no cut and only sets the counter; e.g. pasting 75 characters keeps the
                // first 60 and shows "60/60".
                if (s.length() > MAX_LENGTH) {
                    s.delete(MAX_LENGTH, s.length());
                }
                count.setText(s.length() + "/" + MAX_LENGTH);
            }
        });
        // Set after the watcher is added, so a stored text longer than MAX_LENGTH is cut and the
        // counter starts out right; missing arguments or a missing key give "".
        input.setText(getArguments() == null ? "" : getArguments().getString("text", ""));
        root.findViewById(R.id.tv_signature_save).setOnClickListener(v -> {
            if (mListener != null) {
                // trim() removes leading and trailing whitespace, so the saved text can be shorter
                // than the counter showed.
                mListener.onSave(input.getText().toString().trim());
            }
            // dismissAllowingStateLoss does not throw when the activity's state is already saved,
            // where dismiss would.
            dismissAllowingStateLoss();
        });
        root.findViewById(R.id.tv_signature_cancel).setOnClickListener(v -> dismissAllowingStateLoss());
        return root;
    }
}

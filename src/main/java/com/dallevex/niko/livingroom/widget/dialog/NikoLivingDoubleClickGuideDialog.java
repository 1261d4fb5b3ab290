/*
 * Shows a full-screen guide that reports a double tap on itself to a listener. Inflating the view
 * writes false to the "is_first_show_double_click" flag, so the guide counts as shown even if the
 * user closes it without double-tapping. A GestureDetector on the root view turns raw touches into
 * the double tap.
 */
package com.dallevex.niko.livingroom.widget.dialog;

import android.os.Bundle;
import android.view.GestureDetector;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FixedDialogFragment;

import com.dallevex.niko.R;

import huya.com.libcommon.manager.file.SharedPreferenceManager;

/**
 * Teaches that a double tap on the stream follows the anchor; a double tap on the guide does it.
 * Shown once: opening it clears the "is_first_show_double_click" guide flag.
 */
public class NikoLivingDoubleClickGuideDialog extends FixedDialogFragment {
    /**
     * Set after creation and not saved, so a recreated dialog reports nothing.
     */
    private DoubleClickGuideDialogListener mListener;

    public interface DoubleClickGuideDialogListener {
        void onDoubleClick(DialogFragment dialog);
    }

    public static NikoLivingDoubleClickGuideDialog newInstance() {
        return new NikoLivingDoubleClickGuideDialog();
    }

    public void setDoubleClickGuideDialogListener(DoubleClickGuideDialogListener listener) {
        mListener = listener;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        // Written when the view is created, before any tap, so showing it once is enough.
        SharedPreferenceManager.WriteBooleanPreferences("guide", "is_first_show_double_click", false);
        View view = inflater.inflate(R.layout.niko_dialog_double_click_guide, container, false);
        GestureDetector detector = new GestureDetector(getContext(), new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onDown(MotionEvent e) {
                // Returning true from onDown claims the gesture, so the rest of the events come
                // back here and the detector can recognise a second tap.
                return true;
            }

            @Override
            public boolean onDoubleTap(MotionEvent e) {
                if (mListener != null) {
                    // Passes the dialog itself, so the listener can dismiss it along with its own
                    // action.
                    mListener.onDoubleClick(NikoLivingDoubleClickGuideDialog.this);
                }
                return true;
            }
        });
        // The detector's result is returned, so touches it does not handle pass on.
        view.setOnTouchListener((v, event) -> detector.onTouchEvent(event));
        return view;
    }
}

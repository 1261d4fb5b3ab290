/*
 * Builds a bottom popup on each show: four seek bars bound to the stored factors and a row of
 * filter items taken from the config's filter list. A user's slider move or filter tap first
 * writes the new value into the config, then calls the listener. mPopupWindow holds the latest
 * popup, which isShowing and dismiss act on. Callbacks call mListener without a null check, so
 * setListener comes before show.
 */
package com.dallevex.niko.broadcast.activity;

import android.app.Activity;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.SeekBar;
import android.widget.TextView;

import com.dallevex.niko.R;

/**
 * The anchor's beauty panel at the bottom of the screen: four sliders (smooth skin, whiten, big
 * eyes, thin face) and the filters. Each change is saved in NikoAnchorBeautySettingConfig and
 * handed to the listener.
 */
public class NikoAnchorBeautySettingsDialog {

    public interface Listener {
        void onUpdateSkinFactor(int factor);

        void onUpdateWhiteFactor(int factor);

        void onUpdateEyeFactor(int factor);

        void onUpdateFaceFactor(int factor);

        /** A filter was picked at position in the list; strength is 0 to 1. */
        default void onFilterSelected(NikoAnchorBeautySettingConfig.Filter filter, float strength, int position) {
            // By default the position is dropped and the two-argument form is called, so an
            // implementer may override either one.
            onFilterSelected(filter, strength);
        }

        /**
         * Empty by default, so a listener that overrides neither form ignores filter picks.
         */
        default void onFilterSelected(NikoAnchorBeautySettingConfig.Filter filter, float strength) {
        }
    }

    private Listener mListener;
    private PopupWindow mPopupWindow;

    public void setListener(Listener listener) {
        mListener = listener;
    }

    public boolean isShowing() {
        return mPopupWindow != null && mPopupWindow.isShowing();
    }

    public void dismiss() {
        if (mPopupWindow != null) {
            mPopupWindow.dismiss();
        }
    }

    public void show(Activity activity) {
        // The config is read on each show, so the sliders and the selected filter open at their
        // saved values.
        final NikoAnchorBeautySettingConfig config = NikoAnchorBeautySettingConfig.getInstance(activity);
        View root = LayoutInflater.from(activity).inflate(R.layout.niko_dialog_anchor_beauty_settings, null);
        bindSeekBar(root, R.id.seek_skin, config.getSkinFactor(), factor -> {
            config.setSkinFactor(factor);
            mListener.onUpdateSkinFactor(factor);
        });
        bindSeekBar(root, R.id.seek_white, config.getWhiteFactor(), factor -> {
            config.setWhiteFactor(factor);
            mListener.onUpdateWhiteFactor(factor);
        });
        bindSeekBar(root, R.id.seek_eye, config.getEyeFactor(), factor -> {
            config.setEyeFactor(factor);
            mListener.onUpdateEyeFactor(factor);
        });
        bindSeekBar(root, R.id.seek_face, config.getFaceFactor(), factor -> {
            config.setFaceFactor(factor);
            mListener.onUpdateFaceFactor(factor);
        });
        LinearLayout filters = root.findViewById(R.id.layout_filters);
        NikoAnchorBeautySettingConfig.Filter[] list = config.getFilters();
        for (int i = 0; i < list.length; i++) {
            final NikoAnchorBeautySettingConfig.Filter filter = list[i];
            final int position = i;
            View item = LayoutInflater.from(activity).inflate(R.layout.niko_item_anchor_beauty_filter, filters, false);
            ((ImageView) item.findViewById(R.id.img_filter)).setImageResource(filter.resId);
            ((TextView) item.findViewById(R.id.txt_filter)).setText(filter.name);
            // Filters are matched by name against the saved filter name.
            item.setSelected(filter.name.equals(config.getFilterName()));
            item.setOnClickListener(v -> {
                // The tapped item becomes the only selected child in the row.
                for (int j = 0; j < filters.getChildCount(); j++) {
                    filters.getChildAt(j).setSelected(filters.getChildAt(j) == v);
                }
                config.setFilterName(filter.name);
                // The strength passed on is the saved one; tapping a filter does not change it.
                mListener.onFilterSelected(filter, config.getFilterStrength(), position);
            });
            filters.addView(item);
        }
        // The popup is focusable, and a background drawable together with outside touch lets a tap
        // outside close it.
        mPopupWindow = new PopupWindow(root, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
        mPopupWindow.setBackgroundDrawable(new ColorDrawable(0));
        mPopupWindow.setOutsideTouchable(true);
        mPopupWindow.showAtLocation(activity.getWindow().getDecorView(), Gravity.BOTTOM, 0, 0);
    }

    private interface OnFactorChanged {
        void onChanged(int factor);
    }

    private static void bindSeekBar(View root, int id, int value, final OnFactorChanged onChanged) {
        SeekBar seekBar = root.findViewById(id);
        // Factors range from 0 to 100, and the saved value is set as the starting progress.
        seekBar.setMax(100);
        seekBar.setProgress(value);
        seekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar bar, int progress, boolean fromUser) {
                // Only drags by the user are passed on; the listener is attached after
                // setProgress, which therefore triggers nothing.
                if (fromUser) {
                    onChanged.onChanged(progress);
                }
            }

            @Override
            public void onStartTrackingTouch(SeekBar bar) {
            }

            @Override
            public void onStopTrackingTouch(SeekBar bar) {
            }
        });
    }
}

/*
 * A room text entry that opens the daily task sheet on tap, passing the role and room kind set
 * earlier through its setters; taps do nothing until a fragment manager is given.
 */
package com.dallevex.niko.dailytask;

import android.content.Context;
import android.os.Bundle;
import android.util.AttributeSet;
import android.widget.TextView;

import androidx.fragment.app.FragmentManager;

import com.dallevex.niko.R;

/**
 * The daily task entry of a live room; a tap opens the task list.
 */
public class NikoDailyTaskView extends TextView {

    private boolean mIsAnchor;
    private FragmentManager mFragmentManager;
    /**
     * Stays video when setLiveType is never called.
     */
    private LiveType mLiveType = LiveType.Video;

    public NikoDailyTaskView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setText(R.string.niko_daily_task);
        setOnClickListener(v -> {
            if (mFragmentManager == null) {
                return;
            }
            Bundle bundle = new Bundle();
            bundle.putBoolean("isAnchor", mIsAnchor);
            // Audio rooms are flagged by a boolean; the role flag is what the sheet reads to hide
            // the viewer shortcuts.
            bundle.putBoolean("isAudio", mLiveType == LiveType.Audio);
            // The class's simple name is used as the fragment tag.
            NikoDailyTaskDialog.newInstance(bundle).show(mFragmentManager, NikoDailyTaskDialog.class.getSimpleName());
        });
    }

    public void setAnchor(boolean isAnchor) {
        mIsAnchor = isAnchor;
    }

    public void setFragmentManager(FragmentManager fragmentManager) {
        mFragmentManager = fragmentManager;
    }

    public void setLiveType(LiveType liveType) {
        mLiveType = liveType;
    }
}

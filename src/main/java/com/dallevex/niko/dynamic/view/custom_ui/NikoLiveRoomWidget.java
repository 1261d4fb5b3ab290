/*
 * Shows a compact room tile (cover, name, formatted viewer count and live-state badge) from a
 * NikoRoomCardBean, with no click handling of its own. The constructor inflates the layout and
 * caches the views. bindView fills them, and the hide and show pairs let a host switch single
 * parts off or on. Order matters for the badge: bindView calls setLiveState, which sets the
 * badge's visibility again. So a hideUIOfLiveState call made before binding is undone for any
 * recognised state and turned into INVISIBLE otherwise. Call it after bindView to keep the badge
 * gone.
 */
package com.dallevex.niko.dynamic.view.custom_ui;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.dallevex.niko.R;
import com.dallevex.niko.common.utils.ImageUtil;
import com.dallevex.niko.dynamic.view.custom_ui.bean.NikoRoomCardBean;
import com.dallevex.niko.homepage.util.NumberConvertUtil;

import huya.com.image.manager.ImageLoadManager;
import huya.com.libcommon.utils.ResourceUtils;

public class NikoLiveRoomWidget extends FrameLayout {
    public NikoLiveRoomWidget(Context context) {
        this(context, null);
    }

    public NikoLiveRoomWidget(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public NikoLiveRoomWidget(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        // Attaching to this frame makes the layout's views children of the widget, which the
        // lookups below depend on.
        LayoutInflater.from(getContext()).inflate(R.layout.niko_widget_live_room, this, true);
        ivCover = findViewById(R.id.tv_cover);
        tvName = findViewById(R.id.tv_name);
        tvViewerCount = findViewById(R.id.tv_viewer_count);
        liveStateTv = findViewById(R.id.tv_live_state);
    }

    /**
     * Unlike the card widget, there is no null guard here, so the bean must be non-null.
     */
    public void bindView(final NikoRoomCardBean bean) {
        ImageUtil.loadLiveRoomCoverCorner(bean, ivCover);
        tvName.setText(bean.mRoomName);
        // The raw viewer number is passed through NumberConvertUtil.formatNumberText before
        // display.
        tvViewerCount.setText(NumberConvertUtil.formatNumberText(bean.mViewerNum));
        setLiveState(bean.mPkState);
    }

    /**
     * GONE collapses the name's space, unlike the INVISIBLE that setLiveState uses for unknown
     * states.
     */
    public void hideUIOfName() {
        if (tvName != null) {
            tvName.setVisibility(GONE);
        }
    }

    public void showUIOfName() {
        if (tvName != null) {
            tvName.setVisibility(VISIBLE);
        }
    }

    public void hideUIOfViewerCount() {
        if (tvViewerCount != null) {
            tvViewerCount.setVisibility(GONE);
        }
    }

    public void showUIOfViewerCount() {
        if (tvViewerCount != null) {
            tvViewerCount.setVisibility(VISIBLE);
        }
    }

    /**
     * Hides the badge with GONE; the next bindView or setLiveState call sets its visibility again.
     */
    public void hideUIOfLiveState() {
        if (liveStateTv != null) {
            liveStateTv.setVisibility(GONE);
        }
    }

    public void showUIOfLiveState() {
        if (liveStateTv != null) {
            liveStateTv.setVisibility(VISIBLE);
        }
    }

    /**
     * Clears the loader's cache for the cover view only; call it when the tile is recycled.
     */
    public void onViewRecycledImage() {
        ImageLoadManager.getInstance().clearViewCache(ivCover);
    }

    /**
     * Same mapping as the card widget: 4, 3, 1000 and 1001 show a label and start icon, and any
     * other value leaves the badge INVISIBLE.
     */
    public void setLiveState(int pkState) {
        switch (pkState) {
            case 4://in Battle
                liveStateTv.setVisibility(View.VISIBLE);
                liveStateTv.setText("Battle");
                liveStateTv.setCompoundDrawablesRelative(ResourceUtils.getDrawableWithIntrinsic(getContext(), R.drawable.ic_live_state_pk), null, null, null);
                break;
            case 3://in line
                liveStateTv.setVisibility(View.VISIBLE);
                liveStateTv.setText("Line");
                liveStateTv.setCompoundDrawablesRelative(ResourceUtils.getDrawableWithIntrinsic(getContext(), R.drawable.ic_live_state_line), null, null, null);
                break;
            case 1000://voice live
                liveStateTv.setVisibility(View.VISIBLE);
                liveStateTv.setText("Voice");
                liveStateTv.setCompoundDrawablesRelative(ResourceUtils.getDrawableWithIntrinsic(getContext(), R.drawable.ic_live_state_audio), null, null, null);
                break;
            case 1001://replay
                liveStateTv.setVisibility(View.VISIBLE);
                liveStateTv.setText("Playback");
                liveStateTv.setCompoundDrawablesRelative(ResourceUtils.getDrawableWithIntrinsic(getContext(), R.drawable.ic_live_state_replay), null, null, null);
                break;
            default:
                liveStateTv.setVisibility(View.INVISIBLE);
                break;
        }
    }

    /**
     * Assigned once in the constructor; the hide and show methods check each one for null before
     * use.
     */
    ImageView ivCover;
    TextView tvName;
    TextView liveStateTv;
    TextView tvViewerCount;

}

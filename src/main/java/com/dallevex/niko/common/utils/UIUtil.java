/*
 * Shows a room's live state on a TextView as a label with a start icon, chosen by an int code.
 * getLiveState turns a source type into such a code. Codes 10001 and 10004 come from
 * getLiveState's mapping of types 1 and 2. Codes 3, 4, 10002 and 10003 must be passed directly or
 * through defaultType.
 */
package com.dallevex.niko.common.utils;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.dallevex.niko.R;

import huya.com.libcommon.utils.ResourceUtils;

/*
 * 帮助层
 */
public class UIUtil {


    public static void showLiveStateIcon(Context context, TextView liveStateTv, int roomType) {
        switch (roomType) {
            // 语音房
            case 10001:
                liveStateTv.setVisibility(View.VISIBLE);
                liveStateTv.setText("Voice");
                // setCompoundDrawablesRelative puts the icon at the start edge, which is left in
                // LTR layouts. It uses the drawable's existing bounds and does not set them.
                liveStateTv.setCompoundDrawablesRelative(ResourceUtils.getDrawableWithIntrinsic(context,
                        R.drawable.ic_live_state_audio), null, null, null);
                break;
            case 3:
                liveStateTv.setVisibility(View.VISIBLE);
                liveStateTv.setText("Line");
                liveStateTv.setCompoundDrawablesRelative(ResourceUtils.getDrawableWithIntrinsic(context,
                        R.drawable.ic_live_state_line), null, null, null);
                break;
            case 4:
                liveStateTv.setVisibility(View.VISIBLE);
                liveStateTv.setText("Battle");
                liveStateTv.setCompoundDrawablesRelative(ResourceUtils.getDrawableWithIntrinsic(context,
                        R.drawable.ic_live_state_pk), null, null, null);
                break;
            // 回放
            case 10004:
                liveStateTv.setVisibility(View.VISIBLE);
                liveStateTv.setText("Playback");
                liveStateTv.setCompoundDrawablesRelative(ResourceUtils.getDrawableWithIntrinsic(context,
                        R.drawable.ic_live_state_replay), null, null, null);
                break;
            case 10003:
                liveStateTv.setVisibility(View.VISIBLE);
                // Null text shows no label, so this state is icon only.
                liveStateTv.setText(null);
                liveStateTv.setCompoundDrawablesRelative(ResourceUtils.getDrawableWithIntrinsic(context,
                        R.drawable.ic_live_state_draw), null, null, null);
                break;
            case 10002:
                liveStateTv.setVisibility(View.VISIBLE);
                liveStateTv.setText("Super tasks");
                liveStateTv.setCompoundDrawablesRelative(ResourceUtils.getDrawableWithIntrinsic(context,
                        R.drawable.icon_explore_gift), null, null, null);
                break;
            // Unknown codes, including the 0 from getLiveState, hide the view with INVISIBLE so it
            // keeps its layout space. Its old text and icon stay as they were.
            default:
                liveStateTv.setVisibility(View.INVISIBLE);
                break;
        }
    }

    /**
     * Only types 1 and 2 are mapped. For example, getLiveState(2) returns 10004, the playback
     * state, while any other type returns 0, which showLiveStateIcon hides.
     */
    public static int getLiveState(int type) {
        if (type == 2) {
            return 10004;
        } else if (type == 1) {
            return 10001;
        } else {
            return 0;
        }
    }

    /**
     * Same mapping with a chosen fallback. For example, getLiveState(3, 3) returns 3, which shows
     * the Line state.
     */
    public static int getLiveState(int type, int defaultType) {
        if (type == 2) {
            return 10004;
        } else if (type == 1) {
            return 10001;
        } else {
            return defaultType;
        }
    }
}

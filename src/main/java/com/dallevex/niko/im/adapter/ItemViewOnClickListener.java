package com.dallevex.niko.im.adapter;

/**
 * A tap on a part (viewId) of a message row; data is what the row shows there.
 */
public interface ItemViewOnClickListener {
    void onItemViewClickListener(String binderTag, int viewId, Object data);
}

/*
 * Wraps a cell's view and sets the checked state or the visibility of a child found by its id.
 */
package com.dallevex.niko.im.rvcadpter.holder;

import android.view.View;
import android.widget.CompoundButton;

import androidx.recyclerview.widget.RecyclerView;

/**
 * A grid cell that sets its child views by id.
 */
public class RcvHolder extends RecyclerView.ViewHolder {

    public RcvHolder(View itemView) {
        super(itemView);
    }

    /**
     * The child with this id must be a CompoundButton, or the cast throws; an id missing from the
     * cell gives null and a NullPointerException.
     */
    public void setChecked(int id, boolean checked) {
        ((CompoundButton) itemView.findViewById(id)).setChecked(checked);
    }

    public void setVisibility(int id, int visibility) {
        itemView.findViewById(id).setVisibility(visibility);
    }
}

package com.duowan.ark.ui.widget;

import android.view.View;

/**
 * Holds the views of one list row; subclasses look their views up once from the row view.
 */
public class ViewHolder {
    public final View view;

    public ViewHolder(View view) {
        this.view = view;
    }
}

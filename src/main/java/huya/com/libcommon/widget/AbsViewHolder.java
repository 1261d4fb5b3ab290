package huya.com.libcommon.widget;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

/** Base of the list view holders. */
public abstract class AbsViewHolder extends RecyclerView.ViewHolder {

    public AbsViewHolder(View itemView) {
        super(itemView);
    }
}

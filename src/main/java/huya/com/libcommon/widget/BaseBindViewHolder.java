package huya.com.libcommon.widget;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.ButterKnife;

/** A view holder whose @BindView fields are bound to its item view. */
public abstract class BaseBindViewHolder extends RecyclerView.ViewHolder {

    public BaseBindViewHolder(View itemView) {
        super(itemView);
        ButterKnife.bind(this, itemView);
    }
}

/*
 * Keeps its own copy of the given TagObj list and shows each tag's value in a small TextView built
 * in code, with padding, text size and background set there. set replaces the whole list and
 * refreshes all items; a null list empties it.
 */
package com.dallevex.niko.usersystem.activity.label;

import android.content.Context;
import android.util.TypedValue;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.duowan.Show.TagObj;
import com.dallevex.niko.R;

import java.util.ArrayList;
import java.util.List;

/**
 * The user's hobby labels.
 */
public class UserHobbyAdapter extends RecyclerView.Adapter<UserHobbyAdapter.Holder> {
    private final Context mContext;
    private final List<TagObj> mTags = new ArrayList<>();

    public UserHobbyAdapter(Context context) {
        mContext = context;
    }

    public void set(List<TagObj> tags) {
        mTags.clear();
        if (tags != null) {
            mTags.addAll(tags);
        }
        notifyDataSetChanged();
    }

    @Override
    public Holder onCreateViewHolder(ViewGroup parent, int viewType) {
        TextView tv = new TextView(mContext);
        // 6dp in pixels; horizontal padding is double and vertical half, giving 36 and 9 px at
        // density 3.
        int pad = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 6, mContext.getResources().getDisplayMetrics());
        tv.setPadding(pad * 2, pad / 2, pad * 2, pad / 2);
        tv.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12);
        tv.setBackgroundResource(R.drawable.niko_user_label_bg);
        return new Holder(tv);
    }

    @Override
    public void onBindViewHolder(Holder holder, int position) {
        holder.text.setText(mTags.get(position).value);
    }

    @Override
    public int getItemCount() {
        return mTags.size();
    }

    static class Holder extends RecyclerView.ViewHolder {
        final TextView text;

        Holder(TextView itemView) {
            super(itemView);
            text = itemView;
        }
    }
}

/*
 * Fills a RecyclerView with a leaderboard, using a medal-style card for the first three list
 * positions and a compact numbered row for every later one. getItemViewType picks the row kind by
 * position and onCreateViewHolder inflates the matching layout, while onBindViewHolder styles each
 * row from the entry's own rank value. In both kinds the signed-in user's row, matched by udb id,
 * is drawn in purple. A tap on the row root goes to the registered click listener with the entry
 * and its position.
 */
package com.dallevex.niko.livingroom.view.adapter;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.dallevex.niko.R;
import com.dallevex.niko.livingroom.bean.NikoRankBean;

import huya.com.image.manager.ImageLoadManager;
import huya.com.libcommon.udb.UserMgr;
import huya.com.libcommon.utils.ResourceUtils;
import huya.com.libcommon.widget.AbsViewHolder;

import java.text.NumberFormat;
import java.util.List;

public class LivingRoomRankAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * Holds the list passed to setData without copying it, so it stays null until then;
     * getItemCount treats null as zero rows.
     */
    private List<NikoRankBean.Rank> datas;
    /**
     * View type ids shared by getItemViewType and onCreateViewHolder.
     */
    private int TOP3 = 0;
    private int NORMAL = 1;
    /**
     * Package-private and may stay null; both click handlers check it before calling.
     */
    OnItemViewClickListener mOnItemViewClickListener;
    private Context mContext;

    /**
     * The context is used to load avatars and, for normal rows, the rank font from its assets.
     */
    public LivingRoomRankAdapter(Context context) {
        this.mContext = context;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {

        if (viewType == TOP3) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.niko_livingroom_rank_top3, parent, false);
            return new TOP3ViewHolder(view);
        } else {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.niko_livingroom_rank_normal, parent, false);
            return new NormalViewHolder(view);
        }
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {

        // A null entry returns before any view is touched, so the holder keeps whatever it last
        // displayed.
        final NikoRankBean.Rank data = datas.get(position);
        if (data == null) {
            return;
        }

        // Both branches show consumption with the default locale's integer grouping, so 1234567
        // reads 1,234,567 under an English locale.
        if (holder instanceof TOP3ViewHolder) {

            // Only ranks 1, 2 and 3 set a background and medal; the card kind comes from position,
            // so any other rank here leaves the drawables the holder already had.
            if (data.rank == 1) {
                ((TOP3ViewHolder) holder).root.setBackgroundResource(R.drawable.board_bg1);
                ((TOP3ViewHolder) holder).placeNum.setBackgroundResource(R.drawable.medal1);
            } else if (data.rank == 2) {
                ((TOP3ViewHolder) holder).root.setBackgroundResource(R.drawable.board_bg2);
                ((TOP3ViewHolder) holder).placeNum.setBackgroundResource(R.drawable.medal2);
            } else if (data.rank == 3) {
                ((TOP3ViewHolder) holder).root.setBackgroundResource(R.drawable.board_bg3);
                ((TOP3ViewHolder) holder).placeNum.setBackgroundResource(R.drawable.medal3);
            }

            ((TOP3ViewHolder) holder).nickname.setText(data.sNickname);

            ((TOP3ViewHolder) holder).diamond.setText(NumberFormat.getIntegerInstance().format(data.consumption));

            // A null or empty URL loads nothing and clears the avatar a reused holder still shows.
            if (data.sAvatarUrl != null && !data.sAvatarUrl.equals("")) {
                ImageLoadManager.getInstance().with(mContext).url(data.sAvatarUrl).into(((TOP3ViewHolder) holder).avatar);
            } else {
                ImageLoadManager.getInstance().clearViewCache(((TOP3ViewHolder) holder).avatar);
            }

            ((TOP3ViewHolder) holder).root.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (mOnItemViewClickListener != null) {
                        // Passes the entry and the position captured when this row was last bound.
                        mOnItemViewClickListener.onItemViewClick(data, position);
                    }
                }
            });

            // Every row sets its nickname color, purple for the signed-in user and dark otherwise,
            // so a reused holder never keeps the previous row's color.
            if (data.udbUserId == UserMgr.getInstance().getUserUdbId()) {
                ((TOP3ViewHolder) holder).nickname.setTextColor(Color.parseColor("#a400ec"));
            } else {
                ((TOP3ViewHolder) holder).nickname.setTextColor(ResourceUtils.getColor(R.color.common_font_color_1e1e1e));
            }


        } else if (holder instanceof NormalViewHolder) {

            // The rank font is created from assets on each bind. The rank is zero-padded to two
            // digits, so 7 shows as "07" while 25 stays "25".
            Typeface typeface = Typeface.createFromAsset(mContext.getAssets(), "fonts/rank.ttf");
            ((NormalViewHolder) holder).placeNum.setTypeface(typeface);
            ((NormalViewHolder) holder).placeNum.setText(String.format("%02d", data.rank));
            ((NormalViewHolder) holder).nickname.setText(data.sNickname);
            ((NormalViewHolder) holder).diamond.setText(NumberFormat.getIntegerInstance().format(data.consumption));

            if (data.sAvatarUrl != null && !data.sAvatarUrl.equals("")) {
                ImageLoadManager.getInstance().with(mContext).url(data.sAvatarUrl).into(((NormalViewHolder) holder).avatar);
            } else {
                ImageLoadManager.getInstance().clearViewCache(((NormalViewHolder) holder).avatar);
            }

            ((NormalViewHolder) holder).root.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (mOnItemViewClickListener != null) {
                        mOnItemViewClickListener.onItemViewClick(data, position);
                    }
                }
            });

            // The signed-in user's row colors both rank and nickname purple; the other branch
            // resets both, so a reused holder does not keep purple.
            if (data.udbUserId == UserMgr.getInstance().getUserUdbId()) {
                ((NormalViewHolder) holder).nickname.setTextColor(Color.parseColor("#a400ec"));
                ((NormalViewHolder) holder).placeNum.setTextColor(Color.parseColor("#a400ec"));
            } else {
                // Ranks above 20 get the lighter gray number and ranks up to 20 the darker one, so
                // rank 21 is light and rank 20 dark.
                if (data.rank > 20) {
                    ((NormalViewHolder) holder).placeNum.setTextColor(ResourceUtils.getColor(R.color.common_font_color_b4b4b4));
                } else {
                    ((NormalViewHolder) holder).placeNum.setTextColor(ResourceUtils.getColor(R.color.common_font_color_5a5a5a));
                }
                ((NormalViewHolder) holder).nickname.setTextColor(ResourceUtils.getColor(R.color.common_font_color_1e1e1e));
            }

        }
    }

    @Override
    public int getItemCount() {
        return datas != null ? datas.size() : 0;
    }

    @Override
    public int getItemViewType(int position) {
        // Positions 0, 1 and 2 get the top-three card whatever their rank; position 3 onward gets
        // the normal row.
        if (position <= 2) {
            return TOP3;
        } else {
            return NORMAL;
        }
    }

    /**
     * placeNum is an image here, showing a medal drawable instead of text.
     */
    public static class TOP3ViewHolder extends AbsViewHolder {

        TextView nickname;
        ImageView avatar;
        ImageView placeNum;
        ViewGroup root;
        TextView diamond;

        public TOP3ViewHolder(@NonNull View itemView) {
            super(itemView);
            root = itemView.findViewById(R.id.root_view);
            placeNum = itemView.findViewById(R.id.place_num_iv);
            avatar = itemView.findViewById(R.id.iv_avatar);
            nickname = itemView.findViewById(R.id.nickname_tv);
            diamond = itemView.findViewById(R.id.diamond_tv);
        }

    }

    /**
     * Same views as the top-three card except placeNum is a text view showing the padded rank.
     */
    public static class NormalViewHolder extends AbsViewHolder {

        TextView placeNum;
        ViewGroup root;
        ImageView avatar;
        TextView nickname;
        TextView diamond;

        public NormalViewHolder(@NonNull View itemView) {
            super(itemView);
            placeNum = itemView.findViewById(R.id.place_num_tv);
            root = itemView.findViewById(R.id.root_view);
            avatar = itemView.findViewById(R.id.iv_avatar);
            nickname = itemView.findViewById(R.id.nickname_tv);
            diamond = itemView.findViewById(R.id.diamond_tv);
        }

    }

    /**
     * Redraws every row, which also rebinds each click listener with current positions.
     */
    public void setData(List<NikoRankBean.Rank> datas) {
        this.datas = datas;
        notifyDataSetChanged();
    }

    public void setOnItemViewClickListener(OnItemViewClickListener onItemViewClickListener) {
        mOnItemViewClickListener = onItemViewClickListener;
    }


    public interface OnItemViewClickListener {
        void onItemViewClick(NikoRankBean.Rank rank, int position);
    }

    /**
     * Scans linearly for the first entry whose udb id equals the signed-in user's; a null list or
     * no match gives 0, which reads the same as the user being first.
     */
    public int getMyPosition() {
        if (datas != null) {
            for (int i = 0; i < datas.size(); i++) {
                if (datas.get(i).udbUserId == UserMgr.getInstance().getUserUdbId()) {
                    return i;
                }
            }
        }
        return 0;
    }

}

/*
 * Drives a staggered two-column feed built from DataWrapper items, mapping each wrapper's type to
 * a widget and binding its data. Module rows (three-card pages, followed users, popular lives) and
 * titles span both columns, while content cards share a column. Content cards split further by
 * ContentRsp.iType into separate view types with their own listeners. The listeners are fixed at
 * construction and attached when each view is created, not on every bind. Updates arrive through
 * setData, append and refreshHotLive, and the last created popular-lives widget is kept so a
 * failed hot-live refresh can stop its button animation.
 */
package com.dallevex.niko.dynamic.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import com.dallevex.niko.R;
import com.dallevex.niko.common.widget.adapterdelegate.DataWrapper;
import com.dallevex.niko.dynamic.view.custom_ui.NikoDynamicCardWidget;
import com.dallevex.niko.dynamic.view.custom_ui.NikoFollowListWidget;
import com.dallevex.niko.dynamic.view.custom_ui.NikoLiveCardWidget;
import com.dallevex.niko.dynamic.view.custom_ui.NikoPopularLiveListWidget;
import com.dallevex.niko.dynamic.view.custom_ui.NikoThreeCardListWidget;
import com.dallevex.niko.dynamic.view.custom_ui.bean.NikoDynamicCardBean;
import com.dallevex.niko.dynamic.view.custom_ui.bean.NikoItemTitleBean;
import com.duowan.Show.ContentRsp;
import com.duowan.Show.LiveRoomRsp;

import java.util.ArrayList;
import java.util.List;

/**
 * The dynamic home list: hot pictures as three-card pages (type 1), the followed users (2),
 * popular lives (3), content cards (4) and section titles (5). A content card is drawn by its content type:
 * a moment or a nearby user as a dynamic card, a live room or a followed anchor's room as a live card.
 */
public class NikoDynamicHomeRcvViewAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private final Context mContext;
    /**
     * Each wrapper's type picks the view type, and its data is cast to the matching class during
     * binding, so type and data must agree.
     */
    private final List<DataWrapper> mData = new ArrayList<>();
    private final NikoThreeCardListWidget.OnItemClickListener mThreeCardListener;
    private final RecyclerView.OnScrollListener mThreeCardScrollListener;
    private final NikoFollowListWidget.OnItemClickListener mFollowUserListener;
    private final RecyclerView.OnScrollListener mFollowUserScrollListener;
    private final NikoPopularLiveListWidget.OnItemClickListener mPopularListener;
    private final NikoDynamicCardWidget.OnItemClickListener mDynamicCardListener;
    private final NikoLiveCardWidget.OnItemClickListener mLiveCardListener;
    private final NikoLiveCardWidget.OnItemClickListener mFollowCardListener;
    private final NikoDynamicCardWidget.OnItemClickListener mNearbyUserCardListener;
    private final View.OnClickListener mTitleClickListener;
    /**
     * Only the most recently created popular widget is held; it stays null until a type 3 row is
     * created.
     */
    private NikoPopularLiveListWidget mPopularWidget;

    public NikoDynamicHomeRcvViewAdapter(Context context, NikoThreeCardListWidget.OnItemClickListener threeCardListener,
                                         RecyclerView.OnScrollListener threeCardScrollListener,
                                         NikoFollowListWidget.OnItemClickListener followUserListener,
                                         RecyclerView.OnScrollListener followUserScrollListener,
                                         NikoPopularLiveListWidget.OnItemClickListener popularListener,
                                         NikoLiveCardWidget.OnItemClickListener liveCardListener,
                                         NikoLiveCardWidget.OnItemClickListener followCardListener,
                                         NikoDynamicCardWidget.OnItemClickListener dynamicCardListener,
                                         NikoDynamicCardWidget.OnItemClickListener nearbyUserCardListener,
                                         View.OnClickListener titleClickListener) {
        // Stores listeners only; none are attached until onCreateViewHolder builds each widget.
        mContext = context;
        mThreeCardListener = threeCardListener;
        mThreeCardScrollListener = threeCardScrollListener;
        mFollowUserListener = followUserListener;
        mFollowUserScrollListener = followUserScrollListener;
        mPopularListener = popularListener;
        mDynamicCardListener = dynamicCardListener;
        mLiveCardListener = liveCardListener;
        mFollowCardListener = followCardListener;
        mNearbyUserCardListener = nearbyUserCardListener;
        mTitleClickListener = titleClickListener;
    }

    public void setData(List<DataWrapper> data) {
        mData.clear();
        mData.addAll(data);
        notifyDataSetChanged();
    }

    public void append(List<DataWrapper> data) {
        // Notifies only the new range: appending 5 items to 10 inserts positions 10 to 14.
        int start = mData.size();
        mData.addAll(data);
        notifyItemRangeInserted(start, data.size());
    }

    /**
     * Puts the new popular lives in place of the old ones.
     */
    public void refreshHotLive(DataWrapper hotLive) {
        // Replaces only the first type 3 entry; with none in the list, the call changes nothing.
        for (int i = 0; i < mData.size(); i++) {
            if (mData.get(i).type == 3) {
                mData.set(i, hotLive);
                notifyItemChanged(i);
                return;
            }
        }
    }

    public void refreshHotLiveFailed() {
        // Does nothing if no popular row has been created yet.
        if (mPopularWidget != null) {
            mPopularWidget.stopRefreshBtnAnimation();
        }
    }

    @Override
    public int getItemCount() {
        return mData.size();
    }

    @Override
    public int getItemViewType(int position) {
        DataWrapper item = mData.get(position);
        // content cards other than moments (iType 1 live room, 2 followed room, 3 nearby user) take types 6, 7, 8
        return item.type == 4 && ((ContentRsp) item.data).iType > 0 ? 5 + ((ContentRsp) item.data).iType : item.type;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view;
        switch (viewType) {
            case 1: {
                NikoThreeCardListWidget widget = new NikoThreeCardListWidget(mContext);
                widget.setListener(mThreeCardListener);
                widget.setScrollListener(mThreeCardScrollListener);
                view = widget;
                break;
            }
            case 2: {
                NikoFollowListWidget widget = new NikoFollowListWidget(mContext);
                widget.setListener(mFollowUserListener);
                widget.setScrollListener(mFollowUserScrollListener);
                view = widget;
                break;
            }
            case 3: {
                // Kept in the field as well as returned, for refreshHotLiveFailed.
                mPopularWidget = new NikoPopularLiveListWidget(mContext);
                // Gives the popular row a fixed view id.
                mPopularWidget.setId(R.id.layout_item_popular_live_list);
                mPopularWidget.setListener(mPopularListener);
                view = mPopularWidget;
                break;
            }
            case 4: {
                NikoDynamicCardWidget widget = new NikoDynamicCardWidget(mContext);
                widget.setListener(mDynamicCardListener);
                view = widget;
                break;
            }
            case 6:
            case 7: {
                NikoLiveCardWidget widget = new NikoLiveCardWidget(mContext);
                // Types 6 and 7 share one widget class and differ only in the listener: live rooms
                // or followed rooms.
                widget.setListener(viewType == 6 ? mLiveCardListener : mFollowCardListener);
                view = widget;
                break;
            }
            case 8: {
                NikoDynamicCardWidget widget = new NikoDynamicCardWidget(mContext);
                widget.setListener(mNearbyUserCardListener);
                view = widget;
                break;
            }
            // Type 5 and any other type not listed become a clickable title view.
            default: {
                TextView title = new TextView(mContext);
                title.setTextSize(16);
                title.setPadding(24, 24, 24, 8);
                title.setOnClickListener(mTitleClickListener);
                view = title;
                break;
            }
        }
        // Content cards (4, 6, 7, 8) fill one of the two columns; the modules and titles take the whole row.
        StaggeredGridLayoutManager.LayoutParams params = new StaggeredGridLayoutManager.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        // Worked case: 4 and 6 to 8 give false; 1, 2, 3 and 5 give true.
        params.setFullSpan(viewType != 4 && (viewType < 6 || viewType > 8));
        view.setLayoutParams(params);
        return new RecyclerView.ViewHolder(view) {
        };
    }

    @Override
    @SuppressWarnings("unchecked")
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        Object data = mData.get(position).data;
        View view = holder.itemView;
        // Switches on the holder's type, which onCreateViewHolder built for this position, so the
        // casts below match the widget created.
        switch (holder.getItemViewType()) {
            case 1:
                ((NikoThreeCardListWidget) view).onBindView((List<LiveRoomRsp>) data);
                break;
            case 2:
                ((NikoFollowListWidget) view).onBindView((List<LiveRoomRsp>) data);
                break;
            case 3:
                // Tagging the view with its data lets code that holds only the view read the bound
                // item.
                view.setTag(data);
                ((NikoPopularLiveListWidget) view).onBindView((List<LiveRoomRsp>) data);
                break;
            case 4:
            case 8:
                view.setTag(data);
                ((NikoDynamicCardWidget) view).bindView(new NikoDynamicCardBean((ContentRsp) data));
                break;
            case 6:
            case 7:
                view.setTag(data);
                ((NikoLiveCardWidget) view).bindView(((ContentRsp) data).tLiveRoom, ((ContentRsp) data).sCardTag);
                break;
            default: {
                // Any type not listed above must carry a NikoItemTitleBean, or this cast fails.
                NikoItemTitleBean title = (NikoItemTitleBean) data;
                view.setTag(title);
                ((TextView) view).setText(title.getTitleText());
                break;
            }
        }
    }
}

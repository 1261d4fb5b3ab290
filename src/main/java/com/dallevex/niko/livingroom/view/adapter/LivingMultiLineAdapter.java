/*
 * RecyclerView adapter for a definition-picker list that holds title rows (layout type 1) and
 * option rows (layout type 2). Each bean's layout type is used as the view type. Option rows map
 * the bean's multi code to a resolution label. The selected row writes that label into the room
 * manager's multiLine property. A click on a row other than position 0 sends an adjust_definition
 * tracking event and forwards the position to the registered listener. Screen type and click
 * source must be set before views are created and clicked, since they are only read at those
 * points.
 */
package com.dallevex.niko.livingroom.view.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.dallevex.niko.R;
import com.dallevex.niko.livingroom.manager.LivingRoomManager;
import com.dallevex.niko.livingroom.serviceapi.response.LivingMultiLineBean;
import com.dallevex.niko.livingroom.view.adapter.viewhodler.LivingMultiLineItemViewHolder;
import com.dallevex.niko.livingroom.view.adapter.viewhodler.LivingMultiLineTitleViewHolder;

import huya.com.libcommon.datastats.DataTrackerManager;
import huya.com.libcommon.widget.AbsViewHolder;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class LivingMultiLineAdapter extends RecyclerView.Adapter<AbsViewHolder> {

    private List<LivingMultiLineBean> mMultiLineListBean;
    private Context mContext;
    private MultiLineOnItemClickListener mMultiLineOnItemClickListener;
    private String mClickEventFrom;
    /**
     * Read only in onCreateViewHolder, so changing it later leaves title rows that already exist
     * unchanged.
     */
    private int mScreenType;
    public void setmClickEventFrom(String mClickEventFrom){
        this.mClickEventFrom = mClickEventFrom;
    }


    public LivingMultiLineAdapter(Context mContext) {
        this.mContext = mContext;
        mMultiLineListBean = new ArrayList<>();
    }

    public void setmScreenType(int mScreenType) {
        this.mScreenType = mScreenType;
    }

    @Override
    public AbsViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        switch (viewType) {
            case 1:
                View view = LayoutInflater.from(mContext).inflate(R.layout.living_room_multiline_title, parent, false);
                // Screen type 0 hides the title text inside the title layout; the rest of the row
                // stays.
                if(mScreenType == 0){
                    View titleView = view.findViewById(R.id.living_multiline_title);
                    if(titleView!=null)
                    titleView.setVisibility(View.GONE);
                }
                return new LivingMultiLineTitleViewHolder(view);
            case 2:
                view = LayoutInflater.from(mContext).inflate(R.layout.living_room_multiline_item, parent, false);
                return new LivingMultiLineItemViewHolder(view);
            // Unknown view types fall back to the option layout, but onBindViewHolder only fills
            // layout type 2, so such rows stay blank.
            default:
                view = LayoutInflater.from(mContext).inflate(R.layout.living_room_multiline_item, parent, false);
                return new LivingMultiLineItemViewHolder(view);
        }
    }

    @Override
    public void onBindViewHolder(AbsViewHolder holder, final int position) {
        if (holder == null) {
            return;
        }
        LivingMultiLineBean data = mMultiLineListBean.get(position);
        // Title rows (type 1) need no binding and fall through the switch.
        switch (data.getLayoutType()) {
            case 2:
                LivingMultiLineItemViewHolder itemHolderView = (LivingMultiLineItemViewHolder) holder;
                String multiText;
                // Mapping from multi code to label: 6 gives 1080P, 2 gives 720P, 3 gives 480P and
                // 4 gives 360P. Any other code, for example 5 or 0, gives 240P.
                if (data.getMultiCode() == 6) {
                    multiText = mContext.getResources().getString(R.string.living_definition_1080P);
                } else if (data.getMultiCode() == 2) {
                    multiText = mContext.getResources().getString(R.string.living_definition_720P);
                } else if (data.getMultiCode() == 3) {
                    multiText = mContext.getResources().getString(R.string.living_definition_480P);
                } else if (data.getMultiCode() == 4) {
                    multiText = mContext.getResources().getString(R.string.living_definition_360P);
                } else {
                    multiText = mContext.getResources().getString(R.string.living_definition_240P);
                }
                itemHolderView.mTvItem.setText(multiText);
                itemHolderView.mTvItem.setSelected(data.isSelected());
                // Binding the selected row publishes its label to the shared multiLine property,
                // so the current definition label tracks whatever the list shows.
                if (data.isSelected()) {
                    LivingRoomManager.getInstance().getMultiLine().setPropertiesValue(multiText);
                }
                itemHolderView.mTvItem.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        if (mMultiLineOnItemClickListener != null) {
                            // Position 0 is the bind-time index; a click there neither tracks nor
                            // notifies. The tracking map stores mClickEventFrom as it is, which is
                            // null if the setter was never called.
                            if (position != 0) {
                                Map<String, String> map = new HashMap<>();
                                map.put("result", multiText);
                                map.put("from", mClickEventFrom);
                                DataTrackerManager.getInstance().onEvent(
                                        "adjust_definition",map);
                                mMultiLineOnItemClickListener.onMultiLineItemClick(position);
                            }
                        }
                    }
                });
                break;
        }
    }

    /**
     * After the clear, oldNum in append is 0, so this always ends in a full notifyDataSetChanged.
     */
    public void setList(List<LivingMultiLineBean> listBean) {
        mMultiLineListBean.clear();
        append(listBean);
    }

    /**
     * Appending to a non-empty list notifies only the new range. For example, 3 existing items
     * plus 2 new ones calls notifyItemRangeInserted(3, 2). An empty old list or an empty append
     * redraws everything. A null list throws on size().
     */
    public void append(List<LivingMultiLineBean> listBean) {
        int oldNum = mMultiLineListBean.size();
        int appendNum = listBean.size();
        mMultiLineListBean.addAll(listBean);
        if (oldNum > 0 && appendNum > 0) {
            notifyItemRangeInserted(oldNum, appendNum);
        } else {
            notifyDataSetChanged();
        }
    }

    @Override
    public int getItemViewType(int position) {
        return mMultiLineListBean.get(position).getLayoutType();
    }


    @Override
    public int getItemCount() {
        return mMultiLineListBean.size();
    }

    //设置点击监听开始
    public void setMultiLineOnItemClickListener(MultiLineOnItemClickListener multiLineOnItemClickListener) {
        mMultiLineOnItemClickListener = multiLineOnItemClickListener;
    }

    public interface MultiLineOnItemClickListener {
        void onMultiLineItemClick(int pos);
    }
    //设置点击监听结束
}

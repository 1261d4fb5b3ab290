/*
 * Shows live rooms in a horizontal, snapping RecyclerView where each item holds three room cards.
 * The constructor inflates the layout and wires up the layout manager, snap helper, adapter and a
 * spacing decoration. Callers then pass room responses to onBindView, which groups them in threes
 * into NikoThreeCardBean items. Those items go into mItems, the same list the adapter was given
 * and getItemList returns. Clicks are routed through the adapter via setListener, and scroll
 * listeners are added straight to the RecyclerView.
 */
package com.dallevex.niko.dynamic.view.custom_ui;

import android.content.Context;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.text.TextUtilsCompat;
import androidx.core.view.ViewCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.apkfuns.logutils.LogUtils;
import com.duowan.Show.LiveRoomRsp;
import com.dallevex.niko.R;
import com.dallevex.niko.dynamic.view.custom_ui.bean.NikoRoomCardBean;
import com.dallevex.niko.dynamic.view.custom_ui.bean.NikoThreeCardBean;
import com.dallevex.niko.homepage.ui.adapter.NikoThreeCardAdapter;

import huya.com.libcommon.utils.CommonUtil;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

public class NikoThreeCardListWidget extends FrameLayout {

    private RecyclerView        mRecyclerView;
    private NikoLinearSnapHelper mSnapHelper;
    private ArrayList<NikoThreeCardBean> mItems;
    private NikoThreeCardAdapter mAdapter;

    public NikoThreeCardListWidget(@NonNull Context context) {
        this(context,null);
    }

    public NikoThreeCardListWidget(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs,0);
    }

    public NikoThreeCardListWidget(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        LayoutInflater.from(getContext()).inflate(R.layout.niko_three_card_layout,this,true);
        mRecyclerView = findViewById(R.id.v_recycler);

        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getContext());
        linearLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        mRecyclerView.setLayoutManager(linearLayoutManager);
        // Tells RecyclerView that adapter content changes do not change its own size, so it need
        // not re-measure itself on item updates.
        mRecyclerView.setHasFixedSize(true);
        mRecyclerView.setFocusable(false);

        mRecyclerView.setVerticalScrollBarEnabled(false);
        mRecyclerView.setHorizontalScrollBarEnabled(false);

        // Kept in a field so getSnapHelper returns the same instance that is attached here.
        mSnapHelper = new NikoLinearSnapHelper();
        mSnapHelper.attachToRecyclerView(mRecyclerView);

        mItems = new ArrayList<>();
        mAdapter = new NikoThreeCardAdapter(getContext());
        mRecyclerView.setAdapter(mAdapter);
        // The adapter gets the widget's own mItems field here, and onBindView calls setData again
        // with it after each refill.
        mAdapter.setData(mItems);

        mRecyclerView.addItemDecoration(new RecyclerView.ItemDecoration() {

            // Read once from the default locale when the decoration is created, so a later locale
            // change does not flip this widget's spacing.
            private boolean isRTL = TextUtilsCompat.getLayoutDirectionFromLocale(Locale.getDefault()) ==
                    ViewCompat.LAYOUT_DIRECTION_RTL;

            @Override
            public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
                super.getItemOffsets(outRect, view, parent, state);

                // Outer edges get 12dp and inner edges 4dp, so neighbours sit 8dp apart. In RTL
                // the first item is at the right, so its 12dp moves to the right side. Position 0
                // is tested first, so a lone item gets first-item spacing.
                int position = parent.getChildAdapterPosition(view);
                if (isRTL){
                    if (position == 0){
                        outRect.set(CommonUtil.dp2px(4),0,CommonUtil.dp2px(12),0);
                    }else if (position == linearLayoutManager.getItemCount() - 1){
                        outRect.set(CommonUtil.dp2px(12),0,CommonUtil.dp2px(4),0);
                    }else {
                        outRect.set(CommonUtil.dp2px(4),0,CommonUtil.dp2px(4),0);
                    }
                }else {
                    if (position == 0){
                        outRect.set(CommonUtil.dp2px(12),0,CommonUtil.dp2px(4),0);
                    }else if (position == linearLayoutManager.getItemCount() - 1){
                        outRect.set(CommonUtil.dp2px(4),0,CommonUtil.dp2px(12),0);
                    }else {
                        outRect.set(CommonUtil.dp2px(4),0,CommonUtil.dp2px(4),0);
                    }
                }
            }
        });

    }

    public RecyclerView getRecyclerView() {
        return mRecyclerView;
    }

    public NikoLinearSnapHelper getSnapHelper(){
        return mSnapHelper;
    }

    /**
     * Splits the rooms into consecutive groups of three in input order, and pads a short last
     * group with empty NikoRoomCardBean instances whose mExtra is null. Example: 5 rooms give
     * [r0,r1,r2] and [r3,r4,empty]; 6 rooms give two full groups and the loop ends on its
     * condition. A null or empty list is only logged, so the items already shown stay.
     */
    public void onBindView(List<LiveRoomRsp> list) {
        if (list == null || list.size() == 0){
            LogUtils.e(list);
            return;
        }
        ArrayList<NikoThreeCardBean> items = new ArrayList<>();

        int index = 0;
        // A do-while is sound here because the check above guarantees at least one element.
        do {
            NikoRoomCardBean card1 = new NikoRoomCardBean(list.get(index++));

            // Each break leaves the loop as soon as the list runs out inside a group, after adding
            // that padded group.
            if (index == list.size()){
                NikoRoomCardBean card2 = new NikoRoomCardBean();
                NikoRoomCardBean card3 = new NikoRoomCardBean();
                items.add(new NikoThreeCardBean(card1,card2,card3));
                break;
            }else {
                NikoRoomCardBean card2 = new NikoRoomCardBean(list.get(index++));
                if (index == list.size()){
                    NikoRoomCardBean card3 = new NikoRoomCardBean();
                    items.add(new NikoThreeCardBean(card1,card2,card3));
                    break;
                }else {
                    NikoRoomCardBean card3 = new NikoRoomCardBean(list.get(index++));
                    items.add(new NikoThreeCardBean(card1,card2,card3));
                }
            }
        }while (index < list.size());

        // Only the private overload accepts an ArrayList of NikoThreeCardBean, so this call goes
        // there and does not recurse.
        onBindView(items);

    }

    private void onBindView(ArrayList<NikoThreeCardBean> list) {
        if (list == null || list.size() == 0) {
            LogUtils.e(list);
            return;
        }

        // Clears and refills in place rather than replacing the reference, so the adapter and
        // getItemList callers keep pointing at the same list.
        mItems.clear();
        mItems.addAll(list);
        mAdapter.setData(mItems);
    }

    /**
     * Returns the widget's own backing list, not a copy.
     */
    public List<NikoThreeCardBean> getItemList(){
        return mItems;
    }

    public void setListener(OnItemClickListener listener) {
        mAdapter.setListener(listener);
    }

    /**
     * add OnScrollListener to the RecyclerView
     */
    public void setScrollListener(RecyclerView.OnScrollListener listener){
        // Listeners are added, not replaced, so each call registers one more; a null listener is
        // ignored.
        if (mRecyclerView != null && listener != null){
            mRecyclerView.addOnScrollListener(listener);
        }
    }

    /**
     * The callback gets a view and one NikoRoomCardBean, not the NikoThreeCardBean group it
     * belongs to.
     */
    public interface OnItemClickListener {
        void onItemClick(View view, NikoRoomCardBean data);
    }

}

/*
 * Shows a "popular live" panel: a two-column grid of room cards with a refresh button. onBindView
 * takes the server rooms and trims or pads them to exactly mItemCount beans. It then copies them
 * into the single mItems list that the adapter holds. A tap on refresh notifies the listener and
 * starts an endless spin of the icon with a loading label. The host is expected to call
 * stopRefreshBtnAnimation when new data is in, which pauses the spin at its current angle and
 * restores the label. setListener hands the same listener to the adapter for item taps.
 */
package com.dallevex.niko.dynamic.view.custom_ui;

import android.animation.ObjectAnimator;
import android.content.Context;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.LinearInterpolator;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.text.TextUtilsCompat;
import androidx.core.view.ViewCompat;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.internal.DebouncingOnClickListener;

import com.apkfuns.logutils.LogUtils;
import com.duowan.Show.LiveRoomRsp;
import com.dallevex.niko.R;
import com.dallevex.niko.dynamic.view.custom_ui.bean.NikoRoomCardBean;
import com.dallevex.niko.homepage.ui.adapter.NikoPopularLiveListAdapter;

import huya.com.libcommon.utils.CommonUtil;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

public class NikoPopularLiveListWidget extends FrameLayout {

    public NikoPopularLiveListWidget(@NonNull Context context) {
        this(context, null);
    }

    public NikoPopularLiveListWidget(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public NikoPopularLiveListWidget(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        LayoutInflater.from(getContext()).inflate(R.layout.niko_popular_live_list_layout, this, true);
        // Kept only as a local; the click listener set on it is its only wiring.
        View btnRefresh = findViewById(R.id.btn_refresh);
        mRefreshBtnIcon = findViewById(R.id.iv_refresh_icon);
        mTvRefresh = findViewById(R.id.tv_refresh);
        // Butterknife's debouncing listener drops repeat taps that arrive in quick succession, so
        // one burst of taps starts only one refresh.
        btnRefresh.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                // With no listener set, a tap does nothing: no callback and no spin.
                if (mListener != null) {
                    mListener.onBtnRefreshClick(v);
                    startAnimation();
                }
            }
        });


        RecyclerView recyclerView = findViewById(R.id.v_recycler);
        // Two spans; the item decoration below assumes exactly a left and a right column.
        final GridLayoutManager gridLayoutManager = new GridLayoutManager(getContext(), 2);
        recyclerView.setLayoutManager(gridLayoutManager);
        mItems = new ArrayList<>();
        mAdapter = new NikoPopularLiveListAdapter(getContext());
        recyclerView.setAdapter(mAdapter);
        // The adapter gets the same mItems instance that onBindView later clears and refills in
        // place.
        mAdapter.setData(mItems);

        recyclerView.addItemDecoration(new RecyclerView.ItemDecoration() {

            /**
             * 适配 Arabic 阿拉伯语，RTL
             */
            private boolean isRTL = TextUtilsCompat.getLayoutDirectionFromLocale(Locale.getDefault()) == ViewCompat.LAYOUT_DIRECTION_RTL;

            @Override
            public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
                super.getItemOffsets(outRect, view, parent, state);
                // The cast holds because this RecyclerView's layout manager is the
                // GridLayoutManager set above.
                GridLayoutManager.LayoutParams lp = (GridLayoutManager.LayoutParams) view.getLayoutParams();
                int spanSize = gridLayoutManager.getSpanCount();
                // With 2 spans, index 0 is the first column and index 1 is the second.
                int spanIndex = lp.getSpanIndex() % spanSize;
                // In LTR, column 0 gets 12dp on the left and 4dp on the right, and column 1 the
                // reverse. That gives 12dp outer edges and an 8dp gap between cards, with 4dp
                // above and below each card. When the default locale is RTL, the left and right
                // values swap.
                if (isRTL) {
                    if (spanIndex == 0) {
                        outRect.set(CommonUtil.dp2px(4), CommonUtil.dp2px(4), CommonUtil.dp2px(12), CommonUtil.dp2px(4));
                    } else {
                        outRect.set(CommonUtil.dp2px(12), CommonUtil.dp2px(4), CommonUtil.dp2px(4), CommonUtil.dp2px(4));
                    }
                } else {
                    if (spanIndex == 0) {
                        outRect.set(CommonUtil.dp2px(12), CommonUtil.dp2px(4), CommonUtil.dp2px(4), CommonUtil.dp2px(4));
                    } else {
                        outRect.set(CommonUtil.dp2px(4), CommonUtil.dp2px(4), CommonUtil.dp2px(12), CommonUtil.dp2px(4));
                    }
                }


            }
        });
    }


    /**
     * Saving the play time before cancel lets the next startAnimation resume from the angle where
     * the icon stopped, rather than from 0.
     */
    public void stopRefreshBtnAnimation() {
        if (mObjectAnimator != null) {
            mCurrentPlayTime = mObjectAnimator.getCurrentPlayTime();
            mObjectAnimator.cancel();
        }
        if (mTvRefresh != null) {
            mTvRefresh.setText(R.string.niko_change_batches);
        }
    }

    /**
     * The animator is built once, on first use: 0 to 360 degrees over rotationTime (1500 ms),
     * linear, with repeat count -1 (infinite). So it turns once every 1.5 s until cancelled.
     */
    private void startAnimation() {
        if (mObjectAnimator == null) {
            mObjectAnimator = ObjectAnimator.ofFloat(mRefreshBtnIcon, "rotation", 0, 360);
            mObjectAnimator.setDuration(rotationTime);
            mObjectAnimator.setInterpolator(new LinearInterpolator());
            mObjectAnimator.setRepeatCount(-1);
        }
        // Seeking before start resumes from the play time saved by the last stop; on the first run
        // that time is 0.
        mObjectAnimator.setCurrentPlayTime(mCurrentPlayTime);
        mObjectAnimator.start();
        if (mTvRefresh != null) {
            mTvRefresh.setText(R.string.common_loading);
        }
    }

    /**
     * Normalises the rooms to mItemCount beans. With the default 6: 8 rooms keep the first 6, 4
     * rooms get 2 empty beans appended, and 6 rooms are used as-is. An empty list becomes 6 empty
     * placeholders, and a null list changes nothing.
     */
    public void onBindView(List<LiveRoomRsp> room) {
        if (room == null) {
            return;
        }
        // The capacity is only a sizing hint; the branches below decide the actual count.
        ArrayList<NikoRoomCardBean> beanList = new ArrayList<>(mItemCount);
        int size = room.size();
        if (size > mItemCount) {
            for (int i = 0; i < mItemCount; i++) {
                beanList.add(new NikoRoomCardBean(room.get(i)));
            }
        } else if (size < mItemCount) {
            for (LiveRoomRsp liveRoomRsp : room) {
                beanList.add(new NikoRoomCardBean(liveRoomRsp));
            }
            for (int i = 0; i < mItemCount - size; i++) {
                beanList.add(new NikoRoomCardBean());
            }
        } else {
            for (LiveRoomRsp liveRoomRsp : room) {
                beanList.add(new NikoRoomCardBean(liveRoomRsp));
            }
        }

        onBindView(beanList);
    }

    /**
     * An empty result, possible when mItemCount is 0, is logged and skipped, so the previous items
     * stay on screen.
     */
    private void onBindView(ArrayList<NikoRoomCardBean> rooms) {
        if (rooms == null || rooms.size() == 0) {
            LogUtils.e(rooms);
            return;
        }
        // Refilling the existing list rather than replacing it keeps the adapter and this widget
        // pointing at the same data.
        mItems.clear();
        mItems.addAll(rooms);
        mAdapter.setData(mItems);
    }

    private ImageView mRefreshBtnIcon;
    private TextView mTvRefresh;
    private ArrayList<NikoRoomCardBean> mItems;
    private NikoPopularLiveListAdapter mAdapter;

    private OnItemClickListener mListener;

    private ObjectAnimator mObjectAnimator;
    /**
     * Play time saved at the last stop and reused as the seek point on the next start; starts at
     * 0.
     */
    private long mCurrentPlayTime;

    public final int rotationTime = 1500;

    /**
     * The adapter receives the listener for item taps, while the field keeps it for the refresh
     * button. mAdapter is created in the constructor, so this is safe to call any time after
     * construction.
     */
    public void setListener(OnItemClickListener listener) {
        mAdapter.setListener(listener);
        this.mListener = listener;
    }

    public interface OnItemClickListener {
        void onItemClick(View view, NikoRoomCardBean roomBean);

        void onBtnRefreshClick(View view);
    }

    public int getItemCount() {
        return mItemCount;
    }

    /**
     * Affects only later onBindView calls; the cards already shown are not re-cut.
     */
    public void setItemCount(int itemCount) {
        mItemCount = itemCount;
    }

    /**
     * Default of 6 cards, which fills three rows of the two-column grid.
     */
    private int mItemCount = 6;

}

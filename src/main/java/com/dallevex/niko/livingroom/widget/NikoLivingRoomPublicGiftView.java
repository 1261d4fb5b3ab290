/*
 * Shows a running list of public-screen gift entries and a gold coin total, fed by event bus
 * messages while the view is attached to a window. The constructor inflates the layout and sets up
 * a vertical RecyclerView with 5dp spacing and no item animator. A scroll listener records whether
 * the list has come to rest away from its first item, and that flag decides whether a new gift
 * entry also reveals the new-tips image. Tapping the image clears the flag and asks the adapter to
 * go back to the top. Event bus registration follows attach and detach, so the subscribers run
 * only while the view is attached.
 */
package com.dallevex.niko.livingroom.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.dallevex.niko.R;
import com.dallevex.niko.common.websocket.bean.NikoPublicGiftListEvent;
import com.dallevex.niko.livingroom.event.LivingRoomSendPublicMessageEvent;
import com.dallevex.niko.livingroom.view.adapter.NikoLivingPublicGiftListViewAdapter;

import huya.com.libcommon.eventbus.EventBusManager;
import huya.com.libcommon.utils.DensityUtil;
import huya.com.libcommon.widget.SpaceItemDecoration;

import io.reactivex.disposables.Disposable;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class NikoLivingRoomPublicGiftView extends FrameLayout {

    private static String TAG = "LivingRoomPublicGiftView";

    private LinearLayoutManager mLinearLayoutManager;

    private NikoLivingPublicGiftListViewAdapter mAdapter;

    private TextView mTvGoldCoinCount;

    private TextView mTvEmpty;

    private ImageView mImageNewTips;

    private RecyclerView mRecyclerView;

    /**
     * True only after scrolling settles with the first visible item past index 0; new gift events
     * then also show the tips image.
     */
    private boolean mCanScroll = false;

    private Disposable mSayHiTimer;

    public NikoLivingRoomPublicGiftView(@NonNull Context context) {
        this(context, null);
    }

    public NikoLivingRoomPublicGiftView(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public NikoLivingRoomPublicGiftView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        View view = LayoutInflater.from(getContext()).inflate(R.layout.niko_view_living_room_public_gift, this, true);
        mTvGoldCoinCount = view.findViewById(R.id.tv_presents_count);
        mTvEmpty = view.findViewById(R.id.tv_empty);
        mImageNewTips = view.findViewById(R.id.image_new_tips);
        mImageNewTips.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Clearing the flag and hiding the tip before scrolling keeps the next gift event
                // from showing the tip again while the list heads back to the top.
                mCanScroll = false;
                mImageNewTips.setVisibility(View.INVISIBLE);
                mAdapter.scroll2Top();
            }
        });
        mRecyclerView = view.findViewById(R.id.list_view);
        mLinearLayoutManager = new LinearLayoutManager(getContext(), LinearLayoutManager.VERTICAL, false);
        mRecyclerView.setLayoutManager(mLinearLayoutManager);
        mRecyclerView.addItemDecoration(new SpaceItemDecoration(DensityUtil.dip2px(getContext(), 5), RecyclerView.VERTICAL));
        // With no item animator, appended rows appear at once with no default change animations.
        mRecyclerView.setItemAnimator(null);
        mAdapter = new NikoLivingPublicGiftListViewAdapter(mRecyclerView);
        mRecyclerView.setAdapter(mAdapter);
        mRecyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                // Every state change first clears both the flag and the adapter's to-top marker;
                // only an IDLE state sets them again from the resting position, so new entries
                // never show the tip during a drag or fling.
                mCanScroll = false;
                mAdapter.setToTop(false);
                if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                    if (isFirstItemPosition()) {
                        mImageNewTips.setVisibility(View.INVISIBLE);
                        mCanScroll = false;
                        mAdapter.setToTop(true);
                    } else {
                        mCanScroll = true;
                        mAdapter.setToTop(false);
                    }
                }


            }
        });
    }

    private boolean isFirstItemPosition() {
        // findFirstVisibleItemPosition returns -1 when nothing is laid out, so an empty list also
        // counts as being at the top.
        return mLinearLayoutManager.findFirstVisibleItemPosition() <= 0;
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        EventBusManager.register(this);
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        EventBusManager.unregister(this);
    }

    /**
     * 公屏消息发送成功后，滚动到最后一项
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(LivingRoomSendPublicMessageEvent event) {
        if (isAttachedToWindow() && event.isSuccess) {
            scrollToPositionWithOffsetEnd();
        }
    }

    /**
     * 滚动 最后一项到底
     */
    private void scrollToPositionWithOffsetEnd() {
        // Worked example: with 8 items this scrolls to index 7 at offset 0. With 0 items the -1 is
        // clamped to 0.
        int position = mAdapter.getItemCount() - 1;
        if (position <= 0) {
            position = 0;
        }
        mLinearLayoutManager.scrollToPositionWithOffset(position, 0);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(NikoPublicGiftListEvent event) {
        // The total is replaced, not added to. The first event swaps the empty hint for the list.
        mTvGoldCoinCount.setText(String.valueOf(event.goldCoinCount));
        mTvEmpty.setVisibility(View.GONE);
        mRecyclerView.setVisibility(View.VISIBLE);
        // Both branches append the entry; the flag only decides whether the tips image becomes
        // visible.
        if (mCanScroll) {
            mAdapter.append(event);
            mImageNewTips.setVisibility(View.VISIBLE);
        } else {
            mAdapter.append(event);
        }
    }

}

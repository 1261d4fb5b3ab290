/*
 * Shows a vertical list of video items and plays at most one of them, the item at
 * mPlayingPosition. The adapter knows only the count set by setListSize. When the playing item is
 * bound while scrolling is idle, it gets a new NikoTextureVideoView in its container, and every
 * other bound item has its container emptied. When scrolling stops, the child with the most
 * visible height becomes the playing item, and with autoplay the end of a video moves playback to
 * the next item. Each change of position rebinds all items through notifyDataSetChanged.
 */
package com.dallevex.niko.common.widget;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import huya.com.libcommon.widget.SnapPlayRecyclerView;

import java.util.HashMap;
import java.util.Map;

/**
 * Subclasses must assign VH.videoContainerView in initViewHolder, because binding adds the video
 * view to it and clears it without a null check.
 */
public abstract class NikoAutoPlayRecyclerView extends SnapPlayRecyclerView {

    /**
     * 适配器
     */
    private VideoAdapter mAdapter;

    /**
     * 当前正在播放的位置
     */
    private int mPlayingPosition = -1;

    /**
     * 宽高比
     */
    private float mAspectRadio = 0;

    /**
     * 是否自动播放
     */
    private boolean mIsAutoPlay = true;

    /**
     * 当前RecyclerView的滑动状态
     */
    private int mScrollState = RecyclerView.SCROLL_STATE_IDLE;

    private LinearLayoutManager mLinearLayoutManager;

    public NikoAutoPlayRecyclerView(Context context) {
        this(context, null);
    }

    public NikoAutoPlayRecyclerView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public NikoAutoPlayRecyclerView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        mLinearLayoutManager = new LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false);
        setLayoutManager(mLinearLayoutManager);
        // Goes through the override below, which registers only this internal listener with the
        // RecyclerView itself.
        addOnScrollListener(mOnScrollListener);
    }

    @Override
    public void addOnScrollListener(OnScrollListener listener) {
        // Any other listener, null included, replaces mScrollListener instead of being registered,
        // so only the last one added receives events, forwarded from the internal listener.
        if (this.mOnScrollListener != listener) {
            mScrollListener = listener;
        } else {
            super.addOnScrollListener(this.mOnScrollListener);
        }
    }

    //数据接口，由子类实现
    protected abstract String getVideoDataSource(int position);

    /**
     * 创建item视图
     */
    protected abstract View createItemView(ViewGroup parent);

    /**
     * 子类控制ViewHold的View，进行findviewById操作
     */
    protected abstract void initViewHolder(VH holder, View view);

    /**
     * 这里进行holder更新
     */
    protected abstract void bindData(VH holder, int position, boolean isPlaying);

    //首帧渲染回调
    protected abstract void onPlayFirstFrame(int position, VH vh);

    //缓冲百分比回调
    protected abstract void onPlayBuffering(VH vh, int position, int percent);

    //播放正在播放回调
    protected abstract void onPlaying(int position, VH vh);

    //播放完成回调
    protected abstract void onPlayCompleted(int position, VH vh);

    /**
     * 播放错误回调
     */
    protected abstract void onPlayError(VH vh, int position);

    //item Click
    protected abstract void onItemSingleClick(int position, VH vh);

    protected abstract void onItemDoubleClick(int position, VH vh);

    public void setAspectRadio(float aspectRadio) {
        // Must be called before setListSize; each video view reads the ratio when it is created.
        // Negative values are ignored and keep the previous ratio.
        if (mAdapter != null)
            throw new IllegalStateException("Please call before the setListSize method !");
        if (aspectRadio >= 0)
            this.mAspectRadio = aspectRadio;
    }

    /**
     * 设置是否自动播放
     *
     * @param isAutoPlay true-item播放结束后，继续播放下一个item,false-反之
     */
    public void setIsAutoPlay(boolean isAutoPlay) {
        this.mIsAutoPlay = isAutoPlay;
    }

    /**
     * 设置视频的列表
     */
    public void setListSize(int listSize) {
        // A size of zero or less leaves the list as it was.
        if (listSize <= 0) {
            return;
        }
        // With autoplay on, every call, a resize included, sends playback back to the first item.
        // With it off, the position stays as it is, starting at -1, so nothing plays until
        // setPlayPosition or a scroll stop.
        if (mIsAutoPlay) {
            mPlayingPosition = 0;
        }
        if (mAdapter == null) {
            mAdapter = new VideoAdapter(listSize);
            setAdapter(mAdapter);
        } else {
            mAdapter.updateSize(listSize);
        }
    }

    public void setPlayPosition(int position) {
        // Ignored before setListSize, for the item already playing and for positions outside 0 to
        // size-1; with 5 items, position 5 returns here.
        if (mAdapter == null || position < 0 || position == mPlayingPosition || position >= mAdapter.size)
            return;
        mPlayingPosition = position;
        // The rebind drops the old video view and, if scrolling is idle, builds the new one in the
        // target item's holder.
        mAdapter.notifyDataSetChanged();
        smoothScrollToPosition(mPlayingPosition);
    }

    private class VideoAdapter extends RecyclerView.Adapter<VH> {
        private int size;

        private VideoAdapter(int size) {
            this.size = size;
        }

        private void updateSize(int size) {
            if (size > 0) {
                this.size = size;
                notifyDataSetChanged();
            }
        }

        @Override
        public VH onCreateViewHolder(ViewGroup parent, int viewType) {
            View view = createItemView(parent);
            VH vh = new VH(view);
            vh.mParentView = view;
            initViewHolder(vh, view);
            // The tag lets the scroll listener map a child view back to its holder and so to its
            // position.
            view.setTag(vh);
            // The listener is set once per holder and reads holder.position at click time, so a
            // recycled holder reports its current item.
            doItemClick(vh);
            return vh;
        }

        @Override
        public void onBindViewHolder(VH holder, int position) {
            holder.position = position;

            boolean isPlaying = false;
            //判断要播放的item，是首次进入的播放位置，还是滚动停止时的播放位置
            if (mPlayingPosition == position && mScrollState == RecyclerView.SCROLL_STATE_IDLE) {
                // An empty or null data source for the playing item throws from inside binding.
                if (!TextUtils.isEmpty(getVideoDataSource(position))) {
                    NikoTextureVideoView nikoTextureVideoView = createVideoView(getVideoDataSource(position), holder);
                    // The listener captures the item count at bind time, so a later resize reaches
                    // it only after this item is bound again.
                    nikoTextureVideoView.setOnVideoViewListener(new VideoViewListener(getItemCount(), holder));
                    // Clears any video a recycled holder still carries before adding the new one.
                    holder.videoContainerView.removeAllViews();
                    holder.videoContainerView.addView(nikoTextureVideoView);
                    isPlaying = true;
                } else {
                    //抛出异常，不能为空
                    throw new RuntimeException("The videoDataSource is null !");
                }
            } else {
                // This is how the previous player is removed when the playing position moves and
                // all items rebind.
                holder.videoContainerView.removeAllViews();
            }
            //暴露onBindViewHolder方法，方便子类更新数据。这里isPlaying主要是为了让子类知道是否是最新的position-->holder对应关系
            bindData(holder, position, isPlaying);
        }

        private NikoTextureVideoView createVideoView(String videoPath, VH holder) {
            NikoTextureVideoView nikoTextureVideoView = new NikoTextureVideoView(getContext());

            nikoTextureVideoView.setAspectRadio(mAspectRadio);
            nikoTextureVideoView.setDataSource(videoPath);
            FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(
                    FrameLayout.LayoutParams.WRAP_CONTENT,
                    FrameLayout.LayoutParams.MATCH_PARENT);
            layoutParams.gravity = Gravity.CENTER;
            nikoTextureVideoView.setLayoutParams(layoutParams);
            // Fires when the view is created, before any first-frame callback; mPlayingPosition
            // equals the bound position here.
            onPlaying(mPlayingPosition,holder);
            return nikoTextureVideoView;
        }

        @Override
        public int getItemCount() {
            return size;
        }

        // 上次一点击的时间
        private long lastClickTime;
        // 上次点击的位置
        private int lastClickPosition = -1;

        /**
         * 这里是点击逻辑
         */
        private void doItemClick(final VH holder) {
            // Click time and position live on the adapter, so every item shares them, and a double
            // click also delivers onItemSingleClick for its first tap.
            holder.mParentView.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    // 初始化
                    if (lastClickTime == 0) {
                        lastClickTime = System.currentTimeMillis();
                    }
                    // 当前的位置
                    int position = holder.position;
                    // 两次点击的间隔时间
                    long diff = System.currentTimeMillis() - lastClickTime;
                    // The window is measured from the click that opened it, since this branch does
                    // not move lastClickTime. Example: clicks on item 3 at 0 ms and 300 ms give a
                    // single, then a double. Clicks on item 4 at 400 ms and again at 600 ms give
                    // two singles, as 600 exceeds 500. A negative diff falls to the else branch.
                    if (diff >= 0 && diff <= 500) {
                        // 连续两次点击了相同的item
                        if (lastClickPosition == position) {
                            // Reset so that a third quick click on the same item counts as a
                            // single click, not another double.
                            lastClickPosition = -1;
                            // 连续点击算作双击
                            onItemDoubleClick(position, holder);
                        } else {
                            // 没有连续的点击同一个
                            onItemSingleClick(position, holder);
                            lastClickPosition = position;
                        }
                    } else {
                        // 点击间隔时间过长,算作单击
                        onItemSingleClick(position, holder);
                        lastClickTime = System.currentTimeMillis();
                        lastClickPosition = position;
                    }
                }
            });
        }
    }

    /**
     * 内部封装{@link NikoTextureVideoView.OnVideoViewListener}
     */
    private class VideoViewListener implements NikoTextureVideoView.OnVideoViewListener {
        private int dataCount;
        private VH vh;

        public VideoViewListener(int dataCount, VH vh) {
            this.dataCount = dataCount;
            this.vh = vh;
        }

        @Override
        public void onPlayComplete() {
            onPlayCompleted(mPlayingPosition, vh);
            // Example with 5 items: finishing item 3 moves playback to item 4 and scrolls there,
            // while finishing item 4, or any item with autoplay off, sets -1 so no item plays
            // after the rebind.
            if (mIsAutoPlay && mPlayingPosition < dataCount - 1) {
                mPlayingPosition += 1;
                mAdapter.notifyDataSetChanged();
                smoothScrollToPosition(mPlayingPosition);
            } else {
                mPlayingPosition = -1;
                mAdapter.notifyDataSetChanged();
            }
        }

        @Override
        public void onError() {
            onPlayError(vh, mPlayingPosition);
        }

        @Override
        public void onBuffering(int percent) {
            onPlayBuffering(vh, mPlayingPosition, percent);
        }

        @Override
        public void onFirstFrameRender() {
            onPlayFirstFrame(mPlayingPosition, vh);
        }
    }

    private RecyclerView.OnScrollListener mScrollListener;

    /**
     * 提供获取第一个item position方法
     */
    protected int findFirstVisibleItemPosition() {
        return mLinearLayoutManager.findFirstVisibleItemPosition();
    }

    /**
     * 提供获取最后一项item position方法
     */
    protected int findLastVisibleItemPosition() {
        return mLinearLayoutManager.findLastVisibleItemPosition();
    }

    private RecyclerView.OnScrollListener mOnScrollListener = new RecyclerView.OnScrollListener() {

        @Override
        public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
            // Stored so that onBindViewHolder can tell whether scrolling is idle.
            mScrollState = newState;
            if (mScrollState == RecyclerView.SCROLL_STATE_IDLE) {
                //获取首位可见项Position和尾位可见项Position的数量值，进行遍历
                int startPos = findFirstVisibleItemPosition();
                int position = startPos;
                int lastPos = findLastVisibleItemPosition();
                // Children 0 to range are taken as the visible items, each measured against the
                // padded area in coordinates relative to the list's top in the window.
                int range = lastPos - startPos;
                int toutchTop = getPaddingTop();
                int toutchBottom = getHeight() - getPaddingBottom();
                int max = 0;
                int[] location = new int[2];
                getLocationInWindow(location);
                int listTop = location[1];
                for (int i = 0; i <= range; i++) {
                    View view = getChildAt(i);
                    view.getLocationInWindow(location);
                    int viewHeight = view.getHeight();
                    int viewTop = location[1] - listTop;
                    int viewBottom = viewTop + viewHeight;
                    // 看到多少
                    if (viewTop < toutchTop) {
                        // Example: with top padding 0, a child at -120 with height 400 keeps 280.
                        // With the bottom edge at 1000, a child at 800 with height 400 ends at
                        // 1200 and keeps 200.
                        viewHeight -= Math.abs(viewTop - toutchTop);
                    } else if (viewBottom > toutchBottom) {
                        viewHeight -= viewBottom - toutchBottom;
                    }
                    // The strict comparison keeps the upper child on a tie.
                    if (max < viewHeight) {
                        max = viewHeight;
                        VH tag = (VH) view.getTag();
                        position = tag.position;
                    }
                }
                // Only a changed position that is not -1 triggers the rebind that moves the video
                // there.
                if (position != -1 && mPlayingPosition != position) {
                    mPlayingPosition = position;
                    mAdapter.notifyDataSetChanged();
                }
            }
            if (mScrollListener != null) {
                mScrollListener.onScrollStateChanged(recyclerView, newState);
            }
        }

        @Override
        public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
            if (mScrollListener != null) {
                mScrollListener.onScrolled(recyclerView, dx, dy);
            }
        }
    };

    /**
     * 视图复用类
     */
    protected class VH extends RecyclerView.ViewHolder {
        public FrameLayout videoContainerView;
        public Map<Integer, View> viewMap = new HashMap<>();
        private int position;
        private View mParentView;

        public VH(View itemView) {
            super(itemView);
            mParentView = itemView;
        }

        /**
         * Returns the cached view if there is one, otherwise searches the item view without adding
         * the result to the cache.
         */
        public <T extends View> T findViewById(int viewId) {
            T view = null;
            if (viewMap.containsKey(viewId)) {
                view = (T) viewMap.get(viewId);
            } else {
                view = mParentView.findViewById(viewId);
            }
            return view;
        }

        /**
         * A null view is ignored, and an id already cached keeps its first view.
         */
        public void initView(View view) {
            if (view != null && !viewMap.containsKey(view.getId())) {
                viewMap.put(view.getId(), view);
            }
        }

        public void initView(int viewId) {
            if (!viewMap.containsKey(viewId)) {
                View view = mParentView.findViewById(viewId);
                viewMap.put(view.getId(), view);
            }
        }
    }
}

/*
 * A RecyclerView that wraps the caller's adapter in WrapperAdapter, which adds three fixed rows:
 * position 0 holds the refresh header, the next n positions are the inner items, then one row for
 * the footer container and one for the load-more view. onTouchEvent grows the header while the
 * list is at its top and turns a long enough pull into setRefreshing(true). mStatus tells idle,
 * pulling and refreshing apart and blocks load-more while not idle. A scroll listener added in the
 * constructor forwards scroll positions and triggers load-more once scrolling stops near the end.
 * In grid and staggered layouts the added rows take the full width.
 */
package huya.com.libcommon.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import com.dallevex.niko.common.widget.CommonLoaderMoreView;

/**
 * The app's list with pull-to-refresh and load-more. Its adapter (setRecycleViewAdapter) is shown
 * between a refresh header (getRefreshHeaderContainer) and the footers: added footer views and
 * the load-more footer (getLoadMoreFooterView). Pulling down at the top past the header's height,
 * or setRefreshing(true), refreshes (status 2) and calls the refresh listener; reaching the last
 * item calls the load-more listener, which also hears of each scroll and of the top coming back.
 */
public class SnapPlayRecyclerView extends RecyclerView {
    /**
     * mStatus moves from 0 to 1 while a pull is dragged and to 2 while refreshing. It returns to 0
     * on release below the threshold or on setRefreshing(false).
     */
    public static final int STATUS_DEFAULT = 0;
    public static final int STATUS_PULLING = 1;
    public static final int STATUS_REFRESHING = 2;
    /**
     * View types for the three added rows, placed at the bottom of the int range; the inner
     * adapter must not use these values.
     */
    private static final int TYPE_HEADER = Integer.MIN_VALUE;
    private static final int TYPE_FOOTER = Integer.MIN_VALUE + 1;
    private static final int TYPE_LOAD_MORE = Integer.MIN_VALUE + 2;

    private final FrameLayout mRefreshHeaderContainer;
    /**
     * 56 dp in pixels, which is both the pull distance that starts a refresh and the header height
     * while refreshing; at density 2 that is 112 px.
     */
    private final int mRefreshHeight;
    private final LinearLayout mFooterContainer;
    private final CommonLoaderMoreView mLoadMoreFooterView;
    private boolean mRefreshEnabled = true;
    private boolean mLoadMoreEnabled;
    private int mStatus = STATUS_DEFAULT;
    /**
     * Raw Y of the previous touch event. -1 means no down event was seen since the last up, so the
     * first move counts as no distance.
     */
    private float mLastY = -1;
    private OnRefreshListener mOnRefreshListener;
    private OnLoadMoreListener mOnLoadMoreListener;

    public SnapPlayRecyclerView(Context context) {
        this(context, null);
    }

    public SnapPlayRecyclerView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SnapPlayRecyclerView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        mRefreshHeight = (int) (56 * getResources().getDisplayMetrics().density);
        mRefreshHeaderContainer = new FrameLayout(context);
        // Starts at height 0 so the header takes no space until pulled or refreshing.
        mRefreshHeaderContainer.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0));
        int size = mRefreshHeight / 2;
        mRefreshHeaderContainer.addView(new ProgressBar(context), new FrameLayout.LayoutParams(size, size, Gravity.CENTER));
        mFooterContainer = new LinearLayout(context);
        mFooterContainer.setOrientation(LinearLayout.VERTICAL);
        mFooterContainer.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        mLoadMoreFooterView = new CommonLoaderMoreView(context);
        mLoadMoreFooterView.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        // Keeps a layout manager the super constructor may have set from attributes; otherwise a
        // vertical LinearLayoutManager is used.
        if (getLayoutManager() == null) {
            setLayoutManager(new LinearLayoutManager(context));
        }
        // Positions seen here count the header row, so the first inner item is position 1.
        super.addOnScrollListener(new OnScrollListener() {
            @Override
            public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                if (mOnLoadMoreListener == null || !(getLayoutManager() instanceof LinearLayoutManager)) {
                    return;
                }
                LinearLayoutManager lm = (LinearLayoutManager) getLayoutManager();
                int first = lm.findFirstVisibleItemPosition();
                int visible = lm.findLastVisibleItemPosition() - first + 1;
                mOnLoadMoreListener.onScroll(first, visible, dy > 0);
                // Called for each upward scroll step while the header row, position 0, is still on
                // screen.
                if (first == 0 && dy < 0) {
                    mOnLoadMoreListener.onFirstPositionTop(visible);
                }
            }

            @Override
            public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
                // A count above 3 means the inner adapter has at least one item. The last visible
                // position must reach getItemCount() - 3, the last inner item: with 10 items the
                // count is 13, so load-more fires once position 10 or a footer is shown and
                // scrolling has stopped. It fires again on each later idle while that still holds.
                if (newState == SCROLL_STATE_IDLE && mLoadMoreEnabled && mStatus == STATUS_DEFAULT
                        && mOnLoadMoreListener != null && getAdapter() != null
                        && getAdapter().getItemCount() > 3 && lastVisiblePosition() >= getAdapter().getItemCount() - 3) {
                    mOnLoadMoreListener.onLoadMore();
                }
            }
        });
    }

    /** The last position shown, the footers' included: the adapter's last item is at getItemCount() - 3. */
    private int lastVisiblePosition() {
        // Managers other than linear (grids included) and staggered leave -1, which never meets
        // the load-more threshold.
        LayoutManager layout = getLayoutManager();
        int last = -1;
        if (layout instanceof LinearLayoutManager) {
            last = ((LinearLayoutManager) layout).findLastVisibleItemPosition();
        } else if (layout instanceof StaggeredGridLayoutManager) {
            // A staggered grid reports one last position per span; the largest is the one furthest
            // down.
            for (int position : ((StaggeredGridLayoutManager) layout).findLastVisibleItemPositions(null)) {
                last = Math.max(last, position);
            }
        }
        return last;
    }

    public void setRecycleViewAdapter(Adapter adapter) {
        // From here on getAdapter returns the wrapper, whose positions are inner positions plus
        // one.
        setAdapter(new WrapperAdapter(adapter));
    }

    @Override
    public void setLayoutManager(LayoutManager layout) {
        super.setLayoutManager(layout);
        if (layout instanceof GridLayoutManager) {
            final GridLayoutManager grid = (GridLayoutManager) layout;
            // The existing lookup is kept for inner items and is called with the position minus
            // the header row.
            final GridLayoutManager.SpanSizeLookup inner = grid.getSpanSizeLookup();
            grid.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
                @Override
                public int getSpanSize(int position) {
                    Adapter adapter = getAdapter();
                    // Header and footer rows fill a whole row; with span count 3 they return 3.
                    if (adapter instanceof WrapperAdapter && ((WrapperAdapter) adapter).isDecoration(position)) {
                        return grid.getSpanCount();
                    }
                    return inner.getSpanSize(adapter instanceof WrapperAdapter ? position - 1 : position);
                }
            });
        }
    }

    public FrameLayout getRefreshHeaderContainer() {
        return mRefreshHeaderContainer;
    }

    public View getLoadMoreFooterView() {
        return mLoadMoreFooterView;
    }

    public void addFooterView(View view) {
        mFooterContainer.addView(view);
    }

    public void setRefreshEnabled(boolean enabled) {
        mRefreshEnabled = enabled;
    }

    public void setLoadMoreEnabled(boolean enabled) {
        mLoadMoreEnabled = enabled;
        // Enabling keeps the footer's current visibility rather than showing it; disabling hides
        // it.
        mLoadMoreFooterView.setVisibility(enabled ? mLoadMoreFooterView.getVisibility() : GONE);
    }

    public void setOnRefreshListener(OnRefreshListener listener) {
        mOnRefreshListener = listener;
    }

    public void setOnLoadMoreListener(OnLoadMoreListener listener) {
        mOnLoadMoreListener = listener;
    }

    public int getStatus() {
        return mStatus;
    }

    /** true shows the refresh header and calls the refresh listener; false ends the refresh. */
    public void setRefreshing(boolean refreshing) {
        if (refreshing) {
            // A second request while refreshing, or any request with refresh disabled, is ignored.
            // false always resets, even when not refreshing.
            if (mStatus == STATUS_REFRESHING || !mRefreshEnabled) {
                return;
            }
            mStatus = STATUS_REFRESHING;
            setHeaderHeight(mRefreshHeight);
            // The listener hears of it once the header has come in: a refresh that
            // setRefreshing(false) ends before then never starts.
            post(() -> {
                if (mStatus == STATUS_REFRESHING && mOnRefreshListener != null) {
                    mOnRefreshListener.onRefresh();
                }
            });
        } else {
            mStatus = STATUS_DEFAULT;
            setHeaderHeight(0);
        }
    }

    private void setHeaderHeight(int height) {
        ViewGroup.LayoutParams params = mRefreshHeaderContainer.getLayoutParams();
        // Clamped so a pull that reverses past its start leaves the header at 0 rather than a
        // negative height.
        params.height = Math.max(height, 0);
        mRefreshHeaderContainer.setLayoutParams(params);
    }

    @Override
    public boolean onTouchEvent(MotionEvent e) {
        // With refresh off or a refresh running, touches go straight to RecyclerView scrolling.
        if (!mRefreshEnabled || mStatus == STATUS_REFRESHING) {
            return super.onTouchEvent(e);
        }
        switch (e.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                mLastY = e.getRawY();
                break;
            case MotionEvent.ACTION_MOVE:
                // Uses raw screen coordinates, so the header growing under the finger does not
                // feed back into dy.
                float dy = mLastY < 0 ? 0 : e.getRawY() - mLastY;
                mLastY = e.getRawY();
                // The pull starts only when the list cannot scroll further up and the finger moves
                // down; once started, it follows moves both ways.
                if (!canScrollVertically(-1) && (dy > 0 || mStatus == STATUS_PULLING)) {
                    mStatus = STATUS_PULLING;
                    // The header grows by half the finger's movement, so with a 112 px threshold
                    // the finger travels 224 px. Returning true keeps RecyclerView from scrolling
                    // meanwhile.
                    setHeaderHeight(mRefreshHeaderContainer.getLayoutParams().height + (int) (dy / 2));
                    // Pushing the header fully back ends the pull, so later moves scroll the list
                    // again.
                    if (mRefreshHeaderContainer.getLayoutParams().height == 0) {
                        mStatus = STATUS_DEFAULT;
                    }
                    return true;
                }
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                mLastY = -1;
                if (mStatus == STATUS_PULLING) {
                    // Measured before the header collapses; setRefreshing(true) then sets it
                    // straight back to the full refresh height.
                    boolean far = mRefreshHeaderContainer.getLayoutParams().height >= mRefreshHeight;
                    mStatus = STATUS_DEFAULT;
                    setHeaderHeight(0);
                    if (far) {
                        setRefreshing(true);
                    }
                    return true;
                }
                break;
            default:
                break;
        }
        return super.onTouchEvent(e);
    }

    /** The user's adapter between the refresh header and the footers. */
    private class WrapperAdapter extends Adapter<ViewHolder> {
        /**
         * Holds the caller's items; this wrapper forwards their changes shifted one position down
         * for the header.
         */
        private final Adapter<ViewHolder> mInner;
        private final AdapterDataObserver mObserver;

        @SuppressWarnings("unchecked")
        WrapperAdapter(Adapter adapter) {
            mInner = adapter;
            setHasStableIds(false);
            mObserver = new AdapterDataObserver() {
                @Override
                public void onChanged() {
                    notifyDataSetChanged();
                }

                @Override
                public void onItemRangeChanged(int positionStart, int itemCount) {
                    // Each inner range moves by one because of the header, so a change at inner
                    // position 0 is position 1 here.
                    notifyItemRangeChanged(positionStart + 1, itemCount);
                }

                @Override
                public void onItemRangeChanged(int positionStart, int itemCount, Object payload) {
                    notifyItemRangeChanged(positionStart + 1, itemCount, payload);
                }

                @Override
                public void onItemRangeInserted(int positionStart, int itemCount) {
                    notifyItemRangeInserted(positionStart + 1, itemCount);
                }

                @Override
                public void onItemRangeRemoved(int positionStart, int itemCount) {
                    notifyItemRangeRemoved(positionStart + 1, itemCount);
                }

                // A move is reported as a full change rather than being translated.
                @Override
                public void onItemRangeMoved(int fromPosition, int toPosition, int itemCount) {
                    notifyDataSetChanged();
                }
            };
        }

        @Override
        public void onAttachedToRecyclerView(@NonNull RecyclerView recyclerView) {
            // The observer is registered only while attached, so a replaced wrapper stops
            // forwarding once it is detached.
            mInner.registerAdapterDataObserver(mObserver);
        }

        @Override
        public void onDetachedFromRecyclerView(@NonNull RecyclerView recyclerView) {
            mInner.unregisterAdapterDataObserver(mObserver);
        }

        boolean isDecoration(int position) {
            // Position 0 is the header, and anything past the n inner items is a footer row: with
            // 10 items, positions 0, 11 and 12.
            return position == 0 || position > mInner.getItemCount();
        }

        @Override
        public int getItemCount() {
            // Always the three added rows on top of the inner count, so an empty list still has 3.
            return mInner.getItemCount() + 3;
        }

        @Override
        public int getItemViewType(int position) {
            if (position == 0) {
                return TYPE_HEADER;
            }
            int count = mInner.getItemCount();
            if (position == count + 1) {
                return TYPE_FOOTER;
            }
            if (position == count + 2) {
                return TYPE_LOAD_MORE;
            }
            return mInner.getItemViewType(position - 1);
        }

        @NonNull
        @Override
        public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            // Each added row has a single view instance, which is removed from any earlier parent
            // before it is given to a new holder.
            if (viewType == TYPE_HEADER) {
                return new ViewHolder(detach(mRefreshHeaderContainer)) { };
            }
            if (viewType == TYPE_FOOTER) {
                return new ViewHolder(detach(mFooterContainer)) { };
            }
            if (viewType == TYPE_LOAD_MORE) {
                return new ViewHolder(detach(mLoadMoreFooterView)) { };
            }
            return mInner.onCreateViewHolder(parent, viewType);
        }

        private View detach(View view) {
            if (view.getParent() != null) {
                ((ViewGroup) view.getParent()).removeView(view);
            }
            // In a staggered grid the added rows get full-span params copied from their own.
            if (getLayoutManager() instanceof StaggeredGridLayoutManager) {
                StaggeredGridLayoutManager.LayoutParams params = new StaggeredGridLayoutManager.LayoutParams(view.getLayoutParams());
                params.setFullSpan(true);
                view.setLayoutParams(params);
            }
            return view;
        }

        @Override
        public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
            // The added rows hold fixed views and need no binding; inner items are bound at their
            // own position.
            if (!isDecoration(position)) {
                mInner.onBindViewHolder(holder, position - 1);
            }
        }

        @Override
        public void onBindViewHolder(@NonNull ViewHolder holder, int position, @NonNull java.util.List<Object> payloads) {
            if (!isDecoration(position)) {
                mInner.onBindViewHolder(holder, position - 1, payloads);
            }
        }
    }
}

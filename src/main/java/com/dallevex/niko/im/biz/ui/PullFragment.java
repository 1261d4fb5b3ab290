/*
 * Base for list pages backed by a ListView and an in-memory adapter. onCreateView inflates the
 * layout named by the subclass's @IAFragment annotation. onViewCreated finds the PullListView
 * tagged pull_view, or adds one that fills the root, and connects its ListView to the adapter and
 * to the click and scroll listeners. Rows live in mAdapter.mData; addItem, addAll, replaceAll and
 * endRefresh change that list and then notify. getView inflates a layout per view type and binds
 * it through the subclass holders. By default every resume after a pause asks for a ReplaceAll
 * refresh, and an idle scroll to the last row asks for LoadMore while mIncreasable is set.
 */
package com.dallevex.niko.im.biz.ui;

import android.app.Fragment;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.FrameLayout;
import android.widget.ListView;

import com.dallevex.niko.im.liveim.dialog.NikoImHalfScreenDialogOldFragment;
import com.duowan.ark.ArkProperties;
import com.duowan.ark.ui.annotation.IAFragment;
import com.duowan.ark.ui.widget.ViewHolder;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

/**
 * A list page (layout given by @IAFragment) whose rows are ViewHolders of getItemLayoutIds();
 * each answer replaces the rows (a load-more answer holds all pages so far). The list is the
 * ListView inside the layout's PullListView (id pull_view), or a plain one when the layout has none.
 */
public abstract class PullFragment<T> extends Fragment implements AdapterView.OnItemClickListener, AdapterView.OnItemLongClickListener {

    public enum RefreshType {
        ReplaceAll, LoadMore
    }

    public boolean isShownInDialog;
    public NikoImHalfScreenDialogOldFragment mDialogOldFragment;
    /**
     * Weak reference to the pull view; get() can return null once the view tree has released it.
     */
    protected WeakReference<PullListView> mPullView;
    protected ListView mListView;
    /**
     * First visible list position from the latest scroll callback; header views are counted in it.
     */
    protected int mFirstVisibleItem;
    /**
     * One adapter for the fragment's whole life, so its rows outlive a destroyed and recreated
     * view.
     */
    private final ListAdapter mAdapter = new ListAdapter();
    /**
     * Set only by setIncreasable; it starts false, so no LoadMore is requested until a page turns
     * it on.
     */
    private boolean mIncreasable;
    /**
     * True from onResume until the next onPause.
     */
    private boolean mVisibleToUser;

    /**
     * One layout per view type; getItemViewType values index this array, so they must lie in
     * 0..length-1.
     */
    protected abstract int[] getItemLayoutIds();

    protected abstract ViewHolder onCreateViewHolder(View view, int position);

    protected abstract void onBindViewHolder(ViewHolder holder, T item, int position);

    /**
     * A single type by default, which inflates getItemLayoutIds()[0].
     */
    protected int getItemViewType(int position) {
        return 0;
    }

    protected boolean adapterUseViewHolder() {
        return true;
    }

    protected boolean needEmptyView() {
        return false;
    }

    protected boolean needRefreshOnVisibleToUser() {
        return true;
    }

    protected void startRefresh(RefreshType type) {
        startRefresh(type, false);
    }

    /**
     * Does nothing here, so a page that does not override it never reloads.
     */
    protected void startRefresh(RefreshType type, boolean loadCache) {
    }

    protected void onItemClick(T item) {
    }

    protected void onScrollStateChanged(int scrollState) {
    }

    public void onNetworkStatusChanged(ArkProperties.NetworkAvailableSet<Boolean> state) {
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The subclass has to carry @IAFragment, or getAnnotation returns null and this throws
        // NullPointerException.
        return inflater.inflate(getClass().getAnnotation(IAFragment.class).value(), container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The lookup is by tag, not by id, because PullListView tags itself pull_view in its
        // constructor.
        PullListView pullView = view.findViewWithTag(PullListView.TAG);
        if (pullView == null) {
            // Fallback for layouts without a pull view; the root has to be a ViewGroup for the
            // addView that follows.
            pullView = new PullListView(getActivity());
            ((ViewGroup) view).addView(pullView, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        }
        mPullView = new WeakReference<>(pullView);
        mListView = pullView.getRefreshableView();
        mListView.setAdapter(mAdapter);
        mListView.setOnItemClickListener(this);
        mListView.setOnItemLongClickListener(this);
        mListView.setOnScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView v, int scrollState) {
                PullFragment.this.onScrollStateChanged(scrollState);
                // LoadMore only when scrolling stops, more pages are allowed and the last position
                // is visible; getCount includes footers, so with a count of 21 the last visible
                // position must be 20.
                if (scrollState == SCROLL_STATE_IDLE && mIncreasable && v.getLastVisiblePosition() >= v.getCount() - 1) {
                    startRefresh(RefreshType.LoadMore);
                }
            }

            @Override
            public void onScroll(AbsListView v, int first, int visible, int total) {
                mFirstVisibleItem = first;
            }
        });
    }

    @Override
    public void onResume() {
        super.onResume();
        // The guard stops a resume without an intervening pause from refreshing twice.
        if (!mVisibleToUser) {
            mVisibleToUser = true;
            onVisibleToUser();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        mVisibleToUser = false;
        onInVisibleToUser();
    }

    public void onVisibleToUser() {
        if (needRefreshOnVisibleToUser()) {
            startRefresh(RefreshType.ReplaceAll);
        }
    }

    public void onInVisibleToUser() {
    }

    public boolean isVisibleToUser() {
        return mVisibleToUser;
    }

    public <V extends View> V findViewById(int id) {
        return getView().findViewById(id);
    }

    @Override
    @SuppressWarnings("unchecked")
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // List positions include header views, so subtracting them gives the data index, e.g. with
        // one header, position 3 is item 2; taps on headers or footers fall outside
        // 0..getCount()-1 and are ignored.
        int index = position - mListView.getHeaderViewsCount();
        if (index >= 0 && index < getCount()) {
            onItemClick(getItem(index));
        }
    }

    @Override
    public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
        // Returning false leaves long presses unconsumed.
        return false;
    }

    public ListAdapter getAdapter() {
        return mAdapter;
    }

    public T getItem(int position) {
        // Throws IndexOutOfBoundsException for a position outside 0..getCount()-1.
        return mAdapter.mData.get(position);
    }

    public int getCount() {
        return mAdapter.mData.size();
    }

    public boolean isEmpty() {
        return mAdapter.mData.isEmpty();
    }

    public int getHeaderViewsCount() {
        return mListView.getHeaderViewsCount();
    }

    public int getFooterViewsCount() {
        return mListView.getFooterViewsCount();
    }

    public void addItem(T item) {
        mAdapter.mData.add(item);
        // ListView requires a notify after its data changes; if its stored count no longer matches
        // the adapter at layout, it throws IllegalStateException.
        notifyDataSetChanged();
    }

    public void addAll(List<? extends T> items) {
        mAdapter.mData.addAll(items);
        notifyDataSetChanged();
    }

    public void replaceAll(List<? extends T> items) {
        mAdapter.mData.clear();
        mAdapter.mData.addAll(items);
        notifyDataSetChanged();
    }

    public void notifyDataSetChanged() {
        mAdapter.notifyDataSetChanged();
    }

    /**
     * A refresh's answer: items take the place of the rows; null keeps them, unless ReplaceAll.
     */
    public void endRefresh(List<? extends T> items, RefreshType type) {
        // ReplaceAll with null empties the list, LoadMore with null keeps the rows, and any
        // non-null list replaces the rows; so with pages of 20, the second LoadMore answer has to
        // hold 40 items.
        if (type == RefreshType.ReplaceAll || items != null) {
            mAdapter.mData.clear();
        }
        if (items != null) {
            mAdapter.mData.addAll(items);
        }
        notifyDataSetChanged();
    }

    /** Whether scrolling to the end loads the next page. */
    public void setIncreasable(boolean increasable) {
        mIncreasable = increasable;
    }

    public void scrollEnd() {
        // The ListView's count includes header and footer views, so this selects the very last
        // list position.
        mListView.setSelection(mListView.getCount() - 1);
    }

    public void scrollStart() {
        mListView.setSelection(0);
    }

    public class ListAdapter extends BaseAdapter {
        private final List<T> mData = new ArrayList<>();

        public List<T> getDataSource() {
            // The live list; changes made through it show only after notifyDataSetChanged.
            return mData;
        }

        public List<T> getDataSourceCopy() {
            // A snapshot; later changes to either list do not reach the other.
            return new ArrayList<>(mData);
        }

        @Override
        public int getCount() {
            return mData.size();
        }

        @Override
        public T getItem(int position) {
            return mData.get(position);
        }

        @Override
        public long getItemId(int position) {
            // Ids are positions, so they shift when rows are inserted or removed.
            return position;
        }

        @Override
        public int getViewTypeCount() {
            // At least 1, because ListView requires a view type count of one or more, even with an
            // empty layout array.
            return Math.max(1, getItemLayoutIds().length);
        }

        @Override
        public int getItemViewType(int position) {
            return PullFragment.this.getItemViewType(position);
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            int type = getItemViewType(position);
            // ListView only hands back recycled views of the same type, so a reused view already
            // matches the layout for type.
            if (convertView == null) {
                convertView = LayoutInflater.from(parent.getContext()).inflate(getItemLayoutIds()[type], parent, false);
                // The holder is made once per inflated view and kept in its tag; position is the
                // one that first caused the inflate.
                convertView.setTag(onCreateViewHolder(convertView, position));
            }
            // Binding runs on every call, new or recycled, so each row shows the data at its
            // current position.
            onBindViewHolder((ViewHolder) convertView.getTag(), mData.get(position), position);
            return convertView;
        }
    }
}

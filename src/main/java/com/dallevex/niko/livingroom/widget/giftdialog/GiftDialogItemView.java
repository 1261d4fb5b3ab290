/*
 * Shows one gift category as horizontally paged grids of gifts, with a row of page dots
 * underneath. The view inflates its layout and gives a ViewPager an inner adapter that builds one
 * GiftGridView per page from the bean's per-page lists. It then attaches a page listener that
 * moves the enabled dot and asks each attached page to refresh its selection state. In
 * right-to-left languages the adapter and the listener both mirror pager positions, so logical
 * page 0 sits at the last pager position and the pager starts there.
 */
package com.dallevex.niko.livingroom.widget.giftdialog;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.duowan.Show.PropsItem;
import com.dallevex.niko.R;
import com.dallevex.niko.livingroom.manager.gift.GiftDataMgr;

import huya.com.libcommon.utils.DensityUtil;
import huya.com.libcommon.utils.LanguageUtil;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class GiftDialogItemView extends FrameLayout {

    private Context mContext;
    private ViewPager mViewPager;
    private LinearLayout mDotContainer;
    private View mRootView;
    private GifAdapter mAdapter;
    private GiftDataMgr.GiftBean mGiftBean;

    public NikoGiftDialogBottomView mNikoGiftDialogBottomView;
    public NikoLivingRoomGiftDialog mNikoLivingRoomGiftDialog;

    public GiftDialogItemView(@NonNull Context context) {
        // Delegates to the main constructor with the bean that GiftDataMgr returns for
        // getPortraitGiftBean(0), so both constructors share the same setup.
        this(context, GiftDataMgr.getInstance().getPortraitGiftBean(0));
    }

    public GiftDialogItemView(@NonNull Context context, GiftDataMgr.GiftBean giftBean) {
        super(context);
        mContext = context;
        mGiftBean = giftBean;
        // initView must run before initListener, because the listener is built from the pager,
        // adapter and dot container that initView creates.
        initView();
        initListener();
    }

    private void initView() {
        mRootView = LayoutInflater.from(getContext()).inflate(R.layout.living_room_gift_dialog_item_view_layout, this,true);
        mViewPager = mRootView.findViewById(R.id.view_pager);
        // updateSelectedUI only reaches pages that are currently children of the pager; keeping up
        // to 16 pages on each side attached lets a selection change refresh nearly every page, not
        // just the neighbours.
        mViewPager.setOffscreenPageLimit(16);
        mAdapter = new GifAdapter();
        mViewPager.setAdapter(mAdapter);
        if (LanguageUtil.isRTL()) {
            // The adapter mirrors positions in RTL, so the last pager position holds logical page
            // 0; with 3 pages, pager position 2 shows page 0. This runs before the listener is
            // added, so it fires no page callback.
            mViewPager.setCurrentItem(mGiftBean.pageCount - 1);
        }
        mDotContainer = mRootView.findViewById(R.id.ll_dot_container);
        int dotSize = DensityUtil.dip2px(getContext(), 4);
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(dotSize, dotSize);
        params.leftMargin = DensityUtil.dip2px(getContext(), 8);
        if (mGiftBean.pageCount > 1) {
            // Each dot shares one params object: 4dp square with an 8dp left margin. Dot 0 starts
            // enabled to match logical page 0 being shown first, in both text directions.
            for (int i = 0; i < mGiftBean.pageCount; i++) {// 有几页就设置几个小点
                TextView tv = new TextView(getContext());
                tv.setBackgroundResource(R.drawable.bg_gift_dialog_dot);
                tv.setEnabled(i == 0);
                tv.setLayoutParams(params);// 点之间的间隔
                mDotContainer.addView(tv);
            }
        } else {
            // With one page or none, the dots are hidden; INVISIBLE rather than GONE keeps their
            // space in the layout, and updateDotUI skips work while they are hidden.
            mDotContainer.setVisibility(View.INVISIBLE);
        }
    }

    private void initListener() {
        mViewPager.addOnPageChangeListener(new PageChangedListener(mAdapter, mGiftBean.pageCount, mDotContainer));
    }

    /**
     * Builds each pager page on demand from mGiftBean and reads pageCount live on every call.
     */
    private class GifAdapter extends PagerAdapter{

        @Override
        public int getCount() {
            return mGiftBean.pageCount;
        }

        @Override
        public boolean isViewFromObject(@NonNull View view, @NonNull Object o) {
            // instantiateItem returns the inflated page view itself as the key object, so an
            // identity check is enough.
            return view == o;
        }

        @NonNull
        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            if (LanguageUtil.isRTL()) {
                // Converts the pager position to the logical page index in RTL; with 4 pages,
                // pager position 0 loads page 3.
                position = this.getCount() - 1 - position;
            }
            View rootView = LayoutInflater.from(mContext).inflate(R.layout.gift_dialog_grid_view_layout, container, false);
            GiftGridView view = rootView.findViewById(R.id.gift_grid_view);
            // giftSparseArray is keyed by logical page index, so the lookup must use the mirrored
            // position.
            List<PropsItem> list = mGiftBean.giftSparseArray.get(position);
            view.setGiftList(list);
            container.addView(rootView);
            return rootView;
        }

        @Override
        public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
            container.removeView((View)object);
        }

        public void updateSelectedUI() {
            int childCount = mViewPager.getChildCount();
            for (int i = 0; i < childCount; i++) {
                View child = mViewPager.getChildAt(i);
                // Each pager child comes from gift_dialog_grid_view_layout, so each is expected to
                // contain the gift_grid_view grid.
                GiftGridView view = child.findViewById(R.id.gift_grid_view);
                view.updateSelectedUI();
            }
        }
    }

    /**
     * Static, so it cannot reach the outer view's fields; the adapter, page count and dot
     * container are passed in once and the count is not re-read later.
     */
    private static class PageChangedListener implements ViewPager.OnPageChangeListener {
        private GifAdapter adapter;
        private int pageCount;
        private LinearLayout dotContainer;

        PageChangedListener(GifAdapter adapter, int pageCount, LinearLayout dotContainer) {
            this.adapter = adapter;
            this.pageCount = pageCount;
            this.dotContainer = dotContainer;
        }

        @Override
        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        }

        @Override
        public void onPageSelected(int position) {
            if (LanguageUtil.isRTL()) {
                // Mirrors the pager position back to the logical page, matching instantiateItem,
                // so the dot index matches the page the user sees.
                position = pageCount - 1 - position;
            }

            updateDotUI(position);
            // A page change refreshes the selection state of every attached grid.
            adapter.updateSelectedUI();

            Map<String, String> map = new HashMap<>();
            map.put("page_number", String.valueOf(position + 1));
        }

        @Override
        public void onPageScrollStateChanged(int state) {
        }

        private void updateDotUI(int pos) {
            // 切换底部指示器
            if (dotContainer.getVisibility() != VISIBLE) {
                return;
            }
            int childCount = dotContainer.getChildCount();
            for (int j = 0; j < childCount; j++) {
                TextView child = (TextView) dotContainer.getChildAt(j);
                // Exactly one dot is enabled, the one whose index equals the logical page; the dot
                // drawable is expected to style enabled and disabled states differently.
                child.setEnabled(j == pos);
            }
        }
    }
}

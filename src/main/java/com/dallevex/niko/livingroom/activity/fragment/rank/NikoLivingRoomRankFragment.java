/*
 * Fan contribution tab: a header with a title and daily and weekly cells for the viewer's own
 * rank, a two-option switch, and a pager of two code-built NikoLivingRoomRankView pages. Listeners
 * keep the switch and the pager on the same index. Rank events from LivingRoomManager refresh the
 * header cells. Taps on the title or header ask the parent IPageControl for the next tab, and list
 * item clicks go to the parent dialog. The rank subscription starts in onViewCreated and is
 * disposed in onDestroy.
 */
package com.dallevex.niko.livingroom.activity.fragment.rank;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.dallevex.niko.R;
import com.dallevex.niko.livingroom.manager.LivingRoomManager;
import com.dallevex.niko.livingroom.widget.NikoLivingRoomRankView;
import com.dallevex.niko.livingroom.widget.SwitchLayout;

import huya.com.libcommon.datastats.EventEnum;
import huya.com.libcommon.datastats.NikoTrackerManager;
import huya.com.libcommon.utils.ResourceUtils;

import io.reactivex.disposables.Disposable;

import java.util.ArrayList;
import java.util.List;

public class NikoLivingRoomRankFragment extends Fragment implements View.OnClickListener {

    private TextView mTitleView;
    private SwitchLayout mSwitchLayout;
    private ViewPager mViewPager;

    /**
     * Index in this list equals pager position and switch item; rebuilt by initAdapter.
     */
    private List<NikoLivingRoomRankView> mViewList = new ArrayList<>();

    private ViewGroup mRankLayout;
    private TextView mDailyRankTextView;
    private TextView mWeeklyRankTextView;
    private TextView mDailyRankAwardView;
    private TextView mWeeklyRankAwardView;
    private TextView mDailyTitleView;
    private TextView mWeeklyTitleView;
    /**
     * Rank event subscription; replaced on each observeRankChanged and released in onDestroy.
     */
    private Disposable mDisposable;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.dialog_living_room_rank, container, false);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        mSwitchLayout = view.findViewById(R.id.lyt_switch);
        mSwitchLayout.setColor(0x66FF5364, 0xCC190A1E);
        mSwitchLayout.setTextColor(0xFFFFFFFF, 0xFF969696);
        mViewPager = view.findViewById(R.id.view_pager);
        mTitleView = view.findViewById(R.id.tv_rank_title);
        mTitleView.setOnClickListener(this);
        mTitleView.setText(getResources().getString(R.string.streamer_rank));

        // daily and weekly rank headers
        mRankLayout = view.findViewById(R.id.lyt_rank_title);
        mRankLayout.setOnClickListener(this);
        // Child 0 of the header is the daily cell and child 1 the weekly cell; both use the same
        // ids, so each lookup goes through its own child.
        mDailyTitleView = mRankLayout.getChildAt(0).findViewById(R.id.tv_rank_type);
        mDailyRankTextView = mRankLayout.getChildAt(0).findViewById(R.id.tv_rank_num);
        mDailyRankAwardView = mRankLayout.getChildAt(0).findViewById(R.id.tv_rank_award);
        mWeeklyTitleView = mRankLayout.getChildAt(1).findViewById(R.id.tv_rank_type);
        mWeeklyRankTextView = mRankLayout.getChildAt(1).findViewById(R.id.tv_rank_num);
        mWeeklyRankAwardView = mRankLayout.getChildAt(1).findViewById(R.id.tv_rank_award);

        mDailyTitleView.setText(R.string.daily_rank);
        mWeeklyTitleView.setText(R.string.weekly_rank);

        mTitleView.setCompoundDrawablesRelative(null, null, ResourceUtils.getDrawableWithIntrinsic(R.drawable.ic_arrow_more), null);
        // Without country ranking there is no next tab to advance to, so the tappable title and
        // header are hidden.
        if (!LivingRoomManager.getInstance().hasAnchorCountryRank()) {
            mTitleView.setVisibility(View.GONE);
            mRankLayout.setVisibility(View.GONE);
        }
        initListener();
        // The room id comes from the dialog's copied arguments; 0 if there are none.
        initAdapter(getArguments() != null ? getArguments().getLong("roomId", 0) : 0);

    }

    private void initListener() {
        mViewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int i) {
                // Clamps the switch index to 0–2. Tracking logs position 0 as today-fans and any
                // other position as total-fans.
                mSwitchLayout.setCurrItem(Math.min(2, Math.max(0, i)));
                NikoTrackerManager.getInstance().onEvent(i == 0 ? EventEnum.LIVING_ROOM_TODAYFANS_CLICK : EventEnum.LIVING_ROOM_TOTALFANS_CLICK);
            }
        });
        mSwitchLayout.setOnCheckedChangedListener((view, previousItem, currItem) -> {
            // Ignores a switch choice whose index is not below the number of attached page views.
            if (mViewPager.getChildCount() <= currItem) return;
            mViewPager.setCurrentItem(currItem);
            NikoTrackerManager.getInstance().onEvent(currItem == 0 ? EventEnum.LIVING_ROOM_TODAYFANS_CLICK : EventEnum.LIVING_ROOM_TOTALFANS_CLICK);
        });

        observeRankChanged();
    }

    private void observeRankChanged() {
        // Drops any earlier subscription so repeated calls do not stack handlers.
        if (mDisposable != null) mDisposable.dispose();
        mDisposable = LivingRoomManager.getInstance().getRankEvent()
                .subscribe(rankEvent -> {
                    // Only rankType 1 events touch the header; if dataObj is null, award and
                    // contribution fall back to 0.
                    if (rankEvent.rankType == 1) {
                        final int award = rankEvent.dataObj != null ? rankEvent.dataObj.iAwardType : 0;
                        final int contribute = rankEvent.dataObj != null ? rankEvent.dataObj.iAmount : 0;
                        updateRankHeader(rankEvent.timeUnit, rankEvent.rank, award, contribute);
                    }
                }, throwable -> L.e(throwable.getMessage()));
    }

    /**
     * timeUnit 0 writes the daily cell and any other value the weekly cell. A rank above 99 shows
     * "No.99+"; ranks 1–99 show e.g. "No.12"; rank 0 or below with a positive contribution (say
     * 50) also shows "No.99+"; otherwise the no-rank string appears. The second cell shows the
     * contribution number.
     */
    private void updateRankHeader(int timeUnit, int currRank, int award, int contribution) {
        if (timeUnit == 0) {
            mDailyRankTextView.setText(currRank > 99 ? "No.99+" :
                    currRank > 0 ? String.format("No.%s", String.valueOf(currRank)) :
                            contribution > 0 ? "No.99+" : getResources().getString(R.string.none_rank));
            mDailyRankAwardView.setText(String.valueOf(contribution));
        } else {
            mWeeklyRankTextView.setText(currRank > 99 ? "No.99+" :
                    currRank > 0 ? String.format("No.%s", String.valueOf(currRank)) :
                            contribution > 0 ? "No.99+" : getResources().getString(R.string.none_rank));
            mWeeklyRankAwardView.setText(String.valueOf(contribution));
        }
    }

    @Override
    public void onClick(View view) {
        // Shared by the title and the header layout.
        if (getParentFragment() instanceof IPageControl) ((IPageControl) getParentFragment()).nextPage();
    }

    private void bindOnItemClickListener() {
        // The parent dialog implements the listener, so clicks on any rank row open its user card;
        // this must run after mViewList is filled.
        if (getParentFragment() instanceof NikoLivingRoomRankView.OnItemClickListener) {
            NikoLivingRoomRankView.OnItemClickListener listener = (NikoLivingRoomRankView.OnItemClickListener) getParentFragment();
            for (NikoLivingRoomRankView item : mViewList) item.setOnItemClickListener(listener);
        }
    }

    private void initAdapter(long roomId) {
        // Both views are rebuilt on each call; they differ only in the second setData argument.
        mViewList.clear();
        NikoLivingRoomRankView view1 = new NikoLivingRoomRankView(getContext());
        view1.setData(roomId, 1, 1);
        mViewList.add(view1);

        NikoLivingRoomRankView view3 = new NikoLivingRoomRankView(getContext());
        view3.setData(roomId, 2, 1);
        mViewList.add(view3);

        bindOnItemClickListener();
        // Pages are the prebuilt views: instantiateItem attaches the same instance from mViewList
        // and destroyItem only detaches it, so the view is reused.
        mViewPager.setAdapter(new PagerAdapter() {
            @Override
            public int getCount() {
                return mViewList.size();
            }

            @Override
            public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
                container.removeView((View) object);
            }

            @NonNull
            @Override
            public Object instantiateItem(@NonNull ViewGroup container, int position) {
                View view = mViewList.get(position);
                container.addView(view);
                return view;
            }

            @Override
            public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
                // Identity works because each page object is its own view.
                return view == object;
            }
        });
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The subscription lives until the fragment itself is destroyed, not just its view.
        if (mDisposable != null) {
            mDisposable.dispose();
            mDisposable = null;
        }
    }
}

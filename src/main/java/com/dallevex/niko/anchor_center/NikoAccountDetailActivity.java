/*
 * Shows a paged list of account detail records, queried only for the gold-coin account type, with
 * pull-to-refresh, load-more and a time-range filter. The static launch method passes the account
 * type as an extra that getBundleExtras reads. loadData then asks the presenter for a page of 20,
 * and the presenter reports back through showLoadDetailsSuccess or showLoadDetailsFailed. Paging
 * state is shared across these methods: mPageNo, the lastDealTime cursor sent for later pages,
 * mNoMoreData, and mIsLoadingData, which blocks a second refresh or load-more while a request is
 * in flight. The filter dialog changes mMouth and restarts from the first page.
 */
package com.dallevex.niko.anchor_center;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;

import butterknife.BindView;

import com.dallevex.niko.R;
import com.dallevex.niko.anchor_center.adapter.NikoAccountDetailAdapter;
import com.dallevex.niko.anchor_center.presenter.NikoAccountDetailsPresenter;
import com.dallevex.niko.anchor_center.view.NikoAccountDetailsView;
import com.dallevex.niko.anchor_center.widget.NikoAccountDetailItemDecoration;
import com.dallevex.niko.common.webview.WebBrowserActivity;
import com.dallevex.niko.common.widget.CommonBottomDialog;
import com.dallevex.niko.common.widget.CommonDialog;
import com.dallevex.niko.common.widget.CommonLoaderMoreView;
import com.dallevex.niko.homepage.PageDispatcher;
import com.dallevex.niko.payment.balance.data.bean.DetailsBean;
import com.dallevex.niko.payment.charge.data.bean.AccountNoticeBean;

import huya.com.image.manager.ImageLoadManager;
import huya.com.libcommon.datastats.EventEnum;
import huya.com.libcommon.datastats.NikoTrackerManager;
import huya.com.libcommon.eventbus.entity.EventCenter;
import huya.com.libcommon.loading.INikoStateViewHelper;
import huya.com.libcommon.udb.UserMgr;
import huya.com.libcommon.utils.RomUtil;
import huya.com.libcommon.utils.StatusBarUtil;
import huya.com.libcommon.utils.ToastUtil;
import huya.com.libcommon.view.ui.BaseActivity;
import huya.com.libcommon.widget.OnLoadMoreListener;
import huya.com.libcommon.widget.OnRefreshListener;
import huya.com.libcommon.widget.SnapPlayRecyclerView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 账户明细列表
 */
public class NikoAccountDetailActivity extends BaseActivity<NikoAccountDetailsView, NikoAccountDetailsPresenter>
        implements NikoAccountDetailsView, OnRefreshListener, OnLoadMoreListener {
    /**
     * Starts at 1, is set to 1, 3 or 6 by the filter dialog, and is passed to every query.
     */
    protected int mMouth = 1;
    protected NikoAccountDetailAdapter       mAdapter;
    protected CommonLoaderMoreView           mLoadMoreView;
    @BindView(R.id.details_list)
    protected SnapPlayRecyclerView           mRecyclerView;
    /**
     * Zero-based page index; 0 means a fresh list, so no cursor is sent and the adapter gets false
     * for its second argument.
     */
    protected int                            mPageNo;
    /**
     * Set when a page returns fewer items than the page size; only onRefresh and a filter pick
     * clear it.
     */
    protected boolean                        mNoMoreData     = false;
    /**
     * Set before each request and cleared in both presenter callbacks; while it is true, onRefresh
     * and onLoadMore do nothing.
     */
    protected boolean                        mIsLoadingData  = false;

    /**
     * Source deal time of the last item of the latest page, sent as the cursor for pages after the
     * first; empty when the latest page was empty.
     */
    private String lastDealTime;

    /**
     * Built on the first showNoticeDialog call and never cleared here, so later calls show
     * nothing.
     */
    private CommonDialog mCommonDialog;

    //1:金币明细
    private int accountType;

    public static final int ACCOUNT_TYPE_GOLD_COIN = 1;

    /**
     * Starting an activity from a non-Activity context needs FLAG_ACTIVITY_NEW_TASK, so the flag
     * is added only in that case.
     */
    public static void launch(Context fragment, int accountType) {
        Intent intent = new Intent(fragment, NikoAccountDetailActivity.class);
        intent.putExtra("accountType", accountType);
        if (!(fragment instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        fragment.startActivity(intent);

    }
    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The immersive status bar is applied unless RomUtil reports either of the two checked
        // ROMs.
        if(!RomUtil.checkIsMeizuRom() && !RomUtil.checkIsMiUiRom()){
            StatusBarUtil.setImmersionMode(this,true);
        }
    }

    @Override
    protected void getBundleExtras(Bundle extras) {
        // A missing extra gives 0, which matches no known type: no title text is set and loadData
        // sends no query.
        accountType = extras.getInt("accountType",0);
    }

    @Override
    protected View getLoadingTargetView() {
        return mContentView;
    }

    @Override
    protected int getContentViewLayoutID() {
        return  R.layout.activity_account_details_layout;
    }

    @Override
    protected boolean isShowTryButton() {
        return false;
    }

    @Override
    protected int getCustomToolBar() {
        return R.layout.niko_account_toolbar;
    }

    @BindView(R.id.content)
    View    mContentView;


    @Override
    protected void initViewsAndEvents() {
        initToolbar();
        mAdapter = new NikoAccountDetailAdapter();
        mRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        // This footer shows the loading state during load-more and is hidden once a page arrives.
        mLoadMoreView = (CommonLoaderMoreView) mRecyclerView.getLoadMoreFooterView();
        mRecyclerView.addItemDecoration(new NikoAccountDetailItemDecoration());
        mRecyclerView.setOnRefreshListener(this);
        mRecyclerView.setOnLoadMoreListener(this);
        mRecyclerView.setRecycleViewAdapter(mAdapter);
    }

    private void initToolbar() {
        if (mToolbar != null) {
            TextView title = mToolbar.findViewById(R.id.title_text_view);
            // Only the gold-coin type sets a title, while the filter button is shown for any type.
            if (this.accountType == ACCOUNT_TYPE_GOLD_COIN) {
                title.setText(R.string.wallet_coindetail_title);
            }
            ImageView imageView = mToolbar.findViewById(R.id.btn_filter);
            imageView.setVisibility(View.VISIBLE);
            imageView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    showOptionDialog();
                }
            });
        }
    }

    @Override
    protected void loadData() {
        if (presenter == null)
            return;
        if (this.accountType == ACCOUNT_TYPE_GOLD_COIN) {
            // Page size is fixed at 20; the first page sends an empty cursor and later pages send
            // lastDealTime, so page 2 continues after the last item of page 1.
            presenter.queryGoldCoinAccountDetails(UserMgr.getInstance().getUserInfo(), mPageNo, 20, mMouth,  mPageNo == 0 ? "" : lastDealTime);
        }
    }

    @Override
    public void hideLoading() {
        mRecyclerView.setRefreshing(false);
    }

    @Override
    protected void onNetworkDisConnected() {

    }

    @Override
    protected void onNetworkConnected(int type) {

    }


    @Override
    public void showNetError() {
        toggleNetworkError(true, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                hideNetWorkError();
                // Retrying goes through onRefresh, so it restarts from page 0 with the
                // no-more-data flag cleared.
                NikoAccountDetailActivity.this.onRefresh();
            }
        });
    }

    @Override
    protected void onEventComing(EventCenter center) {

    }

    @Override
    public void onFirstPositionTop(int visibleItemCount) {

    }

    @Override
    public void onScroll(int firstVisibleItem, int visibleItemCount, boolean isScrollingDown) {

    }

    @Override
    public void onRefresh() {
        if (mIsLoadingData) {
            return;
        }
        // Restarting at page 0 makes loadData send an empty cursor instead of lastDealTime.
        mPageNo = 0;
        mNoMoreData = false;
        mRecyclerView.setRefreshEnabled(true);
        mRecyclerView.setRefreshing(true);
        mIsLoadingData = true;
        loadData();
    }

    @Override
    public void onLoadMore() {
        if (mIsLoadingData) {
            return;
        }
        // Once a short page has arrived, load-more only hides the footer and shows a toast instead
        // of requesting.
        if (mNoMoreData) {
            mLoadMoreView.setStatus(CommonLoaderMoreView.Status.GONE);
            ToastUtil.showShort(R.string.wallet_detail_nomore);
            return;
        }
        // The page index is advanced before loadData so the request asks for the next page.
        mPageNo++;
        mIsLoadingData = true;
        loadData();
        mLoadMoreView.setStatus(CommonLoaderMoreView.Status.LOADING);
    }

    @Override
    protected String getCurrentPage() {
        return "账户明细";
    }

    @Override
    public void showLoadDetailsSuccess(int pageSize, List<? extends DetailsBean> list) {
        mIsLoadingData = false;
        // The empty state shows only when the first page is empty; an empty later page keeps the
        // existing list visible.
        if (0 == mPageNo && (list == null || list.size() <= 0)) {
            showNoData(getString(R.string.no_charge_record_text));
        } else {
            hideEmpty();
        }
        if (0 == mPageNo) {
            lastDealTime = "";
            mRecyclerView.setLoadMoreEnabled(true);
            mRecyclerView.setRefreshing(true);
        }
        // For example, pageSize 20 with 13 items returned marks the end, so the next load-more
        // stops; a null list also marks the end.
        if (list == null || list.size() < pageSize) {
            mNoMoreData = true;
        }
        if (list != null && list.size() > 0) {
            // The last item's deal time becomes the cursor for the next load-more request.
            lastDealTime = list.get(list.size() - 1).getSourceDealTime();
        } else {
            lastDealTime = "";
        }
        mRecyclerView.setRefreshing(false);
        mLoadMoreView.setStatus(CommonLoaderMoreView.Status.GONE);
        if (mAdapter != null) {
            // The second argument is true for any page after the first and false for a fresh list.
            mAdapter.setData(list, mPageNo > 0);
        }
    }

    @Override
    public void showLoadDetailsFailed(int errCode, String message) {
        // Clearing the in-flight flag here lets the retry button's refresh run.
        mIsLoadingData = false;
        mRecyclerView.setRefreshing(false);
        showNetError();
    }

    @Override
    public NikoAccountDetailsPresenter createPresenter() {
        return new NikoAccountDetailsPresenter();
    }

    @Override
    public void showNoticeDialog(AccountNoticeBean noticeBean) {
        // One of two layouts is inflated depending on whether the notice has an icon, and the icon
        // is loaded from its URL.
        if (mCommonDialog == null) {
            View contentView;
            if (noticeBean.isHasIcon()) {
                contentView = LayoutInflater.from(this).inflate(R.layout.dialog_notice_with_picture, null);
                ImageView noticeImg = contentView.findViewById(R.id.notice_img);
                ImageLoadManager.getInstance().with(this).url(noticeBean.getIcon()).into(noticeImg);
            } else {
                contentView = LayoutInflater.from(this).inflate(R.layout.dialog_notice_no_picture, null);
            }
            TextView btnNegative = contentView.findViewById(R.id.btn_negative);
            TextView btnPositive = contentView.findViewById(R.id.btn_positive);
            TextView message = contentView.findViewById(R.id.tv_message);
            message.setText(noticeBean.getLangValue() == null ? "" : noticeBean.getLangValue());
            // With no jump page the positive button is hidden and the negative button gets the
            // purple background; otherwise the positive button opens the jump page in the web
            // browser screen with the notice title.
            if (TextUtils.isEmpty(noticeBean.getJumpPage())) {
                btnPositive.setVisibility(View.GONE);
                btnNegative.setBackgroundResource(R.drawable.common_button_purple);
            } else {
                btnPositive.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        mCommonDialog.dismissDialog();
                        PageDispatcher dispatcher = new PageDispatcher.Builder()
                                .with(NikoAccountDetailActivity.this)
                                .addStringParams("url", noticeBean.getJumpPage())
                                .addStringParams("title", noticeBean.getTitle())
                                .build();
                        dispatcher.launch(WebBrowserActivity.class);
                    }
                });
            }
            btnNegative.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    mCommonDialog.dismissDialog();
                }
            });
            mCommonDialog = new CommonDialog(NikoAccountDetailActivity.this)
                    .setCancelable(true)
                    .setOutsideCancelable(false)
                    .setShowType(7)
                    .setContentView(contentView);
            mCommonDialog.show();
        }
    }

    @Override
    public void showOptionDialog() {
        // Option positions 0, 1 and 2 map to mMouth values 1, 3 and 6; any other position falls
        // back to 1.
        final List<String> optionList = new ArrayList<>();
        optionList.add(getResources().getString(R.string.past_month));
        optionList.add(getResources().getString(R.string.past_three_months));
        optionList.add(getResources().getString(R.string.past_six_months));
        final CommonBottomDialog dialog = new CommonBottomDialog(this);
        dialog.setTitle("");
        dialog.setItemList(optionList);
        dialog.setListener(new CommonBottomDialog.BottomDialogClickListener() {
            @Override
            public void onItemClick(int position) {
                dialog.dismiss();
                Map<String, String> map = new HashMap<>();
                if (position == 1) {
                    mMouth = 3;
                    map.put("type", "last_three_month");
                } else if (position == 2) {
                    mMouth = 6;
                    map.put("type", "last_six_month");
                } else {
                    mMouth = 1;
                    map.put("type", "last_one_month");
                }
                // Tracking events are sent only for the gold-coin type.
                if (accountType == ACCOUNT_TYPE_GOLD_COIN) {
                    NikoTrackerManager.getInstance().onEvent(EventEnum.COIN_DETAILS_TIME_RANGE_CLICK, map);
                }
                // A new range restarts paging at page 0 without checking mIsLoadingData or turning
                // on the refresh indicator.
                mPageNo = 0;
                mNoMoreData = false;
                mIsLoadingData = true;
                loadData();
            }

            @Override
            public void onCancelClick() {
                dialog.dismiss();
                if (accountType == ACCOUNT_TYPE_GOLD_COIN) {
                    NikoTrackerManager.getInstance().onEvent(EventEnum.WALLET_DETAIL_SELECT_CLICK, "type", "cancel");
                }
            }
        });
        dialog.show();
    }

    @Override
    protected void onRefreshClick(INikoStateViewHelper.State state) {
        super.onRefreshClick(state);
        // Reloads with the current mPageNo and cursor, without resetting paging state as onRefresh
        // does.
        loadData();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @Override
    protected boolean addFragmentToBack() {
        return false;
    }
}

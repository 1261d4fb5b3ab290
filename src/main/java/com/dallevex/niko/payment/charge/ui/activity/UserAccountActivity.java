/*
 * Wallet screen. It shows PayManager's cached balances at once and registers a listener that
 * rewrites them when PayManager reports new ones. It also asks BalanceUpdater for a fresh query
 * and loads the country's charge offers as rows that start a payment when tapped. The payment
 * callbacks of BasePayActivity write the payment state into one text view, and a success starts
 * another balance query. The listener is registered in initViewsAndEvents and removed in
 * onDestroy.
 */
package com.dallevex.niko.payment.charge.ui.activity;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dallevex.niko.R;
import com.dallevex.niko.libpayment.listener.BalanceUpdateListener;
import com.dallevex.niko.libpayment.listener.ResponseListener;
import com.dallevex.niko.libpayment.purchase.PayManager;
import com.dallevex.niko.libpayment.server.OrderHelper;
import com.dallevex.niko.libpayment.server.bean.ChargeChannelBean;
import com.dallevex.niko.libpayment.server.bean.PayResult;
import com.dallevex.niko.libpayment.ui.BasePayActivity;
import com.dallevex.niko.libpayment.ui.BasePayPresenter;
import com.dallevex.niko.libpayment.ui.BasePayView;
import com.dallevex.niko.payment.balance.BalanceUpdater;

import huya.com.libcommon.eventbus.entity.EventCenter;
import huya.com.libcommon.http.udb.bean.UserInfoBean;
import huya.com.libcommon.udb.UserMgr;
import huya.com.libcommon.utils.LanguageUtil;
import huya.com.libcommon.utils.ResourceUtils;
import huya.com.libcommon.utils.ToastUtil;

import java.util.List;

/**
 * The wallet: the logged user's diamonds, coins and gems, kept up to date, the top-up offers of
 * the user's country (a tap pays one) and the state of that payment.
 */
public class UserAccountActivity extends BasePayActivity<BasePayView, UserAccountActivity.UserAccountPresenter> {

    private TextView mTvDiamond;
    private TextView mTvCoin;
    private TextView mTvGem;
    private TextView mTvPayState;

    /**
     * Each callback writes one balance kind to its view, so it needs the views found in
     * initViewsAndEvents.
     */
    private final BalanceUpdateListener mBalanceListener = new BalanceUpdateListener() {
        @Override
        public void onDiamondUpdated(long diamond) {
            mTvDiamond.setText(String.valueOf(diamond));
        }

        @Override
        public void onCoinUpdated(long coin) {
            mTvCoin.setText(String.valueOf(coin));
        }

        @Override
        public void onGemStoreUpdated(long gemStore) {
            mTvGem.setText(String.valueOf(gemStore));
        }
    };

    @Override
    protected int getContentViewLayoutID() {
        return R.layout.activity_user_account;
    }

    @Override
    protected int getCustomToolBar() {
        return R.layout.layout_niko_toolbar;
    }

    @Override
    protected void initViewsAndEvents() {
        setToolBarTitle(R.string.user_account_title);
        mToolbar.findViewById(R.id.iv_toolbar_back).setOnClickListener(v -> finish());
        mTvDiamond = findViewById(R.id.tv_account_diamond);
        mTvCoin = findViewById(R.id.tv_account_coin);
        mTvGem = findViewById(R.id.tv_account_gem);
        mTvPayState = findViewById(R.id.tv_account_pay_state);
        // Cached values fill the views before the fresh query answers.
        mTvDiamond.setText(String.valueOf(PayManager.getInstance().getDiamond()));
        mTvCoin.setText(String.valueOf(PayManager.getInstance().getCoin()));
        mTvGem.setText(String.valueOf(PayManager.getInstance().getGemStore()));
        // Registered only after the views exist, because its callbacks write to them.
        PayManager.getInstance().addOnBalanceUpdateListener(mBalanceListener);
    }

    @Override
    protected void loadData() {
        // The result comes back through mBalanceListener, not here.
        BalanceUpdater.getInstance().updateBalanceNow();
        presenter.loadChargeList(getUserInfo(), (code, offers) -> {
            LinearLayout list = findViewById(R.id.ln_charge_list);
            // A null offer list adds no rows.
            for (int i = 0; offers != null && i < offers.size(); i++) {
                ChargeChannelBean offer = offers.get(i);
                TextView item = (TextView) getLayoutInflater().inflate(R.layout.item_charge_offer, list, false);
                // Row text is the product name, then two spaces, then the amount.
                item.setText(offer.productName + "  " + offer.amount);
                // mToken is read when the row is tapped, so a token that arrives after the list
                // has loaded is still used.
                item.setOnClickListener(v -> presenter.makePayment(mToken, getUserInfo(), offer.productId, offer.productName,
                        offer.channelId, offer.amount, LanguageUtil.getAppCurrentCountry()));
                list.addView(item);
            }
        });
    }

    @Override
    protected void onDestroy() {
        PayManager.getInstance().removeOnBalanceUpdateListener(mBalanceListener);
        super.onDestroy();
    }

    @Override
    public UserAccountPresenter createPresenter() {
        return new UserAccountPresenter();
    }

    static class UserAccountPresenter extends BasePayPresenter<BasePayView> {
        void loadChargeList(UserInfoBean user, ResponseListener<List<ChargeChannelBean>> listener) {
            // Uses the same country source as makePayment, so the offers and the payment agree on
            // the country; the disposable goes to the presenter's addDisposable.
            addDisposable(new OrderHelper().getChannelList(user, LanguageUtil.getAppCurrentCountry(), listener));
        }
    }

    @Override
    public UserInfoBean getUserInfo() {
        return UserMgr.getInstance().getUserInfo();
    }

    @Override
    public void onTokenIsReady() {
        // Sets the ready text only while the view is empty, so a paying, success or failure text
        // already shown is not replaced.
        if (mTvPayState.length() == 0) {
            mTvPayState.setText(R.string.user_account_pay_ready);
        }
    }

    @Override
    public void showPaymentReady() {
        // Unlike onTokenIsReady, this overwrites whatever state is shown.
        mTvPayState.setText(R.string.user_account_pay_ready);
    }

    @Override
    public void showInPaymentLoading(boolean show) {
        // Hiding the loading leaves the paying text in place until the next state replaces it.
        if (show) {
            mTvPayState.setText(R.string.user_account_paying);
        }
    }

    @Override
    public void showPaymentSuccess(PayResult result) {
        mTvPayState.setText(R.string.user_account_pay_success);
        // A new balance query shows the effect of the payment.
        BalanceUpdater.getInstance().updateBalanceNow();
    }

    @Override
    public void showPaymentFailed(int code, String message) {
        // The failure message goes both to the state view and to a toast.
        mTvPayState.setText(message);
        ToastUtil.showShort(message);
    }

    @Override
    public String getFailedMsg(int resultCode) {
        // For example, resultCode 3 gives the localized failure text followed by " (3)".
        return ResourceUtils.getString(R.string.user_account_pay_failed) + " (" + resultCode + ")";
    }

    @Override
    protected View getLoadingTargetView() {
        return findViewById(R.id.ln_user_account);
    }

    @Override
    protected boolean addFragmentToBack() {
        return false;
    }

    /**
     * Network changes and bus events need no handling on this screen.
     */
    @Override
    protected void onNetworkConnected(int type) {
    }

    @Override
    protected void onNetworkDisConnected() {
    }

    @Override
    protected void onEventComing(EventCenter center) {
    }

    @Override
    protected String getCurrentPage() {
        // Page name passed to the base activity.
        return "我的钱包";
    }
}

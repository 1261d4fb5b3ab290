/*
 * Shows the diamond balance and the chosen send count, and forwards send taps to a listener. The
 * count is kept in two places, NikoGiftViewMgr's selected-count property and GiftDataMgr, and each
 * change made here writes both before it updates the label. Tapping the count opens a count list
 * for a logged-in user. A visitor instead gets the hosting dialog dismissed and the listener's
 * login prompt.
 */
package com.dallevex.niko.livingroom.widget.giftdialog;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.duowan.Show.PropsItem;
import com.dallevex.niko.R;
import com.dallevex.niko.libpayment.purchase.PayManager;
import com.dallevex.niko.livingroom.manager.gift.GiftDataMgr;
import com.dallevex.niko.livingroom.manager.gift.NikoGiftViewMgr;

import huya.com.libcommon.udb.UserMgr;
import huya.com.libcommon.utils.ToastUtil;

/**
 * The gift panel's bottom bar: the diamond balance, how many to send, and the send button.
 */
public class NikoGiftDialogBottomView extends LinearLayout {
    private final TextView mTvDiamond;
    private final TextView mTvCount;
    /**
     * Receives send taps, the login prompt and the count list's dismissal. Every call is skipped
     * while it is null.
     */
    private OnGiveClickListener mListener;
    /**
     * Built on the first tap by a logged-in user and reused afterwards, so its listeners are
     * attached only once.
     */
    private NikoGiftCountListDialog mCountListDialog;
    /**
     * The gift dialog hosting this bar. showCountList closes it before asking a visitor to log in.
     */
    public NikoLivingRoomGiftDialog mDialog;

    public interface OnGiveClickListener {
        /**
         * Unless an implementation overrides it, the login prompt is a short toast.
         */
        default void onLoginNeeded() {
            ToastUtil.showShort(R.string.login_first);
        }

        void onCountDialogDissmis();

        void onOtherCountDialogDissmis();

        void onGiveClick();
    }

    public NikoGiftDialogBottomView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Inflated with this layout as parent and attached, so the findViewById calls below search
        // the inflated bar.
        LayoutInflater.from(context).inflate(R.layout.niko_gift_dialog_bottom_view, this, true);
        mTvDiamond = findViewById(R.id.tv_gift_diamond);
        mTvCount = findViewById(R.id.tv_gift_count);
        findViewById(R.id.tv_gift_give).setOnClickListener(v -> {
            if (mListener != null) {
                mListener.onGiveClick();
            }
        });
        mTvCount.setOnClickListener(v -> showCountList());
        updateDiamondUI();
        // The label starts from the count held in NikoGiftViewMgr when the bar is created.
        updateCountUI(NikoGiftViewMgr.getInstance().getGiftSelectedCount().getPropertiesValue());
    }

    public void setOnGiveClickListener(OnGiveClickListener listener) {
        mListener = listener;
    }

    public void updateDiamondUI() {
        // Reads the balance from PayManager on each call; the label changes only when this is
        // called.
        mTvDiamond.setText(String.valueOf(PayManager.getInstance().getDiamond()));
    }

    public void updateCountUI(int count) {
        // A count of 5 shows as "x5".
        mTvCount.setText("x" + count);
    }

    // A newly selected gift starts again from one.
    public void updateCountUIbyDefault(PropsItem item) {
        // Both stores are reset to 1 along with the label, so the managers and the label agree.
        NikoGiftViewMgr.getInstance().getGiftSelectedCount().setPropertiesValue(1);
        GiftDataMgr.getInstance().setSelectedGiftCount(1);
        updateCountUI(1);
    }

    /**
     * Hides or shows only the count and the send button; the diamond balance stays as it is.
     */
    public void setGiftGiveLayoutVisable(int visibility) {
        mTvCount.setVisibility(visibility);
        findViewById(R.id.tv_gift_give).setVisibility(visibility);
    }

    // The bar needs nothing from the view that opened the panel.
    public void setFromClickView(View fromClickView) {
    }

    private void showCountList() {
        // Visitors never see the count list. The hosting dialog closes and the listener gets
        // onLoginNeeded.
        if (!UserMgr.getInstance().isLogged()) {
            if (mDialog != null) {
                mDialog.dismiss();
            }
            if (mListener != null) {
                mListener.onLoginNeeded();
            }
            return;
        }
        if (mCountListDialog == null) {
            mCountListDialog = new NikoGiftCountListDialog(getContext());
            // A picked count goes to both managers and then to the label, the same three steps as
            // updateCountUIbyDefault but with the new value.
            mCountListDialog.setOnCountChangedListener(count -> {
                NikoGiftViewMgr.getInstance().getGiftSelectedCount().setPropertiesValue(count);
                GiftDataMgr.getInstance().setSelectedGiftCount(count);
                updateCountUI(count);
            });
            mCountListDialog.setOnDismissListener(() -> {
                if (mListener != null) {
                    mListener.onCountDialogDissmis();
                }
            });
        }
        // Shown anchored to the count label each time.
        mCountListDialog.show(mTvCount);
    }
}

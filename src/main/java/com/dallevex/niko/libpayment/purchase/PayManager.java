/*
 * Process-wide payment facade: one lazily created instance forwards purchase and query calls to a
 * PayService, created as a GooglePayService on the first init. It also keeps four cached balances
 * and three listener lists. Each forwarding method throws IllegalArgumentException until init has
 * run, so init must come first. disPatchPayEvent sends pay and purchase events to the matching
 * listeners; for balance events it overwrites the cached counts and notifies balance listeners,
 * while the update…Balance methods instead add a delta and clamp at zero. dispose releases the
 * service and clears the pay and purchase listener lists, but keeps the balance listeners and
 * balances.
 */
package com.dallevex.niko.libpayment.purchase;

import android.app.Activity;

import androidx.annotation.NonNull;
import androidx.annotation.UiThread;

import com.android.billingclient.api.Purchase;
import com.android.billingclient.api.SkuDetails;
import com.duowan.ark.util.KLog;
import com.dallevex.niko.libpayment.listener.BalanceUpdateListener;
import com.dallevex.niko.libpayment.listener.PayResultListener;
import com.dallevex.niko.libpayment.listener.ProductDetailsResponseListener;
import com.dallevex.niko.libpayment.listener.PurchaseResultListener;
import com.dallevex.niko.libpayment.server.bean.PayResult;

import io.reactivex.Observable;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.atomic.AtomicLong;

public class PayManager implements PayService {

    private static final String TAG = "PayManager";
    /**
     * Declared volatile so the double-checked locking in getInstance publishes a fully built
     * instance.
     */
    private static volatile PayManager mInstance;
    /**
     * Set by the first init and not cleared by dispose, so a later init reuses the same service
     * object.
     */
    private PayService service;
    /**
     * Cached balances are read by the getters and reported to balance listeners; each one changes
     * either by a full overwrite in disPatchPayEvent or by a delta in the update methods.
     */
    private final AtomicLong mDiamond = new AtomicLong();
    private final AtomicLong mGemStore = new AtomicLong();
    private final AtomicLong mCoin = new AtomicLong();
    private final AtomicLong mDiamondVip = new AtomicLong();

    /**
     * Listeners are called in the order they were added; add and remove ignore null, and add
     * ignores a listener already present.
     */
    private List<PayResultListener> mPayResultListeners = new ArrayList<>();
    private List<PurchaseResultListener> mPurchaseListeners = new ArrayList<>();
    private List<BalanceUpdateListener> mBalanceListeners = new ArrayList<>();

    private PayManager() {

    }

    public static PayManager getInstance() {
        // The first check skips locking once the instance exists; the second, made under the class
        // lock, stops two threads from each creating an instance.
        if (mInstance == null) {
            synchronized (PayManager.class) {
                if (mInstance == null) {
                    mInstance = new PayManager();
                }
            }
        }
        return mInstance;
    }

    @Override
    public void init(Activity activity) {
        // The activity builds the service only on the first call, but every call, later ones
        // included, passes the activity on to service.init.
        if (service == null) {
            service = new GooglePayService(activity);
        }
        service.init(activity);
    }

    @Override
    public void startPayFlow(String productId, String productType) {
        if (service != null) {
            service.startPayFlow(productId, productType);
        } else {
            // Calling any forwarding method before init throws IllegalArgumentException rather
            // than doing nothing.
            throw new IllegalArgumentException("no initialize, pls initialize first!");
        }
    }

    @Override
    public Observable<List<Purchase>> startPayFlow(String productId, String productType, String orderId) {
        if (service != null) {
            return service.startPayFlow(productId, productType, orderId);
        } else {
            throw new IllegalArgumentException("no initialize, pls initialize first!");
        }
    }

    @Override
    public void queryProductDetails(String productType, ProductDetailsResponseListener productdetailsResponseListener) {
        if (service != null) {
            service.queryProductDetails(productType, productdetailsResponseListener);
        } else {
            throw new IllegalArgumentException("no initialize, pls initialize first!");
        }
    }

    @Override
    public Observable<List<SkuDetails>> queryProductDetails(String productType, List<String> productId) {
        if (service != null) {
           return service.queryProductDetails(productType, productId);
        } else {
            throw new IllegalArgumentException("no initialize, pls initialize first!");
        }
    }

    @Override
    public Observable<String> consumeasync(String purchaseToken) {
        if (service != null) {
            return service.consumeasync(purchaseToken);
        } else {
            throw new IllegalArgumentException("no initialize, pls initialize first!");
        }
    }

    @Override
    public void dispose() {
        if (service != null) {
            service.dispose();
        }
        if (mPayResultListeners != null) {
            mPayResultListeners.clear();
        }

        if (mPurchaseListeners != null) {
            mPurchaseListeners.clear();
        }
    }

    public void addOnPurchaseListener(PurchaseResultListener listener) {
        // contains and remove compare with equals, so a listener equal to one already added is not
        // added twice.
        if (listener != null && !mPurchaseListeners.contains(listener)) {
            mPurchaseListeners.add(listener);
        }
    }

    public void removeOnPurchaseListener(PurchaseResultListener listener) {
        if (listener != null && mPurchaseListeners.contains(listener)) {
            mPurchaseListeners.remove(listener);
        }
    }

    public void addOnPayResultListener(PayResultListener listener) {
        if (listener != null && !mPayResultListeners.contains(listener)) {
            mPayResultListeners.add(listener);
        }
    }

    public void removeOnPayResultListener(PayResultListener listener) {
        if (listener != null && mPayResultListeners.contains(listener)) {
            mPayResultListeners.remove(listener);
        }
    }


    public void addOnBalanceUpdateListener(BalanceUpdateListener listener) {
        if (listener != null && !mBalanceListeners.contains(listener)) {
            mBalanceListeners.add(listener);
        }
    }

    public void removeOnBalanceUpdateListener(BalanceUpdateListener listener) {
        if (listener != null && mBalanceListeners.contains(listener)) {
            mBalanceListeners.remove(listener);
        }
    }

    @UiThread
    public void disPatchPayEvent(@PayEvent int eventCode, int responseCode, @NonNull PayResult payResult) {
        // The log reads payResult fields for every event, so payResult must be non-null even for
        // events whose listeners ignore it, such as PAY_START.
        KLog.info("[PaymentTag]", "disPatchPayEvent eventCode=" + eventCode + " responseCode=" + responseCode +
                " resultCode=" + payResult.resultCode + " businessOrderId=" + payResult.businessOrderId);

        // Pay events go to pay result listeners and purchase events to purchase listeners; any
        // other code only logs.
        switch (eventCode) {
            case PayEvent.PAY_START:
                for (PayResultListener listener : mPayResultListeners) {
                    listener.onPayStart();
                }
                break;
            case PayEvent.PAY_COMPLETED:
                for (PayResultListener listener : mPayResultListeners) {
                    listener.onPayCompleted(responseCode, payResult);
                }
                break;
            case PayEvent.PURCHASE_READY:
                for (PurchaseResultListener listener : mPurchaseListeners) {
                    listener.onPurchaseReady();
                }
                break;
            case PayEvent.PURCHASE_START:
                for (PurchaseResultListener listener : mPurchaseListeners) {
                    listener.onPurchaseStart();
                }
                break;
            case PayEvent.PURCHASE_COMPLETED:
                for (PurchaseResultListener listener : mPurchaseListeners) {
                    listener.onPurchaseCompleted(responseCode, payResult);
                }
                break;
            case PayEvent.UPDATE_BALANCE:
                // Negative counts mean the value was not delivered and is left unchanged.
                if (payResult.diamondCount >= 0) {
                    KLog.info(TAG, "update diamond:" + payResult.diamondCount);
                    // This is an overwrite, unlike the add in updateDiamondBalance: a diamondCount
                    // of 0 sets the balance to 0 and still notifies, while -1 leaves it untouched
                    // and notifies nobody.
                    mDiamond.set(payResult.diamondCount);
                    notifyDiamondChange();
                }
                if (payResult.gemStore >= 0) {
                    KLog.info(TAG, "update gemStore:" + payResult.gemStore);
                    mGemStore.set(payResult.gemStore);
                    notifyGemStoreChange();
                }
                if (payResult.coinCount >= 0) {
                    mCoin.set(payResult.coinCount);
                    notifyCoinChange();
                }

                if (payResult.diamondVipCount >= 0) {
                    KLog.info(TAG, "update vip diamond:" + payResult.diamondVipCount);
                    mDiamondVip.set(payResult.diamondVipCount);
                    notifyDiamondVipChange();

                }
                break;
        }

    }

    /**
     * Overwrites the diamond balance with any value, negative included, and then notifies balance
     * listeners.
     */
    public void notifyDiamondChange(long diamondCount) {
        mDiamond.getAndSet(diamondCount);
        notifyDiamondChange();
    }

    /**
     * Sends the current cached value, read once per listener, to every balance listener on the
     * calling thread.
     */
    private void notifyDiamondChange() {
        for (BalanceUpdateListener listener : mBalanceListeners) {
            listener.onDiamondUpdated(mDiamond.get());
        }

    }

    private void notifyCoinChange() {
        for (BalanceUpdateListener listener : mBalanceListeners) {
            listener.onCoinUpdated(mCoin.get());
        }

    }

    private void notifyGemStoreChange() {
        for (BalanceUpdateListener listener : mBalanceListeners) {
            listener.onGemStoreUpdated(mGemStore.get());
        }

    }

    private void notifyDiamondVipChange() {
        for (BalanceUpdateListener listener : mBalanceListeners) {
            listener.onDiamondVipUpdated(mDiamondVip.get());
        }
    }

    /**
     * Adds a signed delta and clamps at zero; e.g. a balance of 5 with a count of -8 becomes -3,
     * is reset to 0, and listeners receive 0.
     */
    public void updateDiamondVipBalance(long count) {
        mDiamondVip.getAndAdd(count);
        if (mDiamondVip.get() < 0) {
            mDiamondVip.getAndSet(0);
        }
        KLog.info(TAG, "pre update  vip:" + mDiamondVip.get());
        notifyDiamondVipChange();
    }

    /**
     * Uses the same add-and-clamp as the VIP update: 10 plus -4 gives 6, and 3 plus -4 gives 0.
     */
    public void updateDiamondBalance(long count) {
        mDiamond.getAndAdd(count);
        if (mDiamond.get() < 0) {
            mDiamond.getAndSet(0);
        }
        KLog.info(TAG, "pre update diamond:" + mDiamond.get());
        notifyDiamondChange();
    }

    /**
     * Returns only the cached value; nothing here asks the service for a fresh balance.
     */
    public long getDiamond() {
        return mDiamond.get();
    }

    public long getDiamondVip() {
        return mDiamondVip.get();
    }

    /**
     * Uses the same add-and-clamp as for diamonds; listeners are notified even when the count is
     * 0.
     */
    public void updateGemBalance(long count) {
        mGemStore.getAndAdd(count);
        if (mGemStore.get() < 0) {
            mGemStore.getAndSet(0);
        }
        KLog.info(TAG, "pre update gem:" + mGemStore.get());
        notifyGemStoreChange();
    }

    public long getGemStore() {
        return mGemStore.get();
    }

    /**
     * Uses the same add-and-clamp as above; a count of 0 still logs and notifies.
     */
    public void updateCoinBalance(long count) {
        mCoin.getAndAdd(count);
        if (mCoin.get() < 0) {
            mCoin.getAndSet(0);
        }
        KLog.info(TAG, "pre update coin:" + mCoin.get());
        notifyCoinChange();
    }

    public long getCoin() {
        return mCoin.get();
    }

}

/*
 * Describes a public gift effect in a room: sender, gift, counts, coin totals and combo state,
 * plus a map from combo count to luck-gift result. setLuckGift stores a LuckGiftBean for a combo
 * count, getLuckGiftByComboCount reads it back, and clearLuckGiftMap empties the map. The map is
 * created on the first setLuckGift call, so a lookup before any set returns null.
 */
package com.dallevex.niko.common.websocket.bean;

import android.util.SparseArray;

import com.duowan.Show.UserActivityPrivilege;
import com.dallevex.niko.common.widget.normal_gift.LuckGiftBean;

import java.util.List;

public class NikoPublicGiftEffectEvent {

    public String senderAvatar;
    public String senderName;
    public String giftName;
    public String giftIcon;
    public float giftCost;
    public int count;
    public long goldCoinCount;
    public long goldCoinCountTotal;
    public long senderUid;
    public long time;

    public int comboCount;
    public int giftTypeId;
    public long sendTimestamp;
    public List<UserActivityPrivilege> senderPrivilege;

    public long luckPayBack;
    public int luckMP;

    /**
     * Keyed by combo count; SparseArray maps int keys without boxing them, and this one stays null
     * until setLuckGift first runs.
     */
    private SparseArray<LuckGiftBean> mLuckGiftArray;


    public void setLuckGift(int comboCount, long luckPayBack, int luckMP) {
        if (mLuckGiftArray == null) {
            mLuckGiftArray = new SparseArray<>();
        }

        // put replaces any earlier entry for the same combo count, so the latest result for that
        // combo wins.
        mLuckGiftArray.put(comboCount, new LuckGiftBean(luckPayBack, luckMP));
    }


    public LuckGiftBean getLuckGiftByComboCount(int comboCount) {
        if (mLuckGiftArray != null) {
            // SparseArray.get returns null for a combo count that was never set.
            return mLuckGiftArray.get(comboCount);
        }

        return null;
    }

    public void clearLuckGiftMap() {
        if (mLuckGiftArray != null) {
            // clear keeps the same array instance, so later sets reuse it instead of creating a
            // new one.
            mLuckGiftArray.clear();
        }
    }

    @Override
    public String toString() {
        return "NikoPublicGiftEffectEvent{" +
                ", senderAvatar='" + senderAvatar + '\'' +
                ", senderName='" + senderName + '\'' +
                ", giftName='" + giftName + '\'' +
                ", giftIcon='" + giftIcon + '\'' +
                ", giftCost='" + giftCost + '\'' +
                ", count=" + count +
                ", goldCoinCount=" + goldCoinCount +
                ", goldCoinCountTotal=" + goldCoinCountTotal +
                ", senderUid=" + senderUid +
                ", time=" + time +
                ", comboCount=" + comboCount +
                ", giftTypeId=" + giftTypeId +
                ", sendTimestamp=" + sendTimestamp +
                ", luckPayBack=" + luckPayBack +
                ", luckMP=" + luckMP +
                '}';
    }

}

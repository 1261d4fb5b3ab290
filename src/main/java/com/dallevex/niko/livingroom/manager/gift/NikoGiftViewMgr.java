/*
 * Holds the shared state of the gift panel as one process-wide instance: the selected gift, tool,
 * baggage item, quantity, tab and panel state as observable DependencyProperty values, plus
 * subjects for baggage sends and combo-view signals. Views read and write these through the
 * getters. clear drops the instance and resets the backpack model, so the next getInstance starts
 * again from the constructor's defaults. It also keeps a preference flag for showing the send-gift
 * guide once.
 */
package com.dallevex.niko.livingroom.manager.gift;

import com.duowan.Show.BaggageGoodsItem;
import com.duowan.Show.PropsItem;
import com.duowan.Show.ToolGoodsItem;
import com.dallevex.niko.livingroom.model.impl.NikoBackpackListModel;

import huya.com.libcommon.bind.DependencyProperty;
import huya.com.libcommon.manager.file.SharedPreferenceManager;

import io.reactivex.subjects.BehaviorSubject;
import io.reactivex.subjects.PublishSubject;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class NikoGiftViewMgr {
    public static final int STATE_NONE = 0;
    public static final int STATE_COMBO = 1;

    public static final int TAB_GIFT = 0;
    public static final int TAB_BAGGAGE = 1;
    public static final int TAB_TOOL = 2;
    public static final int CLEAR_COMBO_VIEW = 1;

    private DependencyProperty<Integer> mGiftSelectedCount;
    private DependencyProperty<PropsItem> mGiftSelectedProps;
    private DependencyProperty<ToolGoodsItem> mGiftSelectedTools;
    private DependencyProperty<BaggageGoodsItem> mGiftSelectedBaggage;
    private DependencyProperty<Integer> mGiftViewState;
    private DependencyProperty<Integer> mGiftTab;
    private List<Integer> mBaggageNumList = new ArrayList<>();
    private PublishSubject<BaggageGoodsItem> mGiftSendingBaggage;
    private BehaviorSubject<Integer> mComboViewSubject;
    /**
     * volatile so the double-checked locking in getInstance publishes the constructed fields.
     */
    private static volatile NikoGiftViewMgr sInstance;
    public static NikoGiftViewMgr getInstance() {
        if (sInstance == null) {
            synchronized (NikoGiftViewMgr.class) {
                if (sInstance == null) {
                    sInstance = new NikoGiftViewMgr();
                }
            }
        }
        return sInstance;
    }

    public static void clear(){
        // Code still holding the old instance keeps its properties; only later getInstance calls
        // see a new one.
        sInstance = null;
        NikoBackpackListModel.getInstance().clear();
    }

    private NikoGiftViewMgr() {
        mGiftSelectedCount = DependencyProperty.create();
        mGiftSelectedProps = DependencyProperty.create();
        mGiftSelectedTools = DependencyProperty.create();
        mGiftSelectedBaggage = DependencyProperty.create();
        mGiftViewState = DependencyProperty.create();
        mGiftTab = DependencyProperty.create();
        mGiftSendingBaggage = PublishSubject.create();
        mComboViewSubject = BehaviorSubject.create();
        // Defaults: no combo state, quantity 1, and the gift tab selected.
        mGiftViewState.setPropertiesValue(STATE_NONE);
        mGiftSelectedCount.setPropertiesValue(1);
        mGiftTab.setPropertiesValue(NikoGiftViewMgr.TAB_GIFT);
        // Fixed quantity choices offered for baggage items, in ascending order.
        mBaggageNumList.add(1);
        mBaggageNumList.add(10);
        mBaggageNumList.add(99);
        mBaggageNumList.add(188);
        mBaggageNumList.add(999);
    }

    public List<Integer> getSelectedGiftNumList() {
        List<Integer> list = new ArrayList<>();
        PropsItem selectedProps = getGiftSelectedProps().getPropertiesValue();
        if (selectedProps != null && selectedProps.vSelectNum != null) {
            // Non-positive entries are removed from the selected PropsItem's own vSelectNum in
            // place before copying, so e.g. [1, 0, 10, -1] becomes [1, 10] both in the item and in
            // the returned list.
            for (Iterator<Integer> iterator = selectedProps.vSelectNum.iterator(); iterator.hasNext(); ) {
                Integer num = iterator.next();
                if (num <= 0) {
                    iterator.remove();
                }
            }
            list.addAll(selectedProps.vSelectNum);
        }
        return list;
    }

    public List<Integer> getSelectedBaggageNumList() {
        // The same list instance is returned on every call, not a copy.
        return mBaggageNumList;
    }

    public DependencyProperty<ToolGoodsItem> getGiftSelectedTools() {
        return mGiftSelectedTools;
    }

    public DependencyProperty<BaggageGoodsItem> getGiftSelectedBaggage() {
        return mGiftSelectedBaggage;
    }

    public DependencyProperty<PropsItem> getGiftSelectedProps() {
        return mGiftSelectedProps;
    }

    public DependencyProperty<Integer> getGiftSelectedCount() {
        return mGiftSelectedCount;
    }

    public DependencyProperty<Integer> getGiftViewState() {
        return mGiftViewState;
    }

    public DependencyProperty<Integer> getGiftTab() {
        return mGiftTab;
    }

    /**
     * As a PublishSubject it only delivers items emitted after a subscriber joins.
     */
    public PublishSubject<BaggageGoodsItem> getGiftSendingBaggage() {
        return mGiftSendingBaggage;
    }

    /**
     * As a BehaviorSubject it replays the latest value to each new subscriber.
     */
    public BehaviorSubject<Integer> getComboViewSubject() {
        return mComboViewSubject;
    }
    private static final String SEND_GIFT_GUILD_PREFERENCES = "ShowSendGiftGuild.xml";
    private static final String SEND_GIFT_GUILD_KEY_FIRST = "isFirst";
    public boolean isNeedShowSendGiftGuild() {
        // Reads true until notNeedShowSendGiftGuild has stored false under the same file and key.
        return SharedPreferenceManager.ReadBooleanPreferences(SEND_GIFT_GUILD_PREFERENCES,SEND_GIFT_GUILD_KEY_FIRST, true);
    }

    public void notNeedShowSendGiftGuild() {
        SharedPreferenceManager.WriteBooleanPreferences(SEND_GIFT_GUILD_PREFERENCES,SEND_GIFT_GUILD_KEY_FIRST, false);
    }
}

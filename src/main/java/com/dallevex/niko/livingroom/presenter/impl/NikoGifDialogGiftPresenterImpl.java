/*
 * Presenter for the gift grid of the gift dialog: it loads the gifts of one category, keeps the
 * grid's highlight in step with the shared selected-gift property in NikoGiftViewMgr, and steps
 * through a gift's allowed send counts. A click writes the selection to that property, and the
 * observer set up in subscribe then re-highlights the matching index.
 */
package com.dallevex.niko.livingroom.presenter.impl;

import com.duowan.Show.PropsItem;
import com.duowan.ark.util.KLog;
import com.dallevex.niko.livingroom.manager.gift.GiftDataMgr;
import com.dallevex.niko.livingroom.manager.gift.NikoGiftViewMgr;
import com.dallevex.niko.livingroom.presenter.AbsNikoGifDialogPresenter;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;

import java.util.ArrayList;
import java.util.List;

public class NikoGifDialogGiftPresenterImpl extends AbsNikoGifDialogPresenter {

    /**
     * Gifts of the current category in grid order; positions passed by the view index into this
     * list, and it is refilled on every fetch.
     */
    private List<PropsItem> mGiftArray = new ArrayList<>();

    public NikoGifDialogGiftPresenterImpl() {}

    @Override
    public void fetchData(int categoryType) {
        // Gift data is always taken from the portrait bean at index 0; if that bean is absent, the
        // view gets an empty list.
        GiftDataMgr.GiftBean giftBean = GiftDataMgr.getInstance().getPortraitGiftBean(0);
        mGiftArray.clear();
        if (giftBean != null) {
            mGiftArray.addAll(giftBean.giftSparseArray.get(categoryType));
        }
        getView().onData(mGiftArray);

        // Runs after onData so the item to highlight is already in the grid.
        initSelectedAnimation();
    }

    private void initSelectedAnimation() {
        PropsItem selectedProps = NikoGiftViewMgr.getInstance().getGiftSelectedProps().getPropertiesValue();
        if (selectedProps == null) {
            return;
        }

        // A selection that is not in this category leaves the grid unhighlighted.
        int selectedIndex = mGiftArray.indexOf(selectedProps);
        if (selectedIndex == -1) {
            return;
        }

        onItemClick(selectedIndex);
    }

    @Override
    public void subscribe() {
        // 观察礼物选择状态
        Disposable giftSelectPropsDisposable = NikoGiftViewMgr.getInstance().getGiftSelectedProps()
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(gift -> {
                    if (mGiftArray == null) {
                        return;
                    }

                    // A gift outside this category clears the highlight; one inside moves the
                    // highlight to the gift's index, with its first allowed count.
                    int index = mGiftArray.indexOf(gift);
                    if (index == -1) {
                        getView().resetSelected();
                    } else {
                        getView().resetSelected();
                        getView().onItemClick(index, gift.isCoolGift(),
                                gift.tPhoneResource.sIcon, gift.vSelectNum.get(0));
                    }
                }, error -> {
                    KLog.error(error.getMessage());
                });
        addDisposable(giftSelectPropsDisposable);
    }

    @Override
    public void unsubscribe() {
        super.unsubscribe();
    }


    /**
     * 获得选中礼物下一个礼物数量
     */
    @Override
    public int nextNum(int position, String text) {
        // Returns the first allowed count above the shown one, dropping the first character of
        // text before parsing. With counts [1, 10, 66] and text "x10" it returns 66, and at or
        // past the largest count it wraps to 1.
        ArrayList<Integer> nums = mGiftArray.get(position).vSelectNum;
        int currentNum = Integer.valueOf(text.substring(1));
        int size = nums.size();
        for (int i = 0; i < size; i++) {
            int num = nums.get(i);
            if (num > currentNum) {
                return num;
            }
        }
        return 1;
    }

    @Override
    public void onItemClick(int position) {
        PropsItem giftProps = mGiftArray.get(position);
        // The selection is stored only when the view accepts the click; storing it clears the
        // gift's new mark and notifies the observer set up in subscribe.
        if (getView().onItemClick(position, giftProps.isCoolGift(), giftProps.tPhoneResource.sIcon, giftProps.vSelectNum.get(0))) {
            // 选择礼物
            GiftDataMgr.getInstance().notNewGiftAnymore("" + giftProps.iPropsId);
            GiftDataMgr.getInstance().setSelectedGift(giftProps);
            NikoGiftViewMgr.getInstance().getGiftSelectedProps().setPropertiesValue(giftProps);
        }
    }
}

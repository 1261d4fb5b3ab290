package com.dallevex.niko.livingroom.presenter;

import com.duowan.Show.PropsItem;

import huya.com.libcommon.presenter.AbsBasePresenter;

import java.util.List;

/**
 * A page of gifts in the gift panel and the gift selected on it.
 */
public abstract class AbsNikoGifDialogPresenter extends AbsBasePresenter<AbsNikoGifDialogPresenter.GiftPageView> {

    public interface GiftPageView {
        void onData(List<PropsItem> gifts);

        void resetSelected();

        /**
         * True when the page accepts selecting the gift at position.
         */
        boolean onItemClick(int position, boolean isCoolGift, String icon, int defaultCount);
    }

    public abstract void fetchData(int categoryType);

    public abstract void subscribe();

    public void unsubscribe() {
        disposeAll();
    }

    public abstract int nextNum(int position, String text);

    public abstract void onItemClick(int position);
}

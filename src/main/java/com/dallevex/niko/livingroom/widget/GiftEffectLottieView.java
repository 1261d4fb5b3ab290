/*
 * Chooses which animation to play for a public gift effect and how many times to play it. It
 * starts from the default path, takes the first full-screen entry whose resource is present, and
 * then binds that path to itself.
 */
package com.dallevex.niko.livingroom.widget;

import android.content.Context;

import com.duowan.Nimo.GiftEffectInfo;
import com.dallevex.niko.common.websocket.bean.PublicGiftEffectEvent;
import com.dallevex.niko.common.widget.PathLottieView;
import com.dallevex.niko.livingroom.bean.GiftAnimationEffectPath;
import com.dallevex.niko.livingroom.manager.gift.GiftResourceUtil;

/**
 * Plays a gift's full-screen effect (its lottie resource, or the default one when the resource
 * is not downloaded yet).
 */
public class GiftEffectLottieView extends PathLottieView {
    /**
     * Only entries with this effect type are considered; entries of other types are skipped.
     */
    private static final int EFFECT_TYPE_FULL_SCREEN = 1001;
    private boolean mComboShow = true;

    public GiftEffectLottieView(Context context) {
        super(context);
    }

    public void setComboShow(boolean comboShow) {
        mComboShow = comboShow;
    }

    public void showPublicEffect(PublicGiftEffectEvent event) {
        GiftAnimationEffectPath path = GiftResourceUtil.getDefaultGiftAnimationEffectPath();
        if (event.giftEffectInfoList != null) {
            for (GiftEffectInfo info : event.giftEffectInfoList) {
                // Only the first match counts. A full-screen entry whose resource is missing is
                // passed over for a later one, and if none matches, the default path stays.
                if (info.iEffectType == EFFECT_TYPE_FULL_SCREEN && GiftResourceUtil.isResourceExist(info.sResource)) {
                    path = GiftResourceUtil.getGiftAnimationEffectPath(info.sResource);
                    break;
                }
            }
        }
        // A combo is played twice only when combo show is on and the count is above 1. For
        // example, comboCount 3 gives repeat count 1, while comboCount 1, or setComboShow(false),
        // gives 0 and plays once.
        setRepeatCount(mComboShow && event.comboCount > 1 ? 1 : 0);
        path.bindToLottieView(this);
    }
}

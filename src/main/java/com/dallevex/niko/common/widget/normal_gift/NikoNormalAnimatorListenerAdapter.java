/*
 * Callbacks for the start and end of each of the four phases of a gift card's animation (enter,
 * combo enter, combo, exit), so a subclass overrides only the ones it needs, as the controller
 * does with onExitAnimEnd.
 */
package com.dallevex.niko.common.widget.normal_gift;

import android.animation.Animator;

/** Hears the phases of a gift card's animation; each does nothing unless overridden. */
public abstract class NikoNormalAnimatorListenerAdapter {
    public void onEnterAnimStart(Animator animation) {
    }

    public void onEnterAnimEnd(Animator animation) {
    }

    public void onComboEnterAnimStart(Animator animation) {
    }

    public void onComboEnterAnimEnd(Animator animation) {
    }

    public void onComboAnimStart(Animator animation) {
    }

    public void onComboAnimEnd(Animator animation) {
    }

    public void onExitAnimStart(Animator animation) {
    }

    public void onExitAnimEnd(Animator animation) {
    }
}

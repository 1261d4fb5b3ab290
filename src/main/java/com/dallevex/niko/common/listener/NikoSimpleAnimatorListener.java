/*
 * Gives empty bodies to all four Animator.AnimatorListener callbacks, so subclasses override only
 * the ones they need.
 */
package com.dallevex.niko.common.listener;

import android.animation.Animator;

/** Animator listener whose callbacks do nothing unless overridden. */
public class NikoSimpleAnimatorListener implements Animator.AnimatorListener {
    @Override
    public void onAnimationStart(Animator animation) {
    }

    @Override
    public void onAnimationEnd(Animator animation) {
    }

    @Override
    public void onAnimationCancel(Animator animation) {
    }

    @Override
    public void onAnimationRepeat(Animator animation) {
    }
}

/*
 * Shows or hides fragments and animates views in and out. setNodeVisible records the animation
 * flag on the node, then toggles the fragment through a show or hide transaction, and sets the
 * view's visibility directly only when no transaction is available. The void fade and slide
 * methods start the view's own property animation right away and set its visibility when it starts
 * and ends. The methods returning Animator build an ObjectAnimator with start and end values but
 * no target, leaving target, start and visibility to the caller. Each reports the new state
 * through OnVisibleChangedListener.
 */
package com.dallevex.niko.livingroom.utils.note;

import android.animation.Animator;
import android.animation.ObjectAnimator;
import android.animation.PropertyValuesHolder;
import android.app.Activity;
import android.os.Build;
import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

public class LivingNoteVisible {

    /**
     * Durations in milliseconds.
     */
    private static final long DurationFade = 150;
    private static final long DurationSlideHorizontal = 400;
    private static final long DurationSlideVertical = 150;

    public static void setNodeVisible(boolean visible, boolean animEnable, Fragment node, ILivingNode livingNode) {
        // Set before the activity check, so the flag is updated even when the rest is skipped.
        livingNode.setAnimatorEnable(animEnable);

        Activity activity = node.getActivity();
        // With no activity attached the work still goes ahead; only a finishing or destroyed
        // activity stops it.
        if (activity != null && isInactive(activity)) {
            return;
        }

        FragmentManager fragmentManager = node.getFragmentManager();
        if (fragmentManager != null) {
            FragmentTransaction transaction = fragmentManager.beginTransaction();
            if (transaction != null) {
                if (visible) {
                    transaction.show(node);
                } else {
                    transaction.hide(node);
                }

                // Allows the commit after the host state was saved instead of throwing
                // IllegalStateException.
                transaction.commitAllowingStateLoss();

                return;
            }
        }

        // Reached only when there is no FragmentManager or no transaction; INVISIBLE keeps the
        // view's layout space.
        if (node.getView() != null) {
            node.getView().setVisibility(visible ? View.VISIBLE : View.INVISIBLE);
        }
    }

    private static boolean isInactive(final Activity fragmentActivity) {
        // Activity.isDestroyed exists only from API 17, so older devices are checked for
        // isFinishing alone.
        return (fragmentActivity.isFinishing() || (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1 && fragmentActivity.isDestroyed()));
    }

    public static void fade(final View target, final boolean visible,
                            final OnVisibleChangedListener listener) {
        fade(target, visible, DurationFade, listener);
    }

    public static void fade(final View target, final boolean visible, final long duration,
                            final OnVisibleChangedListener listener) {
        // Stops any running property animation on the view before the new one replaces its
        // listener.
        target.animate().cancel();

        target.animate().alpha(visible ? 1f : 0f).setDuration(duration)
                .setListener(new SimpleAnimationListener() {
                    @Override
                    public void onAnimationStart(Animator animation) {
                        // Made visible at start so a fade-in from an INVISIBLE view can be seen.
                        target.setVisibility(View.VISIBLE);
                    }

                    @Override
                    public void onAnimationEnd(Animator animation) {
                        // Fade-out leaves alpha at 0 and the view INVISIBLE; a later fade-in
                        // animates alpha back to 1.
                        if (!visible) {
                            target.setVisibility(View.INVISIBLE);
                        }
                        if (listener != null)
                            listener.onVisibleChanged(visible);
                    }
                }).start();
    }

    /**
     * Alpha runs 0 to 1 when showing and 1 to 0 when hiding; this variant never changes
     * visibility, and the listener hears only the end.
     */
    public static Animator fade(final boolean visible, final OnVisibleChangedListener listener) {
        ObjectAnimator animator = new ObjectAnimator();
        animator.setDuration(DurationFade);
        animator.setValues(PropertyValuesHolder.ofFloat(View.ALPHA
                , visible ? 0f : 1f, visible ? 1f : 0f));

        if (listener != null) {
            animator.addListener(new SimpleAnimationListener() {
                @Override
                public void onAnimationStart(Animator animator) {

                }

                @Override
                public void onAnimationEnd(Animator animator) {

                    listener.onVisibleChanged(visible);
                }
            });
        }

        return animator;
    }

    public static void slideUp(final View target, final boolean visible, OnVisibleChangedListener listener) {
        slideVertical(target, visible, listener, true);
    }

    public static void slideDown(final View target, final boolean visible, OnVisibleChangedListener listener) {
        slideVertical(target, visible, listener, false);
    }

    public static Animator slideUpAnimator(final View target, final boolean visible, OnVisibleChangedListener listener) {
        return slideVerticalAnimator(target, visible, listener, true);
    }

    public static Animator slideDownAnimator(final View target, final boolean visible, OnVisibleChangedListener listener) {
        return slideVerticalAnimator(target, visible, listener, false);
    }

    public static void slideLeft(final View target, final boolean visible, OnVisibleChangedListener listener) {
        slideHorizontal(target, visible, listener, false);
    }

    public static void slideRight(final View target, final boolean visible, OnVisibleChangedListener listener) {
        slideHorizontal(target, visible, listener, true);
    }

    public static Animator slideLeftAnimator(final View target, final boolean visible, OnVisibleChangedListener listener) {
        return slideLeftAnimator(target, visible, listener, DurationSlideHorizontal);
    }

    public static Animator slideLeftAnimator(final View target, final boolean visible, OnVisibleChangedListener listener, long duration) {
        return slideHorizontalAnimator(target, visible, listener, false, duration);
    }

    public static Animator slideRightAnimator(final View target, final boolean visible, OnVisibleChangedListener listener) {
        return slideRightAnimator(target, visible, listener, DurationSlideHorizontal);
    }

    public static Animator slideRightAnimator(final View target, final boolean visible, OnVisibleChangedListener listener, long duration) {
        return slideHorizontalAnimator(target, visible, listener, true, duration);
    }

    private static void slideHorizontal(final View target, final boolean visible, OnVisibleChangedListener listener, boolean isRIGHT) {
        target.animate().cancel();

        // Width before layout is 0, so the measured width is tried next and then a fresh
        // UNSPECIFIED measure.
        float width = target.getWidth() == 0 ? target.getMeasuredWidth() : target.getWidth();
        if (0f >= width) {
            target.measure(View.MeasureSpec.UNSPECIFIED, View.MeasureSpec.UNSPECIFIED);
            width = target.getMeasuredWidth();
        }

        // A view that still measures zero wide cannot slide, so its visibility is set at once and
        // the listener is told immediately.
        if (0f >= width) {
            target.setVisibility(visible ? View.VISIBLE : View.INVISIBLE);
            if (listener != null)
                listener.onVisibleChanged(visible);

            return;
        }

        // Example, width 200 with isRIGHT true: translationX is 200; showing places the view at
        // -200 and moves it to 0, hiding moves it from 0 to 200, so both directions travel
        // rightward. isRIGHT false mirrors this leftward.
        float translationX = isRIGHT ? width : -width;
        float alpha = 0f;
        // The start offset is -translationX for showing and 0 for hiding, written only when the
        // current translation differs.
        if (target.getTranslationX() != (visible ? -translationX : alpha)) {
            target.setTranslationX(visible ? -translationX : alpha);
        }

        // Alpha is also animated, to 1 when showing and to 0 when hiding, starting from whatever
        // alpha the view has.
        target.animate().setListener(new SimpleAnimationListener() {
            @Override
            public void onAnimationStart(Animator animation) {
                target.setVisibility(View.VISIBLE);
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                target.setVisibility(visible ? View.VISIBLE : View.INVISIBLE);

                if (listener != null)
                    listener.onVisibleChanged(visible);
            }
        })
                .translationX(visible ? alpha : translationX).alpha(visible ? 1f : alpha)
                .setDuration(DurationSlideHorizontal).start();
    }

    private static Animator slideHorizontalAnimator(final View target, final boolean visible, OnVisibleChangedListener listener,
                                                    boolean isRIGHT, long duration) {
        // Same width lookup as slideHorizontal, but a zero width is not an early exit: the
        // animator then carries only the alpha fade.
        float width = target.getWidth() == 0 ? target.getMeasuredWidth() : target.getWidth();
        if (0f >= width) {
            target.measure(View.MeasureSpec.UNSPECIFIED, View.MeasureSpec.UNSPECIFIED);
            width = target.getMeasuredWidth();
        }

        ObjectAnimator Animator = new ObjectAnimator();
        PropertyValuesHolder propertyAlpha = PropertyValuesHolder.ofFloat(View.ALPHA
                , visible ? 0f : 1f, visible ? 1f : 0f);
        PropertyValuesHolder propertyTranslationX = null;

        if (0f < width) {
            float translationX = isRIGHT ? width : -width;
            // Start and end offsets are explicit here, matching the void version: for width 200
            // and isRIGHT true, showing runs -200 to 0 and hiding 0 to 200.
            propertyTranslationX = PropertyValuesHolder.ofFloat(View.TRANSLATION_X
                    , visible ? -translationX : 0f, visible ? 0f : translationX);
        }

        if (propertyTranslationX != null) {
            Animator.setValues(propertyAlpha, propertyTranslationX);
        } else {
            Animator.setValues(propertyAlpha);
        }

        // The caller's duration is used; the public overloads without one pass 400 ms.
        Animator.setDuration(duration);

        if (listener != null) {
            Animator.addListener(new SimpleAnimationListener() {
                @Override
                public void onAnimationStart(Animator animator) {

                }

                @Override
                public void onAnimationEnd(Animator animator) {

                    listener.onVisibleChanged(visible);
                }
            });
        }

        return Animator;
    }

    private static void slideVertical(final View target, final boolean visible, OnVisibleChangedListener listener, boolean isUp) {
        target.animate().cancel();

        float height = target.getHeight() == 0 ? target.getMeasuredHeight() : target.getHeight();
        if (0f >= height) {
            target.measure(View.MeasureSpec.UNSPECIFIED, View.MeasureSpec.UNSPECIFIED);
            height = target.getMeasuredHeight();
        }

        if (0f >= height) {
            // Zero height after measuring: visibility is applied at once with no animation.
            target.setVisibility(visible ? View.VISIBLE : View.INVISIBLE);
            if (listener != null)
                listener.onVisibleChanged(visible);

            return;
        }

        // Example, height 100 with isUp true: translationY is -100; showing runs from 100 up to 0
        // and hiding from 0 up to -100. Only translation is animated here, unlike slideHorizontal,
        // which also fades.
        float translationY = isUp ? -height : height;
        float alpha = 0f;
        if (target.getTranslationY() != (visible ? -translationY : alpha)) {
            target.setTranslationY(visible ? -translationY : alpha);
        }

        target.animate().translationY(visible ? alpha : translationY)
                .setDuration(DurationSlideVertical).setListener(new SimpleAnimationListener() {
            @Override
            public void onAnimationStart(Animator animation) {
                target.setVisibility(View.VISIBLE);
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                target.setVisibility(visible ? View.VISIBLE : View.INVISIBLE);
                if (listener != null)
                    listener.onVisibleChanged(visible);
            }
        }).start();
    }

    /**
     * Builds a targetless ObjectAnimator fading alpha and, when a height is known, sliding
     * vertically over 150 ms.
     */
    private static Animator slideVerticalAnimator(final View target, final boolean visible, OnVisibleChangedListener listener, boolean isUp) {
        float height = target.getHeight() == 0 ? target.getMeasuredHeight() : target.getHeight();
        if (0f >= height) {
            target.measure(View.MeasureSpec.UNSPECIFIED, View.MeasureSpec.UNSPECIFIED);
            height = target.getMeasuredHeight();
        }

        ObjectAnimator Animator = new ObjectAnimator();
        PropertyValuesHolder propertyAlpha = PropertyValuesHolder.ofFloat(View.ALPHA
                , visible ? 0f : 1f, visible ? 1f : 0f);
        PropertyValuesHolder propertyTranslationY = null;

        if (0f < height) {
            float translationY = isUp ? -height : height;
            propertyTranslationY = PropertyValuesHolder.ofFloat(View.TRANSLATION_Y
                    , visible ? -translationY : 0f, visible ? 0f : translationY);
        }

        if (propertyTranslationY != null) {
            Animator.setValues(propertyAlpha, propertyTranslationY);
        } else {
            Animator.setValues(propertyAlpha);
        }

        Animator.setDuration(DurationSlideVertical);

        if (listener != null) {
            Animator.addListener(new SimpleAnimationListener() {
                @Override
                public void onAnimationStart(Animator animator) {

                    // Hiding is reported when the animation starts, showing only when it ends,
                    // unlike the horizontal and fade animators, which report at the end in both
                    // cases.
                    if (!visible) {
                        listener.onVisibleChanged(visible);
                    }
                }

                @Override
                public void onAnimationEnd(Animator animator) {

                    if (visible) {
                        listener.onVisibleChanged(visible);
                    }

                }
            });
        }

        return Animator;
    }

    /**
     * Receives the state a show or hide ended in, or, for vertical hide animators, the state about
     * to be entered.
     */
    public interface OnVisibleChangedListener {
        void onVisibleChanged(final boolean visible);
    }

}

/*
 * Runs a full-screen, non-cancelable treasure box sequence: an optional gift effect, then a
 * falling treasure Lottie animation, after which the dialog dismisses itself. The effect event
 * travels in the arguments bundle and is read in onViewCreated. The sequence starts from the
 * dialog's show listener. When an event is present, the gift effect plays first and its onEnd
 * starts the fall-down animation; otherwise the fall-down animation starts at once. Dismissal
 * notifies the optional listener and then the queue manager passed to show, if there was one.
 */
package com.dallevex.niko.livingroom.widget;

import android.animation.Animator;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.FixedDialogFragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.NikoDialogQueueManager;

import com.airbnb.lottie.LottieAnimationView;
import com.dallevex.niko.R;
import com.dallevex.niko.common.websocket.bean.PublicGiftEffectEvent;
import com.dallevex.niko.common.widget.PathLottieView;
import com.dallevex.niko.livingroom.utils.note.SimpleAnimationListener;

public class NikoLivingRoomTreasureBoxAnimDialog extends FixedDialogFragment {
    private static final String ARGS_KEY_EFFECT_EVENT = "effectEvent";

    private FrameLayout mLayoutRoot;
    private PublicGiftEffectEvent mGiftEffectEvent;
    private GiftEffectLottieView mGiftEffectLottieView;
    private DialogInterface.OnDismissListener mDismissListener;
    private OnFallDownShowListener mFallDownShowListener;

    private NikoDialogQueueManager mDialogQueueManager;

    public NikoLivingRoomTreasureBoxAnimDialog() {
    }

    /**
     * A null event is allowed, and it leads to only the fall-down animation playing.
     */
    public static NikoLivingRoomTreasureBoxAnimDialog newInstance(@Nullable PublicGiftEffectEvent effectEvent) {

        Bundle args = new Bundle();
        args.putSerializable(ARGS_KEY_EFFECT_EVENT, effectEvent);
        NikoLivingRoomTreasureBoxAnimDialog fragment = new NikoLivingRoomTreasureBoxAnimDialog();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setStyle(STYLE_NO_TITLE, R.style.Dialog_Transparent_FullScreen);
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // The root is an empty full-size frame; the effect and fall-down views are added to it and
        // replaced at runtime.
        mLayoutRoot = new FrameLayout(getContext());
        mLayoutRoot.setLayoutParams(new ViewGroup.MarginLayoutParams(ViewGroup.MarginLayoutParams.MATCH_PARENT, ViewGroup.MarginLayoutParams.MATCH_PARENT));
        return mLayoutRoot;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {

        Bundle args = getArguments();
        if (args != null) {
            mGiftEffectEvent = (PublicGiftEffectEvent) args.getSerializable(ARGS_KEY_EFFECT_EVENT);
        }
        // Starting from the show listener means the animations begin once the dialog window is
        // shown, not when the view is created.
        getDialog().setOnShowListener(dialog -> {
            if (mGiftEffectEvent != null) {
                mGiftEffectLottieView = new GiftEffectLottieView(getContext());
                // 关闭连击效果
                mGiftEffectLottieView.setComboShow(false);
                mLayoutRoot.addView(mGiftEffectLottieView);
                mGiftEffectLottieView.setAnimationListener(new PathLottieView.OnAnimationListener() {
                    @Override
                    public void onStart() {

                    }

                    @Override
                    public void onEnd() {
                        startFalldownAnim();
                    }
                });
                mGiftEffectLottieView.showPublicEffect(mGiftEffectEvent);
            } else {
                startFalldownAnim();
            }
        });
    }

    @Override
    public void onStart() {
        super.onStart();
        // A width and height of -1 (MATCH_PARENT) fill the screen. Because back presses and
        // outside touches cannot dismiss the dialog, it normally closes when the fall-down
        // animation ends.
        getDialog().getWindow().setLayout(-1, -1);
        getDialog().setCancelable(false);
        getDialog().setCanceledOnTouchOutside(false);
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        super.onDismiss(dialog);
        if (mDismissListener != null) {
            mDismissListener.onDismiss(dialog);
        }
        // The queue manager is told after the caller's listener has run.
        if (mDialogQueueManager != null) {
            mDialogQueueManager.dismiss();
        }
    }

    public void setOnDismissListener(DialogInterface.OnDismissListener listener) {
        mDismissListener = listener;
    }

    public void setOnFallDownShowListener(OnFallDownShowListener listener) {
        mFallDownShowListener = listener;
    }

    /**
     * The manager is stored so that onDismiss can report back. Without a manager the dialog shows
     * at once, allowing state loss; with one, the dialog is offered to its queue.
     */
    public void show(NikoDialogQueueManager dialogQueueManager, FragmentManager fm, String tag) {
        mDialogQueueManager = dialogQueueManager;
        if (dialogQueueManager == null) {
            showAllowingStateLoss(fm, tag);
        } else {
            dialogQueueManager.offer(fm, this, tag);
        }
    }

    final void startFalldownAnim() {
        // Without a context nothing plays and dismiss is never reached, yet the fall-down listener
        // below still fires.
        if (getContext() != null) {
            // Removing all views drops the finished gift effect view, so the fall-down animation
            // replaces it instead of stacking on top of it.
            mLayoutRoot.removeAllViews();
            LottieAnimationView animationView = new LottieAnimationView(getContext());
            animationView.setLayoutParams(new ViewGroup.MarginLayoutParams(ViewGroup.MarginLayoutParams.MATCH_PARENT, ViewGroup.MarginLayoutParams.MATCH_PARENT));
            mLayoutRoot.addView(animationView);
            animationView.setImageAssetsFolder("anim/treasure_fall_down/images");
            animationView.setAnimation("anim/treasure_fall_down/data.json");
            animationView.setScaleType(ImageView.ScaleType.CENTER_CROP);
            animationView.addAnimatorListener(new SimpleAnimationListener() {
                @Override
                public void onAnimationStart(Animator animation) {
                }

                @Override
                public void onAnimationEnd(Animator animation) {
                    // The end of the fall-down animation is the only place in this class that
                    // dismisses the dialog.
                    dismiss();
                }
            });
            animationView.playAnimation();
        }
        // Fires when the fall-down animation starts, not when it finishes.
        if (mFallDownShowListener != null) {
            mFallDownShowListener.onFallDownShow();
        }
    }

    public interface OnFallDownShowListener {
        void onFallDownShow();
    }

}

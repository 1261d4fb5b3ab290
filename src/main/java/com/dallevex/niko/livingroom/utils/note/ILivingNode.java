/*
 * Defines a tagged, typed UI node that can be shown or hidden, optionally with an animation, plus
 * a helper that supplies that animation. NodeAnimator keeps the last animator, cancels it if it is
 * still running, then asks the node for a new one unless animation is switched off.
 */
package com.dallevex.niko.livingroom.utils.note;

import android.animation.Animator;
import android.view.View;

public interface ILivingNode {
    String getNodeTag();

    boolean isNodeVisible();

    boolean isNodeHidden();

    void setNodeVisible(boolean visible, boolean animEnable);

    boolean isNodeFree();

    LivingNoteType getType();

    Animator visibleAnimator(View nodeView, boolean visible);

    void setAnimatorEnable(boolean animatorEnable);

    class NodeAnimator {
        private Animator mNodeVisibleAnimator = null;
        private boolean mAnimation = true;

        public Animator getVisibleAnimator(View nodeView, ILivingNode node, boolean visible) {
            if (mNodeVisibleAnimator != null) {
                if (mNodeVisibleAnimator.isRunning()) {
                    mNodeVisibleAnimator.removeAllListeners();
                    mNodeVisibleAnimator.cancel();
                    mNodeVisibleAnimator = null;
                }
            }

            // With the flag off (it starts on), the node is not asked and null is returned.
            mNodeVisibleAnimator =  mAnimation ? node.visibleAnimator(nodeView, visible) : null;

            return mNodeVisibleAnimator;
        }

        public void setAnimatorEnable(boolean animatorEnable) {
            mAnimation = animatorEnable;
        }
    }
}

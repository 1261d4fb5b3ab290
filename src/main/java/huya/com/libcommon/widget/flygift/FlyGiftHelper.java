/*
 * Flies gift views across a container along random paths and removes each view when its flight
 * ends. startAnim adds the view to the parent, picks a path from a small cache filled by the path
 * creator, and jitters the duration. It then runs a linear animator that moves the view's
 * translation along the path. On every frame the optional callback gets the 0 to 1 fraction so the
 * caller can scale or fade the view, while a thread-safe counter tracks running flights and
 * removal is posted to the main thread.
 */
package huya.com.libcommon.widget.flygift;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.graphics.Matrix;
import android.graphics.Path;
import android.graphics.PathMeasure;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.LinearInterpolator;
import android.view.animation.Transformation;

import androidx.annotation.FloatRange;

import huya.com.libcommon.widget.flygift.pathcreator.AbsFlyGiftPathCreator;
import huya.com.libcommon.widget.flygift.pathcreator.FlyGiftPathFactory;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;
import java.util.concurrent.atomic.AtomicInteger;

final class FlyGiftHelper {

    /**
     * Up to this many paths are created; after that, every new flight reuses a random cached path
     * instead of building a new one.
     */
    private static final int MAX_PATH_CACHE = 10;
    private int mStartX;
    private int mStartY;
    private int mTargetWidth;
    private int mTargetHeight;
    private int mContainerWidth;
    private int mContainerHeight;
    private int mDuration;
    private int mDurationRange;
    private Handler mHandler;
    /**
     * Raised in onAnimationStart and lowered in onAnimationEnd, so it counts flights started but
     * not yet ended.
     */
    private final AtomicInteger mInAnimationCount = new AtomicInteger(0);
    private final AbsFlyGiftPathCreator mPathCreator;
    private final List<Path> mPathCache = new ArrayList<Path>(MAX_PATH_CACHE);
    private FlyGiftAnimCallBack mCallback;

    public interface FlyGiftAnimCallBack {
        void OnAnim(@FloatRange(from = 0.0, to = 1.0) float value, View view);//0-1
    }

    public FlyGiftHelper(int startX, int startY, int targetWidth, int targetHeight, int containerWidth, int containerHeight, int duration, int durationRange) {
        mStartX = startX;
        mStartY = startY;
        mTargetWidth = targetWidth;
        mTargetHeight = targetHeight;
        mContainerWidth = containerWidth;
        mContainerHeight = containerHeight;
        mDuration = duration;
        mDurationRange = durationRange;
        mPathCreator = FlyGiftPathFactory.getPathCreator(new AbsFlyGiftPathCreator.Config(
                startX, startY, containerWidth, containerHeight, targetWidth, targetHeight));
        // Bound to the main looper, so view removal runs on the UI thread whatever thread ends the
        // animation.
        mHandler = new Handler(Looper.getMainLooper());
    }

    public void setFlyGiftAnimCallback(FlyGiftAnimCallBack callback) {
        mCallback = callback;
    }

    /**
     * Shares the path creator's Random, so path choice, duration jitter and the layout's drawable
     * pick all draw from one sequence.
     */
    public Random getRandom() {
        return mPathCreator.getRandom();
    }

    public void startAnim(View targetView, ViewGroup parent) {
        parent.addView(targetView, new ViewGroup.LayoutParams(mTargetWidth, mTargetHeight));
        Path path = null;
        if (mPathCache.size() < MAX_PATH_CACHE) {
            path = mPathCreator.createPath();
            mPathCache.add(path);
        } else {
            path = mPathCache.get(getRandom().nextInt(MAX_PATH_CACHE));
        }
        // Offset is uniform in [-range, range): with a range of 200 and nextDouble 0.75,
        // 0.75*400-200 gives 100, so a base duration of 1000 becomes 1100 ms; the int cast
        // truncates toward zero.
        int offset = (int) (getRandom().nextDouble() * mDurationRange * 2.0 - mDurationRange);

        createPropertyAnimation(targetView, parent, path, offset);
    }

    public int getInAnimationCount() {
        return mInAnimationCount.get();
    }

    private void createPropertyAnimation(final View targetView, final ViewGroup parent, Path path, int offset) {
        ValueAnimator animator;
        // From API 21 ObjectAnimator can drive two properties straight from a Path; older versions
        // sample the path by hand below.
        if (Build.VERSION.SDK_INT >= 21) {
            animator = ObjectAnimator.ofFloat(targetView, "translationX", "translationY", path);
            animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                @Override
                public void onAnimationUpdate(ValueAnimator animation) {
                    float value = animation.getAnimatedFraction();
                    if (mCallback != null) {
                        mCallback.OnAnim(value, targetView);
                    }
                }
            });
        } else {
            // PathMeasure turns the fraction into a distance along the path: for fraction 0.5 on a
            // 600-pixel path, getPosTan reads the point 300 pixels in and writes it into point,
            // which is reused across frames.
            final PathMeasure pathMeasure = new PathMeasure(path, false);
            final float[] point = new float[2];
            animator = ValueAnimator.ofFloat(0, 1);
            animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                @Override
                public void onAnimationUpdate(ValueAnimator animation) {
                    float value = animation.getAnimatedFraction();
                    pathMeasure.getPosTan(value * pathMeasure.getLength(), point, null);
                    targetView.setTranslationX(point[0]);
                    targetView.setTranslationY(point[1]);
                    if (mCallback != null) {
                        mCallback.OnAnim(value, targetView);
                    }
                }
            });
        }

        animator.addListener(new AnimatorListenerAdapter() {

            @Override
            public void onAnimationEnd(Animator animation) {
                // Removal is posted rather than done inside the end callback, and any exception
                // from it is only printed.
                mHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        try {
                            if (parent != null && targetView != null) {
                                parent.removeView(targetView);
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                });
                // The count drops as soon as the animation ends, before the posted removal runs.
                mInAnimationCount.getAndDecrement();
            }

            @Override
            public void onAnimationStart(Animator animation) {
                mInAnimationCount.getAndIncrement();
            }
        });
        animator.setDuration(mDuration + offset);
        // Linear timing keeps the animated fraction equal to elapsed time over duration, which the
        // layout's callback uses to map a fraction back to a point in time.
        animator.setInterpolator(new LinearInterpolator());
        animator.start();
    }

    /**
     * View-animation route: moves the view with a transformation matrix instead of translation
     * properties and removes it on end like the animator route, but does not touch the flight
     * counter.
     */
    private void createAnimation(final View targetView, final ViewGroup parent, Path path, int offset) {
        final FlyGiftAnimation animation = new FlyGiftAnimation(path, targetView);
        animation.setDuration(mDuration + offset);
        animation.setInterpolator(new LinearInterpolator());
        animation.setAnimationListener(new Animation.AnimationListener() {

            @Override
            public void onAnimationStart(Animation animation) {

            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }

            @Override
            public void onAnimationEnd(Animation animation) {
                mHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        try {
                            if (parent != null && targetView != null) {
                                parent.removeView(targetView);
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                });
            }
        });
        targetView.startAnimation(animation);
    }

    /**
     * Each frame, applyTransformation maps normalized time to distance along the path and lets
     * PathMeasure fill the matrix with the position only, leaving rotation out.
     */
    private class FlyGiftAnimation extends Animation {
        private PathMeasure mPathMeasure;
        private float mPathDistance;
        private View mTargetView;

        public FlyGiftAnimation(Path path, View targetView) {
            mTargetView = targetView;
            mPathMeasure = new PathMeasure(path, false);
            mPathDistance = mPathMeasure.getLength();
        }

        @Override
        protected void applyTransformation(float time, Transformation transformation) {
            Matrix matrix = transformation.getMatrix();
            float distance = mPathDistance * time;
            mPathMeasure.getMatrix(distance, matrix, PathMeasure.POSITION_MATRIX_FLAG);
            if (mCallback != null) {
                mCallback.OnAnim(time, mTargetView);
            }
        }
    }
}

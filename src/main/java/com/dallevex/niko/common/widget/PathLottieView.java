/*
 * Plays a Lottie animation from a JSON file and an image folder given as absolute file paths.
 * setFilePath stores both paths and installs an image delegate that decodes each asset image from
 * the folder, then loads the JSON asynchronously. The result is applied only while its path is
 * still the current one. Animator start and end events are forwarded to an optional
 * OnAnimationListener.
 */
package com.dallevex.niko.common.widget;

import android.animation.Animator;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.util.AttributeSet;

import com.airbnb.lottie.LottieCompositionFactory;
import com.duowan.ark.util.KLog;

import huya.com.libcommon.widget.NiMoAnimationView;

import java.io.File;
import java.io.FileInputStream;
import java.io.InputStream;

/**
 * 动画控件，设置动画文件绝对路径
 */

public class PathLottieView extends NiMoAnimationView {

    private OnAnimationListener mOnAnimationListener;

    private String mJsonPath;
    private String mImageFolder;

    public PathLottieView(Context context) {
        this(context,null);
    }

    public PathLottieView(Context context, AttributeSet attrs) {
        this(context, attrs,0);
    }

    public PathLottieView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // Set before initListener and before any composition is loaded; mAutoPlay is a field of
        // the parent view.
        mAutoPlay = true;
        initListener();
    }

    public void setAnimationListener(OnAnimationListener animationListener){
        mOnAnimationListener = animationListener;
    }

    private void initListener() {
        addAnimatorListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animator) {
                if (mOnAnimationListener != null){
                    mOnAnimationListener.onStart();
                }
            }

            @Override
            public void onAnimationEnd(Animator animator) {
                if (mOnAnimationListener != null){
                    mOnAnimationListener.onEnd();
                }
            }

            @Override
            public void onAnimationCancel(Animator animator) {
            }

            @Override
            public void onAnimationRepeat(Animator animator) {
            }
        });
    }

    /**
     * Each call restarts loading; for example, calling it with a.json and then b.json before
     * a.json finishes means a.json's result is dropped by the path check in init.
     */
    public void setFilePath(String jsonPath, String imageFolder) {
        mJsonPath = jsonPath;
        mImageFolder = imageFolder;
        init();
    }

    private void init() {
        // The delegate reads mImageFolder each time an image is requested, so assets always come
        // from the most recently set folder.
        setImageAssetDelegate(asset -> {
            BitmapFactory.Options options = new BitmapFactory.Options();
            options.inScaled = true;
            // Decoding uses the screen's density as the source density of the image file.
            options.inDensity = getContext().getResources().getDisplayMetrics().densityDpi;

            Bitmap bitmap = null;
            try {
                bitmap = BitmapFactory.decodeFile(mImageFolder + File.separator + asset.getFileName(), options);
            } catch (OutOfMemoryError e) {
                KLog.error("PathLottieView", e);
                System.gc();
            }

            return bitmap;
        });
        try {
            final String jsonPath = mJsonPath;
            // A missing or unreadable JSON file throws here; the catch below only logs it, and no
            // composition is loaded.
            InputStream is = new FileInputStream(jsonPath);
            // Loading is asynchronous. Only a non-null composition for the latest path replaces
            // the current one and starts playback.
            LottieCompositionFactory.fromJsonInputStream(is, jsonPath).addListener(composition -> {
                if (composition != null && jsonPath.equals(mJsonPath)) {
                    PathLottieView.this.clearAnimation();
                    setComposition(composition);
                    playAnimation();
                }
            });
        } catch (Exception e) {
            KLog.info("PathLottieView", "PathLottieView:" + e.getMessage());
        }
    }

    public interface OnAnimationListener{
        void onStart();
        void onEnd();
    }
}

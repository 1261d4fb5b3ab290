/*
 * Plays a Lottie animation from two downloaded paths: json, the animation file, and imagesFolder,
 * the directory holding its images. bindToLottieView first installs an image delegate that decodes
 * each image the composition asks for from imagesFolder. It then parses json asynchronously and,
 * once a composition arrives, resets the view, sets the composition and plays it. The delegate has
 * to be installed before the composition loads so that it is already in place when images are
 * requested.
 */
package com.dallevex.niko.livingroom.bean;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.view.View;

import com.airbnb.lottie.LottieAnimationView;
import com.airbnb.lottie.LottieComposition;
import com.duowan.ark.util.KLog;
import com.dallevex.niko.common.utils.ImageUtil;

import huya.com.libcommon.utils.FileUtil;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;

public class GiftAnimationEffectPath {
    /**
     * Only the json path is checked, so a true result says nothing about whether the images in
     * imagesFolder exist.
     */
    public boolean isFileExist() {
        return FileUtil.isFileExists(json);
    }

    public String json;
    public String imagesFolder;

    public void bindToLottieView(LottieAnimationView lottieAnimationView) {
        if (lottieAnimationView == null) {
            return;
        }
        lottieAnimationView.setImageAssetDelegate(lottieImageAsset -> {
            try {
                BitmapFactory.Options options = new BitmapFactory.Options();
                options.inScaled = true;
                // Marks the decoded image as drawn at the screen's density.
                options.inDensity = lottieAnimationView.getContext().getResources().getDisplayMetrics().densityDpi;
                // Each asset path is imagesFolder, a separator, then the asset's own file name.
                Bitmap bitmap = BitmapFactory.decodeFile(imagesFolder + File.separator + lottieImageAsset.getFileName(), options);
                if (bitmap == null) {
                    // broken image files: drop the downloaded folder so it gets fetched again
                    KLog.error("bitmap is unavailable , please download again. " + imagesFolder);
                    lottieAnimationView.cancelAnimation();
                    // The parent directory of imagesFolder is deleted, not only imagesFolder
                    // itself; null is still returned below.
                    FileUtil.deleteFile(new File(imagesFolder).getParentFile());
                    lottieAnimationView.setVisibility(View.INVISIBLE);
                }
                return bitmap;
            } catch (OutOfMemoryError e) {
                e.printStackTrace();
                KLog.error("PathLottieView:" + e.getMessage());
                // After running out of memory, the same file is decoded again through ImageUtil,
                // bounded by the view's current width and height.
                return ImageUtil.decodeBitmap(imagesFolder + File.separator + lottieImageAsset.getFileName(), lottieAnimationView.getWidth(), lottieAnimationView.getHeight());
            }
        });
        try {
            // The stream is opened here, so a missing json goes to the catch below; a null
            // composition in the callback leaves the view untouched.
            LottieComposition.Factory.fromInputStream(new FileInputStream(json), lottieComposition -> {
                if (lottieComposition != null) {
                    lottieAnimationView.clearAnimation();
                    lottieAnimationView.setComposition(lottieComposition);
                    lottieAnimationView.playAnimation();
                }
            });
        } catch (FileNotFoundException e) {
            KLog.error("PathLottieView:" + e.getMessage());
            lottieAnimationView.cancelAnimation();
        }
    }
}

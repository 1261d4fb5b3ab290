/*
 * Static image helpers in two groups. Pure bitmap transforms cover scaling, circular cropping,
 * sampled decoding and size-bounded recompression; compress uses decodeBitmap, sampleSize and
 * scaleBitmap together. The other helpers load remote pictures into views or compose them into
 * bitmaps. getImageUri and loadFansMedal return Observables that do their work only when
 * subscribed, so the caller chooses the thread. The ImageView helpers change view state and belong
 * on the UI thread. dp converts sizes with the application's display metrics.
 */
package com.dallevex.niko.common.utils;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Outline;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.Shader;
import android.net.Uri;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewOutlineProvider;
import android.widget.ImageView;

import androidx.core.content.FileProvider;

import com.bumptech.glide.Glide;
import com.dallevex.niko.R;
import com.dallevex.niko.dynamic.view.custom_ui.bean.NikoRoomCardBean;
import com.dallevex.niko.homepage.data.bean.NikoLiveRoomTarsBean;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;

import huya.com.image.manager.ImageLoadManager;
import huya.com.libcommon.CommonApplication;
import io.reactivex.Observable;

/** Bitmap work and the app's recurring image loads. */
public class ImageUtil {
    private static final int COVER_CORNER_DP = 6;

    public static Bitmap scaleBitmap(Bitmap bitmap, int width, int height) {
        if (bitmap == null) {
            return null;
        }
        // filter true smooths the result; when the size already matches, Android may return the
        // same bitmap object.
        return Bitmap.createScaledBitmap(bitmap, width, height, true);
    }

    /** The largest centred circle of the bitmap, transparent outside it. */
    public static Bitmap cropCircleBitmap(Bitmap bitmap) {
        if (bitmap == null) {
            return null;
        }
        // The output is a square of the shorter side; for example, 400×300 gives 300×300.
        int size = Math.min(bitmap.getWidth(), bitmap.getHeight());
        Bitmap out = Bitmap.createBitmap(size, size, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(out);
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        BitmapShader shader = new BitmapShader(bitmap, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP);
        android.graphics.Matrix matrix = new android.graphics.Matrix();
        // Shifts the source so its centre lands in the square. For 400×300 the x offset is -(400 -
        // 300) / 2 = -50, so source columns 50 to 349 fill the output.
        matrix.setTranslate(-(bitmap.getWidth() - size) / 2f, -(bitmap.getHeight() - size) / 2f);
        shader.setLocalMatrix(matrix);
        paint.setShader(shader);
        // Only the disc is painted; the corners stay transparent because a new ARGB_8888 bitmap
        // starts fully transparent.
        canvas.drawCircle(size / 2f, size / 2f, size / 2f, paint);
        return out;
    }

    /** Decodes the file at a sample size that still covers width x height. */
    public static Bitmap decodeBitmap(String path, int width, int height) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        // This first pass reads only outWidth and outHeight and allocates no pixels. If the file
        // can't be decoded they are -1, and sampleSize returns 1.
        BitmapFactory.decodeFile(path, options);
        options.inSampleSize = sampleSize(options.outWidth, options.outHeight, width, height);
        options.inJustDecodeBounds = false;
        return BitmapFactory.decodeFile(path, options);
    }

    static int sampleSize(int srcWidth, int srcHeight, int reqWidth, int reqHeight) {
        int sample = 1;
        // A non-positive requested size means no downsampling.
        if (reqWidth <= 0 || reqHeight <= 0) {
            return sample;
        }
        // Doubles the sample while the next halving still covers the request on both axes. For
        // example, 4000×3000 with a request of 1000×700: 2000×1500 passes, 1000×750 passes,
        // 500×375 fails, so the result is 4. The result is always a power of two.
        while (srcWidth / (sample * 2) >= reqWidth && srcHeight / (sample * 2) >= reqHeight) {
            sample *= 2;
        }
        return sample;
    }

    /**
     * Rewrites the picture at path no larger than maxWidth x maxHeight, lowering the quality from
     * the given one until it fits in maxKb (or quality 10 is reached).
     */
    public static boolean compress(String path, Bitmap.CompressFormat format, int maxKb, int quality, int maxWidth, int maxHeight) {
        Bitmap bitmap = decodeBitmap(path, maxWidth, maxHeight);
        if (bitmap == null) {
            return false;
        }
        // Sampling only gets to a power-of-two size at or above the limit, so an exact
        // aspect-preserving scale finishes the fit. For example, 1000×750 into 800×800 uses
        // min(0.8, 1.067) = 0.8 and gives 800×600.
        if (bitmap.getWidth() > maxWidth || bitmap.getHeight() > maxHeight) {
            float scale = Math.min(maxWidth / (float) bitmap.getWidth(), maxHeight / (float) bitmap.getHeight());
            bitmap = scaleBitmap(bitmap, Math.round(bitmap.getWidth() * scale), Math.round(bitmap.getHeight() * scale));
        }
        java.io.ByteArrayOutputStream bytes = new java.io.ByteArrayOutputStream();
        int q = quality;
        // The loop always runs once, so the first try uses the given quality, and each pass then
        // drops by 10. Starting at 90, the last possible try is 10; starting at 95, it is 15. Size
        // is compared in whole KB, so 200.9 KB passes a 200 KB limit. PNG ignores quality, so
        // every pass gives the same size.
        do {
            bytes.reset();
            bitmap.compress(format, q, bytes);
            q -= 10;
        } while (bytes.size() / 1024 > maxKb && q >= 10);
        // The source file is overwritten only after the result sits in memory, so a failed decode
        // leaves it as it was; a write error returns false.
        try (OutputStream out = new FileOutputStream(path)) {
            bytes.writeTo(out);
            return true;
        } catch (IOException e) {
            return false;
        }
    }

    /**
     * Saves the bitmap as a PNG in the app's cache and emits {its content URI (for other apps),
     * its file URI}; without the app's file provider both are the file URI.
     */
    public static Observable<Uri[]> getImageUri(final Bitmap bitmap) {
        return Observable.fromCallable(() -> {
            File dir = new File(CommonApplication.getContext().getCacheDir(), "share");
            // Checks exists() first because mkdirs() returns false for a directory that already
            // exists.
            if (!dir.exists() && !dir.mkdirs()) {
                throw new IOException("no cache dir");
            }
            File file = new File(dir, "share_" + System.currentTimeMillis() + ".png");
            try (OutputStream out = new FileOutputStream(file)) {
                bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
            }
            Uri fileUri = Uri.fromFile(file);
            Uri contentUri;
            try {
                // Uses package name plus ".fileProvider" as the authority. getUriForFile throws
                // IllegalArgumentException when no matching provider covers the file, and the
                // catch below then uses the file URI.
                contentUri = FileProvider.getUriForFile(CommonApplication.getContext(),
                        CommonApplication.getContext().getPackageName() + ".fileProvider", file);
            } catch (IllegalArgumentException e) {
                contentUri = fileUri;
            }
            return new Uri[]{contentUri, fileUri};
        });
    }

    public static void loadPrivilegeMedal(String url, ImageView imageView) {
        if (TextUtils.isEmpty(url)) {
            // An empty url hides the view instead of loading; a later call with a url makes it
            // visible again.
            imageView.setVisibility(View.GONE);
            return;
        }
        imageView.setVisibility(View.VISIBLE);
        ImageLoadManager.getInstance().with(imageView.getContext()).url(url).into(imageView);
    }

    /**
     * The fans medal: the frame (greyed when not active) with the medal picture and the level
     * number drawn over it, sizeDp high.
     */
    public static Observable<Bitmap> loadFansMedal(final String medalUrl, final String frameUrl, final boolean active, final int level, final int sizeDp) {
        return Observable.fromCallable(() -> {
            int height = dp(sizeDp);
            // get() blocks until Glide has loaded the bitmap, so this must run on a background
            // scheduler; a failed load throws and reaches the subscriber's onError.
            Bitmap frame = Glide.with(CommonApplication.getContext()).load(frameUrl).asBitmap().into(-1, -1).get();
            Bitmap medal = Glide.with(CommonApplication.getContext()).load(medalUrl).asBitmap().into(-1, -1).get();
            // Scales the frame's width to keep its aspect ratio at the target height. For example,
            // a 120×40 frame at height 60 gives 120 × 60 / 40 = 180. Math.max keeps a zero size
            // from dividing by zero or making an empty bitmap.
            int width = Math.max(1, frame.getWidth() * height / Math.max(1, frame.getHeight()));
            Bitmap out = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
            Canvas canvas = new Canvas(out);
            Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG | Paint.FILTER_BITMAP_FLAG);
            if (!active) {
                android.graphics.ColorMatrix grey = new android.graphics.ColorMatrix();
                grey.setSaturation(0);
                paint.setColorFilter(new android.graphics.ColorMatrixColorFilter(grey));
            }
            canvas.drawBitmap(frame, null, new Rect(0, 0, width, height), paint);
            // The medal fills a height×height square at the left edge, drawn over the frame with
            // the same paint, so it is greyed too when inactive.
            canvas.drawBitmap(medal, null, new Rect(0, 0, height, height), paint);
            Paint text = new Paint(Paint.ANTI_ALIAS_FLAG);
            text.setColor(Color.WHITE);
            text.setTextSize(height * 0.6f);
            text.setTextAlign(Paint.Align.CENTER);
            // Centres the level between the medal's right edge and the frame's end. For example,
            // (60 + 180) / 2 = 120; the baseline at 0.75 of the height with text at 0.6 of it
            // places the digits around the middle.
            canvas.drawText(String.valueOf(level), (height + width) / 2f, height * 0.75f, text);
            return out;
        });
    }

    public static void loadLiveRoomCoverCorner(NikoRoomCardBean bean, ImageView imageView) {
        loadCover(bean.mOpenScreenshot, imageView);
    }

    public static void loadLiveRoomCoverCornerTars(NikoLiveRoomTarsBean bean, ImageView imageView) {
        loadCover(bean.mLiveRoomRsp.sRoomScreenshots, imageView);
    }

    private static void loadCover(String url, ImageView imageView) {
        // Converts the radius to pixels once per call; for example, 6 dp is 18 px at density 3.0.
        final int radius = dp(COVER_CORNER_DP);
        imageView.setOutlineProvider(new ViewOutlineProvider() {
            @Override
            public void getOutline(View view, Outline outline) {
                // Reads the view's size each time the outline is computed, so the rounded corners
                // follow size changes; setClipToOutline then clips the image to this shape.
                outline.setRoundRect(0, 0, view.getWidth(), view.getHeight(), radius);
            }
        });
        imageView.setClipToOutline(true);
        ImageLoadManager.getInstance().with(imageView.getContext())
                .url(url)
                .placeHolder(R.drawable.niko_cover_placeholder)
                .error(R.drawable.niko_cover_placeholder)
                .into(imageView);
    }

    private static int dp(int dp) {
        // applyDimension returns a float and the cast truncates; for example, 6 dp at density
        // 2.625 is 15.75, giving 15.
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp,
                CommonApplication.getContext().getResources().getDisplayMetrics());
    }
}

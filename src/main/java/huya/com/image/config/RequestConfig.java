/*
 * Collects one image request in a mutable builder whose chain methods each set one public field
 * and return the builder. into and asBitmap end the chain by handing the builder itself to
 * ImageLoadManager, which reads the fields directly. An int left unset stays 0 and an object left
 * unset stays null, and the loader treats both as "not given".
 */
package huya.com.image.config;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.widget.ImageView;

import androidx.annotation.Nullable;

import com.bumptech.glide.load.DecodeFormat;
import com.bumptech.glide.load.engine.DiskCacheStrategy;

import java.io.File;

import huya.com.image.manager.ImageLoadManager;

/**
 * One image request: where the image comes from (url, resource or file), how it is shown
 * (placeholder, error image, circle, scale, size) and where it goes (a view or a bitmap listener).
 */
public class RequestConfig {

    /** The size asked from the image server for a URL (pixels of the longer side). */
    public enum UrlSize {
        SMALL(200), MIDDLE(480), LARGE(960);

        public final int size;

        UrlSize(int size) {
            this.size = size;
        }
    }

    public interface BitmapListener {
        void onSuccess(Bitmap bitmap);

        void onFail(String failInfo, @Nullable Drawable placeHolder);
    }

    /** Scale types of scale(int). */
    public static final int SCALE_FIT_CENTER = 0;
    /**
     * The loader checks only 0 and 1; any other value applies neither centerCrop nor fitCenter.
     */
    public static final int SCALE_CENTER_CROP = 1;

    public static class RequestConfigureBuilder {
        public final Context context;
        public String url;
        public UrlSize urlSize;
        /**
         * The source fields do not exclude each other: the loader takes resId when it is non-zero,
         * else file when it is non-null, else url (sized when urlSize is set). Setting one source
         * therefore does not clear another.
         */
        public int resId;
        public File file;
        public int placeHolder;
        public int error;
        public boolean circle;
        /**
         * Starts at -1, which matches neither scale type; in loadInto circle takes priority over
         * any scale, and loadBitmap does not read scale at all.
         */
        public int scale = -1;
        public DiskCacheStrategy diskCacheStrategy;
        public boolean skipMemoryCache;
        public boolean dontAnimate;
        /**
         * loadInto applies override only when both sides are above 0; loadBitmap takes each side
         * on its own and uses the original size for any side of 0 or less.
         */
        public int overrideWidth;
        public int overrideHeight;
        public DecodeFormat decodeFormat;

        public RequestConfigureBuilder(Context context) {
            this.context = context;
        }

        public Context getContext() {
            return context;
        }

        public RequestConfigureBuilder url(String url) {
            this.url = url;
            return this;
        }

        public RequestConfigureBuilder url(String url, UrlSize size) {
            this.url = url;
            this.urlSize = size;
            return this;
        }

        public RequestConfigureBuilder res(int resId) {
            this.resId = resId;
            return this;
        }

        public RequestConfigureBuilder file(File file) {
            this.file = file;
            return this;
        }

        public RequestConfigureBuilder file(String path) {
            // A null path clears the file, so resId or url then decides the source.
            this.file = path == null ? null : new File(path);
            return this;
        }

        public RequestConfigureBuilder placeHolder(int resId) {
            this.placeHolder = resId;
            return this;
        }

        public RequestConfigureBuilder error(int resId) {
            this.error = resId;
            return this;
        }

        public RequestConfigureBuilder asCircle() {
            this.circle = true;
            return this;
        }

        /** SCALE_CENTER_CROP (1) or SCALE_FIT_CENTER (0). */
        public RequestConfigureBuilder scale(int scale) {
            this.scale = scale;
            return this;
        }

        public RequestConfigureBuilder diskCacheStrategy(DiskCacheStrategy strategy) {
            this.diskCacheStrategy = strategy;
            return this;
        }

        /** true keeps the image out of the memory cache. */
        public RequestConfigureBuilder memoCacheStrategy(boolean skipMemoryCache) {
            this.skipMemoryCache = skipMemoryCache;
            return this;
        }

        public RequestConfigureBuilder dontAnimate() {
            this.dontAnimate = true;
            return this;
        }

        public RequestConfigureBuilder override(int width, int height) {
            this.overrideWidth = width;
            this.overrideHeight = height;
            return this;
        }

        public RequestConfigureBuilder decodeFormat(DecodeFormat format) {
            this.decodeFormat = format;
            return this;
        }

        /**
         * Ends the chain on the display path, where placeHolder, error, scale, circle, dontAnimate
         * and override all take effect.
         */
        public void into(ImageView view) {
            ImageLoadManager.getInstance().loadInto(this, view);
        }

        /**
         * Ends the chain with a bitmap sent to the listener; placeHolder, error, scale and
         * dontAnimate are not used on this path.
         */
        public void asBitmap(BitmapListener listener) {
            ImageLoadManager.getInstance().loadBitmap(this, listener);
        }
    }
}

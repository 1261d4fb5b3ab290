/*
 * Turns a RequestConfigureBuilder into a Glide request. source picks the model from the builder;
 * loadInto then adds display options and targets an ImageView, while loadBitmap converts the
 * request to a bitmap one and delivers it to a BitmapListener through a SimpleTarget. The single
 * instance holds no state, and every call reads the builder's fields afresh. Both paths may apply
 * CircleTransform.
 */
package huya.com.image.manager;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Shader;
import android.graphics.drawable.Drawable;
import android.widget.ImageView;

import com.bumptech.glide.BitmapRequestBuilder;
import com.bumptech.glide.DrawableRequestBuilder;
import com.bumptech.glide.DrawableTypeRequest;
import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestManager;
import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool;
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation;
import com.bumptech.glide.request.animation.GlideAnimation;
import com.bumptech.glide.request.target.SimpleTarget;

import huya.com.image.config.RequestConfig;
import huya.com.image.util.CustomSizeUrl;

/**
 * Loads images with Glide: with(context) starts a request, the builder's into / asBitmap run it.
 * A URL with a size is loaded through CustomSizeUrl (the sized image, else the original).
 */
public class ImageLoadManager {
    private static final ImageLoadManager sInstance = new ImageLoadManager();

    public static ImageLoadManager getInstance() {
        return sInstance;
    }

    public RequestConfig.RequestConfigureBuilder with(Context context) {
        return new RequestConfig.RequestConfigureBuilder(context);
    }

    /** Cancels the view's load and frees what it holds. */
    public void clearViewCache(ImageView view) {
        Glide.clear(view);
    }

    /**
     * Precedence is resId, then file, then url. A url with a size goes through CustomSizeUrl with
     * that size for both sides; otherwise the plain string is handed to Glide as it is.
     */
    private static DrawableTypeRequest<?> source(RequestConfig.RequestConfigureBuilder config) {
        RequestManager manager = Glide.with(config.getContext());
        if (config.resId != 0) {
            return manager.load(config.resId);
        }
        if (config.file != null) {
            return manager.load(config.file);
        }
        if (config.urlSize != null) {
            return manager.load(new CustomSizeUrl(config.url, config.urlSize.size, config.urlSize.size));
        }
        return manager.load(config.url);
    }

    public void loadInto(RequestConfig.RequestConfigureBuilder config, ImageView view) {
        DrawableRequestBuilder<?> request = source(config);
        if (config.placeHolder != 0) {
            request = request.placeholder(config.placeHolder);
        }
        if (config.error != 0) {
            request = request.error(config.error);
        }
        if (config.diskCacheStrategy != null) {
            request = request.diskCacheStrategy(config.diskCacheStrategy);
        }
        // Both sides must be positive: override(300, 0) is dropped and Glide sizes the image to
        // the view.
        if (config.overrideWidth > 0 && config.overrideHeight > 0) {
            request = request.override(config.overrideWidth, config.overrideHeight);
        }
        if (config.dontAnimate) {
            request = request.dontAnimate();
        }
        // Circle wins over scale; bitmapTransform makes the circle the request's transformation.
        if (config.circle) {
            request = request.bitmapTransform(new CircleTransform(config.getContext()));
        } else if (config.scale == RequestConfig.SCALE_CENTER_CROP) {
            request = request.centerCrop();
        } else if (config.scale == RequestConfig.SCALE_FIT_CENTER) {
            request = request.fitCenter();
        }
        // skipMemoryCache is passed on every call, so the builder's default of false keeps the
        // memory cache in use.
        request.skipMemoryCache(config.skipMemoryCache).into(view);
    }

    public void loadBitmap(RequestConfig.RequestConfigureBuilder config, final RequestConfig.BitmapListener listener) {
        BitmapRequestBuilder<?, Bitmap> request = source(config).asBitmap();
        if (config.decodeFormat != null) {
            request = request.format(config.decodeFormat);
        }
        if (config.diskCacheStrategy != null) {
            request = request.diskCacheStrategy(config.diskCacheStrategy);
        }
        if (config.circle) {
            request = request.transform(new CircleTransform(config.getContext()));
        }
        // Each side falls back on its own: override(300, 0) gives a target 300 wide at the
        // original height.
        int width = config.overrideWidth > 0 ? config.overrideWidth : SimpleTarget.SIZE_ORIGINAL;
        int height = config.overrideHeight > 0 ? config.overrideHeight : SimpleTarget.SIZE_ORIGINAL;
        request.skipMemoryCache(config.skipMemoryCache).into(new SimpleTarget<Bitmap>(width, height) {
            @Override
            public void onResourceReady(Bitmap resource, GlideAnimation<? super Bitmap> glideAnimation) {
                listener.onSuccess(resource);
            }

            @Override
            public void onLoadFailed(Exception e, Drawable errorDrawable) {
                // Glide may report no exception, and the listener then gets "load failed";
                // errorDrawable is passed on as the listener's placeHolder argument.
                listener.onFail(e == null ? "load failed" : e.getMessage(), errorDrawable);
            }
        });
    }

    /** Crops the image to the circle in its middle. */
    static class CircleTransform extends BitmapTransformation {

        CircleTransform(Context context) {
            super(context);
        }

        @Override
        protected Bitmap transform(BitmapPool pool, Bitmap toTransform, int outWidth, int outHeight) {
            // Example with 300x200: size is 200, x is 50 and y is 0. The shader moves 50 pixels
            // left, so the circle of radius 100 centred at (100, 100) shows the middle 200x200
            // square.
            int size = Math.min(toTransform.getWidth(), toTransform.getHeight());
            int x = (toTransform.getWidth() - size) / 2;
            int y = (toTransform.getHeight() - size) / 2;
            // Takes a free ARGB_8888 bitmap of that size from the pool, or allocates one when the
            // pool returns null. ARGB keeps an alpha channel for the corners outside the circle.
            Bitmap result = pool.get(size, size, Bitmap.Config.ARGB_8888);
            if (result == null) {
                result = Bitmap.createBitmap(size, size, Bitmap.Config.ARGB_8888);
            }
            Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
            BitmapShader shader = new BitmapShader(toTransform, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP);
            if (x != 0 || y != 0) {
                android.graphics.Matrix matrix = new android.graphics.Matrix();
                matrix.setTranslate(-x, -y);
                shader.setLocalMatrix(matrix);
            }
            paint.setShader(shader);
            float r = size / 2f;
            new Canvas(result).drawCircle(r, r, r, paint);
            return result;
        }

        @Override
        public String getId() {
            return "huya.com.image.CircleTransform";
        }
    }
}

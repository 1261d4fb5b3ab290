/*
 * A frame layout that hosts flying gift images, reading gift size and timing from XML attributes.
 * It builds a single FlyGiftHelper only once init has given a start point and a measure pass has
 * produced a non-zero size, in either order. Drawable pools are filled from resource ids, asset
 * files or file paths. addGift then picks a random drawable, wraps it in a new ImageView and
 * launches it, while the helper's callback scales the image up, settles it, and fades it out.
 */
package huya.com.libcommon.widget.flygift;

import android.content.Context;
import android.content.res.AssetManager;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import java.io.InputStream;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import huya.com.libcommon.R;

public class FlyGiftLayout extends FrameLayout {

    private int mStartX;
    private int mStartY;
    private int mWidth;
    private int mHeight;
    private FlyGiftHelper mFlyGiftHelper;
    private Drawable[] mDrawablePool;
    private final Object mDrawablePoolLocker = new Object();
    private int mDuration;
    private int mDurationRange;
    private int mGiftWidth;
    private int mGiftHeight;
    /**
     * Set by init; together with isMeasureInit it gates creating the helper.
     */
    private boolean isInit = false;
    private boolean isMeasureInit = false;

    private static final int DEFAULT_DURATION = 1000;
    private static final int DEFAULT_DURATION_RANGE = 200;
    private static final int DEFAULT_MAX_IN_ANIMATION = 100;

    public FlyGiftLayout(@NonNull Context context) {
        this(context, null);
    }

    public FlyGiftLayout(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public FlyGiftLayout(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        if (attrs != null) {
            TypedArray mTypedArray = context.obtainStyledAttributes(attrs, R.styleable.FlyGiftLayout, defStyleAttr, 0);
            mGiftWidth = mTypedArray.getDimensionPixelSize(R.styleable.FlyGiftLayout_giftWidth, 0);
            mGiftHeight = mTypedArray.getDimensionPixelSize(R.styleable.FlyGiftLayout_giftHeight, 0);
            mDuration = mTypedArray.getInt(R.styleable.FlyGiftLayout_duration, DEFAULT_DURATION);
            mDurationRange = mTypedArray.getInt(R.styleable.FlyGiftLayout_durationRange, DEFAULT_DURATION_RANGE);
            mTypedArray.recycle();
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        mWidth = getMeasuredWidth();
        mHeight = getMeasuredHeight();
        // A zero width or height leaves the helper uncreated until a later measure reports a real
        // size.
        isMeasureInit = mWidth != 0 && mHeight != 0;
        initHelper();
    }

    public void init(int startX, int startY) {
        mStartX = startX;
        mStartY = startY;
        isInit = true;
        initHelper();
    }

    private void initHelper() {
        if (isInit && isMeasureInit) {
            // The helper is made once; later init calls or size changes do not rebuild it, so the
            // first start point and size are kept.
            if (mFlyGiftHelper == null) {
                mFlyGiftHelper = new FlyGiftHelper(mStartX, mStartY, mGiftWidth, mGiftHeight, mWidth, mHeight, mDuration, mDurationRange);
                mFlyGiftHelper.setFlyGiftAnimCallback(new FlyGiftHelper.FlyGiftAnimCallBack() {
                    @Override
                    public void OnAnim(float value, View view) {
                        // Maps the fraction onto the base duration: with mDuration 1000, value
                        // 0.05 gives tx 50 and scale 50/100*1.8 = 0.9; value 0.3 gives tx 300 and
                        // scale about 1.53; value 0.8 fades alpha to 0.5 at scale 1.
                        float tx = value * mDuration;
                        float s = 1.8f;
                        if (tx < mDuration * .1f) {
                            s = FlyGiftLayout.interpolation(tx, 0, mDuration * .1f, 0, 1.8);
                        } else {
                            // Between 10% and 15% of the duration no branch matches, so the scale
                            // holds at its 1.8 default.
                            if (tx >= mDuration * .15f && tx < mDuration * .6f) {
                                s = FlyGiftLayout.interpolation(tx, mDuration * .15f, mDuration * .6f, 1.8, 1);
                            } else {
                                if (tx >= mDuration * .6f) {
                                    float a = FlyGiftLayout.interpolation(tx, mDuration * .6f, mDuration * 1, 1, 0);
                                    view.setAlpha(a);
                                    s = 1f;
                                }
                            }
                        }
                        view.setScaleX(s);
                        view.setScaleY(s);
                    }
                });
            }
        }
    }

    @Override
    public void draw(Canvas canvas) {
        super.draw(canvas);
    }

    /**
     * Replaces the whole pool under the lock; a null or empty array leaves the current pool as it
     * is.
     */
    public void setGiftImagePool(int[] drawableIds) {
        if (drawableIds == null || drawableIds.length == 0) {
            return;
        }
        synchronized (mDrawablePoolLocker) {
            mDrawablePool = new Drawable[drawableIds.length];
            for (int i = 0; i < drawableIds.length; i++) {
                mDrawablePool[i] = getResources().getDrawable(drawableIds[i]);
            }
        }
    }

    public void setGiftImagePool(String[] paths, boolean isAssets) {
        if (paths == null || paths.length == 0) {
            return;
        }
        AssetManager assetManager = getContext().getAssets();
        synchronized (mDrawablePoolLocker) {
            mDrawablePool = new Drawable[paths.length];
            try {
                for (int i = 0; i < paths.length; i++) {
                    if (isAssets) {
                        // Asset streams are closed by try-with-resources after each drawable is
                        // decoded.
                        try (InputStream in = assetManager.open(paths[i])) {
                            mDrawablePool[i] = Drawable.createFromStream(in, null);
                        }
                    } else {
                        mDrawablePool[i] = Drawable.createFromPath(paths[i]);
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    public Drawable addGift() {
        Drawable d = null;
        // No gift is shown and null is returned until the helper exists, a pool is set, and fewer
        // than 100 flights are running.
        if (mFlyGiftHelper == null || mDrawablePool == null || mDrawablePool.length == 0 || getInAnimationCount() >= DEFAULT_MAX_IN_ANIMATION) {
            return d;
        }
        // Holding the lock means a pool being replaced by a setter is not read mid-swap.
        synchronized (mDrawablePoolLocker) {
            d = mDrawablePool[mFlyGiftHelper.getRandom().nextInt(mDrawablePool.length)];
            ImageView targetView = new ImageView(getContext());
            targetView.setImageDrawable(d);
            mFlyGiftHelper.startAnim(targetView, this);
        }
        return d;
    }

    public int getInAnimationCount() {
        return mFlyGiftHelper == null ? 0 : mFlyGiftHelper.getInAnimationCount();
    }

    @Override
    public void clearAnimation() {
        super.clearAnimation();
        for (int i = 0; i < getChildCount(); i++) {
            getChildAt(i).clearAnimation();
        }
        removeAllViews();
    }

    /**
     * Linear map of x from [x0, x1] onto [y0, y1]: x 300 on [150, 600] mapped to [1.8, 1] gives
     * 150/450*(-0.8)+1.8 ≈ 1.53.
     */
    private static float interpolation(double x, double x0, double x1, double y0, double y1) {
        return (float) ((x - x0) / (x1 - x0) * (y1 - y0) + y0);
    }
}

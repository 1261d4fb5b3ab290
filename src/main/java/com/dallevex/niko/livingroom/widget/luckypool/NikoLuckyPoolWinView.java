/*
 * A one-shot overlay that plays a Lottie win animation with the user's and anchor's avatars
 * swapped into two of its images, plus a tips text that fades in and out over it. start sets the
 * text and loads both avatars, scaling them to 128 pixels and cropping them round, and only then
 * plays the animation. The animation's start makes the view visible and runs the tips animators.
 * Its end hides the view, releases any work in progress and removes the view from its parent, so
 * each instance is used once. destroy cancels the avatar load, the Lottie animation and the tips
 * animators.
 */
package com.dallevex.niko.livingroom.widget.luckypool;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ObjectAnimator;
import android.animation.PropertyValuesHolder;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.util.AttributeSet;
import android.util.Pair;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.airbnb.lottie.ImageAssetDelegate;
import com.airbnb.lottie.LottieAnimationView;
import com.airbnb.lottie.LottieImageAsset;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.animation.GlideAnimation;
import com.bumptech.glide.request.target.SimpleTarget;
import com.duowan.ark.util.KLog;
import com.dallevex.niko.R;
import com.dallevex.niko.common.utils.ImageUtil;

import huya.com.image.util.CustomSizeUrl;
import huya.com.libcommon.utils.ResourceUtils;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.annotations.NonNull;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.BiFunction;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function;

import java.io.IOException;
import java.io.InputStream;

final class NikoLuckyPoolWinView extends ConstraintLayout {

    private final String TAG = "NikoLuckyPoolWinView";

    private Disposable mLuckyPoolWinAvatarDisposable;
    private TextView mTvTips;
    private LottieAnimationView mVLottie;
    private Bitmap mLuckyPoolWinUserAvatarBitmap;
    private Bitmap mLuckyPoolWinAnchorAvatarBitmap;
    private Animator mLuckyPoolWinTipsEnterAnim;
    private Animator mLuckyPoolWinTipsExitAnim;
    /**
     * Ties the overlay's lifetime to the Lottie run: it becomes visible on the first frame and is
     * detached after the last.
     */
    private AnimatorListenerAdapter mLottieLuckyPoolWinListener = new AnimatorListenerAdapter() {

        @Override
        public void onAnimationStart(Animator animation) {
            // Tips start transparent so nothing shows during the enter animator's one-second
            // delay.
            mTvTips.setAlpha(0f);
            setVisibility(VISIBLE);
            startLuckyPoolWinTipsAnim();
        }

        @Override
        public void onAnimationEnd(Animator animation) {
            setVisibility(GONE);
            mTvTips.setAlpha(0f);
            // Releases the avatar subscription and the tips animators before the view leaves its
            // parent.
            destroy();
            if (getParent() != null) {
                ViewGroup parent = (ViewGroup) getParent();
                parent.removeView(NikoLuckyPoolWinView.this);
            }
        }
    };

    public NikoLuckyPoolWinView(Context context) {
        this(context, null);
    }

    public NikoLuckyPoolWinView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public NikoLuckyPoolWinView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        inflate(context, R.layout.niko_layout_lucky_pool_win, this);
        mVLottie = findViewById(R.id.v_lottie);
        mTvTips = findViewById(R.id.tv_tips);
        mVLottie.addAnimatorListener(mLottieLuckyPoolWinListener);
        mVLottie.setImageAssetsFolder("anim/lucky_gift_win/images");
        // Lottie asks this delegate for each image. image_4 and image_6 are the avatar slots; any
        // other id is decoded from the matching png in the assets folder, or null if that file
        // can't be opened.
        mVLottie.setImageAssetDelegate(new ImageAssetDelegate() {
            @Override
            public Bitmap fetchBitmap(LottieImageAsset asset) {
                String id = asset.getId();
                if (id.equalsIgnoreCase("image_4")) {
                    // Holds whatever start last loaded; start also writes it into the animation
                    // with updateBitmap before playing.
                    return mLuckyPoolWinUserAvatarBitmap;
                } else if (id.equalsIgnoreCase("image_6")) {
                    return mLuckyPoolWinAnchorAvatarBitmap;
                } else {
                    try (InputStream in = getContext().getAssets().open("anim/lucky_gift_win/images/" + id + ".png")) {
                        return BitmapFactory.decodeStream(in);
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                    return null;
                }
            }
        });
    }

    private void startLuckyPoolWinTipsAnim() {
        // Started animators, also those still in their start delay, are cancelled first so that
        // two enter/exit pairs never drive alpha at the same time.
        cancelLuckyPoolWinTipsAnim();
        // enter animation
        PropertyValuesHolder enterScaleX = PropertyValuesHolder.ofFloat("scaleX", 1.3f, 1.0f);
        PropertyValuesHolder enterScaleY = PropertyValuesHolder.ofFloat("scaleY", 1.3f, 1.0f);
        PropertyValuesHolder enterAlpha = PropertyValuesHolder.ofFloat("alpha", 0f, 1f);
        // The tips text shrinks from 1.3 times its size to full size while fading from 0 to 1.
        mLuckyPoolWinTipsEnterAnim = ObjectAnimator.ofPropertyValuesHolder(mTvTips, enterScaleX, enterScaleY, enterAlpha);
        // With the one-second delay, the text is fully shown two seconds after the Lottie start.
        mLuckyPoolWinTipsEnterAnim.setDuration(1000);
        mLuckyPoolWinTipsEnterAnim.setStartDelay(1000);
        mLuckyPoolWinTipsEnterAnim.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationStart(Animator animation) {
                mTvTips.setVisibility(VISIBLE);
            }
        });

        mLuckyPoolWinTipsExitAnim = ObjectAnimator.ofFloat(mTvTips, "alpha", 1f, 0f);
        mLuckyPoolWinTipsExitAnim.setDuration(520);
        // Both animators start together, so their delays count from the same moment. The fade-out
        // therefore runs from 4680 ms to 5200 ms, leaving the text fully visible from 2000 ms to
        // 4680 ms.
        mLuckyPoolWinTipsExitAnim.setStartDelay(4680);

        mLuckyPoolWinTipsEnterAnim.start();
        mLuckyPoolWinTipsExitAnim.start();
    }

    private void cancelLuckyPoolWinTipsAnim() {
        if (mLuckyPoolWinTipsEnterAnim != null && mLuckyPoolWinTipsEnterAnim.isStarted()) {
            mLuckyPoolWinTipsEnterAnim.cancel();
        }
        if (mLuckyPoolWinTipsExitAnim != null && mLuckyPoolWinTipsExitAnim.isStarted()) {
            mLuckyPoolWinTipsExitAnim.cancel();
        }
    }

    void start(String userAvatarUrl, String anchorAvatarUrl, long awardAmount) {
        // The amount string is used both in the formatted text and to locate the highlight.
        String a = String.valueOf(awardAmount);
        SpannableStringBuilder sb = new SpannableStringBuilder();
        sb.append(getContext().getString(R.string.lucky_gift_win_tips1)).append("\n").append(String.format(ResourceUtils.getString(R.string.lucky_gift_win_tips2), a));
        // The span covers the first occurrence of the amount's digits in the full text; for an
        // award of 1500 it colours those four characters yellow.
        int index = sb.toString().indexOf(a);
        sb.setSpan(new ForegroundColorSpan(Color.parseColor("#FFEE52")), index, index + a.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        mTvTips.setText(sb);
        // load avatar
        if (mLuckyPoolWinAvatarDisposable != null && !mLuckyPoolWinAvatarDisposable.isDisposed()) {
            // Disposing an earlier load keeps its result from replacing this run's avatars.
            mLuckyPoolWinAvatarDisposable.dispose();
        }
        // zip waits until both avatars arrive and pairs them, one bitmap from each source. No
        // schedulers are set, so the scaling, the cropping and the subscriber run on whichever
        // thread delivers the later bitmap.
        mLuckyPoolWinAvatarDisposable = Observable.zip(createAvatarObservable(userAvatarUrl), createAvatarObservable(anchorAvatarUrl), new BiFunction<Bitmap, Bitmap, Pair<Bitmap, Bitmap>>() {
            @Override
            public Pair<Bitmap, Bitmap> apply(@NonNull Bitmap userBitmap, @NonNull Bitmap anchorBitmap) throws Exception {
                return Pair.create(userBitmap, anchorBitmap);
            }
        })
                .map(new Function<Pair<Bitmap, Bitmap>, Pair<Bitmap, Bitmap>>() {
                    @Override
                    public Pair<Bitmap, Bitmap> apply(@NonNull Pair<Bitmap, Bitmap> bitmapPair) throws Exception {
                        // Both bitmaps are brought to 128 by 128 before the circle crop.
                        return Pair.create(ImageUtil.scaleBitmap(bitmapPair.first, 128, 128), ImageUtil.scaleBitmap(bitmapPair.second, 128, 128));
                    }
                })
                .map(new Function<Pair<Bitmap, Bitmap>, Pair<Bitmap, Bitmap>>() {
                    @Override
                    public Pair<Bitmap, Bitmap> apply(@NonNull Pair<Bitmap, Bitmap> bitmapPair) throws Exception {
                        return Pair.create(ImageUtil.cropCircleBitmap(bitmapPair.first), ImageUtil.cropCircleBitmap(bitmapPair.second));
                    }
                })
                .subscribe(new Consumer<Pair<Bitmap, Bitmap>>() {
                    @Override
                    public void accept(@NonNull Pair<Bitmap, Bitmap> bitmapPair) throws Exception {
                        mLuckyPoolWinUserAvatarBitmap = bitmapPair.first;
                        mLuckyPoolWinAnchorAvatarBitmap = bitmapPair.second;
                        // The new bitmaps are pushed into the animation, and only then is it
                        // played, which in turn shows the view and starts the tips.
                        mVLottie.updateBitmap("image_4", mLuckyPoolWinUserAvatarBitmap);
                        mVLottie.updateBitmap("image_6", mLuckyPoolWinAnchorAvatarBitmap);
                        mVLottie.playAnimation();
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(@NonNull Throwable throwable) throws Exception {
                        // Clears the avatar slots; on this path the animation is not started.
                        KLog.error(TAG, throwable);
                        mLuckyPoolWinUserAvatarBitmap = null;
                        mLuckyPoolWinAnchorAvatarBitmap = null;
                    }
                });
    }

    /**
     * Stops the avatar load, the Lottie run and the tips animators. It runs from the Lottie end
     * listener, and from NikoLuckyPoolView when an old overlay is replaced or the badge is
     * destroyed.
     */
    void destroy() {
        if (mLuckyPoolWinAvatarDisposable != null && !mLuckyPoolWinAvatarDisposable.isDisposed()) {
            mLuckyPoolWinAvatarDisposable.dispose();
        }
        if (mVLottie != null) {
            mVLottie.cancelAnimation();
        }
        cancelLuckyPoolWinTipsAnim();
    }

    /**
     * 加载头像
     *
     * @param url 头像url
     */
    private Observable<Bitmap> createAvatarObservable(final String url) {
        // Emits one bitmap and completes for an empty url or a failed load, in both cases with the
        // circular placeholder. As a result, the zip in start fails only when Glide hands back a
        // null resource.
        return Observable.create(new ObservableOnSubscribe<Bitmap>() {

            @Override
            public void subscribe(final ObservableEmitter<Bitmap> emitter) throws Exception {
                if (TextUtils.isEmpty(url)) {
                    emitter.onNext(BitmapFactory.decodeResource(getResources(), R.drawable.place_holder_avatar_circle));
                    emitter.onComplete();
                    return;
                }
                // Glide fetches the full-size image with its source data cached on disk and memory
                // caching left on, and delivers the result to this target.
                Glide.with(getContext()).load(new CustomSizeUrl(url, -1, -1)).asBitmap().diskCacheStrategy(DiskCacheStrategy.SOURCE).skipMemoryCache(false).into(new SimpleTarget<Bitmap>() {

                    @Override
                    public void onResourceReady(Bitmap resource, GlideAnimation<? super Bitmap> glideAnimation) {
                        if (resource == null) {
                            emitter.onError(new NullPointerException("load " + url + " bitmap is null!"));
                        } else {
                            KLog.info(TAG, "load %s success!", url);
                            emitter.onNext(resource);
                            emitter.onComplete();
                        }
                    }

                    @Override
                    public void onLoadFailed(Exception e, Drawable errorDrawable) {
                        KLog.warn(TAG, "load " + url + " failed!", e);
                        emitter.onNext(BitmapFactory.decodeResource(getResources(), R.drawable.place_holder_avatar_circle));
                        emitter.onComplete();
                    }
                });
            }
        });
    }

}

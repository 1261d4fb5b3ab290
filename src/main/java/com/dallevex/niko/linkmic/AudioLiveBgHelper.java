/*
 * Draws the video frame shown during audio-only live streaming: a background image or a solid
 * color, a circular avatar, and a Lottie wave played behind the avatar while the speaker whose uid
 * reports 0 has positive volume. Each redraw paints into one reused video-sized bitmap and hands
 * it, with a viewport fitted to the preview view, to the offscreen camera render helper as the
 * no-camera background. The constructor starts the background load and follows the cross-room
 * status. init registers the volume handler, closes the camera and loads the avatar; changeCamera
 * forces the viewport to be recalculated; destroy unregisters and disposes the async work. Redraws
 * that share state are synchronized on this helper.
 */
package com.dallevex.niko.linkmic;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;

import androidx.annotation.Nullable;

import com.airbnb.lottie.Cancellable;
import com.airbnb.lottie.LottieComposition;
import com.airbnb.lottie.LottieDrawable;
import com.airbnb.lottie.OnCompositionLoadedListener;
import com.bumptech.glide.load.DecodeFormat;
import com.duowan.ark.util.KLog;
import com.dallevex.niko.NiMoApplication;
import com.dallevex.niko.R;
import com.dallevex.niko.broadcast.agora.MediaSDKWrapper;
import com.dallevex.niko.broadcast.util.NikoCameraOffscreenRenderHelper;
import com.dallevex.niko.broadcast.widget.CameraPushViewForOffScreenRender;
import com.dallevex.niko.common.utils.LottieScaleUtil;
import com.dallevex.niko.crossroom.NikoAnchorPKController;
import com.dallevex.sdk.proxy.HYInteractiveLiveProxy;

import huya.com.image.config.RequestConfig;
import huya.com.image.manager.ImageLoadManager;
import huya.com.libcommon.opengl.util.OpenglScaleUtil;
import huya.com.libcommon.utils.BitmapUtil;

import io.reactivex.Flowable;
import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.util.concurrent.TimeUnit;

public class AudioLiveBgHelper {
    private static final String TAG = "AudioLiveBgHelper";
    /**
     * The avatar is scaled to this square size and drawn at this size, centered horizontally.
     */
    private static final int AVATAR_SIZE = 144;
    /**
     * Starts true so the first redraw computes mSize. Volatile because changeCamera can set it
     * from a posted Runnable.
     */
    private volatile boolean mIsNeedCalSize = true;

    /**
     * Viewport passed to the render helper on every redraw; it is computed from the view size only
     * when mIsNeedCalSize is set.
     */
    private OpenglScaleUtil.Size mSize;

    private int mVideoWidth;
    private int mVideoHeight;
    private int mFps;

    private String mAvatarUrl;
    private Bitmap mBgBitmap;
    private Bitmap mAvatarBitmap;
    /**
     * Created once at video size and painted over on each redraw, so earlier frames need no
     * clearing.
     */
    private Bitmap mCanvasBitmap;
    private Canvas mCanvas;
    private LottieComposition mLottieComposition;
    private LottieDrawable mLottieDrawable;
    private CameraPushViewForOffScreenRender mCameraPushView;
    private Disposable mCrossRoomStateDisposable;
    private Disposable mLoadAvatarUrl;
    /**
     * Non-null once a composition load has been requested, which stops a second load from starting
     * while the first is pending.
     */
    private Cancellable mLoadComposition;
    /**
     * The frame ticker for one run of the wave. After the range completes the subscription reports
     * disposed, so the next positive volume starts a new run.
     */
    private Disposable mAnimator;

    /**
     * Read at every redraw to choose the avatar's vertical position; a status change takes effect
     * only on the next redraw.
     */
    private NikoAnchorPKController.CrossRoomStatus mCrossRoomStatus = NikoAnchorPKController.CrossRoomStatus.CROSS_ROOM_NONE;

    public AudioLiveBgHelper(int videoWidth, int videoHeight, int fps) {
        mVideoWidth = videoWidth;
        mVideoHeight = videoHeight;
        mFps = fps;
        // Loaded at the video size so it can be drawn at 0,0 without scaling. Until it arrives,
        // redraws fill a solid color instead.
        ImageLoadManager.getInstance().with(getContext())
                .override(videoWidth, videoHeight)
                .decodeFormat(DecodeFormat.PREFER_ARGB_8888)
                .res(R.drawable.audio_live_bg)
                .asBitmap(new RequestConfig.BitmapListener() {
                    @Override
                    public void onSuccess(Bitmap bitmap) {
                        mBgBitmap = bitmap;
                        KLog.debug(TAG, "load bg success");
                    }

                    @Override
                    public void onFail(String failInfo, @Nullable Drawable placeHolder) {
                        KLog.error(TAG, "load bg failed: " + failInfo);
                    }
                });
        mCrossRoomStateDisposable = NikoAnchorPKController.getInstance().getCrossRoomStatusSubject().subscribe(new Consumer<NikoAnchorPKController.CrossRoomStatus>() {
            @Override
            public void accept(NikoAnchorPKController.CrossRoomStatus crossRoomStatus) throws Exception {
                mCrossRoomStatus = crossRoomStatus;
            }
        }, new Consumer<Throwable>() {
            @Override
            public void accept(Throwable throwable) throws Exception {
                throwable.printStackTrace();
            }
        });

    }

    private MediaSDKWrapper.SimpleEventHandler mAgoraHandler = new MediaSDKWrapper.SimpleEventHandler() {
            @Override
            public void onVolumeIndication(HYInteractiveLiveProxy.AudioVolumeInfo[] speakers, int totalVolume) {
                super.onVolumeIndication(speakers, totalVolume);
                // Only the first entry whose uid reports 0 drives the animation; the other
                // speakers are ignored.
                for(HYInteractiveLiveProxy.AudioVolumeInfo info : speakers){
                    if (info.uid.getAgoraUid() == 0){
                        showVolumeIndication(info.volume);
                        return;
                    }
                }
            }
        };

    private Context getContext() {
        return NiMoApplication.getContext();
    }

    public void destroy() {
        // The handler is removed first, so no new volume callback can start an animator after it
        // has been disposed.
        MediaSDKWrapper.getInstance().removeHandler(mAgoraHandler);
        if (mLoadAvatarUrl != null && !mLoadAvatarUrl.isDisposed()) {
            mLoadAvatarUrl.dispose();
            mLoadAvatarUrl = null;
        }
        if (mAnimator != null) {
            mAnimator.dispose();
        }
        if (mLoadComposition != null) {
            mLoadComposition.cancel();
            mLoadComposition = null;
        }
        if (mCrossRoomStateDisposable != null && !mCrossRoomStateDisposable.isDisposed()) {
            mCrossRoomStateDisposable.dispose();
            mCrossRoomStateDisposable = null;
        }
    }

    public synchronized void changeCamera(CameraPushViewForOffScreenRender cameraPushView) {
        if (cameraPushView == null) {
            return;
        }
        mCameraPushView = cameraPushView;
        // Before layout the view reports width or height 0, and the fit size depends on the view
        // size, so the recalculation is posted to run after layout.
        if (mCameraPushView.getWidth() == 0 || mCameraPushView.getHeight() == 0) {
            mCameraPushView.post(new Runnable() {
                @Override
                public void run() {
                    mIsNeedCalSize = true;
                    updateVolumeIndicatorDrawable(-1);
                }
            });
        } else {
            mIsNeedCalSize = true;
            updateVolumeIndicatorDrawable(-1);
        }
    }

    /**
     * Emits exactly one bitmap and completes, or emits an error. An empty URL loads the
     * placeholder circle drawable instead. The isDisposed checks drop results that arrive after
     * the subscription was cancelled.
     */
    private void getAvatarBitmap(ObservableEmitter<Bitmap> observableEmitter, String url) {
        RequestConfig.RequestConfigureBuilder builder = ImageLoadManager.getInstance().with(getContext());
        if (TextUtils.isEmpty(url)) {
            builder.res(R.drawable.place_holder_avatar_circle);
        } else {
            builder.url(url);
        }

        builder.decodeFormat(DecodeFormat.PREFER_ARGB_8888)
               .asBitmap(new RequestConfig.BitmapListener() {
                    @Override
                    public void onSuccess(Bitmap bitmap) {
                        if (!observableEmitter.isDisposed()) {
                            observableEmitter.onNext(bitmap);
                            observableEmitter.onComplete();
                        }
                    }
                    @Override
                    public void onFail(String failInfo, @Nullable Drawable placeHolder) {
                        if (!observableEmitter.isDisposed()) {
                            observableEmitter.onError(new RuntimeException(failInfo));
                        }
                    }
                });
    }

    public void init(String url, CameraPushViewForOffScreenRender cameraPushView) {
        // Cancels any pending avatar load, so a late result for an earlier URL can't overwrite
        // this one.
        if (mLoadAvatarUrl != null && !mLoadAvatarUrl.isDisposed()) {
            mLoadAvatarUrl.dispose();
        }
        MediaSDKWrapper.getInstance().addHandler(mAgoraHandler);
        mAvatarUrl = url;
        mCameraPushView = cameraPushView;
        NikoCameraOffscreenRenderHelper.getInstance().closeCamera();
        mLoadAvatarUrl = Observable.create(new ObservableOnSubscribe<Bitmap>() {
            @Override
            public void subscribe(ObservableEmitter<Bitmap> observableEmitter) throws Exception {
                getAvatarBitmap(observableEmitter, mAvatarUrl);
            }
        }).subscribe(new Consumer<Bitmap>() {
            @Override
            public void accept(Bitmap bitmap) throws Exception {
                mAvatarBitmap = bitmap;
                // A 200x200 download, for example, is scaled to 144x144 first, because
                // createCycleAvatarBitmap reads mAvatarBitmap and sizes its mask from it.
                if (mAvatarBitmap.getWidth() != AVATAR_SIZE || mAvatarBitmap.getHeight() != AVATAR_SIZE) {
                    mAvatarBitmap = BitmapUtil.zoomBitmap(mAvatarBitmap, AVATAR_SIZE, AVATAR_SIZE, true);
                }
                mAvatarBitmap = createCycleAvatarBitmap();
                updateVolumeIndicatorDrawable(-1);
            }
        }, new Consumer<Throwable>() {
            @Override
            public void accept(Throwable throwable) throws Exception {
                // On a load error the avatar is cleared, and redraws show only the background,
                // without avatar or wave.
                mAvatarBitmap = null;
                updateVolumeIndicatorDrawable(-1);
            }
        });
    }

    /**
     * A timestamp of -1 redraws without the wave; a value of 0 or more is milliseconds into the
     * wave animation.
     */
    private synchronized void updateVolumeIndicatorDrawable(long timestamp) {
        int vh = mCameraPushView.getHeight();
        int vw = mCameraPushView.getWidth();
        if (mIsNeedCalSize) {
            // Fits the video size into the view size with ClipBounds scaling; the result is reused
            // until the flag is set again.
            mSize = OpenglScaleUtil.calcFitSize(mVideoWidth, mVideoHeight, vw, vh, OpenglScaleUtil.ScaleMode.ClipBounds);
            mIsNeedCalSize = false;
        }

        //画背景图
        if (mCanvas == null) {
            mCanvasBitmap = Bitmap.createBitmap(mVideoWidth, mVideoHeight, Bitmap.Config.ARGB_4444);
            mCanvas = new Canvas(mCanvasBitmap);
        }
        if (mBgBitmap != null) {
            mCanvas.drawBitmap(mBgBitmap, 0, 0, null);
        } else {
            mCanvas.drawColor(Color.parseColor("#800040"));
        }
        //画头像
        //跨房后头像居中，正常情况下 headY = height * 190 / 640
        int headY = mCrossRoomStatus == NikoAnchorPKController.CrossRoomStatus.CROSS_ROOM_SUCCEED ? mVideoHeight / 2 : mVideoHeight * 190 / 640;
        if (mAvatarBitmap != null) {
            if (timestamp >= 0) {
                // The long timestamp is divided by the float duration and capped at 1. For
                // example, at 400 ms into a 1000 ms composition the progress is 0.4.
                float ratio = Math.min(timestamp / mLottieComposition.getDuration(), 1.0f);
                mLottieDrawable.setProgress(ratio);
                mCanvas.save();
                // Centers the wave horizontally. Vertically, headY is scaled by a mode-dependent
                // factor and half the wave's height is subtracted; with headY 380 in normal mode
                // that is about 391 minus half the height.
                int x = (mVideoWidth - mLottieDrawable.getIntrinsicWidth()) / 2;
                //跨房时位置特殊处理
                int y = mCrossRoomStatus == NikoAnchorPKController.CrossRoomStatus.CROSS_ROOM_SUCCEED ?
                        (int)(headY * 10f / 9.81f - mLottieDrawable.getIntrinsicHeight() / 2) :
                        (int)(headY * 10f / 9.7f - mLottieDrawable.getIntrinsicHeight() / 2);
                // save and restore keep this translation from shifting the avatar that is drawn
                // next.
                mCanvas.translate(x, y);
                mLottieDrawable.draw(mCanvas);
                mCanvas.restore();
            }
            // Drawn after the wave so the avatar sits on top of it, centered on (width/2, headY).
            mCanvas.drawBitmap(mAvatarBitmap, mVideoWidth / 2 - AVATAR_SIZE / 2, headY - AVATAR_SIZE / 2, null);
        }

        // The same bitmap object is handed over on every redraw, with only its pixels changed.
        NikoCameraOffscreenRenderHelper.getInstance().setNoCameraBg(mCanvasBitmap);
        NikoCameraOffscreenRenderHelper.getInstance().setViewPort(mSize.x, mSize.y, mSize.width, mSize.height);
    }

    /**
     * Paints an opaque circle, then draws the avatar with SRC_IN so only pixels inside the circle
     * remain. For a 144px avatar the circle has center 72,72 and radius 72.
     */
    private Bitmap createCycleAvatarBitmap() {
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG | Paint.DITHER_FLAG);
        Bitmap targetBitmap = Bitmap.createBitmap(mAvatarBitmap.getWidth(), mAvatarBitmap.getHeight(), mAvatarBitmap.getConfig());
        Canvas canvas = new Canvas(targetBitmap);

        canvas.drawCircle(mAvatarBitmap.getWidth() / 2, mAvatarBitmap.getHeight() / 2, mAvatarBitmap.getWidth() / 2, paint);
        paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_IN));
        canvas.drawBitmap(mAvatarBitmap, 0, 0, paint);
        paint.setXfermode(null);
        return targetBitmap;
    }

    private void startVolumeWaveAnimator() {
        // The first call only requests the composition and returns, so the wave first plays on a
        // volume callback that arrives after loading has finished. The Lottie scale is 0.55 during
        // loading and is reset in the callback.
        if (mLottieComposition == null) {
            if (mLoadComposition == null) {
                LottieScaleUtil.setLottieScale(0.55f);
                mLoadComposition = LottieComposition.Factory.fromAssetFileName(getContext(), "anim/audio_live_wave_bg.json", new OnCompositionLoadedListener() {
                    @Override
                    public void onCompositionLoaded(@Nullable LottieComposition composition) {
                        mLottieComposition = composition;
                        mLottieDrawable = new LottieDrawable();
                        mLottieDrawable.setComposition(mLottieComposition);
                        LottieScaleUtil.resetLottieScale();
                    }
                });
            }
            return;
        }
        // At 25 fps the period is 40 ms, and a 1000 ms composition gives 1000/40+2 = 27 ticks, 0
        // to 26. The last tick is at 1040 ms, past the end, so the progress cap of 1 holds the
        // final frame.
        int periodMillis = 1000 / mFps;
        int totalFrames = (int)mLottieComposition.getDuration() / periodMillis + 2;
        // Ticks on the io scheduler and are observed on the main thread, so every animated redraw
        // runs on the main thread.
        mAnimator = Flowable.intervalRange(0, totalFrames, 0, periodMillis, TimeUnit.MILLISECONDS, Schedulers.io())
                            .observeOn(AndroidSchedulers.mainThread())
                            .subscribe(new Consumer<Long>() {
            @Override
            public void accept(Long frame) throws Exception {
                // Converts a frame index to milliseconds in long arithmetic; frame 10 at 25 fps
                // gives 400.
                updateVolumeIndicatorDrawable(frame * 1000 / mFps);
            }
        }, new Consumer<Throwable>() {
            @Override
            public void accept(Throwable throwable) throws Exception {
            }
        });

    }

    private synchronized void showVolumeIndication(int volume) {
        // A new run starts only when none is active, so volume callbacks that arrive during a run
        // don't restart it.
        if (volume > 0) {
            if (mAnimator == null || mAnimator.isDisposed()) {
                startVolumeWaveAnimator();
            }
        }
    }
}

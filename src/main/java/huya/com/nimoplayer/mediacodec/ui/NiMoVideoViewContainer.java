/*
 * Hosts a single video view inside a FrameLayout, picked from the NiMoViewRegister registry by
 * matching each class's feature bits against the player config's decode type and frame-capture
 * need. setPlayerConfig must run before requestUpdateVideoView, because creation and the support
 * checks read mPlayerConfigManager. With no current view, getSupportFeature gives FEATURE_NONE,
 * which matches no decode type, so the first request always rebuilds; after that a rebuild happens
 * only when the current view's bits no longer satisfy the config. Lifecycle, capture and scale
 * calls are forwarded to the view when one exists, and size changes are stored and pushed to it.
 */
package huya.com.nimoplayer.mediacodec.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.FrameLayout;

import huya.com.libcommon.log.LogManager;
import huya.com.nimoplayer.mediacodec.decode.IRenderLifeCycleCallback;
import huya.com.nimoplayer.mediacodec.decode.NiMoBaseRenderAgent;
import huya.com.nimoplayer.mediacodec.decode.NiMoCaptureFrameCallback;
import huya.com.nimoplayer.mediacodec.manager.NiMoPlayConfigManager;
import huya.com.nimoplayer.utils.NiMoFeatureUtil;
import huya.com.nimoplayer.utils.NiMoImage;

import java.util.Map;

public class NiMoVideoViewContainer extends FrameLayout {

    private static final String TAG = "NiMoVideoViewContainer";

    /**
     * Current child view; null before the first creation, after release, or when no registered
     * class matched or could be constructed.
     */
    private INiMoVideoView mVideoView;

    private NiMoPlayConfigManager mPlayerConfigManager;

    /**
     * Last size reported by onSizeChanged, kept so a view created after layout still receives the
     * container size in initVideoView.
     */
    private int width;
    private int height;

    public NiMoVideoViewContainer(Context context) {
        this(context, null);
    }

    public NiMoVideoViewContainer(Context context, AttributeSet attrs) {
        this(context, attrs, -1);
    }

    public NiMoVideoViewContainer(Context context, AttributeSet attrs, int sytleId) {
        super(context, attrs, sytleId);
        init();
    }

    private void init() {
        // Keeps the screen awake while this view is shown; the black background shows wherever the
        // video view does not cover.
        setKeepScreenOn(true);
        setBackgroundColor(0xff000000);
    }

    public void setPlayerConfig(NiMoPlayConfigManager config) {
        mPlayerConfigManager = config;
        // Overwrites whatever scale type the config held; initVideoView reads it back from the
        // config, so every newly created view starts with ClipOverspread.
        mPlayerConfigManager.setVideoScaleType(NiMoImage.ScaleType.ClipOverspread);
    }

    /******************************************************************
     * @Description: 播放器控制VideoView layout后向用户暴露的生命周期
     *******************************************************************/
    public void onViewLifeCreate(){ //view创建周期
        // All lifecycle forwards are silent no-ops while no view exists.
        if (mVideoView != null)
            mVideoView.onViewLifeCreate();
    }

    public void onViewLifeStop(){ //view活动生命周期停止
        if (mVideoView != null)
            mVideoView.onViewLifeStop();
    }

    public void onViewLifePause(){ //view活动暂停周期
        if (mVideoView != null)
            mVideoView.onViewLifePause();
    }

    public void onViewLifeResume(){ //view活动刷新周期
        if (mVideoView != null)
            mVideoView.onViewLifeResume();
    }

    public void onViewLifeRelease(){ //view销毁刷新周期
        if (mVideoView != null)
            mVideoView.onViewLifeRelease();
    }

    public void captureFrame(int width, int height, NiMoCaptureFrameCallback captureFrameCallback) {
        if (mVideoView != null)
            mVideoView.captureFrame(width, height, captureFrameCallback);
    }

    //适配缩放类型
    public void setVideoScaleType(NiMoImage.ScaleType scaleType) {
        // Only the live view is updated, not the config, so a view rebuilt later by
        // requestUpdateVideoView starts again with the config's scale type.
        if (mVideoView != null) {
            mVideoView.setVideoScaleType(scaleType);
        }
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        LogManager.i(TAG, "onSizeChanged(%d, %d, %d, %d)", w, h, oldw, oldh);
        super.onSizeChanged(w, h, oldw, oldh);
        // Stored before forwarding so that createVideoView can hand the same size to a view made
        // later.
        width  = w;
        height = h;

        if (mVideoView != null) {
            mVideoView.setParentSize(width, height);
        }
    }

    public void requestUpdateVideoView() {
        // Example: with NiMoSurfaceView active (bits 5 = CPU | capture) and config decode type 2,
        // the GPU bit is missing and the view is rebuilt; with decode type 1 it is kept.
        if (!isSupportPlayerConfig(getSupportFeature())) {
            changeVideoView();
        }
    }

    private void changeVideoView() {
        LogManager.i(TAG, "changeVideoView");
        // The old view is released and detached first so the container only ever holds one child.
        removeVideoView();
        createVideoView();
    }

    public void setRenderLifeCycleCallBack(IRenderLifeCycleCallback callback) {
        // The callback is dropped with a warning when no view exists, so call this after
        // requestUpdateVideoView has created one.
        if (hasValidVideoView()) {
            mVideoView.setLifeCycleCallback(callback);
        } else {
            LogManager.w(TAG, "! hasValidVideoView()" );
        }
    }

    public NiMoBaseRenderAgent getRenderAgent() {
        // No null check: calling this before a view exists throws a NullPointerException.
        return mVideoView.getRenderAgent();
    }

    //选择videoView
    private void createVideoView(){
        LogManager.i(TAG, "createVideoView  childCount:%d", getChildCount());
        //步骤1： 遍历已注册的videoView，创建第一个满足配置的videoView，如未找到合适的videoView置为空
        INiMoVideoView videoView = null;
        // The first matching entry in map iteration order wins; with the two registered classes,
        // decode type 1 matches only the CPU view (bits 5) and type 2 only the GPU view (bits 6),
        // and both allow capture.
        for(Map.Entry<Class, Integer> entry : NiMoViewRegister.getRegisterView().entrySet()) {
            Class viewClass = entry.getKey();
            int availableFeature = entry.getValue();

            LogManager.i(TAG, "feature %s: %d", viewClass.getSimpleName(), availableFeature);

            if (!isSupportPlayerConfig(availableFeature))
                continue;

            try {
                // Reflection needs a public constructor taking a Context on the registered class.
                videoView = (INiMoVideoView) viewClass.getConstructor(Context.class).newInstance(getContext());
            } catch (Exception e) {
                LogManager.e(TAG, "videoView not match");
                videoView = null;
            }
            // The loop ends here even when construction failed, so no other class is tried and no
            // view is added.
            LogManager.i(TAG, "choose videoView %s", viewClass.getSimpleName());
            break;
        }

        //步骤2： 如果找到了videoView，初始化并居中铺满添加到容器中
        if (videoView != null) {
            mVideoView = videoView;
            initVideoView();
            // The real view fills the container centred; fitting the video frame inside it is left
            // to the view through setParentSize.
            LayoutParams lp = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
            lp.gravity = Gravity.CENTER;
            addView(mVideoView.getRealView(), lp);
        }
    }

    private boolean isSupportPlayerConfig(int availableFeature) {
        return isFeatureSupportPlayerConfig(availableFeature, mPlayerConfigManager);
    }

    public boolean supportPlayerConfig(NiMoPlayConfigManager playerConfig) {
        return isFeatureSupportPlayerConfig(getSupportFeature(), playerConfig);
    }

    /**
     * Both conditions must hold: the decode type's bit is present, and the capture bit is present
     * whenever capture is requested.
     */
    public static boolean isFeatureSupportPlayerConfig(int availableFeature, NiMoPlayConfigManager playerConfig) {
        LogManager.i(TAG, "supportDecoderType:%b  supportCaptureFrame:%b",
                NiMoFeatureUtil.supportDecoderType(availableFeature, playerConfig.getDecodeType()),
                NiMoFeatureUtil.supportCaptureFrame(availableFeature, playerConfig.isNeedCaptureFrame()));
        return (NiMoFeatureUtil.supportDecoderType(availableFeature, playerConfig.getDecodeType())
                    && NiMoFeatureUtil.supportCaptureFrame(availableFeature, playerConfig.isNeedCaptureFrame()));
    }

    public boolean isSupportFeature(int feature) {
        int availableFeature = getSupportFeature();
        // Every requested bit must be present: with available bits 5, asking for 4 gives true and
        // asking for 6 gives false.
        return ((availableFeature & feature) == feature);
    }

    private int getSupportFeature() {
        // Looks up bits by the exact runtime class of the current view, so a subclass of a
        // registered class gets FEATURE_NONE.
        int availableFeature = NiMoFeatureUtil.FEATURE_NONE;
        if (mVideoView != null) {
            for (Map.Entry entry : NiMoViewRegister.getRegisterView().entrySet()) {
                Class viewClass = (Class) entry.getKey();
                int feature = (int)entry.getValue();
                if (mVideoView.getClass() == viewClass) {
                    availableFeature = feature;
                    break;
                }
            }
        }
        return availableFeature;
    }

    private void removeVideoView() {
        LogManager.i(TAG, "removeVideoView success");
        try {
            if (mVideoView != null && mVideoView instanceof INiMoVideoView) {
                // Resources are released before the view is detached; any exception is printed and
                // swallowed, and if it comes from releaseResource, the child and mVideoView remain
                // in place.
                mVideoView.releaseResource();
                removeAllViews();
                mVideoView = null;
            }
        } catch (Exception ignore) {
            ignore.printStackTrace();
        }
    }

    private void initVideoView() {
        LogManager.i(TAG, "initVideoView");
        mVideoView.init();
        // Takes the scale type from the config and the last stored size; width and height are
        // still 0 if the container has not been laid out yet.
        mVideoView.setVideoScaleType(mPlayerConfigManager.getVideoScaleType());
        mVideoView.setParentSize(width, height);
    }

    //释放资源
    public void releaseResource() {
        if (mVideoView != null && mVideoView instanceof INiMoVideoView) {
            LogManager.i(TAG, "releaseResource to removeVideoView");
            removeVideoView();
        }
        // After this, setPlayerConfig must be called again before requestUpdateVideoView or the
        // support checks.
        mPlayerConfigManager = null;
    }

    private boolean hasValidVideoView() {
        return (mVideoView != null && mVideoView instanceof INiMoVideoView);
    }
}

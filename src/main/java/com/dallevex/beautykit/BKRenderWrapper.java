/*
 * Wraps a native beauty-rendering engine in a Java object that stores the engine's handle in
 * mNativeObjectPtr and passes it to a private native method on each call. The constructor gives
 * the app's AssetManager to native code and creates the engine. The caller then sets the texture
 * size, enables effect bits from HBKEffects, sets parameters keyed by BKRenderParams ordinals,
 * supplies face data through setFaces, and calls draw with an input texture. Face data is packed
 * into fixed-size instance arrays sized for MAX_FACE_COUNT faces, and these arrays are reused on
 * every call. uninit releases the engine and zeroes the handle, so init can create a new one.
 */
package com.dallevex.beautykit;

import android.content.Context;
import android.content.res.AssetManager;

public class BKRenderWrapper {
    private final static String TAG = "BKRenderWrapper";

    /**
     * Handle returned by the native Init. A value of 0 means no engine exists, and both init and
     * uninit test for it. After uninit, every forwarding method passes 0.
     */
    private long mNativeObjectPtr = 0;
    private Context mContext;

    /**
     * Instance field read while the buffer fields below are initialised. Changing it later does
     * not resize those arrays, but it does change the clamp in setFaces and setFaceInfo.
     */
    private int MAX_FACE_COUNT = 10;
    /**
     * Holds 106 landmark points per face, x then y, so face i occupies indices i*212 through
     * i*212+211. With 10 faces the array holds 2120 floats.
     */
    private float[] facePoints = new float[MAX_FACE_COUNT * 106 * 2];
    /**
     * Holds two eyeball centres per face as x,y pairs: four floats per face, starting at i*4.
     */
    private float[] eyeballCenters = new float[MAX_FACE_COUNT * 2 * 2];
    /**
     * Room for 38 contour points of x,y per face, which is 76 floats per face.
     */
    private float[] eyeballPoints = new float[MAX_FACE_COUNT * 38 * 2];
    private boolean[] hasEyeballPoints = new boolean[MAX_FACE_COUNT];
    /**
     * Four ints per face: left, top, width and height, each truncated to int.
     */
    private int[] faceRects = new int[MAX_FACE_COUNT * 4];
    private float[] yaws = new float[MAX_FACE_COUNT];
    private float[] pitchs = new float[MAX_FACE_COUNT];
    private float[] rolls = new float[MAX_FACE_COUNT];
    private int[] faceIDs = new int[MAX_FACE_COUNT];
    private float[] eyeDistanceses = new float[MAX_FACE_COUNT];

    /**
     * Only ordinal() reaches native code, so inserting, removing or reordering constants changes
     * the integer sent for each constant after that point. For example, kThinFace sends 0,
     * kOpacity sends 26, and kBKRenderParamCount, the last constant, has ordinal 53.
     */
    public enum BKRenderParams{
        kThinFace,///<瘦脸
        kScaleChin,///<下巴
        kSmallFace,///<小脸
        kCutFace,///<削脸
        kBrightEye,///<亮眼
        kBoneRadius,///<瘦颧骨
        kBoneRang,///<瘦颧骨范围
        kBoneStrength,///<瘦颧骨强度
        kChinRadius,///<下颌骨
        kChinRang,///<下颌骨范围
        kChinStrength,///<下颌骨强度
        kEyeLength,///<大眼睛
        kEyeRadius,///<大眼睛半径
        kFaceRadius,///<瘦脸
        kFaceRang,///<瘦脸范围
        kFaceStrength,///<瘦脸强度
        kLeftBone,///<瘦左侧颧骨
        kLeftChin,///<瘦左侧下颌骨
        kLeftFace,///<瘦左侧脸
        kNose,///<瘦鼻
        kRightBone,///<瘦右侧颧骨
        kRightChin,///<瘦右侧下颌骨
        kRightFace,///<瘦右侧脸
        kMiddleChinRang,
        kMiddleChinStrength,
        kMiddleChinRadius,
        kOpacity,///<滤镜透明度
        kWhiteness2,///<美白
        kContrast,///<对比度
        kHue,///<色调
        kSaturation,///<饱和度
        kBalance,///<色彩平衡
        kTemperature,///<色温
        kThinBody,///<瘦身
        kSkinGrindStrength1,//<美颜
        kMakeupIntensity,///<美妆
        kMakeupShowLandmarks,///<美妆Landmaks
        kLocalMouthShapeIntensity,///<美胖嘴
        kLocalEyeDistanceIntensity,///<眼距
        kLocalEyeRotationIntensity,///<眼睛旋转
        kLocalThinNoseIntensity,///<瘦鼻
        kLocalElongateNoseIntensity,///<长鼻
        kLocalEnlargeEyesIntensity,///<可呦眼睛
        kLocalEyebrowPositionIntensity,///<眉毛位置
        kLocalEyebrowThicknessIntensity,///<眉毛粗细
        kLocalEyebrowShapeIntensity,///<眉毛形状
        kLocalEyebrowRotationIntensity,///<眉毛旋转
        kLocalEyebrowExchangeIntensity,///<眉毛换形
        kLocalFaceWarpEnable,
        kConventionalFilterStrength,///<第一版滤镜
        kCommonFilterStrength,
        kUsePureMeshFaceWarp,
        kSkinWhiteType,
        kBKRenderParamCount,
    };

    static {
        // Runs once at class initialisation, before any native method can be called. If the
        // library cannot be loaded, class initialisation fails with UnsatisfiedLinkError.
        System.loadLibrary("hybeautykit");
    }

    /**
     * Stores the context, hands its AssetManager to native code, and only then creates the engine
     * through init.
     */
    public BKRenderWrapper(Context context) {
        this.mContext = context;
        this.SetAssetManager(mNativeObjectPtr, mContext.getAssets());
        this.init();
    }

    /**
     * Creates the engine lazily. The zero check makes repeated calls keep the existing handle
     * instead of creating another.
     */
    private void init() {
        if (mNativeObjectPtr == 0) {
            mNativeObjectPtr = Init();
        }
    }

    /**
     * Ensures an engine exists, then sets its texture size. Calling it after uninit creates a
     * fresh engine.
     */
    public void init(int textureWidth, int textureHeight) {
        this.init();
        this.SetTextureSize(mNativeObjectPtr, textureWidth, textureHeight);
    }


    public void setTextureSize(int w, int h) {
        this.SetTextureSize(mNativeObjectPtr, w, h);
    }

    public void setMaxSupportFaceSize(int maxFace) {
        this.SetMaxSupportFaceSize(mNativeObjectPtr, maxFace);
    }

    public void setDisPlayRect(int x, int y, int width, int height) {
        this.SetDisPlayRect(mNativeObjectPtr, x, y, width, height);
    }

    /**
     * Unlike the other setters, passes no handle, so the flag is not tied to this instance's
     * engine.
     */
    public void setEnableLogs(boolean enable) {
        SetEnableLogs(enable);
    }

    /**
     * effects is a bit mask made by OR-ing HBKEffects constants. For example, HBKEffectSkinGrind |
     * HBKEffectMakeup gives 0x5.
     */
    public void enableEffects(int effects) {
        EnableEffects(mNativeObjectPtr, effects);
    }

    public void disableEffects(int effects) {
        this.DisableEffects(mNativeObjectPtr, effects);
    }

    /**
     *
     * @param param - param to modify
     * @param value - the modify value
     */
    public void setFloatParam(BKRenderParams param, float value) {
        // Sends the constant's position in BKRenderParams as the type, for example 4 for
        // kBrightEye.
        this.SetFloatParam(mNativeObjectPtr, param.ordinal(), value);
    }

    public void setIntParam(BKRenderParams param, int value) {
        this.SetIntParam(mNativeObjectPtr, param.ordinal(), value);
    }

    public void setBoolParam(BKRenderParams param, boolean value) {
        this.SetBoolParam(mNativeObjectPtr, param.ordinal(), value);
    }

    public void setStringParam(BKRenderParams param, String value) {
        this.SetStringParam(mNativeObjectPtr, param.ordinal(), value);
    }


    /**
     * Copies up to MAX_FACE_COUNT faces into the shared buffers and forwards them with
     * pointsPerEye fixed at 38. A null array sends a face count of 0 along with the buffers as
     * they stand.
     */
    public void setFaces(HBKFace[] faces) {
        if (null == faces) {
            setFaceInfo(0, facePoints, faceRects, yaws, pitchs, rolls, faceIDs, eyeDistanceses, hasEyeballPoints, eyeballCenters, eyeballPoints, 38);
            return;
        }

        // Faces past the limit are dropped: an array of 12 faces yields a count of 10.
        int count = Math.min(faces.length, MAX_FACE_COUNT);
        int face_points_index = 0;
        int eye_points_index = 0;
        int rect_index = 0;
        for (int i = 0; i < count; i++) {
            HBKFace face = faces[i];
            float[] points_106 = face.getPoints106();
            // If a face has no landmarks, its slot keeps whatever an earlier call wrote there. A
            // non-null points_106 must hold at least 212 floats.
            if (null != points_106) {
                // Each face starts at its own fixed offset, for example face 2 at 2*106*2 = 424.
                face_points_index = i * 106 * 2;
                for (int j = 0; j < 106; j++) {
                    facePoints[face_points_index] = points_106[j * 2];
                    facePoints[face_points_index + 1] = points_106[j * 2 + 1];
                    face_points_index += 2;
                }
            }
            // Reads the first four floats, so a non-null array needs a length of at least 4.
            if (null != face.getEyeballCenterPoints2()) {
                eyeballCenters[i * 4] = face.getEyeballCenterPoints2()[0];
                eyeballCenters[i * 4 + 1] = face.getEyeballCenterPoints2()[1];
                eyeballCenters[i * 4 + 2] = face.getEyeballCenterPoints2()[2];
                eyeballCenters[i * 4 + 3] = face.getEyeballCenterPoints2()[3];
            }
            // eye_points_index starts at 0 for each call and advances by 76 only for faces that
            // have contour points. hasEyeballPoints records, face by face, whether contour data
            // was supplied.
            if (null != face.getEyeballContourPoints38()) {
                hasEyeballPoints[i] = true;
                for (int j = 0; j < 38; j++) {
                    eyeballPoints[eye_points_index] = face.getEyeballContourPoints38()[j * 2];
                    eyeballPoints[eye_points_index + 1] = face.getEyeballContourPoints38()[j * 2 + 1];
                    eye_points_index += 2;
                }
            } else {
                hasEyeballPoints[i] = false;
            }
            if (null != face.getRect()) {
                rect_index = i * 4;
                // The casts truncate. For example, RectF(10.7, 20.2, 110.9, 220.5) yields 10, 20,
                // 100 and 200, since the width 100.2 and height 200.3 lose their fractions.
                faceRects[rect_index] = (int) face.getRect().left;
                faceRects[rect_index + 1] = (int) face.getRect().top;
                faceRects[rect_index + 2] = (int) face.getRect().width();
                faceRects[rect_index + 3] = (int) face.getRect().height();
                rect_index = rect_index + 4;
            }
            yaws[i] = face.getYaw();
            pitchs[i] = face.getPitch();
            rolls[i] = face.getRoll();
            faceIDs[i] = face.getFaceId();
            // Eye distance is sent as 0 for each face passed through setFaces.
            eyeDistanceses[i] = 0;
        }
        // Passes the clamped count, so the clamp inside setFaceInfo changes nothing here.
        setFaceInfo(count, facePoints, faceRects, yaws, pitchs, rolls, faceIDs, eyeDistanceses, hasEyeballPoints, eyeballCenters, eyeballPoints, 38);
    }

    /**
     * Public entry that also accepts caller-built arrays in the same packed layout. A faceCount
     * above MAX_FACE_COUNT is reduced to that limit, but array lengths are not checked here.
     */
    public void setFaceInfo(int faceCount, float[] facePointsAll, int[] facePosition, float[] yaw, float[] pitch, float[] roll, int[] faces, float[] eyeDistaneses, boolean[] isHaveEyeBalls, float[] eyeBallPosition, float[] eyeBallPointsAll, int pointsPerEye){
        int count = Math.min(faceCount, MAX_FACE_COUNT);
        this.SetFaceInfo(mNativeObjectPtr, count, facePointsAll, facePosition, yaw, pitch, roll, faces, eyeDistaneses, isHaveEyeBalls, eyeBallPosition, eyeBallPointsAll, pointsPerEye);
    }

    /**
     * Defaults needReset to true.
     */
    public void switchEffect(String effect) {
        this.switchEffect(effect, true);
    }

    public void switchEffect(String effect, boolean needReset) {
        this.SwitchEffect(mNativeObjectPtr, effect, needReset);
    }

    /**
     * Sets the warp type first, then sends 16 float intensities, each as its own native call.
     * facialParam is dereferenced directly, so it must be non-null.
     */
    public void setFacialWarpParams(HBKFacialWarpParam facialParam) {
        this.SetFaceWarpType(mNativeObjectPtr, facialParam.isFacialRoundUseMesh);
        this.setFloatParam(BKRenderParams.kLocalMouthShapeIntensity, facialParam.mouthShapeIntensity);
        this.setFloatParam(BKRenderParams.kLocalEyeDistanceIntensity, facialParam.eyeDistanceIntensity);
        this.setFloatParam(BKRenderParams.kLocalEyeRotationIntensity, facialParam.eyeRotationIntensity);
        this.setFloatParam(BKRenderParams.kLocalThinNoseIntensity, facialParam.thinNoseIntensity);
        this.setFloatParam(BKRenderParams.kLocalElongateNoseIntensity, facialParam.elongateNoseIntensity);
        this.setFloatParam(BKRenderParams.kLocalEnlargeEyesIntensity, facialParam.enlargeEyesIntensity);
        this.setFloatParam(BKRenderParams.kLocalEyebrowPositionIntensity, facialParam.eyebrowPositionIntensity);
        this.setFloatParam(BKRenderParams.kLocalEyebrowThicknessIntensity, facialParam.eyebrowThicknessIntensity);
        this.setFloatParam(BKRenderParams.kLocalEyebrowShapeIntensity, facialParam.eyebrowShapeIntensity);
        this.setFloatParam(BKRenderParams.kLocalEyebrowRotationIntensity, facialParam.eyebrowRotationIntensity);
        this.setFloatParam(BKRenderParams.kLocalEyebrowExchangeIntensity, facialParam.eyebrowExchangeIntensity);

        this.setFloatParam(BKRenderParams.kThinFace, facialParam.thinFaceIntensity);
        this.setFloatParam(BKRenderParams.kScaleChin, facialParam.scaleChinIntensity);
        this.setFloatParam(BKRenderParams.kSmallFace, facialParam.smallFaceIntensity);
        this.setFloatParam(BKRenderParams.kCutFace, facialParam.cutFaceIntensity);
        this.setFloatParam(BKRenderParams.kBrightEye, facialParam.brightEyeIntensity);

    }

    public void setMakeupIntensity(float intensity) {
        this.setFloatParam(BKRenderParams.kMakeupIntensity, intensity);
    }

    public void setCommonFilterIntensity(float intensity) {
        this.setFloatParam(BKRenderParams.kCommonFilterStrength, intensity);
    }

    /**
     * Returns whatever int the native Draw gives for the input texture.
     */
    public int draw(int inputTexture) {
        return this.Draw(mNativeObjectPtr, inputTexture);
    }

    /**
     * Zeroing the handle after release makes a second uninit a no-op and lets a later init create
     * a fresh engine.
     */
    public void uninit() {
        if (mNativeObjectPtr != 0) {
            this.Uninit(mNativeObjectPtr);
            mNativeObjectPtr = 0;
        }
    }

    /**
     * The begin, move and end touch methods pass the coordinates and rotate value to native code
     * unchanged.
     */
    public void onTouchBegin(float x, float y, int rotate) {
        this.OnTouchBegin(mNativeObjectPtr, x, y, rotate);
    }

    public void onTouchMove(float x, float y, int rotate) {
        this.OnTouchMove(mNativeObjectPtr, x, y, rotate);
    }

    public void onTouchEnd(float x, float y, int rotate) {
        this.OnTouchEnd(mNativeObjectPtr, x, y, rotate);
    }

    /**
     * Passes no handle, like setEnableLogs.
     */
    public long getVersionCode() {
        return GetVersionCode();
    }

    /**
     * Holder read by setFacialWarpParams. Each float field maps to one BKRenderParams constant,
     * while isFacialRoundUseMesh goes to SetFaceWarpType instead.
     */
    public static class HBKFacialWarpParam {
        public boolean isFacialRoundUseMesh = false;
        public float mouthShapeIntensity = 0.5f;
        public float eyeDistanceIntensity = 0.5f;
        public float eyeRotationIntensity = 0.5f;
        public float thinNoseIntensity = 0;
        public float elongateNoseIntensity = 0;
        public float enlargeEyesIntensity = 0;
        public float eyebrowPositionIntensity = 0.5f;
        public float eyebrowThicknessIntensity = 0.5f;
        public float eyebrowShapeIntensity = 0;
        public float eyebrowRotationIntensity = 0.5f;
        public float eyebrowExchangeIntensity = 0.5f;

        public float thinFaceIntensity = 0;
        public float scaleChinIntensity = 0.5f;
        public float smallFaceIntensity = 0;
        public float cutFaceIntensity = 0;
        public float brightEyeIntensity = 0;//亮眼
    }

    /**
     * Each constant is a distinct single bit, so constants can be combined with | for
     * enableEffects or disableEffects.
     */
    public class HBKEffects {
        public static final int HBKEffectSkinGrind = 0x1;
        public static final int HBKEffectSkinWhite = 0x2;
        public static final int HBKEffectMakeup = 0x4;
        public static final int HBKEffectFacialWarp = 0x8;
        public static final int HBKEffectFaceMesh = 0x10;
        public static final int HBKEffectSticker = 0x20;
        public static final int HBKEffectCommonFilter = 0x40;
        public static final int HBKEffectColorAdjust = 0x80;
        public static final int HBKAllEffects = 0x100;
    }

    /**
     * Init, GetVersionCode and SetEnableLogs take no handle. Every other native method takes the
     * handle as its first argument.
     */
    private native long Init();

    private native void Uninit(long ptr);

    private native long GetVersionCode();

    private native void SetEnableLogs(boolean enable);

    private native void SetResourcesPath(long ptr, String path);

    private native void SetMaxSupportFaceSize(long ptr, int maxFaces);

    private native void SetTextureSize(long ptr, int width, int height);

    private native void SetDisPlayRect(long ptr, int x, int y, int width, int height);

    private native void EnableEffects(long ptr, int effects);

    private native void DisableEffects(long ptr, int effects);

    private native void SetFaceWarpType(long ptr, boolean usePureMesh);

    private native void SwitchEffect(long ptr, String type, boolean needReset);

    private native void SetFloatParam(long ptr, int type, float value);

    private native void SetIntParam(long ptr, int type, int value);

    private native void SetBoolParam(long ptr, int type, boolean value);

    private native void SetStringParam(long ptr, int type, String value);

    /**
     * Argument order must match the order in which setFaceInfo passes its arrays.
     */
    private native void SetFaceInfo(long ptr, int faceCount, float[] facePointsAll, int[] facePosition, float[] yaw, float[] pitch, float[] roll, int[] faces, float[] eyeDistanceses, boolean[] isHaveEyeBalls, float[] eyeBallPosition, float[] eyeBallPointsAll, int pointsPerEye);

    private native void SetAssetManager(long ptr, AssetManager assetManager);

    private native int Draw(long ptr, int inputTexture);

    private native void OnTouchBegin(long ptr, float x, float y, int rotate);

    private native void OnTouchMove(long ptr, float x, float y, int rotate);

    private native void OnTouchEnd(long ptr, float x, float y, int rotate);

}

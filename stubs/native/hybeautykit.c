/*
 * Stand-in for the vendor's native beauty renderer, libhybeautykit, which BKRenderWrapper loads.
 * It draws no effects: Init makes a handle, Draw hands the camera texture on unchanged, so frames
 * flow to the stream as they would with every effect at zero, and the setters take their values
 * without using them.
 */
#include <jni.h>
#include <stdint.h>
#include <stdlib.h>

#define FN(ret, name) JNIEXPORT ret JNICALL Java_com_dallevex_beautykit_BKRenderWrapper_##name
#define ARGS JNIEnv *env, jobject self

FN(jlong, Init)(ARGS) { return (jlong) (intptr_t) calloc(1, 16); }
FN(void, Uninit)(ARGS, jlong ptr) { free((void *) (intptr_t) ptr); }
FN(jlong, GetVersionCode)(ARGS) { return 1; }
FN(jint, Draw)(ARGS, jlong ptr, jint inputTexture) { return inputTexture; }
FN(void, SetEnableLogs)(ARGS, jboolean enable) {}
FN(void, SetResourcesPath)(ARGS, jlong ptr, jstring path) {}
FN(void, SetAssetManager)(ARGS, jlong ptr, jobject assets) {}
FN(void, SetMaxSupportFaceSize)(ARGS, jlong ptr, jint n) {}
FN(void, SetTextureSize)(ARGS, jlong ptr, jint w, jint h) {}
FN(void, SetDisPlayRect)(ARGS, jlong ptr, jint x, jint y, jint w, jint h) {}
FN(void, EnableEffects)(ARGS, jlong ptr, jint effects) {}
FN(void, DisableEffects)(ARGS, jlong ptr, jint effects) {}
FN(void, SetFaceWarpType)(ARGS, jlong ptr, jboolean pureMesh) {}
FN(void, SwitchEffect)(ARGS, jlong ptr, jstring type, jboolean reset) {}
FN(void, SetFloatParam)(ARGS, jlong ptr, jint type, jfloat v) {}
FN(void, SetIntParam)(ARGS, jlong ptr, jint type, jint v) {}
FN(void, SetBoolParam)(ARGS, jlong ptr, jint type, jboolean v) {}
FN(void, SetStringParam)(ARGS, jlong ptr, jint type, jstring v) {}
FN(void, SetFaceInfo)(ARGS, jlong ptr, jint count, jfloatArray points, jintArray rects, jfloatArray yaw,
        jfloatArray pitch, jfloatArray roll, jintArray ids, jfloatArray eyeDistances, jbooleanArray hasEyeballs,
        jfloatArray eyeballCenters, jfloatArray eyeballPoints, jint pointsPerEye) {}
FN(void, OnTouchBegin)(ARGS, jlong ptr, jfloat x, jfloat y, jint rotate) {}
FN(void, OnTouchMove)(ARGS, jlong ptr, jfloat x, jfloat y, jint rotate) {}
FN(void, OnTouchEnd)(ARGS, jlong ptr, jfloat x, jfloat y, jint rotate) {}

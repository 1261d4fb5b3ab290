/*
 * Wraps one android.hardware.Camera at a time. openCamera releases any open camera, opens the new
 * id and fills the shared CameraInfo, which isFrontCamera, getOrientation and isFlipHorizontal
 * read later. setPreviewSize and startPreview act on the open camera, so openCamera must have
 * returned true before either is called; releaseCamera undoes both.
 */
package huya.com.libcommon.beautysdk.camera;

import android.content.Context;
import android.graphics.ImageFormat;
import android.graphics.SurfaceTexture;
import android.hardware.Camera;

import huya.com.libcommon.log.LogManager;

/**
 * The opened camera: opening, preview size, preview into a texture with a frame callback, and
 * how its image is turned and mirrored.
 */
public class CameraProxy {
    private static final String TAG = "CameraProxy";

    private Camera mCamera;
    /**
     * Filled on each successful open and kept after release. Before any open its fields hold
     * defaults, so facing reads as the back camera and orientation reads as 0.
     */
    private final Camera.CameraInfo mCameraInfo = new Camera.CameraInfo();

    public CameraProxy(Context context) {
    }

    public Camera getCamera() {
        return mCamera;
    }

    public int getNumberOfCameras() {
        return Camera.getNumberOfCameras();
    }

    public boolean openCamera(int cameraId) {
        try {
            releaseCamera();
            // Camera.open throws RuntimeException when the camera is busy or absent; the catch
            // below releases a camera that did open when a later step fails.
            mCamera = Camera.open(cameraId);
            Camera.getCameraInfo(cameraId, mCameraInfo);
            Camera.Parameters params = mCamera.getParameters();
            // Continuous-video focus is set only when the camera lists it as supported; otherwise
            // the camera keeps its default focus.
            if (params.getSupportedFocusModes() != null
                    && params.getSupportedFocusModes().contains(Camera.Parameters.FOCUS_MODE_CONTINUOUS_VIDEO)) {
                params.setFocusMode(Camera.Parameters.FOCUS_MODE_CONTINUOUS_VIDEO);
                mCamera.setParameters(params);
            }
            return true;
        } catch (RuntimeException e) {
            LogManager.e(TAG, "openCamera %d failed: %s", cameraId, e.getMessage());
            if (mCamera != null) {
                mCamera.release();
            }
            mCamera = null;
            return false;
        }
    }

    public void releaseCamera() {
        if (mCamera != null) {
            // The callback is cleared before the preview stops so that no frame reaches it during
            // release; nulling mCamera makes a repeated call do nothing.
            mCamera.setPreviewCallback(null);
            mCamera.stopPreview();
            mCamera.release();
            mCamera = null;
        }
    }

    public void setPreviewSize(int width, int height) {
        Camera.Parameters params = mCamera.getParameters();
        params.setPreviewSize(width, height);
        // NV21 is the format the frame callback then receives.
        params.setPreviewFormat(ImageFormat.NV21);
        mCamera.setParameters(params);
    }

    /** Starts the preview into the texture; each NV21 frame also goes to the callback. */
    public boolean startPreview(SurfaceTexture surfaceTexture, Camera.PreviewCallback callback) {
        try {
            mCamera.setPreviewTexture(surfaceTexture);
            mCamera.setPreviewCallback(callback);
            mCamera.startPreview();
            return true;
        } catch (Exception e) {
            // Catches the IOException of setPreviewTexture as well as runtime errors, and reports
            // them only as false.
            LogManager.e(TAG, "startPreview failed: %s", e.getMessage());
            return false;
        }
    }

    public boolean isFrontCamera() {
        return mCameraInfo.facing == Camera.CameraInfo.CAMERA_FACING_FRONT;
    }

    /** How far the camera image is turned from the screen, in degrees. */
    public int getOrientation() {
        return mCameraInfo.orientation;
    }

    public boolean isFlipHorizontal() {
        // A front camera's image is mirrored, so it is flipped horizontally; a back camera's image
        // is not.
        return isFrontCamera();
    }
}

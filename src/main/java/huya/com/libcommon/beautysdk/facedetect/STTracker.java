/*
 * Finds faces in NV21 camera frames with Android's FaceDetector and returns them as HBKFace
 * records. processSTTracker samples every SCALE-th luma byte into an upright gray bitmap, reusing
 * one detector while the sampled size stays the same. It then multiplies each detection's midpoint
 * and eye distance back to frame pixels to build a box and two eye points. initTracker's face
 * limit takes effect only when a detector is next created, which happens after a size change or
 * after release.
 */
package huya.com.libcommon.beautysdk.facedetect;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.RectF;
import android.media.FaceDetector;

import com.dallevex.beautykit.HBKFace;

/**
 * Finds faces in the camera's NV21 frames for the beauty renderer. Detection runs on the frame's
 * luma, turned upright and scaled down by SCALE; the results are in upright frame pixels.
 */
public class STTracker {
    private static final int SCALE = 4;

    private int mMaxFaces = 1;
    private FaceDetector mDetector;
    private int mDetectWidth;
    private int mDetectHeight;

    public void initTracker(Context context, int maxFaces) {
        mMaxFaces = Math.max(1, maxFaces);
    }

    /**
     * @param orientation how far the camera image is turned from the screen, in degrees
     * @param direction   how the phone is held (Accelerometer.getDirection)
     * @return the faces found, empty when none (and before the camera's first frame, while nv21 is null)
     */
    public HBKFace[] processSTTracker(byte[] nv21, int width, int height, int direction, boolean isFrontCamera, int orientation) {
        if (nv21 == null) {
            return new HBKFace[0];
        }
        // Direction steps of 90 degrees are subtracted for the front camera and added for the
        // back. For orientation 270 and direction 1, the front camera gives (270 + 270) % 360 =
        // 180 and the back camera gives 0. Any result other than 90, 180 or 270 falls to the
        // default case and is treated as no turn.
        int rotation = (orientation + (isFrontCamera ? 360 - direction * 90 : direction * 90)) % 360;
        boolean turned = rotation % 180 != 0;
        // The width is cleared to an even number because FaceDetector needs an even width. For
        // example, a sampled width of 1078 / 4 = 269 becomes 268.
        int w = ((turned ? height : width) / SCALE) & ~1;
        int h = (turned ? width : height) / SCALE;
        // A new detector is built only when the sampled size changes, so a frame-size or rotation
        // change costs one rebuild.
        if (mDetector == null || w != mDetectWidth || h != mDetectHeight) {
            mDetector = new FaceDetector(w, h, mMaxFaces);
            mDetectWidth = w;
            mDetectHeight = h;
        }
        int[] pixels = new int[w * h];
        for (int y = 0; y < h; y++) {
            for (int x = 0; x < w; x++) {
                int ux = x * SCALE;
                int uy = y * SCALE;
                int sx;
                int sy;
                // Each case maps the upright sample point (ux, uy) back to the source pixel for
                // that turn. Only the first width*height bytes, the Y plane of NV21, are read.
                switch (rotation) {
                    case 90:
                        sx = uy;
                        sy = height - 1 - ux;
                        break;
                    case 180:
                        sx = width - 1 - ux;
                        sy = height - 1 - uy;
                        break;
                    case 270:
                        sx = width - 1 - uy;
                        sy = ux;
                        break;
                    default:
                        sx = ux;
                        sy = uy;
                        break;
                }
                int luma = nv21[sy * width + sx] & 0xff;
                pixels[y * w + x] = 0xff000000 | (luma << 16) | (luma << 8) | luma;
            }
        }
        Bitmap gray = Bitmap.createBitmap(pixels, w, h, Bitmap.Config.ARGB_8888);
        // FaceDetector.findFaces accepts only RGB_565 bitmaps, so the gray ARGB image is converted
        // and then freed.
        Bitmap rgb565 = gray.copy(Bitmap.Config.RGB_565, false);
        gray.recycle();
        FaceDetector.Face[] found = new FaceDetector.Face[mMaxFaces];
        int count = mDetector.findFaces(rgb565, found);
        rgb565.recycle();

        HBKFace[] faces = new HBKFace[count];
        android.graphics.PointF mid = new android.graphics.PointF();
        for (int i = 0; i < count; i++) {
            FaceDetector.Face f = found[i];
            f.getMidPoint(mid);
            // Results are found at 1/SCALE size. A midpoint of (40, 60) with an eye distance of 15
            // becomes (160, 240) and 60.
            float cx = mid.x * SCALE;
            float cy = mid.y * SCALE;
            float eyes = f.eyesDistance() * SCALE;
            HBKFace face = new HBKFace();
            face.setFaceId(i);
            // The box reaches one eye distance above and to each side, and 1.5 below. For the
            // example above it is (100, 180, 220, 330).
            face.setRect(new RectF(cx - eyes, cy - eyes, cx + eyes, cy + eyes * 1.5f));
            face.setYaw(f.pose(FaceDetector.Face.EULER_Y));
            face.setPitch(f.pose(FaceDetector.Face.EULER_X));
            face.setRoll(f.pose(FaceDetector.Face.EULER_Z));
            // The eyes are placed half an eye distance either side of the midpoint, at its height:
            // (130, 240) and (190, 240) in the example.
            face.setEyeballCenterPoints2(new float[]{cx - eyes / 2, cy, cx + eyes / 2, cy});
            faces[i] = face;
        }
        return faces;
    }

    public void release() {
        // The next processSTTracker call builds a fresh detector with the current mMaxFaces.
        mDetector = null;
    }
}

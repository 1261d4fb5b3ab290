package huya.com.libcommon.beautysdk.glutils;

/**
 * Texture coordinates of a full quad (drawn as a triangle strip over CUBE) for each turn of the
 * picture.
 */
public class TextureRotationUtil {
    public static final float[] CUBE = {-1f, -1f, 1f, -1f, -1f, 1f, 1f, 1f};
    public static final float[] TEXTURE_NO_ROTATION = {0f, 1f, 1f, 1f, 0f, 0f, 1f, 0f};
    public static final float[] TEXTURE_ROTATED_90 = {1f, 1f, 1f, 0f, 0f, 1f, 0f, 0f};
    public static final float[] TEXTURE_ROTATED_180 = {1f, 0f, 0f, 0f, 1f, 1f, 0f, 1f};
    public static final float[] TEXTURE_ROTATED_270 = {0f, 0f, 0f, 1f, 1f, 0f, 1f, 1f};
    /** Turned 180 degrees and mirrored left to right: upside down. */
    public static final float[] TEXTURE_ROTATED_180_SCALE_X = {0f, 0f, 1f, 0f, 0f, 1f, 1f, 1f};

    /** Coordinates for a picture turned by rotation degrees, mirrored as asked. */
    public static float[] getRotation(int rotation, boolean flipHorizontal, boolean flipVertical) {
        float[] coords;
        switch (rotation) {
            case 90:
                coords = TEXTURE_ROTATED_90.clone();
                break;
            case 180:
                coords = TEXTURE_ROTATED_180.clone();
                break;
            case 270:
                coords = TEXTURE_ROTATED_270.clone();
                break;
            default:
                coords = TEXTURE_NO_ROTATION.clone();
                break;
        }
        for (int i = 0; i < coords.length; i += 2) {
            if (flipHorizontal) {
                coords[i] = 1f - coords[i];
            }
            if (flipVertical) {
                coords[i + 1] = 1f - coords[i + 1];
            }
        }
        return coords;
    }
}

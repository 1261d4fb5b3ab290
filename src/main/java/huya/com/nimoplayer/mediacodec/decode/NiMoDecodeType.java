/*
 * Integer codes for the two decoder kinds, CPU and GPU.
 */
package huya.com.nimoplayer.mediacodec.decode;

public class NiMoDecodeType {
    public static final int DECODER_CPU = 1;
    public static final int DECODER_GPU = 2;
}

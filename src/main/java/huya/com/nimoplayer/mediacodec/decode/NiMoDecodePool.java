/*
 * Process-wide pool of decoders kept in static state. createDecoderIfNeed first closes and drops
 * every decoder whose in-use flag is false, then looks for a free decoder of the asked type, and
 * otherwise builds a new one of that type; whichever is returned is marked in use and stays listed
 * until its flag is cleared.
 */
package huya.com.nimoplayer.mediacodec.decode;

import huya.com.libcommon.log.LogManager;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class NiMoDecodePool {
    private static final String TAG = "NiMoDecodePool";
    private static List<NiMoBaseDecode> mDecoderList = new CopyOnWriteArrayList<>();
    public static NiMoBaseDecode createDecoderIfNeed(int decodeType) {
        LogManager.i(TAG, "createDecoderIfNeed %d", decodeType);
        NiMoBaseDecode decoder = findAvailableDecoder(decodeType);
        if (decoder != null) {
            decoder.setUse(true);
            return decoder;
        }

        switch (decodeType) {
            case NiMoDecodeType.DECODER_GPU:
                decoder = new NiMoGPUDecoder();
                break;
            case NiMoDecodeType.DECODER_CPU:
                decoder = new NiMoCPUDecode();
                break;
        }
        LogManager.i(TAG, "createDecoder");
        decoder.setUse(true);
        mDecoderList.add(decoder);
        return decoder;
    }

    /**
     * Walks backwards so removing an entry does not shift the indexes still to be visited.
     */
    private static void removeUnusedDecoder() {
        for (int i = mDecoderList.size() - 1; i >= 0; i--) {
            NiMoBaseDecode decoder = mDecoderList.get(i);
            if (!decoder.isUse()) {
                decoder.closeDecoder();
                mDecoderList.remove(decoder);
            }
        }
    }

    /**
     * Runs the cleanup before the scan, so the scan sees only decoders that survived it.
     */
    private static NiMoBaseDecode findAvailableDecoder(int decodeType) {
        removeUnusedDecoder();
        int size = mDecoderList.size();
        LogManager.i(TAG, "NiMoDecodePool size:%d", size);
        for (int i = 0; i < size; i++) {
            NiMoBaseDecode decoder = mDecoderList.get(i);
            if (!decoder.isUse() && decodeType == decoder.getDecodeType()) {
                return decoder;
            }
        }

        return null;
    }
}

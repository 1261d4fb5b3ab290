/*
 * Base for decoders that render agents attach to: link and unlink notify every registered decode
 * callback, and subclasses then pass the render surface to the media manager. A volatile in-use
 * flag marks whether an agent or channel currently holds the decoder, and NiMoDecodePool reads it
 * to reuse or close decoders.
 */
package huya.com.nimoplayer.mediacodec.decode;

import huya.com.nimoplayer.mediacodec.bean.NiMoStream;

import java.util.List;

public abstract class NiMoBaseDecode {
    /**
     * Volatile so a write from one thread is seen by reads on another, such as the pool's scan.
     */
    private volatile boolean mUse;
    private int mDecodeType;
    protected DecodeCallBackProxy mDecoderCallbackProxy;

    public NiMoBaseDecode(int decodeType) {
        mDecodeType = decodeType;
        mDecoderCallbackProxy = new DecodeCallBackProxy();
    }

    /**
     * Walks the proxy's live list directly instead of calling the proxy's onDecodeLink, so it
     * locks this decoder rather than the proxy; subclasses call this first, before setting the
     * surface.
     */
    public void link(NiMoBaseRenderAgent baseRenderProxy, NiMoStream videoStream) {
        synchronized (this) {
            List<IDecodeCallBack> callBacks = mDecoderCallbackProxy.getDecoderCallbackList();
            if (callBacks != null) {
                for (IDecodeCallBack decodeCallBack : callBacks) {
                    decodeCallBack.onDecodeLink();
                }
            }
        }
    }

    public void unlink(NiMoBaseRenderAgent baseRenderProxy, NiMoStream videoStream) {
        synchronized (this) {
            List<IDecodeCallBack> callBacks = mDecoderCallbackProxy.getDecoderCallbackList();
            if (callBacks != null) {
                for (IDecodeCallBack decodeCallBack : callBacks) {
                    decodeCallBack.onDecodeUnLink();
                }
            }
        }
    }

    public abstract void closeDecoder();

    public void addDecodeCallBack(IDecodeCallBack callBack) {
        synchronized (this) {
            if (mDecoderCallbackProxy != null) {
                mDecoderCallbackProxy.addDecodeCallBack(callBack);
            }
        }
    }

    public void removeDecoderCallBack(IDecodeCallBack callBack) {
        synchronized (this) {
            if (mDecoderCallbackProxy != null) {
                mDecoderCallbackProxy.removeDecoderCallBack(callBack);
            }
        }
    }

    public boolean isUse() {
        return mUse;
    }

    public void setUse(boolean use) {
        mUse = use;
    }

    public int getDecodeType() {
        return mDecodeType;
    }
}

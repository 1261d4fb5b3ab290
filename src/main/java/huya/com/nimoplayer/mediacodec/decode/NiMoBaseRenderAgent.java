/*
 * Ties one render target, a Surface or GL view per subclass type argument, to a decoder and
 * forwards lifecycle events. link and unlink pass the stream on to the decoder, which sets or
 * clears the output surface, while onRenderDestroy and release mark the decoder free so the pool
 * can reclaim it. The decoder and lifecycle callback must be set before link or destroy to take
 * effect, since each step is skipped when they are null.
 */
package huya.com.nimoplayer.mediacodec.decode;

import huya.com.libcommon.log.LogManager;
import huya.com.nimoplayer.mediacodec.bean.NiMoStream;

public abstract class NiMoBaseRenderAgent<T> {
    public static final String TAG = "NiMoBaseRenderAgent";
    private T mRender;

    private NiMoBaseDecode mDecoder;
    private IDecodeCallBack mDecoderCallback;
    private IRenderLifeCycleCallback mRenderLifeCycleCallBack;
    private boolean mIsLinked = false;

    public T getRender() {
        return mRender;
    }

    public void setRender(T render) {
        mRender = render;
    }

    public NiMoBaseDecode getDecoder() {
        return mDecoder;
    }

    public void setDecoderUsed(boolean used) {
        if (mDecoder != null) {
            mDecoder.setUse(used);
        }
    }

    public void setRenderLifeCycleCallBack(IRenderLifeCycleCallback callBack) {
        mRenderLifeCycleCallBack = callBack;
    }

    public void setDecoder(NiMoBaseDecode decoder) {
        mDecoder = decoder;
    }

    /**
     * A non-null callback is remembered and registered on the decoder; null removes the remembered
     * one. With no decoder set, nothing happens and the callback is not remembered.
     */
    public void setDecoderCallBack(IDecodeCallBack decoderCallBack) {
        if (mDecoder != null) {
            if (decoderCallBack == null) {
                mDecoder.removeDecoderCallBack(mDecoderCallback);
            } else {
                mDecoderCallback = decoderCallBack;
                mDecoder.addDecodeCallBack(decoderCallBack);
            }
        }
    }

    public void onRenderCreated() {
        if (mRenderLifeCycleCallBack != null) {
            mRenderLifeCycleCallBack.onRenderCreated(this);
        }
    }

    /**
     * The null check on mRender makes this act once per render: the first call notifies, clears
     * mRender and frees the decoder, and later calls only log.
     */
    public void onRenderDestroy() {
        if (mRender == null) {
            LogManager.w(TAG, "mRender == null");
            return;
        }

        if (mRenderLifeCycleCallBack != null) {
            mRenderLifeCycleCallBack.onRenderDestroy();
        }

        mRender = null;
        if (mDecoder != null) {
            mDecoder.setUse(false);
        }
    }

    /**
     * Destroys first so the lifecycle callback is still set when notified, then detaches callback
     * and decoder.
     */
    public void release() {
        LogManager.i(TAG, "release");

        onRenderDestroy();

        setRenderLifeCycleCallBack(null);

        if (mDecoder != null) {
            mDecoder.removeDecoderCallBack(mDecoderCallback);
            mDecoderCallback = null;
            mDecoder = null;
        }
    }

    public boolean isLinked() {
        return mIsLinked;
    }

    public void link(NiMoStream stream) {
        mIsLinked = true;
        if (mDecoder != null) {
            mDecoder.link(this, stream);
        }
    }

    public void unlink(NiMoStream stream) {
        mIsLinked = false;
        if (mDecoder != null) {
            mDecoder.unlink(this, stream);
        }
    }

    public abstract void linkToStream(NiMoStream stream);

    public abstract void unlinkToStream(NiMoStream stream);
}

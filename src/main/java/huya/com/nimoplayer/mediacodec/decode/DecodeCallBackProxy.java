/*
 * Fans each decode and render lifecycle event out to every registered IDecodeCallBack, in
 * registration order. Registration and dispatch lock the same proxy monitor, so a callback cannot
 * be added or removed while an event is being delivered, and the copy-on-write list means each
 * loop walks a snapshot.
 */
package huya.com.nimoplayer.mediacodec.decode;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class DecodeCallBackProxy implements IDecodeCallBack {
    /**
     * Registered listeners, without duplicates; created once in the constructor and exposed live
     * through getDecoderCallbackList.
     */
    private List<IDecodeCallBack> mDecoderCallbackList;

    public DecodeCallBackProxy() {
        mDecoderCallbackList = new CopyOnWriteArrayList<>();
    }

    @Override
    public void onDecodeLink() {
        synchronized (this) {
            for (IDecodeCallBack decodeCallBack : mDecoderCallbackList) {
                decodeCallBack.onDecodeLink();
            }
        }
    }

    @Override
    public void onDecodeUnLink() {
        synchronized (this) {
            for (IDecodeCallBack decodeCallBack : mDecoderCallbackList) {
                decodeCallBack.onDecodeUnLink();
            }
        }
    }

    @Override
    public void onDecoderStart() {
        synchronized (this) {
            for (IDecodeCallBack decodeCallBack : mDecoderCallbackList) {
                decodeCallBack.onDecoderStart();
            }
        }
    }

    @Override
    public void onDecoderStop() {
        synchronized (this) {
            for (IDecodeCallBack decodeCallBack : mDecoderCallbackList) {
                decodeCallBack.onDecoderStop();
            }
        }
    }

    @Override
    public void onDecodeClose() {
        synchronized (this) {
            for (IDecodeCallBack decodeCallBack : mDecoderCallbackList) {
                decodeCallBack.onDecodeClose();
            }
        }
    }

    @Override
    public void onRenderStart() {
        synchronized (this) {
            for (IDecodeCallBack decodeCallBack : mDecoderCallbackList) {
                decodeCallBack.onRenderStart();
            }
        }
    }

    @Override
    public void onRenderStop() {
        synchronized (this) {
            for (IDecodeCallBack decodeCallBack : mDecoderCallbackList) {
                decodeCallBack.onRenderStop();
            }
        }
    }

    /**
     * Returns the live list, not a copy, so callers that iterate it, as NiMoBaseDecode does, see
     * later additions but do not hold this proxy's lock while iterating.
     */
    public List<IDecodeCallBack> getDecoderCallbackList() {
        return mDecoderCallbackList;
    }

    /**
     * The contains check keeps a callback from being registered twice, so adding the same one
     * again does not make it fire twice per event.
     */
    public void addDecodeCallBack(IDecodeCallBack callBack) {
        synchronized (this) {
            if (mDecoderCallbackList != null && !mDecoderCallbackList.contains(callBack)) {
                mDecoderCallbackList.add(callBack);
            }
        }
    }

    /**
     * Removing a callback that was never added, or null, leaves the list unchanged.
     */
    public void removeDecoderCallBack(IDecodeCallBack callBack) {
        synchronized (this) {
            if (mDecoderCallbackList != null) {
                mDecoderCallbackList.remove(callBack);
            }
        }
    }
}

/*
 * CPU decoder whose render is a plain Surface: linking gives that Surface to the shared media
 * manager and unlinking gives it null.
 */
package huya.com.nimoplayer.mediacodec.decode;

import android.view.Surface;

import huya.com.nimoplayer.mediacodec.bean.NiMoStream;
import huya.com.nimoplayer.mediacodec.manager.NiMoMediaManager;

public class NiMoCPUDecode extends NiMoBaseDecode {

    public NiMoCPUDecode() {
        super(NiMoDecodeType.DECODER_CPU);
    }

    @Override
    public void link(NiMoBaseRenderAgent baseRenderProxy, NiMoStream videoStream) {
        super.link(baseRenderProxy, videoStream);
        // A render that is not a Surface throws ClassCastException here; it is caught and printed,
        // so link returns with callbacks already notified but no surface set.
        try {
            Surface videoSurface = (Surface) baseRenderProxy.getRender();
            NiMoMediaManager.getInstance().setSurface(videoSurface);
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    @Override
    public void unlink(NiMoBaseRenderAgent baseRenderProxy, NiMoStream videoStream) {
        super.unlink(baseRenderProxy, videoStream);
        try {
            NiMoMediaManager.getInstance().setSurface(null);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void closeDecoder() {
    }

}

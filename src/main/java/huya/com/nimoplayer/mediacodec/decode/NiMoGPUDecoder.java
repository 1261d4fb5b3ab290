/*
 * GPU decoder whose render is a GL video view: linking passes that view's surface to the shared
 * media manager, unlinking passes null, and closing does nothing.
 */
package huya.com.nimoplayer.mediacodec.decode;

import android.view.Surface;

import huya.com.nimoplayer.mediacodec.bean.NiMoStream;
import huya.com.nimoplayer.mediacodec.manager.NiMoMediaManager;
import huya.com.nimoplayer.mediacodec.ui.NiMoGLSurfaceVideoView;

public class NiMoGPUDecoder extends NiMoBaseDecode {

    public NiMoGPUDecoder() {
        super(NiMoDecodeType.DECODER_GPU);
    }

    @Override
    public void link(NiMoBaseRenderAgent baseRenderProxy, NiMoStream videoStream) {
        super.link(baseRenderProxy, videoStream);
        // A render that is not a NiMoGLSurfaceVideoView, or a null render, throws inside the try;
        // the error is printed and no surface is set, after callbacks were already told of the
        // link.
        try {
            Surface surface = ((NiMoGLSurfaceVideoView)baseRenderProxy.getRender()).getSurface();
            NiMoMediaManager.getInstance().setSurface(surface);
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

/*
 * Render agent holding a GL video view; its stream hooks are empty, leaving linking to the base
 * class.
 */
package huya.com.nimoplayer.mediacodec.decode;

import huya.com.nimoplayer.mediacodec.bean.NiMoStream;
import huya.com.nimoplayer.mediacodec.ui.NiMoGLSurfaceVideoView;

public class NiMoGPURenderAgent extends NiMoBaseRenderAgent<NiMoGLSurfaceVideoView> {

    @Override
    public void linkToStream(NiMoStream stream) {
    }

    @Override
    public void unlinkToStream(NiMoStream stream) {
    }

}

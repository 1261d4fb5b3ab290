/*
 * Render agent holding a Surface; its stream hooks are empty, so linking goes only through the
 * base class.
 */
package huya.com.nimoplayer.mediacodec.decode;

import android.view.Surface;

import huya.com.nimoplayer.mediacodec.bean.NiMoStream;

public class NiMoCPURenderAgent extends NiMoBaseRenderAgent<Surface> {
    @Override
    public void linkToStream(NiMoStream stream) {

    }

    @Override
    public void unlinkToStream(NiMoStream stream) {

    }

}

/*
 * Callback receiving each new play state from NiMoMediaState.
 */
package huya.com.nimoplayer.mediacodec.decode;

import huya.com.nimoplayer.utils.NiMoMediaState;

public interface IPlayStatusCallBack {
    public void onPlayStateChanged(NiMoMediaState.PlayState status);
}

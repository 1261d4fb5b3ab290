/*
 * Holds channel, role, video profile and uid for an engine session; reset clears only the channel.
 */
package com.dallevex.niko.broadcast.agora;

public class EngineConfig {

    public String mChannel;
    public int mClientRole;
    public int mVideoProfile;
    public int mUid;

    public void reset() {
        mChannel = null;
    }

    EngineConfig() {
    }
}

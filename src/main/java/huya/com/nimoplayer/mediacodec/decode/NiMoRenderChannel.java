/*
 * Pairs one video stream with one render agent and links them once both are present. Setting
 * either side calls linkViewStream, so whichever arrives second triggers agent.link, and replacing
 * either side with a different one unlinks the old pair first. The public link and unlink methods
 * are synchronized on the channel, and the connected flag is pushed to the agent's decoder as its
 * in-use mark.
 */
package huya.com.nimoplayer.mediacodec.decode;

import android.text.TextUtils;

import huya.com.libcommon.log.LogManager;
import huya.com.nimoplayer.mediacodec.bean.NiMoStream;
import huya.com.nimoplayer.mediacodec.bean.NiMoVideoUri;

public class NiMoRenderChannel {
    private static final String TAG = "NiMoRenderChannel";
    protected NiMoStream mVideoStream;
    protected NiMoBaseRenderAgent mRenderAgent;
    protected NiMoVideoUri mVideoUri;
    private boolean mConnected = false;
    private boolean mIsLinked = false;

    /**
     * Marking connected also flags the agent's decoder in use, so the decoder pool keeps it;
     * disconnecting clears that flag and lets the pool close it on its next lookup. With no agent
     * yet, only the channel flag changes.
     */
    public void setConnected(boolean connected) {
        LogManager.i(TAG, "setConnected " + connected);
        if (mRenderAgent != null) {
            mRenderAgent.setDecoderUsed(connected);
        }
        mConnected = connected;
    }

    public boolean isLinked() {
        return mIsLinked;
    }

    public boolean isConnected() {
        return mConnected;
    }

    public void setNiMoVideoUri(NiMoVideoUri uri) {
        mVideoUri = uri;
    }

    public String getUrlByVideoUri() {
        if (mVideoUri == null) {
            return null;
        }
        return mVideoUri.getUrl();
    }

    public boolean hasSameStreamUrl(String url) {
        if (mVideoStream == null) {
            return false;
        }

        // A null url matches a stream whose url is null too. A channel with no stream never matches.
        return TextUtils.equals(url, mVideoStream.getUrl());
    }

    public synchronized void linkVideoStream(NiMoStream videoStream) {
        LogManager.d(TAG, "linkVideoStream");
        if (mVideoStream != null) {
            // A stream of another url unlinks the old one first, so the agent sees unlink before
            // link. The same url again skips the unlink and links once more.
            if (!TextUtils.equals(mVideoStream.getUrl(), videoStream.getUrl())) {
                unlinkVideoStream();
            }
        }
        mVideoStream = videoStream;
        linkViewStream();
    }

    public synchronized void unlinkVideoStream() {
        LogManager.d(TAG, "unlinkVideoStream");
        if (mVideoStream != null) {
            unlinkViewStream();
            mVideoStream = null;
        }
    }

    public NiMoBaseRenderAgent getRenderAgent() {
        return mRenderAgent;
    }

    /**
     * An agent with no render yet is ignored, leaving any earlier agent in place. Example: stream
     * set first, then agent A links; passing agent B later unlinks A's pair and links B, while
     * passing A again skips the unlink and calls link a second time.
     */
    public synchronized void linkRenderAgent(NiMoBaseRenderAgent renderAgent) {
        LogManager.d(TAG, "linkRenderAgent");
        if (renderAgent == null || renderAgent.getRender() == null) {
            return;
        }
        if (mRenderAgent != null) {
            if (mRenderAgent != renderAgent) {
                unlinkRenderAgent();
            }
        }
        mRenderAgent = renderAgent;
        linkViewStream();
    }

    public synchronized void unlinkRenderAgent() {
        LogManager.d(TAG, "unlinkRenderAgent");
        if (mRenderAgent != null) {
            unlinkViewStream();
            mRenderAgent = null;
        }
    }

    private void linkViewStream() {
        LogManager.i(TAG, "renderAgent is " + mRenderAgent + ",videoStream is " + mVideoStream);
        if (mRenderAgent != null && mVideoStream != null) {
            mRenderAgent.link(mVideoStream);
            mIsLinked = true;
        }
    }

    /**
     * Clears mIsLinked only when both sides exist; the callers then null out their own side.
     */
    private void unlinkViewStream() {
        if (mRenderAgent != null && mVideoStream != null) {
            mRenderAgent.unlink(mVideoStream);
            mIsLinked = false;
        }
    }
}

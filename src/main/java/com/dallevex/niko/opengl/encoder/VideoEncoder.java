/*
 * Supplies the MediaFormat for a video codec fed through an input Surface, filled from the size,
 * bitrate, frame rate and key-frame interval that BaseEncoder holds.
 */
package com.dallevex.niko.opengl.encoder;

import android.media.MediaCodecInfo;
import android.media.MediaFormat;

/**
 * Encodes what the EGL thread draws into the codec's input surface.
 */
public class VideoEncoder extends BaseEncoder {

    public VideoEncoder(MediaEncoder.Builder builder) {
        super(builder);
        setName("VideoEncoderThread");
        // Taken from the builder so that createMediaFormat can pick the bitrate mode.
        mIsBitrateVBR = builder.mIsBiteRateVBR;
    }

    @Override
    protected MediaFormat createMediaFormat(String mimeType) {
        MediaFormat format = MediaFormat.createVideoFormat(mimeType, mWidth, mHeight);
        format.setInteger(MediaFormat.KEY_COLOR_FORMAT, MediaCodecInfo.CodecCapabilities.COLOR_FormatSurface);
        format.setInteger(MediaFormat.KEY_BIT_RATE, mBitRate);
        format.setInteger(MediaFormat.KEY_FRAME_RATE, mFps);
        format.setInteger(MediaFormat.KEY_I_FRAME_INTERVAL, mIFrameInterval);
        // When mIsBitrateVBR is true this gives BITRATE_MODE_VBR, and when it is false it gives
        // BITRATE_MODE_CBR.
        format.setInteger(MediaFormat.KEY_BITRATE_MODE, mIsBitrateVBR
                ? MediaCodecInfo.EncoderCapabilities.BITRATE_MODE_VBR : MediaCodecInfo.EncoderCapabilities.BITRATE_MODE_CBR);
        return format;
    }

    @Override
    protected String getMimeType() {
        return mVideoMimeType;
    }
}

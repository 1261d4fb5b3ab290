/*
 * Encodes microphone PCM to compressed audio on the thread supplied by BaseEncoder. MicRecord
 * pushes chunks into the listener, which copies each into a codec input buffer stamped with a
 * timestamp derived from byte counts; BaseEncoder's loop drains the output. Recording starts in
 * realStarted, after the codec has started, and stops in realStoped, after the codec is released.
 */
package com.dallevex.niko.opengl.encoder;

import android.media.MediaCodec;
import android.media.MediaCodecInfo;
import android.media.MediaFormat;

import java.nio.ByteBuffer;

public class AudioEncoder extends BaseEncoder {

    private MicRecord mMicRecord;
    private long mPts;

    /**
     * Called with microphone PCM; data is dropped until the encoder thread has started the codec,
     * and from the moment it begins to release it.
     */
    private MicRecord.OnMicRecordListener mOnMicRecordListener = new MicRecord.OnMicRecordListener() {

        @Override
        public void onDataArrived(byte[] data, int len) {
            synchronized (AudioEncoder.this) {
                if (!isIsRealStart()) {
                    return;
                }

                MediaCodec mediaCodec = getMediaCodec();
                // Zero timeout: when no input buffer is free, this PCM chunk is dropped instead of
                // waited for.
                int index = mediaCodec.dequeueInputBuffer(0);
                if (index >= 0) {
                    ByteBuffer inputBuffer = mediaCodec.getInputBuffers()[index];
                    inputBuffer.clear();
                    inputBuffer.put(data);

                    //由于(1s)/(采样率 * 位深* 声道)其结果单位为s，这里需要转成us
                    mediaCodec.queueInputBuffer(index, 0, len, getAudioPts(len), 0);
                }
            }
        }
    };

    public AudioEncoder(MediaEncoder.Builder builder) {
        super(builder);

        setName("AudioEncoderThread");

        mMicRecord = new MicRecord(mSampleRate);
        mMicRecord.setOnMicRecordListener(mOnMicRecordListener);
    }

    /**
     * Accumulates microphone time in microseconds from byte counts and returns the end of the
     * current chunk, not its start. With a format factor of 2 at 44100 Hz stereo, 4096 bytes add
     * 4096/(44100*2*2)*1e6 ≈ 23219 µs; each step is truncated by the float cast.
     */
    private long getAudioPts(int size) {
        mPts += (long) (size * 1.0F / (mSampleRate * mMicRecord.getAudioFormat() * mChannelCount)  * 1000000.0F);
        return mPts;
    }

    @Override
    protected MediaFormat createMediaFormat(String mimeType) {
        MediaFormat format = MediaFormat.createAudioFormat(mimeType, mSampleRate, mChannelCount);
        format.setInteger(MediaFormat.KEY_AAC_PROFILE, MediaCodecInfo.CodecProfileLevel.AACObjectLC);
        // Audio bit rate is fixed at 96000; the builder's mBitRate is not applied to audio.
        format.setInteger(MediaFormat.KEY_BIT_RATE, 96000);
        // Input buffers hold up to 102400 bytes; a larger PCM chunk would overflow the put in the
        // listener.
        format.setInteger(MediaFormat.KEY_MAX_INPUT_SIZE, 1024 * 100);
        return format;
    }

    @Override
    protected void realStarted() {
        mMicRecord.startRecord();
    }

    @Override
    protected void realStoped() {
        mMicRecord.stopRecord();
    }

    @Override
    protected String getMimeType() {
        return mAudioMimeType;
    }
}

/*
 * Thread base that drives one MediaCodec encoder. startEncoder configures the codec on the
 * caller's thread, optionally creating an input Surface, and starts the thread; run starts the
 * codec, passes encoded output to the OnEncoderListener with timestamps rebased to the first
 * output, and releases the codec once stopEncoder clears mIsRunning or end of stream appears.
 * Subclasses supply the format and MIME type and may hook realStarted and realStoped, while
 * mIsRealStart tells input producers when the codec accepts buffers.
 */
package com.dallevex.niko.opengl.encoder;

import android.media.MediaCodec;
import android.media.MediaFormat;
import android.view.Surface;

import java.nio.ByteBuffer;

public abstract class BaseEncoder extends Thread {

    private MediaCodec mMediaCodec;
    private MediaFormat mMediaFormat;
    private MediaCodec.BufferInfo mBufferInfo;
    private Surface mSurface;
    private OnEncoderListener mOnEncoderListener;
    private volatile boolean mIsRealStart; //编码器已启动
    private volatile boolean mIsRunning;   //程序运行

    //公共编码需要
    protected int mWidth;
    protected int mHeight;
    protected int mFps;
    protected int mIFrameInterval;
    protected int mBitRate;
    protected boolean mIsBitrateVBR;
    protected String mVideoMimeType;
    protected String mAudioMimeType;
    protected int mSampleRate; //采样率
    protected int mChannelCount; //声道

    public BaseEncoder(MediaEncoder.Builder builder) {
        this.mWidth = builder.mWidth;
        this.mHeight = builder.mHeight;
        this.mFps = builder.mFps;
        this.mIFrameInterval = builder.mIFrameInterval;
        this.mBitRate = builder.mBitRate;
        this.mChannelCount = builder.mChannelCount;
        this.mSampleRate = builder.mSampleRate;
        this.mVideoMimeType = builder.mVideoMimeType;
        this.mAudioMimeType = builder.mAudioMimeType;
    }

    /**
     * Any failure releases the partly built codec, clears the fields and returns false instead of
     * throwing; the Surface is created after configure and before the codec starts, which happens
     * later in run.
     */
    private boolean initEncoder(String mimeType, boolean isCreateSurface) {
        if (mIsRunning) {
            throw new IllegalStateException("MediaCodec has init");
        }

        try{
            mBufferInfo = new MediaCodec.BufferInfo();
            mMediaFormat = createMediaFormat(mimeType);
            mMediaCodec = MediaCodec.createEncoderByType(mimeType);
            mMediaCodec.configure(mMediaFormat, null, null, MediaCodec.CONFIGURE_FLAG_ENCODE);
            if (isCreateSurface) {
                mSurface = mMediaCodec.createInputSurface();
            }
        } catch (Throwable e) {
            e.printStackTrace();

            if (mMediaCodec != null) {
                mMediaCodec.release();
            }
            mMediaCodec = null;
            mMediaFormat = null;
            mSurface = null;
            return false;
        }

        return true;
    }

    /**
     * On init failure it returns silently without starting the thread, leaving mIsRunning false so
     * a later stopEncoder throws. Each instance runs once, since a second start() on the same
     * Thread throws IllegalThreadStateException.
     */
    public void startEncoder(boolean isCreateSurface) {
        if (mIsRunning) {
            throw new RuntimeException("startEncoder failed");
        }

        boolean encoderSuccess = initEncoder(getMimeType(), isCreateSurface);
        if (encoderSuccess) {
            mIsRunning = true;
            start();
        }
    }

    /**
     * Only signals: the thread finishes its current pass and then releases the codec, so the codec
     * may still be live when this returns.
     */
    public void stopEncoder() {
        if (!mIsRunning || (null == mMediaCodec)) {
            throw new RuntimeException("stopEncoder failed");
        }

        // 编码线程检测到该标志后退出循环并释放编码器
        mIsRunning = false;
    }

    public Surface getSurface() {
        return mSurface;
    }

    public void setOnEncoderListener(OnEncoderListener onEncoderListener) {
        this.mOnEncoderListener = onEncoderListener;
    }


    protected abstract MediaFormat createMediaFormat(String mimeType);
    protected abstract String getMimeType();

    public MediaCodec getMediaCodec() {
        return mMediaCodec;
    }

    public boolean isIsRealStart() {
        return mIsRealStart;
    }

    protected void realStarted() {}

    @Override
    public void run() {
        // The codec starts on this thread, and mIsRealStart is set only afterwards, so producers
        // never queue into an unstarted codec; realStarted then lets subclasses begin feeding
        // input.
        mMediaCodec.start();
        long pts = 0;
        mIsRealStart = true;
        realStarted();

        while (true) {
            if (!mIsRunning || null == mMediaCodec) {
                break;
            }

            // Zero timeout: the loop polls without blocking and spins while no output is ready.
            int index = mMediaCodec.dequeueOutputBuffer(mBufferInfo, 0);
            switch (index) {
                case MediaCodec.INFO_TRY_AGAIN_LATER:
                    // wait for mediaCodec drop
                    break;
                case MediaCodec.INFO_OUTPUT_FORMAT_CHANGED:
                    if (mOnEncoderListener != null) {
                        mOnEncoderListener.onFormatChange(mMediaCodec);
                    }
                    break;
                case MediaCodec.INFO_OUTPUT_BUFFERS_CHANGED:
                    break;
                default:
                    // Drains every ready output buffer before checking the stop flag again.
                    while (index >= 0) {
                        ByteBuffer outputBuffer = mMediaCodec.getOutputBuffers()[index];
                        // Limits the buffer to the encoded bytes the BufferInfo describes.
                        outputBuffer.position(mBufferInfo.offset);
                        outputBuffer.limit(mBufferInfo.offset + mBufferInfo.size);
                        // The first output's time becomes the origin, e.g. outputs at 23219 and
                        // 46439 µs are passed on as 0 and 23220.
                        if (0 == pts) {
                            pts = mBufferInfo.presentationTimeUs;
                        }
                        mBufferInfo.presentationTimeUs -= pts;

                        if (mOnEncoderListener != null) {
                            // The rebased time is written back into the BufferInfo the listener
                            // gets; the third argument is the same time in milliseconds.
                            mOnEncoderListener.onDataArrived(outputBuffer, mBufferInfo, mBufferInfo.presentationTimeUs / 1000);
                        }

                        mMediaCodec.releaseOutputBuffer(index, false);
                        index = mMediaCodec.dequeueOutputBuffer(mBufferInfo, 0);
                    }
                    break;
            }

            // Flags come from the last dequeue of the inner loop; an end-of-stream output ends the
            // thread just as stopEncoder does.
            if ((mBufferInfo.flags & MediaCodec.BUFFER_FLAG_END_OF_STREAM) != 0) {
                break;
            }
        }

        release();
    }

    private void release() {
        // Cleared under the encoder's lock before stopping. Producers hold it from their check
        // through queueing, so none queues into a codec being torn down.
        synchronized (this) {
            mIsRealStart = false;
        }

        mMediaCodec.stop();
        mMediaCodec.release();
        realStoped();
    }

    protected void realStoped() {}

    public interface OnEncoderListener {
        void onDataArrived(ByteBuffer outputBuffer, MediaCodec.BufferInfo bufferInfo, long timestamp);

        void onFormatChange(MediaCodec mediaCodec);
    }
}

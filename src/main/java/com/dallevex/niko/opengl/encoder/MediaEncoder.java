/*
 * Records a rendered OpenGL texture, plus optional microphone audio, into an MP4 file. start
 * launches a VideoEncoder with an input Surface and, if enabled, an AudioEncoder, then an
 * EglThread that draws the texture through FboTextureRender into that Surface. Each encoder thread
 * reports its output format and samples through a listener; the MediaMuxer starts only once every
 * expected track is added, and samples are written only while recording with the muxer started.
 * mMuxerLock serializes these callbacks with stop, which closes the muxer before signalling the
 * encoders.
 */
package com.dallevex.niko.opengl.encoder;

import android.content.Context;
import android.media.MediaCodec;
import android.media.MediaFormat;
import android.media.MediaMuxer;
import android.opengl.EGLContext;

import com.dallevex.niko.opengl.render.FboTextureRender;
import com.dallevex.niko.opengl.util.EglThread;

import java.io.IOException;
import java.nio.ByteBuffer;

public class MediaEncoder {

    /**
     * 编码视频基本数据
     * 尺寸、保存路径、是否编码音频、编码质量、帧率、比特率、采样率声道数量、关键帧间隔、编码模式
     */
    private Context mContext;
    private AudioEncoder mAudioEncoder;
    private VideoEncoder mVideoEncoder;
    private EglThread mEglThread;
    private FboTextureRender mFboTextureRender;
    private MediaMuxer mMediaMuxer; //封装器
    /**
     * -1 until the matching encoder reports its output format; data for a track is dropped while
     * its index is -1.
     */
    private int mAudioTrackIndex = -1;
    private int mVideoTrackIndex = -1;
    private volatile boolean mIsRecording; // 是否正在录制
    /**
     * True from the moment the last required track is added until stop; MediaMuxer accepts samples
     * only between its start and stop.
     */
    private volatile boolean mIsMuxerStart; // 混合器是否开启
    /**
     * Guards the muxer, track indices and start flag, since callbacks arrive from two encoder
     * threads while stop runs on the caller's thread.
     */
    private final Object mMuxerLock = new Object();
    private Builder mBuilder;

    private BaseEncoder.OnEncoderListener mOnAudioEncoderListener = new BaseEncoder.OnEncoderListener() {
        @Override
        public void onDataArrived(ByteBuffer outputBuffer, MediaCodec.BufferInfo bufferInfo, long timestamp) {
            synchronized (mMuxerLock) {
                // Audio produced before the muxer starts, e.g. while the video track is not yet
                // added, is discarded, not buffered.
                if ((mAudioTrackIndex != -1) && mIsRecording && mIsMuxerStart) {
                    mMediaMuxer.writeSampleData(mAudioTrackIndex, outputBuffer, bufferInfo);
                }
            }
        }

        @Override
        public void onFormatChange(MediaCodec mediaCodec) {
            synchronized (mMuxerLock) {
                if (mMediaMuxer == null) {
                    return;
                }
                mAudioTrackIndex = mMediaMuxer.addTrack(mediaCodec.getOutputFormat());
                // Whichever track is added second starts the muxer; if video has not reported yet,
                // its own callback starts it.
                if (mVideoTrackIndex != -1) {
                    mMediaMuxer.start();
                    mIsMuxerStart = true;
                }
            }
        }
    };

    private BaseEncoder.OnEncoderListener mOnVideoEncoderListener = new BaseEncoder.OnEncoderListener() {
        @Override
        public void onDataArrived(ByteBuffer outputBuffer, MediaCodec.BufferInfo bufferInfo, long timestamp) {
            synchronized (mMuxerLock) {
                if ((mVideoTrackIndex != -1) && mIsRecording && mIsMuxerStart) {
                    mMediaMuxer.writeSampleData(mVideoTrackIndex, outputBuffer, bufferInfo);
                }
            }
        }

        @Override
        public void onFormatChange(MediaCodec mediaCodec) {
            synchronized (mMuxerLock) {
                if (mMediaMuxer == null) {
                    return;
                }
                mVideoTrackIndex = mMediaMuxer.addTrack(mediaCodec.getOutputFormat());
                // With audio disabled the video track alone is enough, so setIsRecordAudio(false)
                // starts the muxer as soon as video's format is known.
                if ((mAudioTrackIndex != -1) || (!mBuilder.mIsRecordAudio)) {
                    mMediaMuxer.start();
                    mIsMuxerStart = true;
                }
            }
        }
    };

    /**
     * Called by EglThread; each call forwards to the renderer, which start creates before the
     * EglThread so it exists when these run.
     */
    private EglThread.OnEglThreadListener mOnEglThreadListener = new EglThread.OnEglThreadListener() {
        @Override
        public void onEGLCreate() {
            mFboTextureRender.onEGLCreate();
        }

        @Override
        public void onViewPortChanged(int width, int height) {
            mFboTextureRender.onViewPortChanged(width, height);
        }

        @Override
        public void onDrawFrame() {
            mFboTextureRender.onDrawFrame();
        }
    };

    /**
     * If the muxer cannot be created, the encoders still run but every callback finds a null muxer
     * or an unset track and writes nothing.
     */
    private MediaEncoder(Builder builder) {
        mBuilder = builder;
        mContext = builder.mContext;
        mVideoEncoder = new VideoEncoder(builder);
        mVideoEncoder.setOnEncoderListener(mOnVideoEncoderListener);

        if (builder.mIsRecordAudio) {
            mAudioEncoder = new AudioEncoder(builder);
            mAudioEncoder.setOnEncoderListener(mOnAudioEncoderListener);
        }

        try {
            // On failure the muxer stays null and nothing is muxed.
            mMediaMuxer = new MediaMuxer(builder.mSavePath, MediaMuxer.OutputFormat.MUXER_OUTPUT_MPEG_4);
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    /**
     * Encoders start first because startEncoder(true) creates the video input Surface that the EGL
     * thread renders into. mIsRecording is set last, so samples encoded before it are dropped even
     * if the muxer has already started.
     */
    public void start(EGLContext eglContext, int textureId, boolean isExternalTexture) {
        mVideoEncoder.startEncoder(true);
        if (mAudioEncoder != null) {
            mAudioEncoder.startEncoder(false);
        }

        mFboTextureRender = new FboTextureRender(mContext, textureId, isExternalTexture);

        mEglThread = new EglThread();
        mEglThread.setOnEglThreadListener(mOnEglThreadListener);
        mEglThread.surfaceCreate(mVideoEncoder.getSurface(), eglContext);
        //设置预览图大小为视频大小
        mEglThread.surfaceChange(mBuilder.mWidth, mBuilder.mHeight);

        mIsRecording = true;
    }

    /**
     * The muxer is stopped and released under the lock first, so each encoder callback either
     * writes before it or sees mIsRecording false after; only then are encoders told to stop.
     * MediaMuxer.stop is skipped when it never started, since stopping an unstarted muxer throws;
     * a second stop throws from stopEncoder.
     */
    public void stop() {
        synchronized (mMuxerLock) {
            mIsRecording = false;
            if (mMediaMuxer != null) {
                if (mIsMuxerStart) {
                    mMediaMuxer.stop();
                    mIsMuxerStart = false;
                }
                mMediaMuxer.release();
                mMediaMuxer = null;
            }
        }
        mVideoEncoder.stopEncoder();
        if (mAudioEncoder != null) {
            mAudioEncoder.stopEncoder();
        }

        mEglThread.release();
    }

    /**
     * Encoders copy its values at create, while MediaEncoder keeps reading mWidth, mHeight and
     * mIsRecordAudio from it later.
     */
    public static class Builder {
        //公共需要
        public Context mContext;
        public String mSavePath;
        public int mWidth = 720;
        public int mHeight = 1280;
        public int mFps = 30;

        //视频编码需要
        public int mBitRate = 1024 * 1024 * 10;
        public int mIFrameInterval = 3;
        public String mVideoMimeType = MediaFormat.MIMETYPE_VIDEO_AVC;
        public boolean mIsBiteRateVBR;

        //音频编码需要
        public int mSampleRate = 44100; //采样率
        public int mChannelCount = 2; //声道
        public String mAudioMimeType = MediaFormat.MIMETYPE_AUDIO_AAC;
        public boolean mIsRecordAudio = true;

        public Builder(Context context) {
            // Keeps the application context, so holding the builder or encoder does not retain an
            // Activity.
            this.mContext = context.getApplicationContext();
        }

        /**
         * No default; it must be set before create, because the constructor opens the muxer on
         * this path.
         */
        public Builder setSavePath(String savePath) {
            this.mSavePath = savePath;
            return this;
        }

        public Builder setIsRecordAudio(boolean isRecordAudio) {
            this.mIsRecordAudio = isRecordAudio;
            return this;
        }

        public Builder setIsBiteRateVBR(boolean vbr) {
            this.mIsBiteRateVBR = vbr;
            return this;
        }

        public Builder setIFrameInterval(int iFrameInterval) {
            this.mIFrameInterval = iFrameInterval;
            return this;
        }

        public Builder setAudioMimeType(String mimeType) {
            this.mAudioMimeType = mimeType;
            return this;
        }

        public Builder setVideoMimeType(String mimeType) {
            this.mVideoMimeType = mimeType;
            return this;
        }

        public Builder setChannelCount(int channelCount) {
            this.mChannelCount = channelCount;
            return this;
        }

        public Builder setSampleRate(int sampleRate) {
            this.mSampleRate = sampleRate;
            return this;
        }

        public Builder setBitRate(int bitRate) {
            this.mBitRate = bitRate;
            return this;
        }

        public Builder setFps(int fps) {
            this.mFps = fps;
            return this;
        }

        public Builder setWidth(int width) {
            this.mWidth = width;
            return this;
        }

        public Builder setHeight(int height) {
            this.mHeight = height;
            return this;
        }

        public MediaEncoder create() {
            return new MediaEncoder(this);
        }
    }

}

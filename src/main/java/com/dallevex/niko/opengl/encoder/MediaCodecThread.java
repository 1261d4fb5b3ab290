/*
 * Decodes the first audio track of a media file into raw PCM on its own thread and hands each
 * decoded chunk to OnPcmArrivedListener as a new byte array. run selects the track, creates and
 * starts a decoder for its MIME type, then alternates between feeding one extracted sample and
 * draining all ready output until end of stream or until stopPlay clears the running flag.
 * Extractor and decoder are released in finally.
 */
package com.dallevex.niko.opengl.encoder;

import android.media.MediaCodec;
import android.media.MediaExtractor;
import android.media.MediaFormat;
import android.util.Log;

import java.io.IOException;
import java.nio.ByteBuffer;

/**
 * Android提供的硬编是MediaCodec
 */

public class MediaCodecThread extends Thread {

    private MediaExtractor mediaExtractor;// 解析器
    private MediaCodec mediaCodec;                                      // 音频解码
    private volatile boolean isRunning;                                    // 控制退出
    private MediaFormat mediaFormat;
    /**
     * Source read by run; nothing in this class changes it, so every instance decodes this path.
     */
    private String mPath = "/sdcard/tys1.mp3";
    private int trackIndex;
    private OnPcmArrivedListener mOnPcmArrivedListener;

    public MediaCodecThread() {
        mediaExtractor = new MediaExtractor(); // 实例化
    }


    @Override
    public void run() {
        // Set when the thread begins, so a stopPlay called before run starts is overwritten and
        // decoding still proceeds.
        isRunning = true;

        try {
            mediaExtractor.setDataSource(mPath);
            int n = mediaExtractor.getTrackCount();
            // Stops at the first track whose MIME type starts with audio/ and selects only that
            // one, so readSampleData returns samples from it alone.
            for (int i = 0; i < n; i++) {
                mediaFormat = mediaExtractor.getTrackFormat(i);
                String mime = mediaFormat.getString(MediaFormat.KEY_MIME);
                if (mime.startsWith("audio/")) {
                    // 只处理音频轨道
                    trackIndex = i;
                    mediaExtractor.selectTrack(i);
                    break;
                }
            }

            //根据类型获取解码器
            mediaCodec = MediaCodec.createDecoderByType(mediaFormat.getString(MediaFormat.KEY_MIME));

            //参数一 数据格式
            //参数二 为渲染surface 当播放视频时，我们给他解码器设置一个surface 就不用我们自己播放了
            //参数三 If you plan to use the secure video decoder / encoder, set this flag.  加密相关
            //参数四 0 代表 解码器
            mediaCodec.configure(mediaFormat, null, null, 0);
            mediaCodec.start();

            MediaCodec.BufferInfo bufferInfo = new MediaCodec.BufferInfo();
            long StartMs = System.currentTimeMillis();
            while (isRunning) {
                // Zero timeouts on both dequeues: each pass feeds at most one sample and never
                // blocks.
                int index = mediaCodec.dequeueInputBuffer(0);
                if (index >= 0) {
                    ByteBuffer byteBuffer = mediaCodec.getInputBuffers()[index];
                    int sampleSize = mediaExtractor.readSampleData(byteBuffer, 0);
                    // A negative size means the extractor is exhausted; the empty input flagged
                    // end-of-stream makes the decoder later emit an output with the same flag,
                    // which ends the loop.
                    if (sampleSize < 0) {
                        mediaCodec.queueInputBuffer(index, 0, 0, 0, MediaCodec.BUFFER_FLAG_END_OF_STREAM);
                    } else {
                        // Passes the sample's own presentation time; advance moves on only after
                        // the sample was queued.
                        mediaCodec.queueInputBuffer(index, 0, sampleSize, mediaExtractor.getSampleTime(), 0);
                        mediaExtractor.advance();
                    }
                }

                int outputIndex = mediaCodec.dequeueOutputBuffer(bufferInfo, 0);
                switch (outputIndex) {
                    case MediaCodec.INFO_TRY_AGAIN_LATER:
                        break;
                    case MediaCodec.INFO_OUTPUT_FORMAT_CHANGED:
                        break;
                    case MediaCodec.INFO_OUTPUT_BUFFERS_CHANGED:
                        break;
                    default:
                        while (outputIndex >= 0) {
                            ByteBuffer byteBuffer = mediaCodec.getOutputBuffers()[outputIndex];
                            // Output is copied only when a listener is set; otherwise decoded
                            // buffers are just released.
                            if (mOnPcmArrivedListener != null) {
                                // Copies bufferInfo.size bytes from the buffer's current position
                                // into a fresh array, so the listener may keep it after the buffer
                                // is released.
                                byte[] outData = new byte[bufferInfo.size];
                                byteBuffer.get(outData);
                                mOnPcmArrivedListener.onPCMArrived(outData);
                            }
                            mediaCodec.releaseOutputBuffer(outputIndex, false);
                            outputIndex = mediaCodec.dequeueOutputBuffer(bufferInfo, 0);
                        }
                        break;
                }

                // End of stream on the output side ends decoding even while isRunning is still
                // true.
                if ((bufferInfo.flags & MediaCodec.BUFFER_FLAG_END_OF_STREAM) != 0) {
                    break;
                }
            }

        } catch (IOException e) {
            e.printStackTrace();
        }finally {
            // Runs on every exit from the try, including after a caught IOException or an escaping
            // exception.
            mediaExtractor.release();
            if (mediaCodec != null) {
                mediaCodec.stop();
                mediaCodec.release();
            }
        }

        Log.i("==", "停止播放器");
    }

    /**
     * Takes effect at the next loop check; the current pass finishes first.
     */
    public void stopPlay(){
        isRunning = false;
    }

    public void setOnPcmArrivedListener(OnPcmArrivedListener onPcmArrivedListener) {
        mOnPcmArrivedListener = onPcmArrivedListener;
    }

    public interface OnPcmArrivedListener{
        void onPCMArrived(byte[] pcmData);
    }
}

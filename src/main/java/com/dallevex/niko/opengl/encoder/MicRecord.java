/*
 * Captures microphone audio on a thread started by startRecord and passes each chunk to the
 * listener on that thread. stopRecord only clears a volatile flag; the loop then ends at its next
 * check, and the thread stops and releases the AudioRecord.
 */
package com.dallevex.niko.opengl.encoder;

import android.media.AudioFormat;
import android.media.AudioRecord;
import android.media.MediaRecorder;

/**
 * Records 16-bit stereo PCM from the microphone on its own thread and hands each chunk on.
 */
public class MicRecord {
    private static final int CHANNEL = AudioFormat.CHANNEL_IN_STEREO;
    private static final int ENCODING = AudioFormat.ENCODING_PCM_16BIT;

    private final int mSampleRate;
    /**
     * The platform minimum for this rate and format sizes both the AudioRecord and the read
     * buffer.
     */
    private final int mBufferSize;
    private volatile boolean mRecording;
    private OnMicRecordListener mOnMicRecordListener;

    public interface OnMicRecordListener {
        void onDataArrived(byte[] data, int len);
    }

    public MicRecord(int sampleRate) {
        mSampleRate = sampleRate;
        mBufferSize = AudioRecord.getMinBufferSize(sampleRate, CHANNEL, ENCODING);
    }

    /** Bytes per sample of one channel. */
    public int getAudioFormat() {
        // 2 matches ENCODING_PCM_16BIT.
        return 2;
    }

    public void setOnMicRecordListener(OnMicRecordListener listener) {
        mOnMicRecordListener = listener;
    }

    public void startRecord() {
        // A second start while recording returns here instead of opening a second recorder thread.
        if (mRecording) {
            return;
        }
        mRecording = true;
        new Thread(new Runnable() {
            @Override
            public void run() {
                AudioRecord record = new AudioRecord(MediaRecorder.AudioSource.MIC, mSampleRate, CHANNEL, ENCODING, mBufferSize);
                record.startRecording();
                byte[] buffer = new byte[mBufferSize];
                while (mRecording) {
                    int len = record.read(buffer, 0, buffer.length);
                    if (len > 0 && mOnMicRecordListener != null) {
                        // The read buffer is reused on the next pass, so each chunk gets its own
                        // copy of exactly len bytes.
                        byte[] data = new byte[len];
                        System.arraycopy(buffer, 0, data, 0, len);
                        mOnMicRecordListener.onDataArrived(data, len);
                    }
                }
                record.stop();
                record.release();
            }
        }, "MicRecordThread").start();
    }

    public void stopRecord() {
        mRecording = false;
    }
}

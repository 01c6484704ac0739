/*
 * Measures microphone loudness and reports it to registered listeners as an integer decibel value.
 * getInstance creates one shared object whose Handler is tied to the looper of the thread that
 * first calls it, so listener callbacks run on that thread. startTesting opens a 16-bit mono 8000
 * Hz AudioRecord and starts a worker that reads a buffer, turns its mean square into decibels,
 * posts the result and pauses about 100 ms. stopTesting ends that loop, after which the worker
 * stops and releases the recorder.
 */
package com.alvitra.skeleton.util;

import android.media.AudioFormat;
import android.media.AudioRecord;
import android.media.MediaRecorder;
import android.os.Handler;

import java.util.ArrayList;
import java.util.List;

/**
 * 获取音频分贝工具类
 */
public class DecibelUtil {

    /**
     * 采样频率
     */
    private static final int SAMPLE_RATE_IN_HZ = 8000;

    /**
     * volatile lets the double-checked lock in getInstance publish a fully constructed instance.
     */
    private volatile static DecibelUtil mInstance;
    /**
     * Replaced by each startTesting call; a worker keeps looping only while this still points at
     * its own recorder.
     */
    private AudioRecord mAudioRecord;
    private boolean isGetVoiceRun;
    private Object mLock;
    private Handler mHandler;
    // 缓冲区字节大小
    private static final int BUFFER_SIZE = AudioRecord.getMinBufferSize(SAMPLE_RATE_IN_HZ,
            AudioFormat.CHANNEL_IN_DEFAULT,
            AudioFormat.ENCODING_PCM_16BIT);
    private List<DecibelListener> listeners;
    private static final String TAG = "DecibelUtil";

    private DecibelUtil() {
        mLock = new Object();
        // With no looper argument, the Handler binds to the calling thread's looper and throws if
        // that thread has none.
        mHandler = new Handler();
        listeners = new ArrayList<>();
    }

    public static DecibelUtil getInstance() {
        if (null == mInstance) {
            synchronized (DecibelUtil.class) {
                if (null == mInstance) {
                    mInstance = new DecibelUtil();
                }
            }
        }
        return mInstance;
    }

    public void addDecibelListener(DecibelListener listener) {
        // Null and already registered listeners (by equals) are ignored, so adding twice still
        // gives one callback per reading.
        if (listener != null && !listeners.contains(listener)) {
            listeners.add(listener);
        }
    }

    public void removeDecibelListener(DecibelListener listener) {
        if (listener != null) {
            listeners.remove(listener);
        }
    }

    public void stopTesting() {
        // The worker sees this at its next loop check, after the current read and pause, then
        // releases the recorder.
        isGetVoiceRun = false;
    }

    public void startTesting() {
        // A start while already running is ignored.
        if (isGetVoiceRun) {
            return;
        }
        // 实例化AudioRecord
        // 从MIC中获取声音
        final AudioRecord record;
        synchronized (mLock) {
        mAudioRecord = new AudioRecord(MediaRecorder.AudioSource.MIC,
                // 设置采样频率
                SAMPLE_RATE_IN_HZ,
                // 指定音频输出通道为单声道
                AudioFormat.CHANNEL_IN_MONO,
                // 采样精度引擎
                AudioFormat.ENCODING_PCM_16BIT,
                // 缓冲区的大小
                BUFFER_SIZE);
        // The worker keeps its own reference to tell, by comparing with mAudioRecord, whether a
        // newer start has replaced it.
        record = mAudioRecord;
        }
        isGetVoiceRun = true;
        new Thread(new Runnable() {
            @Override
            public void run() {
                // 开始采集声音
                record.startRecording();
                // 缓冲区的内容
                short[] buffer = new short[BUFFER_SIZE];
                // 每次采集获取字节的读取位数
                int len;
                // 保存所有的采集数据平方之和
                long v;
                // Also exits when a later startTesting has installed a different recorder, as when
                // stop is quickly followed by start.
                while (isGetVoiceRun && mAudioRecord == record) {
                    // 采集存储到缓冲区buffer
                    len = record.read(buffer, 0, BUFFER_SIZE);
                    v = 0;
                    // 计算所有采集数据的平方和
                    for (int i = 0; i < buffer.length; i++) {
                        // Each square is at most 32768² = 1073741824, which fits in an int; the
                        // sum accumulates in a long.
                        v += buffer[i] * buffer[i];
                    }
                    // 计算平均值
                    double mean = v / (double) len;
                    // 分贝计算公式
                    double decibel = 10 * Math.log10(mean);
                    // A full buffer of ±100 samples gives a mean of 10000 and 10·log10(10000) = 40
                    // dB. An all-zero buffer gives negative infinity, which the int cast turns
                    // into Integer.MIN_VALUE, and the cast truncates 40.9 to 40.
                    mHandler.post(new Runnable() {
                        @Override
                        public void run() {
                            for (DecibelListener listener : listeners) {
                                listener.onDecibelChanged((int) (decibel));
                            }
                        }
                    });
                    //休眠100ms
                    synchronized (mLock) {
                        try {
                            // The timed wait serves as a roughly 100 ms pause between readings and
                            // releases mLock while waiting.
                            mLock.wait(100);
                        } catch (InterruptedException e) {
                            e.printStackTrace();
                        }
                    }
                }
                // 释放资源
                record.stop();
                // The field is cleared only if no newer start has replaced it, so a new session's
                // recorder is kept.
                record.release();
                synchronized (mLock) {
                    if (mAudioRecord == record) {
                        mAudioRecord = null;
                    }
                }
            }
        }).start();

    }


    public interface DecibelListener {
        void onDecibelChanged(int decibel);
    }


}

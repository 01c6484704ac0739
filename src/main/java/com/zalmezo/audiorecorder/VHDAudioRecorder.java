/*
 * Captures PCM audio from a native sound card device on its own thread and pushes each read frame
 * into a caller-supplied queue, optionally copying the raw bytes to a dump file. startThread
 * launches the thread, which creates, configures and opens the device and then reports a status
 * code through an Exchanger, so the caller learns whether setup worked. The shared AtomicBoolean
 * mIsRecordRunning drives the read loop; stopThread clears it so the thread closes and releases
 * the device and the dump file.
 */
package com.zalmezo.audiorecorder;

import android.os.Build;

import com.zalmezo.base.audio.AudioData;
import com.zalmezo.base.util.FileWriter;
import com.zalmezo.base.util.LogUtil;
import com.zalmezo.base.util.ThreadUtil;

import java.io.OutputStream;
import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Date;
import java.util.concurrent.Exchanger;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.atomic.AtomicBoolean;


public class VHDAudioRecorder {

    String TAG = this.getClass().getSimpleName();

    private OutputStream mDumpOutputStream;

    /*
    参数，录制输出的声音配置
    */
    private int mChannel = 1;
    private int mSampleRate = 44100;
    private int mBits = 16;

    /*
    目标发送的数据一帧的大小配置
     */
    private int mTargetLen = 0;

    /*
    将录制到的音频数据输出到此队列
     */
    private LinkedBlockingQueue<AudioData> mAudioDataQueueOut = null;

    /*
    使用底层API需要指定声卡和设备
     */
    private int mCardId = 0;
    private int mDeviceId = 0;
    private VHDAudioDevice vhdAudioDevice;

    /*
    录音线程运行状态
     */
    private AtomicBoolean mIsRecordRunning = new AtomicBoolean(false);

    /*
    录音线程和录音线程的线程优先级,默认0
     */
    private Thread mAudioRecordThread = null;
    /**
     * Applied with Process.setThreadPriority inside the recording thread, so it affects only that
     * thread.
     */
    private int mThreadPriority = 0;



    public VHDAudioRecorder(
            int cardId, int deviceId,
            @Parameter.CHANNEL int channel,
            int sampleRate,
            @Parameter.AUDIOFORMAT int bits,
            int targetLen,
            LinkedBlockingQueue<AudioData> audioDataQueueOut,
            int threadPriority,
            boolean dump,
            String dumpFilePath) {

        mCardId = cardId;
        mDeviceId = deviceId;

        mChannel = channel;
        mSampleRate = sampleRate;
        mBits = bits;
        mTargetLen = targetLen;

        mAudioDataQueueOut = audioDataQueueOut;
        mThreadPriority = threadPriority;

        if (dump) {
            Date date = new Date();
            SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyyMMdd-HHmmss-SSS");
            String dateStr = Build.MODEL + "_rec_" + simpleDateFormat.format(date);
            // The '*' in dumpFilePath is replaced by the device model, "_rec_", a millisecond
            // timestamp and the format, e.g. 44100 Hz gives "44k" through integer division.
            mDumpOutputStream = FileWriter.openFile(dumpFilePath.replace("*", dateStr +
                    "-" + String.valueOf(mChannel) + "ch-" +
                    String.valueOf(mSampleRate / 1000) + "k-" +
                    String.valueOf(mBits) + "bit"));
        }
    }

    /**
     * Same as the constructor above but leaves mTargetLen at 0, so each read uses the size
     * returned by openDevice.
     */
    public VHDAudioRecorder(
            int cardId, int deviceId,
            @Parameter.CHANNEL int channel,
            int sampleRate,
            @Parameter.AUDIOFORMAT int bits,
            LinkedBlockingQueue<AudioData> audioDataQueueOut,
            int threadPriority,
            boolean dump,
            String dumpFilePath) {

        mCardId = cardId;
        mDeviceId = deviceId;

        mChannel = channel;
        mSampleRate = sampleRate;
        mBits = bits;

        mAudioDataQueueOut = audioDataQueueOut;
        mThreadPriority = threadPriority;

        if (dump) {
            Date date = new Date();
            SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyyMMdd-HHmmss-SSS");
            String dateStr = Build.MODEL + "_rec_" + simpleDateFormat.format(date);
            mDumpOutputStream = FileWriter.openFile(dumpFilePath.replace("*", dateStr +
                    "-" + String.valueOf(mChannel) + "ch-" +
                    String.valueOf(mSampleRate / 1000) + "k-" +
                    String.valueOf(mBits) + "bit"));
        }
    }

    /*
    启动录音线程
     */
    public int startThread() {
        mIsRecordRunning.set(true);

        final Exchanger result= new Exchanger();

        mAudioRecordThread = new Thread() {
            @Override
            public void run() {

                android.os.Process.setThreadPriority(mThreadPriority);
                final VHDAudioDevice device = VHDAudioDevice.createVHDAudioDevice(mCardId,mDeviceId);
                vhdAudioDevice = device;
                if(device == null){
                    LogUtil.e(TAG,"create error");
                    // Status codes are -1 device not created, -2 config failed, -3 open failed and
                    // 0 ready; each failure path sends its code and ends the thread.
                    ThreadUtil.exchange(result,-1);
                    return;
                }

                int buffSize = device.config(mChannel,mSampleRate,mBits);
                if(buffSize < 0){
                    LogUtil.e(TAG,"config error");
                    device.releaseDevice();
                    ThreadUtil.exchange(result,-2);
                    return;
                }

                // This result replaces the config result and becomes the read size whenever
                // mTargetLen is 0.
                buffSize = device.openDevice();
                if(buffSize < 0){
                    LogUtil.e(TAG,"openDevice error");
                    device.releaseDevice();
                    ThreadUtil.exchange(result,-3);
                    return;
                }

                // The thread takes the dump stream and clears the field, so only this thread
                // writes and closes it.
                final OutputStream dumpStream = mDumpOutputStream;
                mDumpOutputStream = null;
                // Releases startThread only once the device is open.
                ThreadUtil.exchange(result,0);

                AudioData audioData;
                while (mIsRecordRunning.get()) {
                    // A fresh AudioData and array for each read, because the queued object goes to
                    // the consumer and must not be overwritten by the next read.
                    audioData = new AudioData();
                    if (0 != mTargetLen) {
                        audioData.mData = new byte[mTargetLen];
                        audioData.mLength = device.readByteData(audioData.mData,mTargetLen);
                    } else {
                        audioData.mData = new byte[buffSize];
                        audioData.mLength = device.readByteData(audioData.mData);
                    }
                    LogUtil.d(TAG, "read pcm data len: ", audioData.mLength, ", mTargetLen: ", mTargetLen, ", buffSize: ", buffSize);

                    // Data read after the flag was cleared is dropped, and continue goes straight
                    // to the loop test, which then exits.
                    if(!mIsRecordRunning.get()){
                        continue;
                    }

                    if (audioData.mLength > 0) {
                        // Only the first mLength bytes are valid, so just that prefix is dumped.
                        if (dumpStream != null)
                            FileWriter.writeBytes(dumpStream, Arrays.copyOf(audioData.mData, audioData.mLength));

                        // offer never blocks; when the queue is full the frame is lost rather than
                        // stalling capture.
                        if(!mAudioDataQueueOut.offer(audioData)) {
                            LogUtil.w(TAG, "drop audio frame in mAudioDataQueueOut.offer");
                        }
                    } else {
                        LogUtil.w(TAG, "read data null");
                    }
                }

                device.closeDevice();
                device.releaseDevice();

                if (dumpStream != null) {
                    FileWriter.closeFile(dumpStream);
                }
            }
        };
        mAudioRecordThread.start();

        // Blocks until the recording thread sends its status; a negative code clears the running
        // flag so the state matches the dead thread.
        int ret = (int)ThreadUtil.exchange(result,-1);
        if(ret < 0 ) mIsRecordRunning.set(false);

        return ret;
    }

    /*
    停止录音线程
     */
    public void stopThread() {
        mIsRecordRunning.set(false);
        try {
            // Waits at most 500 ms, so the thread may still be reading or closing the device when
            // this returns.
            mAudioRecordThread.join(500);
        } catch (InterruptedException e) {
            e.printStackTrace();
        }
        mAudioRecordThread = null;
    }
}

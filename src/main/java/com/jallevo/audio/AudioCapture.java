/*
 * Captures audio from a USB sound card, plays it back through an AudioTrack, and hands a reduced
 * copy of each buffer to callers as PCM. The constructor reads /proc/asound/cards to choose the
 * card and device ids. start then launches a player thread and a recorder that share
 * audioDataQueue: the recorder fills it and the player drains it. For every buffer it plays, the
 * player also pushes a copy with half the bytes into pcmQueue, which pollPcm reads without
 * blocking. stop tears down both sides, and a failure starting either one calls stop.
 */
package com.jallevo.audio;

import android.media.AudioManager;
import android.media.AudioRecord;
import android.media.AudioTrack;
import android.os.Process;
import android.util.Log;

import com.zalmezo.audiorecorder.VHDAudioRecorder;
import com.zalmezo.base.audio.AudioData;
import com.zalmezo.base.contant.AudioConstant;
import com.zalmezo.base.util.ThreadUtil;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;
import java.io.IOException;
import java.util.ArrayList;
import java.util.concurrent.Exchanger;
import java.util.concurrent.LinkedBlockingQueue;

public class AudioCapture {
    /**
     * Bounded to three buffers. The recorder writes here and AudioTracker's loop polls it, so this
     * is the only link between capture and playback.
     */
    public static LinkedBlockingQueue<AudioData> audioDataQueue = new LinkedBlockingQueue(3);
    /**
     * Holds at most 15 reduced buffers. offer does not add a buffer when the queue is full, so an
     * idle consumer loses the newest data rather than blocking playback.
     */
    public static LinkedBlockingQueue<byte[]> pcmQueue = new LinkedBlockingQueue(15);
    private static final int[] threadPriorities = new int[]{Process.THREAD_PRIORITY_DEFAULT, Process.THREAD_PRIORITY_AUDIO, Process.THREAD_PRIORITY_URGENT_AUDIO};
    private static final int[] streamTypes = new int[]{AudioManager.STREAM_MUSIC, AudioManager.STREAM_VOICE_CALL};
    private VHDAudioRecorder recorder;
    /**
     * Both stay 0 unless parseCardLine finds the matching card, so the recorder is then given card
     * 0, device 0.
     */
    private int cardId;
    private int deviceId;
    private AudioTracker player = null;

    public AudioCapture() {
        loadSoundCards();
    }

    /**
     * Playback starts first, so something is already draining audioDataQueue before the recorder
     * begins filling it.
     */
    public void start(){
        startPlay();
        startRecord();
    }
    private void startRecord() {
        Log.d("AudioCapture", "startRecord");
        // Calling start twice keeps the running recorder instead of creating another one.
        if (this.recorder != null) {
            return;
        } else {
            int mAudioChannel = AudioConstant.ListChannelValue[2];
            int mAudioSampleRate = AudioConstant.ListSampleRateValue[0];
            int mAudioSamplePrecision = AudioConstant.ListSamplePrecisionValue[0];
            int mAudioThreadPriority = threadPriorities[1];
            this.recorder = new VHDAudioRecorder(this.cardId, this.deviceId, mAudioChannel, mAudioSampleRate, mAudioSamplePrecision, 1920, audioDataQueue, mAudioThreadPriority, false, null);
            int result = this.recorder.startThread();
            // stop also tears down the player that start already launched, so a failed recorder
            // leaves nothing running.
            if (result < 0) {
                this.stop();
            }
            // The negative codes correspond to the three device steps named in the logs; zero or
            // positive results fall through without logging.
            switch (result) {
                case -3:
                    Log.e("AudioCapture", "startRecord error, openVHDAudioDevice error");
                    return;
                case -2:
                    Log.e("AudioCapture", "startRecord error, configVHDAudioDevice error");
                    return;
                case -1:
                    Log.e("AudioCapture", "startRecord error, createVHDAudioDevice error");
                    return;
                default:
            }
        }
    }


    public void stop(){
        stopRecord();
        stopPlay();
    }
    private void stopRecord() {
        Log.d("AudioCapture", "stopRecord");
        // Setting the field to null lets a later startRecord build a fresh recorder.
        if (this.recorder != null) {
            this.recorder.stopThread();
            this.recorder = null;
        }
    }

    // Keeps the first two bytes of every four-byte frame
    private void offerPcm(byte[] buffer) {
        // With a 1920-byte buffer, tmp is 960 bytes and the loop runs 480 times, copying bytes
        // 0-1, 4-5, 8-9 and so on into consecutive pairs.
        byte[] tmp = new byte[buffer.length / 2];

        for (int i = 0; i < tmp.length / 2; ++i) {
            int destIndex = i * 2;
            int srcIndex = i * 4;
            tmp[destIndex] = buffer[srcIndex];
            tmp[destIndex + 1] = buffer[srcIndex + 1];
        }

        pcmQueue.offer(tmp);
    }

    /**
     * Returns null at once when no buffer is queued.
     */
    public byte[] pollPcm(){
        return pcmQueue.poll();
    }

    private void startPlay() {
        Log.d("AudioCapture", "startPlay");
        if (this.player != null) {
            return;
        } else {
            int mAudioStreamType = streamTypes[0];
            int mAudioChannel = AudioConstant.ListChannelValue[2];
            int mAudioSampleRate = AudioConstant.ListSampleRateValue[0];
            int mAudioSamplePrecision = AudioConstant.ListSamplePrecisionValue[0];
            int mAudioThreadPriority = threadPriorities[1];
            this.player = new AudioTracker(mAudioStreamType, mAudioChannel, mAudioSampleRate, mAudioSamplePrecision, audioDataQueue, mAudioThreadPriority);
            // On failure stop clears this.player, so a later startPlay tries again.
            if (this.player.startThread() < 0) {
                this.stop();
                Log.w("AudioCapture", "startPlay failed");
            }
        }
    }

    private void stopPlay() {
        Log.d("AudioCapture", "stopPlay");
        if (this.player != null) {
            this.player.stopThread();
            this.player = null;
        }
    }

    /**
     * A line containing "]:" begins a new card entry. The lines up to the next such line are
     * trimmed and joined onto it, so a card's two-line entry is parsed as one string. Any read or
     * parse error is printed and ends the scan, and the cards parsed so far are kept.
     */
    void loadSoundCards() {
        cardInfos.clear();
        cardLines.clear();
        File cards = new File("/proc/asound/cards");
        BufferedReader reader = null;
        try {
            reader = new BufferedReader(new FileReader(cards));
            int idx = 0;
            StringBuffer cur = new StringBuffer();
            for (; ; ) {
                String line = reader.readLine();
                if (line == null) break;
                idx++;
                if (line.contains("]:")) {
                    // The first header line finds cur empty, so nothing is parsed until a second
                    // entry starts or the file ends.
                    if (cur.length() > 0) {
                        parseCardLine(cur.toString());
                        cur.delete(0, cur.length());
                    }
                }
                cur.append(line.trim());
                Log.d("AudioCapture", "onKeyDown() called with: lineNum = [" + idx + "], s = [" + line + "]");
            }
            // Flushes the last card, which no following header line would trigger.
            if (cur.length() > 0) {
                parseCardLine(cur.toString());
                cur.delete(0, cur.length());
            }

        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            try {
                if (reader != null) {
                    reader.close();
                }
            } catch (IOException e) {
                e.printStackTrace();
            }
        }

        Log.d("AudioCapture", "initAudioCardsInfo() called mCardInfos = " + cardInfos.toString());
    }

    void parseCardLine(String complete) {
        DeviceInfo deviceInfo = DeviceInfo.parse(complete);
        cardInfos.add(deviceInfo);

        // Only a card whose description and bracketed name both match these exact strings sets the
        // ids; if several match, the last one wins.
        if (deviceInfo.desc.equals(" USB-Audio - HD CameraHD Camera at usb-11270000.usb3_xhci-1.1, high speed") && deviceInfo.name.equals("Camera")) {
            cardId = deviceInfo.cardId;
            deviceId = deviceInfo.deviceId;
        }
    }
    private ArrayList<DeviceInfo> cardInfos = new ArrayList<>();
    private ArrayList<String> cardLines = new ArrayList<>();

    static class DeviceInfo {
        private int cardId;//在proc/asound/cards中，左侧索引的数字
        private int deviceId;
        private String name;
        private String desc;

        public static DeviceInfo parse(String complete) {
            DeviceInfo deviceInfo = new DeviceInfo();

            // desc is the text between the first and second colon, with its leading space
            // included.
            String[] lineItem = complete.split(":");
            deviceInfo.desc = lineItem[1];

            // The card number is the first non-blank character. For " 1 [Camera ]: USB-Audio - X"
            // this gives cardId 1, name "Camera", desc " USB-Audio - X" and deviceId 0.
            String cardId = complete.trim().substring(0, 1);
            String name = complete.substring(complete.indexOf("[") + 1, complete.indexOf("]"));
            name = name.trim();
            deviceInfo.cardId = Integer.parseInt(cardId);
            deviceInfo.name = name;
            // Card 0 is given device 1 and every other card device 0; the file is not read for
            // device numbers.
            if (deviceInfo.cardId == 0) {
                deviceInfo.deviceId = 1;
            } else {
                deviceInfo.deviceId = 0;
            }

            return deviceInfo;
        }

        @Override
        public String toString() {
            return "DeviceInfo{" +
                    "mCardId=" + cardId +
                    ", mDeviceId=" + deviceId +
                    ", mName='" + name + '\'' +
                    ", mDesc='" + desc + '\'' +
                    '}';
        }
    }

    /**
     * Plays AudioData buffers from a queue on its own thread and copies each one into pcmQueue
     * through the outer offerPcm.
     */
    class AudioTracker {
        private int streamType;
        private int channels;
        private int sampleRate;
        private int samplePrecision;
        private LinkedBlockingQueue<AudioData> audioQueue;
        private volatile boolean running;
        private Thread thread;
        private int threadPriority;
        private AudioTrack audioTrack;

        public AudioTracker(int streamType, int channels, int sampleRate, int samplePrecision, LinkedBlockingQueue<AudioData> audioQueue, int threadPriority) {
            // These defaults are overwritten by the arguments just below, so only the arguments
            // take effect.
            this.streamType = AudioManager.STREAM_MUSIC;
            this.channels = 1;
            this.sampleRate = 48000;
            this.samplePrecision = 2;
            this.audioQueue = null;
            this.running = false;
            this.thread = null;
            this.threadPriority = 0;
            this.audioTrack = null;
            this.streamType = streamType;
            this.channels = channels;
            this.sampleRate = sampleRate;
            this.samplePrecision = samplePrecision;
            this.audioQueue = audioQueue;
            this.threadPriority = threadPriority;
        }

        public int startThread() {
            Log.d("AudioCapture", "AudioTracker startThread");
            Log.d("AudioCapture", "AudioTracker channel:" + this.channels + " sample rate:" + this.sampleRate + " sample precision:" + this.samplePrecision);
            this.running = true;
            // The worker and the caller meet here. The worker sends minBufsize once the track is
            // playing, or -1 if creating it fails, and the caller gets that value back as the
            // result.
            Exchanger<Integer> exchanger = new Exchanger();
            this.thread = new Thread(new Runnable() {
                public void run() {
                    Log.d("AudioCapture", "AudioTracker start loop");
                    Log.d("AudioCapture", "AudioTracker setThreadPriority:" + String.valueOf(AudioTracker.this.threadPriority));
                    Process.setThreadPriority(AudioTracker.this.threadPriority);
                    // The channel and precision values are passed as the channel configuration and
                    // the encoding. The minimum is doubled to give the track more room.
                    int minBufsize = AudioRecord.getMinBufferSize(AudioTracker.this.sampleRate, AudioTracker.this.channels, AudioTracker.this.samplePrecision);
                    minBufsize *= 2;

                    try {
                        // The last argument selects streaming mode, in which data is supplied by
                        // repeated write calls.
                        AudioTracker.this.audioTrack = new AudioTrack(AudioTracker.this.streamType, AudioTracker.this.sampleRate, AudioTracker.this.channels, AudioTracker.this.samplePrecision, minBufsize, 1);
                        AudioTracker.this.audioTrack.play();
                    } catch (Exception e) {
                        ThreadUtil.exchange(exchanger, Integer.valueOf(-1));
                        return;
                    }

                    ThreadUtil.exchange(exchanger, Integer.valueOf(minBufsize));

                    while (AudioTracker.this.running) {
                        // poll does not wait, so the one-millisecond sleep below keeps an empty
                        // queue from spinning the loop at full speed.
                        AudioData audioData = AudioTracker.this.audioQueue.poll();
                        if (audioData != null) {
                            offerPcm(audioData.mData);
                            if (audioData.mData != null && audioData.mData.length > 0) {
                                // When mLength is 0 the whole array is written; otherwise only its
                                // first mLength bytes are written.
                                int realize = audioData.mLength == 0 ? audioData.mData.length : audioData.mLength;
                                AudioTracker.this.audioTrack.write(audioData.mData, 0, realize);
                            } else {
                                Log.w("AudioCapture", "AudioTracker data error, realize:" + audioData.mData.length);
                            }
                        }

                        try {
                            Thread.sleep(1L);
                        } catch (InterruptedException e) {
                            e.printStackTrace();
                        }
                    }

                    // Reached after stopThread clears running. The track is stopped and released
                    // on this thread, which created it.
                    AudioTracker.this.audioTrack.stop();
                    AudioTracker.this.audioTrack.release();
                    AudioTracker.this.audioTrack = null;
                    Log.d("AudioCapture", "AudioTracker end loop");
                }
            });
            String name = this.getClass().toString();
            // 46 is the character code of '.', so "class
            // com.jallevo.audio.AudioCapture$AudioTracker" becomes ".AudioCapture$AudioTracker",
            // with the dot kept.
            int index = name.lastIndexOf(46);
            if (index > 0) {
                name = name.substring(index);
            }

            this.thread.setName(name);
            this.thread.start();
            int result = ThreadUtil.exchange(exchanger, Integer.valueOf(-1));
            // Only the worker's -1 gets here, and by then the worker has already returned without
            // a track.
            if (result < 0) {
                this.running = false;
                Log.d("AudioCapture", "AudioTracker startThread failed");
            } else {
                Log.d("AudioCapture", "AudioTracker startThread end");
            }

            return result;
        }

        public void stopThread() {
            this.running = false;

            try {
                if (this.thread != null) {
                    // Waits at most 500 ms, and the reference is dropped afterwards even if the
                    // thread is still running.
                    this.thread.join(500L);
                }
            } catch (InterruptedException e) {
                e.printStackTrace();
                Log.d("AudioCapture", "AudioTracker stopThread:" + e.toString());
            }

            this.thread = null;
        }
    }

}

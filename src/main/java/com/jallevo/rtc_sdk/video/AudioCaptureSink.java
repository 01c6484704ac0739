/*
 * Buffers audio frames that WebRTC hands to onData in a bounded queue, for a consumer to take one
 * at a time with pollData. setCapturing records a flag and, only when dumpEnabled is set, opens or
 * closes a PCM file that onData also writes each accepted frame to. The queue and the dump stream
 * are the only state shared between the audio callback and the controlling calls.
 */
package com.jallevo.rtc_sdk.video;

import com.jallevo.rtc_sdk.Logger2;

import java.io.FileOutputStream;
import java.util.concurrent.LinkedBlockingQueue;

import org.webrtc.AudioSink;

public class AudioCaptureSink implements AudioSink {
    /**
     * Capacity is 15 frames, and onData uses offer, which does not block: once 15 frames are
     * waiting, each new frame is dropped until the consumer polls.
     */
    private LinkedBlockingQueue<byte[]> audioQueue = new LinkedBlockingQueue<>(15);

    private boolean capturing = false;

    // Debug dump of the received audio to a PCM file
    private FileOutputStream dumpStream = null;
    /**
     * Gates all dump-file handling, both in setCapturing and in onData.
     */
    private boolean dumpEnabled = false;

    /**
     * When dumping is enabled, a true argument opens the dump file and a false one flushes and
     * closes it. Each start truncates the file, because FileOutputStream(String) does not append.
     */
    public void setCapturing(boolean start) {
        capturing = start;
        Logger2.info("ScreenMirrorAudioCapture", "setStart: " + capturing);

        if (!dumpEnabled) {
            return;
        }

        if (capturing) {
            try {
                dumpStream = new FileOutputStream("/sdcard/remoteaudio2.pcm");
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else {
            if (dumpStream != null) {
                try {
                    dumpStream.flush();
                    dumpStream.close();
                    dumpStream = null;
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
    }

    public boolean isCapturing() {
        return capturing;
    }

    public void clearQueue() {
        Logger2.info("ScreenMirrorAudioCapture", "clear queue.");
        audioQueue.clear();
    }

    /**
     * Returns null when the queue is empty rather than waiting.
     */
    public byte[] pollData() {
        return audioQueue.poll();
    }

    @Override
    public void onData(byte[] data,int bitsPerSample, int sampleRate, int channels, int frames) {

        // Only frames of exactly 960 bytes are queued
        if (data == null || data.length == 960) {
            // A rejected offer on a full queue is ignored, so the frame is lost without a log
            // line.
            audioQueue.offer(data);
        } else {
            Logger2.info("ScreenMirrorAudioCapture", "wrong audio data:" + data.length
                    + ", " + bitsPerSample + ", " + sampleRate + ", " + channels + ", " + frames);
            return;
        }

        // Only frames that passed the size check reach the file, and each one is flushed straight
        // away.
        if (dumpEnabled && dumpStream != null) {
            try {
                dumpStream.write(data);
                dumpStream.flush();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }
}

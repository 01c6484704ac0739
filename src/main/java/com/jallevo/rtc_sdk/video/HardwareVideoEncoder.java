/*
 * Adapts a VideoDevice that does its own encoding to WebRTC's VideoEncoder interface. encode never
 * reads pixels: it records each input frame's timestamp, size and rotation in a queue of builders
 * and forwards key-frame requests to the device. A separate output thread pairs the oldest queued
 * builder with the next byte array read from the device, tags it key or delta from its NAL header,
 * and hands it to the WebRTC callback. initEncode must run first to set the callback and start
 * that thread, and release stops the thread.
 */
package com.jallevo.rtc_sdk.video;

import com.jallevo.rtc_sdk.Logger2;

import java.nio.ByteBuffer;
import java.util.Map;
import java.util.concurrent.BlockingDeque;
import java.util.concurrent.LinkedBlockingDeque;
import java.util.concurrent.TimeUnit;

import javax.annotation.Nullable;

import org.webrtc.EncodedImage;
import org.webrtc.ThreadUtils;
import org.webrtc.VideoCodecStatus;
import org.webrtc.VideoEncoder;
import org.webrtc.VideoFrame;

public class HardwareVideoEncoder implements VideoEncoder {
    private static final String TAG = "AdapterVideoEncoder";

    /**
     * Holds metadata for frames passed to encode, oldest first. The encoder thread fills it and
     * the output thread drains it, so a thread-safe deque is needed.
     */
    private final BlockingDeque<EncodedImage.Builder> outputBuilders;
    /**
     * Binds to the first thread that checks it after each detach. release detaches it, so a later
     * initEncode may come from another thread.
     */
    private final ThreadUtils.ThreadChecker threadChecker = new ThreadUtils.ThreadChecker();
    private final ThreadUtils.ThreadChecker outputThreadChecker = new ThreadUtils.ThreadChecker();

    /**
     * Last bitrate sent to the device, in kbps. initEncode and setRateAllocation compare against
     * it so that unchanged values skip setBitrate.
     */
    private int bitrateKbps;
    private int width;
    private int height;

    private long lastKeyFrameTimestamp;

    private final long maxIntervalNs = 120000000L;


    private boolean automaticResize;

    /**
     * The queue size encode tolerates before dropping the oldest entry. The constructor lowers it
     * to 5 for one device name.
     */
    private int maxQueueDepth = 30;

    private boolean surfaceMode;
    private long lastTimestampNs;

    private VideoDevice nativeEncoder;
    @Nullable
    private ByteBuffer outputBuffer;
    private Callback callback;
    /**
     * The output loop reads this flag while release clears it on another thread. It also tells
     * initEncode whether the device has already been started.
     */
    private volatile boolean running;
    @Nullable
    private volatile Exception encoderException;
    @Nullable
    private Thread outputThread;

    public HardwareVideoEncoder(VideoDevice videoEncoder, Map<String, String> params, int keyFrameIntervalSec) {
        outputBuilders = new LinkedBlockingDeque<>();
        outputBuffer = null;
        running = false;
        encoderException = null;
        lastTimestampNs = 0;

        nativeEncoder = videoEncoder;
        threadChecker.detachThread();
        Logger2.info(TAG,"AdapterVideoEncoder");

        if (videoEncoder.getName().equals("VHD 1702")) {
            maxQueueDepth = 5;
            Logger2.info(TAG,"AdapterVideoEncoder, use 1702 adapter.");
        }
    }

    @Override
    public VideoCodecStatus initEncode(Settings settings, Callback callback) {
        Logger2.info(TAG, "initEncode: "
                + settings.width + " x " + settings.height
                + ". @ " + settings.startBitrate
                + "kbps. Fps: " + settings.maxFramerate
                + " Use surface mode: " + surfaceMode
                + ", automaticResizeOn:" + settings.automaticResizeOn
                );

        threadChecker.checkIsOnValidThread();

        this.callback = callback;
        automaticResize = settings.automaticResizeOn;

        // release sets running back to false, so the next initEncode initializes and starts the
        // device again. The device is always set up at 30 fps, whatever settings.maxFramerate
        // says.
        if (!this.running) {  // first init
            nativeEncoder.initialize(settings.width, settings.height, 30, settings.startBitrate);
            nativeEncoder.start();
        } else { //reinit
            // On a reinit, only values that differ from those stored by the previous call reach
            // the device.
            if (width != settings.width || height != settings.height) {
                nativeEncoder.setResolution(settings.width, settings.height);
            }
            if (bitrateKbps != settings.startBitrate) {
                nativeEncoder.setBitrate(settings.startBitrate);
            }
        }

        width = settings.width;
        height = settings.height;
        bitrateKbps = settings.startBitrate;

        return startEncoderThread();
    }

    private VideoCodecStatus startEncoderThread() {
        threadChecker.checkIsOnValidThread();
        running = true;
        // The detach lets the next check rebind, whether it comes from a new thread or the one
        // already running. A second initEncode reuses a running thread.
        outputThreadChecker.detachThread();
        if (outputThread == null) {
            outputThread = createOutputThread();
            outputThread.start();
        }
        return VideoCodecStatus.OK;
    }

    @Override
    public VideoCodecStatus release() {
        Logger2.info(TAG, "release: ");
        VideoCodecStatus returnValue;
        this.threadChecker.checkIsOnValidThread();
        if (this.outputThread == null) {
            returnValue = VideoCodecStatus.OK;
        } else {
            boolean aquired;
            // This ends the output loop. The thread first finishes its current
            // deliverEncodedImage, which can spend up to 50 ms polling plus a 5 or 20 ms sleep,
            // and then runs releaseOnOutputThread.
            running = false;
            // The join waits at most 5000 ms. On timeout the method returns TIMEOUT, but the
            // cleanup below still runs and the thread reference is dropped.
            aquired = ThreadUtils.joinUninterruptibly(this.outputThread, 5000L);
            if (!aquired) {
                Logger2.error(TAG, "Media encoder release timeout");
                returnValue = VideoCodecStatus.TIMEOUT;
            } else if (this.encoderException != null) {
                Logger2.logException(TAG, "Media encoder release exception", this.encoderException);
                returnValue = VideoCodecStatus.ERROR;
            } else {
                returnValue = VideoCodecStatus.OK;
            }
        }

        // Discards pending metadata so that a later initEncode does not pair old builders with new
        // device output.
        this.outputBuilders.clear();
        this.outputThread = null;
        this.threadChecker.detachThread();
        return returnValue;
    }

    @Override
    public VideoCodecStatus encode(VideoFrame videoFrame, EncodeInfo encodeInfo) {
        this.threadChecker.checkIsOnValidThread();

        EncodedImage.Builder builder;

        //keep newest frame only
        if (outputBuilders.size() > maxQueueDepth) {
            // Only one entry is removed per call, before the new one is offered. The queue
            // therefore peaks at maxQueueDepth + 1 entries, for example 31 with the default depth
            // of 30.
            outputBuilders.poll();
        }

        boolean k_frame = false;
        // A key type anywhere among the requested frame types makes the device produce an I-frame
        // before this frame's metadata is queued.
        for (EncodedImage.FrameType type : encodeInfo.frameTypes ) {
            if (type == EncodedImage.FrameType.VideoFrameKey) {
                k_frame = true;
                break;
            }
        }

        if (k_frame) {
            requestKeyFrame(videoFrame.getTimestampNs());
        }

        // No buffer is set here. The output thread adds the encoded bytes and the frame type once
        // the device delivers them.
        builder = EncodedImage.builder()
                .setCaptureTimeNs(videoFrame.getTimestampNs())
                .setCompleteFrame(true)
                .setEncodedWidth(videoFrame.getBuffer().getWidth())
                .setEncodedHeight(videoFrame.getBuffer().getHeight())
                .setRotation(videoFrame.getRotation());
        // save frame info, for delivering the encoded data later
        outputBuilders.offer(builder);

        final VideoCodecStatus returnValue = VideoCodecStatus.OK;

        if (returnValue != VideoCodecStatus.OK) {
            this.outputBuilders.pollLast();
        }

        return returnValue;
    }

    @Override
    public VideoCodecStatus setRateAllocation(BitrateAllocation bitrateAllocation, int framerate) {
        this.threadChecker.checkIsOnValidThread();

        // framerate only appears in the log, because the device keeps the rate given to
        // initialize.
        if (framerate > 30) {
            framerate = 30;
        }

        // getSum is in bits per second, and integer division turns it into kbps. For example,
        // 1,500,000 becomes 1500, and any value below 1000 becomes 0.
        int newBitrateKbps = bitrateAllocation.getSum() / 1000;
        if (this.bitrateKbps != newBitrateKbps) {
            Logger2.info(TAG,"setRateAllocation: " + framerate + "bitrate:" + bitrateAllocation.getSum());
            this.bitrateKbps = newBitrateKbps;
            nativeEncoder.setBitrate(bitrateKbps);
        }
        return VideoCodecStatus.OK;
    }

    @Override
    public ScalingSettings getScalingSettings() {
        Logger2.info(TAG,"##getscalingsetting: ");
        this.threadChecker.checkIsOnValidThread();
        // Overwrites the value from initEncode, so ScalingSettings.OFF is always returned.
        automaticResize = false;
        if (automaticResize) {
            final int kLowH264QpThreshold = 24;
            final int kHighH264QpThreshold = 48;
            return new ScalingSettings(kLowH264QpThreshold, kHighH264QpThreshold);
        } else {
            return ScalingSettings.OFF;
        }
    }

    @Override
    public String getImplementationName() {
        return "HWEncoder";
    }

    private void requestKeyFrame(final long frameTimestampNs) {
        // sync call by encode();
        this.threadChecker.checkIsOnValidThread();

        // An IllegalStateException is only logged, and lastKeyFrameTimestamp keeps its earlier
        // value. encode still queues the frame.
        try {
            nativeEncoder.requestIFrame();
        } catch (IllegalStateException exception) {
            Logger2.logException(TAG,"requestKeyFrame failed", exception);
            return;
        }

        this.lastKeyFrameTimestamp = frameTimestampNs;
    }

    private Thread createOutputThread() {
        return new Thread() {
            public void run() {
                while (running) {
                    deliverEncodedImage();
                }
                releaseOnOutputThread();
            }
        };
    }

    // call deliverEncodedImage in output thread
    private void deliverEncodedImage() {
        boolean k_frame;
        this.outputThreadChecker.checkIsOnValidThread();
        byte[] out = null;
        EncodedImage.Builder builder;

        EncodedImage frame;

        try {
            // The 50 ms timeout lets the loop recheck running when no frames are pending.
            builder = this.outputBuilders.poll(50, TimeUnit.MILLISECONDS);
            if (builder == null) {
                android.util.Log.v(TAG,"deliverEncodedImage: outputBuilders.poll return null.");
                return;
            }
        } catch (InterruptedException e) {
            e.printStackTrace();
            android.util.Log.e(TAG,"deliverEncodedImage poll fail:" + e.toString());
            return;
        }

        // Device output is matched to queued metadata purely by order, one byte array per builder.
        out  = nativeEncoder.readVideoData();
        if (out == null) {
            // no data yet, try again later
            try {
                Thread.sleep(5);
            } catch (InterruptedException e) {
                e.printStackTrace();
                android.util.Log.e(TAG,"Thread.sleep fail");
            }
            // The builder goes back at the head, not the tail, so the oldest metadata waits for
            // the next device output and order is kept.
            this.outputBuilders.offerFirst(builder); // failed, put back to queue
            return;
        }
        k_frame = isKeyFrame(out);
        if (k_frame) {
            android.util.Log.d(TAG,"deliverEncodedImage: isKeyFrame:" + k_frame);
        }

        // The bytes are copied into a direct buffer and rewound so the EncodedImage reads from
        // position zero.
        final ByteBuffer frameBuffer = ByteBuffer.allocateDirect(out.length);
        frameBuffer.put(out);
        frameBuffer.rewind();
        EncodedImage.FrameType frameType = k_frame ? EncodedImage.FrameType.VideoFrameKey : EncodedImage.FrameType.VideoFrameDelta;

        frame = builder.setBuffer(frameBuffer, null)
                .setFrameType(frameType)
                .createEncodedImage();

        // This runs on the output thread, not the encoder thread.
        callback.onEncodedFrame(frame, new VideoEncoder.CodecSpecificInfo());

        try {
            // The pause after each delivered frame caps delivery at about 50 frames per second: 20
            // ms per frame plus the read time.
            Thread.sleep(20);
        } catch (InterruptedException e) {
            e.printStackTrace();
            android.util.Log.e(TAG,"Thread.sleep fail");
        }

    }

    private void releaseOnOutputThread()  {
        this.outputThreadChecker.checkIsOnValidThread();
        Logger2.info(TAG,"Releasing MediaCodec on output thread");
        this.outputBuffer = null;
        Logger2.info(TAG,"Release on output thread done");
    }

    /**
     * Only byte 4 is read as the NAL header, and its low five bits give nal_unit_type. For
     * example, 0x65 & 0x1F = 5 and 0x68 & 0x1F = 8 both count as key, while 0x41 gives 1 and
     * counts as delta. Input shorter than five bytes counts as delta.
     */
    private boolean isKeyFrame(byte[] data) {
        if (data == null || data.length < 5) {
            return false;
        }

        // 00 00 00 01 start code followed by an SPS NAL header (0x67)
        if (data[0] == 0 && data[1] == 0 && data[2] == 0 && data[3] == 1 && (data[4] & 0xFF) == 0x67) {
            return true;
        }

        // This test runs whatever the first four bytes are, and it also matches 0x67.
        int nalType_f = data[4] & 0xFF;
        int nalType_s = nalType_f & 0x1F;
        if (nalType_s == 5 || nalType_s == 7 || nalType_s == 8) { // nal_unit_type 5 is IDR frame,7 is sps,8 is pps
            return true;
        }
        return false;
    }
}

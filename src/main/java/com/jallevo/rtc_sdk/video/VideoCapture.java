/*
 * Acts as a WebRTC capturer whose pictures come from already encoded H264 data. A Timer calls
 * decodeTick at about twice the frame rate. Each tick polls frameSource, pushes a blank I420 frame
 * to the CapturerObserver so WebRTC runs its encode path, stores the H264 bytes in a queue that
 * all instances share, and decodes them for local preview. pollFrame lets that same queue serve as
 * a FrameSource. initialize must run before startCapture, and setVideoRenderer must also come
 * first for the decoder and device to start.
 */
package com.jallevo.rtc_sdk.video;

import android.content.Context;
import android.os.SystemClock;

import com.jallevo.rtc_sdk.Logger2;

import java.util.Timer;
import java.util.TimerTask;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;

import org.webrtc.CapturerObserver;
import org.webrtc.EglBase;
import org.webrtc.JavaI420Buffer;
import org.webrtc.SurfaceTextureHelper;
import org.webrtc.VideoCapturer;
import org.webrtc.VideoCodecStatus;
import org.webrtc.VideoFrame;
import org.webrtc.VideoSink;

class VideoCapture implements FrameSource, VideoCapturer {
    private static final String TAG = "AdapterVideoCapture";

    private boolean capturing = false;
    private int width;
    private int height;
    private FrameSource frameSource;
    private VideoDevice captureController;
    private CapturerObserver frameObserver;
    private boolean firstFrame = true;

    private boolean enabled = true;

    private Timer timer;
    private TimerTask timerTask;

    private H264Decoder decoder;

    private static int queueCapacity = 5;
    /**
     * Static, so every instance shares one queue of at most five frames. offer drops new frames
     * when the queue is full.
     */
    private static LinkedBlockingQueue<byte[]> h264Queue = new LinkedBlockingQueue<>(queueCapacity);

    private int bitrateKbps = 2000;
    /**
     * pollFrame sets this when more than one frame is waiting, and decodeTick then treats the next
     * tick as a first frame.
     */
    private boolean queueBacklogged = false;

    VideoSink renderer;

    VideoCapture(VideoDevice captureController, FrameSource frameSource) {
        this.captureController = captureController;
        this.frameSource = frameSource;
    }

    void setVideoRenderer(EglBase.Context renderContext, VideoSink render) {
        Logger2.info(TAG,"setVideoRenderer.");
        renderer = render;
        decoder = new H264Decoder("video/avc", renderContext);
    }

    /**
     * The buffer is allocated but never filled, because HardwareVideoEncoder.encode reads only the
     * frame's timestamp, size and rotation. A timestamp of 0 means the current elapsed-realtime
     * clock, in nanoseconds.
     */
    private void renderFrame(long timestamp) {
        if (!capturing) {
            return;
        }
        if (timestamp == 0) {
            timestamp = TimeUnit.MILLISECONDS.toNanos(SystemClock.elapsedRealtime());
        }
        VideoFrame frame =  new VideoFrame(JavaI420Buffer.allocate(width,height),
                0, timestamp);
        frameObserver.onFrameCaptured(frame);
        frame.release();
    }

    // queue the frame so that pollFrame() can hand it out later
    private void enqueueFrame(byte[] h264Frame) {
        if (!capturing) {
            return;
        }
        if (!h264Queue.offer(h264Frame)) {
            Logger2.warn(TAG, "putH264Frame failed, queue full.");
        }
    }

    private void decodeTick() {
        byte[] h264Frame;

        h264Frame = frameSource.pollFrame();

        // if is first frame, need fill texture
        if (firstFrame) {
            renderFrame(0);
        }

        if (h264Frame == null) {
            return;
        }

        // With the check above, each tick that has data renders exactly one frame. Ticks without
        // data render only while firstFrame is true, for example before the first frame or after a
        // backlog.
        if (!firstFrame) {
            renderFrame(0);
        }

        firstFrame = false;

        // After a backlog, the following ticks render even when pollFrame returns nothing, until
        // data arrives again.
        if (queueBacklogged) {
            firstFrame = true;
            queueBacklogged = false;
        }
        // put frame to LinkedBlockingQueue
        enqueueFrame(h264Frame);

        VideoCodecStatus ret;

        // stopPreview releases and clears decoder under the same monitor, so decode never runs on
        // a released decoder.
        synchronized (this) {
            H264Decoder decoder = this.decoder;
            if (decoder == null) {
                Logger2.warn(TAG,"tick decoder is null, return.");
                return;
            }
            ret = decoder.decode(h264Frame, width, height);
        }
        if (ret != VideoCodecStatus.OK) {
            Logger2.info(TAG, "tick.decode ret:" + ret);
            // Asks frameSource for a key frame. VideoCapture's own requestKeyFrame does nothing.
            if (ret == VideoCodecStatus.NO_OUTPUT) {
                Logger2.info(TAG,"decode no output, request one key frame.");
                frameSource.requestKeyFrame();
            }
        }

    }

    private void startTimer(int fps) {
        if (timer == null) {
            timer = new Timer();
            timerTask = new TimerTask() {
                public void run() {
                    decodeTick();
                }
            };
        }
        // Ticks at about twice the frame rate, with 3 ms of slack: 30 fps gives (33 - 3) / 2 = 15
        // ms. fps must be from 1 to 200, because 201 or more gives a period of 0, which
        // Timer.schedule rejects, and 0 divides by zero.
        long period = (1000 / fps - 3) / 2;
        timer.schedule(timerTask, 0, period);

    }

    private void stopTimer() {
        // stop frame display
        if (timer != null) {
            timer.cancel();
            // Cleared so the next startTimer builds a new Timer, since a cancelled Timer cannot
            // schedule again.
            timer = null;
            Logger2.info(TAG, "stopTimer.");
        }
    }


    void startDecodingCapture(int width, int height, int frame_rate, int bitrateKbps) {
        // start decoding display
        startTimer(frame_rate);

        // The timer is already running when this returns early. Ticks then push blank frames, but
        // the device is never started.
        if (decoder == null || renderer == null) {
            return;
        }

        Logger2.info(TAG, "startCapture, init render decoder.");
        decoder.initDecode(width, height, renderer);
        captureController.initialize(width, height, frame_rate, bitrateKbps);
        captureController.start();
    }

    void stopPreview() {
        stopTimer();

        // Without a renderer, the decoder and the device are left untouched.
        if (renderer == null) {
            return;
        }

        Logger2.info(TAG,"stopPreview.");
        synchronized (this) {
            decoder.release();
            decoder = null;
        }
        renderer = null;
        captureController.stop();
    }

    @Override
    public void initialize(SurfaceTextureHelper initParam, Context context, CapturerObserver observer) {
        frameObserver = observer;
        Logger2.info(TAG, "initialize.");
    }

    @Override
    public void startCapture(int width, int height, int frame_rate) {
        this.width = width;
        this.height = height;
        Logger2.info(TAG, "startCapture." + width + "," + height + "," + frame_rate);

        startDecodingCapture(width, height, frame_rate, bitrateKbps);

        // Set only after setup, so ticks that fire meanwhile skip renderFrame and enqueueFrame.
        capturing = true;
    }

    @Override
    public void stopCapture() throws InterruptedException {
        // Cleared first so that ticks still in flight stop rendering and queueing before the
        // decoder is torn down.
        capturing = false;
        Logger2.info(TAG,"stopCapture.");
        stopPreview();
    }

    @Override
    public void dispose() {
        Logger2.info(TAG, "dispose.");
    }


    // return the oldest frame in h264 queue
    @Override
    public byte[] pollFrame() {
        // Hands out frames oldest first and returns null when the queue is empty.
        if (h264Queue.size() > 1) {
            queueBacklogged = true;
        }
        return h264Queue.poll();
    }


    @Override
    public void requestKeyFrame() {
    }

    @Override
    public boolean isScreencast() {
        return false;
    }
}

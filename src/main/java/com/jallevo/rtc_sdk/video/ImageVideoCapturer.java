/*
 * Turns a still image file into a repeating video source. startCapture decodes the image,
 * subsampled, rotated and scaled to fit the requested size, converts it to I420, pads it to that
 * exact size and queues it. A Timer then calls deliverNextFrame at the requested rate, and each
 * call resends the latest image frame to the CapturerObserver with a fresh timestamp.
 * updateShareImage builds and queues a frame, and the queue hands it to the timer thread.
 * initialize must run before capture starts, because delivery uses the observer it stores.
 */
package com.jallevo.rtc_sdk.video;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.os.SystemClock;

import com.jallevo.rtc_sdk.Logger2;

import java.nio.ByteBuffer;
import java.util.Timer;
import java.util.TimerTask;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;

import org.webrtc.CapturerObserver;
import org.webrtc.JavaI420Buffer;
import org.webrtc.SurfaceTextureHelper;
import org.webrtc.VideoCapturer;
import org.webrtc.VideoFrame;
import org.webrtc.YuvHelper;

/**
 * 图片作为视频流共享.
 */

public class ImageVideoCapturer implements VideoCapturer {

    private String imagePath;
    private int targetWidth;
    private int targetHeight;
    private CapturerObserver capturerObserver;
    private final Timer timer = new Timer();
    private int rotation;
    private int imageWidth;
    private int imageHeight;
    private final int queueCapacity = 15;
    /**
     * Bounded queue of prepared frames. When it is full, the new image frame is released and
     * dropped.
     */
    private final LinkedBlockingQueue<ImageFrame> frameQueue = new LinkedBlockingQueue<>(queueCapacity);

    /**
     * A TimerTask can be scheduled only once, so startCapture schedules a new task each time and
     * stopCapture cancels only the task, keeping the Timer usable until dispose.
     */
    private TimerTask captureTask = new TimerTask() {
        @Override
        public void run() {
            deliverNextFrame();
        }
    };

    /**
     * The frame resent on every tick. It is owned here and released when it is replaced or on
     * dispose.
     */
    private ImageFrame currentFrame = null;

    public ImageVideoCapturer(String imagePath, int width, int height, int rotation) {
        this.rotation = rotation;
        this.imageWidth = width;
        this.imageHeight = height;
        this.imagePath = imagePath;
    }

    /**
     * Returns the factor that fits the image inside the target without cropping, swapping the
     * image's sides for 90 or 270 degrees. Example: fitting 4000x3000 at rotation 0 into 1280x720,
     * 1280/4000 = 0.32 would give a height of 960 > 720, so the result is 720/3000 = 0.24.
     */
    private float computeScale(int inputWidth, int inputHeight,
                               int targetWidth, int targetHeight,
                               int rotation) {
        float ratio = 0.0f;

        // 270/90 = 3 is odd, so the swapped branch below handles 270 as well as 90.
        if (rotation / 90 % 2 == 0) { // angle == 0 || angle == 180
            ratio = (float) targetWidth / (float) inputWidth;
            if (ratio * inputHeight > targetHeight) {
                ratio = targetHeight / (float) inputHeight;
            }
        } else { // angle == 90 || angle == 270
            ratio = (float) targetWidth / (float) inputHeight;
            if (ratio * inputWidth > targetHeight) {
                ratio = targetHeight / (float) inputWidth;
            }
        }
        return ratio;
    }

    /**
     * Fits the image to the target size last stored by startCapture and queues the result for the
     * next tick.
     */
    public void updateShareImage(String path, int width, int height, int rotation) {
        int tWidth = this.targetWidth;
        int tHeight = this.targetHeight;

        if (path == null) {
            Logger2.warn("ImageVideoCapturer", "updateShareImage image path is null.");
            return;
        }

        Logger2.info("ImageVideoCapturer", "updateShareImage. " + width + "X" + height + "," + rotation);

        final float ratio = computeScale(width, height, tWidth, tHeight, rotation);
        Logger2.info("ImageVideoCapturer", "Set Target Resolution " + tWidth + "X"
                + tHeight + ",ratio " + ratio);
        Bitmap original;
        BitmapFactory.Options options = new BitmapFactory.Options();
        // Example: a ratio of 0.24 gives inSampleSize 4, so 4000x3000 decodes as 1000x750, which
        // keeps memory low before the exact scale below.
        options.inSampleSize = (int) (1 / ratio);
        original = BitmapFactory.decodeFile(path, options);
        if (original == null) {
            Logger2.warn("ImageVideoCapturer", "updateShareImage image can not be decoded.");
            return;
        }
        Logger2.info("ImageVideoCapturer", "read bitmap after subsample: "
                + options.inSampleSize + "," + original.getWidth() + "X" + original.getHeight());

        // Recomputes the factor for the subsampled bitmap. For 1000x750 into 1280x720 it gives
        // 0.96, because 1.28 would make the height 960, and the bitmap becomes 960x720.
        float ratio2 = computeScale(original.getWidth(), original.getHeight(), tWidth, tHeight, rotation);
        Bitmap adjusted = rotateAndScale(original, ratio2, rotation);

        Logger2.info("ImageVideoCapturer", "get new bitmap after scale: "
                + adjusted.getWidth() + "X" + adjusted.getHeight());

        JavaI420Buffer frameBuffer = bitmapToI420(adjusted);
        // The I420 copy now holds the pixels, so the bitmap is recycled.
        adjusted.recycle();

        // Example: 960x720 padded to 1280x720 is centered with 160-pixel borders on the left and
        // right.
        JavaI420Buffer padding = padToSize(frameBuffer, tWidth, tHeight);
        if (padding == null) {
            return;
        }

        final ImageFrame currentFrame = new ImageFrame(padding, 0,
                0);
        // offer does not block. If the queue is full, the new frame is released and the current
        // one stays.
        if (!frameQueue.offer(currentFrame)) {
            currentFrame.release();
        }
    }

    /**
     * Synchronized with dispose, so a tick cannot send a frame while it is being released. Each
     * tick takes at most one queued frame, releases the frame it replaces, and then resends the
     * current frame.
     */
    public synchronized void deliverNextFrame() {
        final ImageFrame frame = frameQueue.poll();
        if (frame != null) {
            if (this.currentFrame != null) {
                this.currentFrame.release();
            }
            this.currentFrame = frame;
        }

        if (this.currentFrame != null) {
            long timeStamp =
                    TimeUnit.MILLISECONDS.toNanos(SystemClock.elapsedRealtime());
            // The same frame object is sent on every tick with a new timestamp, because ImageFrame
            // reports its own mutable field.
            this.currentFrame.setTimestampNs(timeStamp);
            capturerObserver.onFrameCaptured(currentFrame);
        }
    }


    @Override
    public void initialize(SurfaceTextureHelper surfaceTextureHelper, Context context, CapturerObserver capturerObserver) {
        Logger2.info("ImageVideoCapturer", "initialize.");
        this.capturerObserver = capturerObserver;
    }

    @Override
    public void startCapture(int width, int height, int framerate) {
        Logger2.info("ImageVideoCapturer", "startCapture." + width + ","
                + height + "," + framerate);

        this.targetWidth = width;
        this.targetHeight = height;

        updateShareImage(imagePath, imageWidth, imageHeight, rotation);

        // Cancels any earlier task and schedules a new one. The period is 1000/framerate ms, so 15
        // fps gives 66 ms.
        captureTask.cancel();
        captureTask = new TimerTask() {
            @Override
            public void run() {
                deliverNextFrame();
            }
        };
        timer.schedule(captureTask, 0, 1000 / framerate);
    }

    @Override
    public void stopCapture() throws InterruptedException {
        Logger2.info("ImageVideoCapturer", "stopCapture.");
        // Cancels only the task; queued and current frames stay for a later startCapture.
        captureTask.cancel();
    }

    @Override
    public synchronized void dispose() {
        Logger2.info("ImageVideoCapturer", "dispose.");
        // Cancelling the Timer ends its thread, so no further capture can be scheduled on this
        // instance.
        timer.cancel();
        if (this.currentFrame != null) {
            this.currentFrame.release();
            this.currentFrame = null;
        }
        while (true) {
            ImageFrame frame = frameQueue.poll();
            if (frame == null) {
                return;
            }
            frame.release();
        }
    }

    /**
     * Rotates and scales in one createBitmap call, with preScale applying the scale before the
     * rotation. The source is recycled unless createBitmap returned that same bitmap.
     */
    private Bitmap rotateAndScale(Bitmap origin, float scale, float rotate) {
        if (origin == null) {
            return null;
        }
        int width = origin.getWidth();
        int height = origin.getHeight();
        Matrix matrix = new Matrix();
        matrix.setRotate(rotate);
        matrix.preScale(scale, scale);

        Bitmap newBM = Bitmap.createBitmap(origin, 0, 0, width, height, matrix, false);
        if (newBM.equals(origin)) {
            return newBM;
        }
        origin.recycle();
        return newBM;
    }

    private JavaI420Buffer bitmapToI420(Bitmap bitmap) {
        JavaI420Buffer frameBuffer;
        int width = bitmap.getWidth();
        int height = bitmap.getHeight();
        int[] argb = new int[width * height];
        bitmap.getPixels(argb, 0, width, 0, 0, width, height);
        frameBuffer = argbToI420(argb, width, height);
        return frameBuffer;
    }


    /**
     * Centers frame on a new buffer of the target size when exactly one dimension matches, and
     * releases frame after copying. It returns frame unchanged when both dimensions match or
     * neither does.
     */
    private JavaI420Buffer padToSize(JavaI420Buffer frame, int adjustWidth, int adjustHeight) {

        if (frame == null || (frame.getWidth() == adjustWidth && frame.getHeight() == adjustHeight)) {
            return frame;
        }

        final JavaI420Buffer i420Buffer = JavaI420Buffer.allocate(adjustWidth, adjustHeight);

        final int strideU;
        final int strideY;
        strideU = i420Buffer.getStrideU();
        strideY = i420Buffer.getStrideY();

        int varyStart;
        int varyUV;

        if (frame.getHeight() == adjustHeight) {
            int xDiff = adjustWidth - frame.getWidth();
            Logger2.info("ImageVideoCapturer", "fill horizontal border.");
            varyStart = (xDiff + 1) / 2;
            varyUV = (varyStart + 1) / 2;
        } else if (frame.getWidth() == adjustWidth) {
            int yDiff = adjustHeight - frame.getHeight();
            Logger2.info("ImageVideoCapturer", "fill vertical border.");
            // Vertical offsets are whole rows. For 1280x600 into 1280x720, Y starts at 60 rows
            // times strideY, and chroma at (360-300+1)/2 = 30 rows times strideU.
            varyStart = (yDiff + 1) / 2 * strideY;
            varyUV = (adjustHeight / 2 - frame.getHeight() / 2 + 1) / 2 * strideU;
        } else {
            Logger2.warn("ImageVideoCapturer", "can not fill vertical and horizontal, return src.");

            i420Buffer.release();
            return frame;
        }

        ByteBuffer y = i420Buffer.getDataY();
        ByteBuffer u = i420Buffer.getDataU();
        ByteBuffer v = i420Buffer.getDataV();

        // Fills the whole canvas first so that the borders keep these fixed values; 128 is the
        // midpoint of the chroma range.
        for (int i = 0; i < y.limit(); i++) {
            y.put(i, (byte) 35);
        }
        for (int i = 0; i < u.limit(); i++) {
            u.put(i, (byte) 128);
            v.put(i, (byte) 128);
        }

        ((java.nio.Buffer) y).position(varyStart);
        ByteBuffer startY = y.slice();

        ((java.nio.Buffer) u).position(varyUV);
        ByteBuffer startU = u.slice();

        ((java.nio.Buffer) v).position(varyUV);
        ByteBuffer startV = v.slice();

        // Copies the source planes into slices that begin at the offsets, using the destination
        // strides so each row lands inside the borders.
        YuvHelper.I420Copy(
                frame.getDataY(), frame.getStrideY(),
                frame.getDataU(), frame.getStrideU(),
                frame.getDataV(), frame.getStrideV(),
                startY, i420Buffer.getStrideY(),
                startU, i420Buffer.getStrideU(),
                startV, i420Buffer.getStrideV(),
                frame.getWidth(), frame.getHeight());

        frame.release();

        return i420Buffer;
    }


    /**
     * Writes Y for every pixel. U and V come only from sampled pixels on even rows, with each
     * plane's position advancing as it is filled.
     */
    private JavaI420Buffer argbToI420(int[] argb, int width, int height) {

        int r;
        int g;
        int b;

        int y;
        int u;
        int v;

        int index = 0;

        final int frameSize = width * height;
        final int chromaSize = frameSize * 3 / 2;

        JavaI420Buffer i420Buffer = JavaI420Buffer.allocate(width, height);
        final ByteBuffer yPlane = i420Buffer.getDataY();
        final ByteBuffer uPlane = i420Buffer.getDataU();
        final ByteBuffer vPlane = i420Buffer.getDataV();


        for (int j = 0; j < height; j++) {
            for (int i = 0; i < width; i++) {
                r = (argb[index] & 0xff0000) >> 16;
                g = (argb[index] & 0xff00) >> 8;
                b = (argb[index] & 0xff);
                // well known RGB to YUV algorithm
                y = ((66 * r + 129 * g + 25 * b + 128) >> 8) + 16;
                u = ((-38 * r - 74 * g + 112 * b + 128) >> 8) + 128;
                v = ((112 * r - 94 * g - 18 * b + 128) >> 8) + 128;
                // ---Y---
                y = y < 0 ? 0 : (y > 255 ? 255 : y);
                yPlane.put((byte) y);
                // ---U and V---, sampled every other pixel of every other row
                if (j % 2 == 0 && index % 2 == 0) {
                    if (frameSize < chromaSize - 2) {
                        v = v < 0 ? 0 : (v > 255 ? 255 : v);
                        byte t = (byte) v;
                        u = u < 0 ? 0 : (u > 255 ? 255 : u);
                        uPlane.put((byte) u);
                        vPlane.put(t);
                    }
                }
                index++;
            }
        }

        return i420Buffer;
    }

    @Override
    public boolean isScreencast() {
        return true;
    }

    /**
     * Keeps its own rotation and timestamp, so setTimestampNs can restamp one frame object for
     * every delivery.
     */
    static class ImageFrame extends VideoFrame {

        private long timestampNs;
        private int rotation;

        ImageFrame(Buffer buffer, int rotation,
                   long timestampNs) {
            super(buffer, rotation, timestampNs);
            this.rotation = rotation;
            this.timestampNs = timestampNs;
        }

        void setTimestampNs(long timestampNs) {
            this.timestampNs = timestampNs;
        }

        @Override
        public int getRotation() {
            return this.rotation;
        }

        @Override
        public long getTimestampNs() {
            return this.timestampNs;
        }
    }

}

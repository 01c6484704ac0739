/*
 * Wraps an Android MediaCodec decoder for the MIME type given at construction and passes its
 * output to a VideoSink. initDecode configures and starts the codec, onto a Surface owned by a
 * SurfaceTextureHelper when a render context exists, and starts a dedicated output thread. decode
 * queues compressed input from the caller's thread. The output thread loops: it dequeues decoded
 * buffers and either renders them to the texture, which comes back through onFrame, or converts
 * them to I420 for the sink. Width, height, stride and slice height are shared across threads
 * under dimensionLock. release clears running and joins the thread, which stops and releases the
 * codec itself, then tears down the surface and helper.
 */
package com.jallevo.rtc_sdk.video;

import android.media.MediaCodec;
import android.media.MediaFormat;
import android.os.SystemClock;
import android.support.annotation.Nullable;
import android.view.Surface;

import com.jallevo.rtc_sdk.Logger2;

import java.io.IOException;
import java.nio.Buffer;
import java.nio.ByteBuffer;
import java.util.concurrent.TimeUnit;

import org.webrtc.EglBase;
import org.webrtc.JavaI420Buffer;
import org.webrtc.NV12Buffer;
import org.webrtc.SurfaceTextureHelper;
import org.webrtc.ThreadUtils;
import org.webrtc.VideoCodecStatus;
import org.webrtc.VideoFrame;
import org.webrtc.VideoSink;
import org.webrtc.YuvHelper;

/**
 * Implements VideoSink so that the texture helper can return rendered texture frames through
 * onFrame, which forwards them to frameSink.
 */
class H264Decoder implements VideoSink {
    /**
     * Guards width, height, stride and sliceHeight. The output thread rewrites them in
     * onOutputFormatChanged, while decode and frame delivery read them.
     */
    private final Object dimensionLock = new Object();

    private MediaCodec codec;
    @Nullable private final EglBase.Context renderContext;

    /**
     * Requested from the codec only in buffer mode. In that mode onOutputFormatChanged replaces it
     * with the format the codec reports, and deliverYuvFrame picks its conversion from it.
     */
    private int colorFormat = COLOR_FormatYUV420SemiPlanar;

    private boolean formatKnown;

    private int width;
    private int height;
    /**
     * Row pitch and plane row count of the codec output. They start equal to width and height, and
     * onOutputFormatChanged keeps them at least that large.
     */
    private int stride;
    private int sliceHeight;

    /**
     * Last size passed to setTextureSize. It is reset to zero on init, so the first rendered frame
     * always sets the texture size.
     */
    private int textureWidth;
    private int textureHeight;

    private ThreadUtils.ThreadChecker outputThreadChecker;
    /**
     * Written by the output thread when it meets an unsupported color format or a codec release
     * failure. stopDecoder reads and clears it after the join.
     */
    @Nullable private volatile Exception outputError;
    /**
     * Loop flag of the output thread. stopDecoder or reportError clears it, after which the thread
     * releases the codec and exits.
     */
    private volatile boolean running;

    @Nullable private Thread outputThread;

    /**
     * Counts consecutive output dequeue misses and exceptions on the output thread. A dequeued
     * buffer resets it, and decode resets it after reporting NO_OUTPUT.
     */
    private volatile int failedCount = 0;

    /**
     * Threshold for checkOverFailCount. With the 100 ms dequeue timeout, 15 misses in a row means
     * about 1.5 seconds without output.
     */
    private final int maxFailedCount = 15;

    private VideoSink frameSink;

    /**
     * Decoding surface, only used with a texture helper.
     */
    @Nullable private Surface surface;

    /**
     * Texture helper, only used when a render context is given.
     */
    @Nullable private SurfaceTextureHelper textureHelper;

    /**
     * Whether the previous texture frame has been delivered.
     */
    private boolean textureFrameReady;

    /**
     * Guards textureFrameReady between the output thread and the texture helper's callback into
     * onFrame.
     */
    private final Object frameLock;

    /**
     * textureFrameReady starts true so that the first decoded frame may be rendered. codecName is
     * used as the MIME type for createDecoderByType and createVideoFormat.
     */
    H264Decoder(String codecName, @Nullable EglBase.Context renderContext) {
        this.textureFrameReady = true;
        frameLock = new Object();
        Logger2.info("H264VideoDecoder", "context: " + renderContext);
        this.codecType = codecName;
        this.renderContext = renderContext;
    }

    /**
     * Must run before decode. With a render context, the helper and its Surface are created before
     * initDecodeInternal so that configure can target the Surface. Without one, surface stays null
     * and the codec returns output in byte buffers.
     */
    public VideoCodecStatus initDecode(int width, int height, VideoSink frameCB) {
        Logger2.info("H264VideoDecoder", "initDecode: " + width + "X" + height + ",videoSink:" + (null != frameCB));

        this.frameSink = frameCB;
        if (renderContext != null) {
            textureHelper = createTextureHelper();
            surface = new Surface(textureHelper.getSurfaceTexture());
            textureHelper.startListening(this);
            Logger2.info("H264VideoDecoder", "startListening");
        }

        return initDecodeInternal(width, height);
    }

    private VideoCodecStatus initDecodeInternal(int width, int height) {
        Logger2.info("H264VideoDecoder",
                "initDecodeInternal" + " type: " + codecType + " width: " + width + " height: " + height);


        // A live output thread means an earlier init was never released. Returning
        // FALLBACK_SOFTWARE leaves that codec untouched.
        if (outputThread != null) {
            Logger2.error("H264VideoDecoder",
                    "initDecodeInternal called while the codec is already running");
            return VideoCodecStatus.FALLBACK_SOFTWARE;
        }

        this.width = width;
        this.height = height;

        // Until the codec reports a format, output is assumed tightly packed: stride equals width
        // and slice height equals height.
        stride = width;
        sliceHeight = height;
        formatKnown = false;

        // Initialize data.
        textureWidth = 0;
        textureHeight = 0;

        // Create decoder.
        try {
            codec = MediaCodec.createDecoderByType(codecType);
            Logger2.info("H264VideoDecoder", "initDecodeInternal, codec name: " + codec.getName());
        } catch (IOException | IllegalArgumentException e) {
            Logger2.error("H264VideoDecoder", "Cannot create media decoder " + codecType);
            return VideoCodecStatus.FALLBACK_SOFTWARE;
        }
        try {
            MediaFormat format = MediaFormat.createVideoFormat(codecType, width, height);
            // The color format is requested only in buffer mode; with a Surface the codec picks
            // its own.
            if (renderContext == null) {
                format.setInteger(MediaFormat.KEY_COLOR_FORMAT, colorFormat);
            }
            codec.configure(format, surface, null, 0);
            codec.start();
        } catch (IllegalStateException e) {
            Logger2.exception("H264VideoDecoder", "initDecode failed", e);
            codec.release();
            codec = null;
            // No output thread exists yet, so stopDecoder returns OK without joining, and only the
            // surface and texture helper are torn down.
            release();
            return VideoCodecStatus.FALLBACK_SOFTWARE;
        }
        // running must be set before the thread starts, or its loop would exit at once and release
        // the codec.
        running = true;

        outputThread = createOutputThread();
        outputThread.start();

        Logger2.info("H264VideoDecoder", "initDecodeInternal done");
        return VideoCodecStatus.OK;
    }

    /**
     * Called when a frame rendered onto the surface texture is ready. Setting the flag lets
     * renderTexture render the next output buffer instead of dropping it.
     */
    @Override
    public void onFrame(VideoFrame frame) {
        // update deliver flag.
        synchronized (frameLock) {
            this.textureFrameReady = true;
        }
        // Runs outside frameLock, so the sink's work does not hold up the output thread's check of
        // the flag.
        this.frameSink.onFrame(frame);
    }

    /**
     * Queues one compressed frame and returns without waiting for its decoded output, which the
     * output thread delivers later. The queued size comes from data.length.
     */
    public VideoCodecStatus decode(byte[] data, int length, int timeStamp) {
        if (codec == null || this.frameSink == null) {
            Logger2.info("H264VideoDecoder",
                    "decode uninitalized, codec: " + (codec != null) + ", callback: " + frameSink);
            return VideoCodecStatus.UNINITIALIZED;
        }

        if (data == null) {
            Logger2.error("H264VideoDecoder", "decode() - no input data");
            return VideoCodecStatus.ERR_PARAMETER;
        }
        int size = data.length;
        if (size == 0) {
            Logger2.error("H264VideoDecoder", "decode() - input buffer empty");
            return VideoCodecStatus.ERR_PARAMETER;
        }

        // Get input buffer.
        int index = -1;

        int dimWidht;
        int dimHeight;
        synchronized (dimensionLock) {
            dimWidht = width;
            dimHeight = height;
        }

        // Try to queue input buffer for decoding.
        try {
            // Waits up to 500 ms (500000 microseconds) for a free input slot. A negative index
            // means none became free in that time.
            index = codec.dequeueInputBuffer(500000);
        } catch (IllegalStateException e) {
            Logger2.exception("H264VideoDecoder", "dequeueInputBuffer failed", e);
            return VideoCodecStatus.ERROR;
        }

        if (index < 0) {
            Logger2.error("H264VideoDecoder",
                    "decode() - no HW buffers available; decoder falling behind");
            return VideoCodecStatus.ERROR;
        }

        ByteBuffer buffer;
        try {
            buffer = codec.getInputBuffers()[index];
        } catch (IllegalStateException e) {
            Logger2.exception("H264VideoDecoder", "getInputBuffers failed", e);
            return VideoCodecStatus.ERROR;
        }

        if (buffer.capacity() < size) {
            Logger2.error("H264VideoDecoder", "decode() - HW buffer too small");
            return VideoCodecStatus.ERROR;
        }

        buffer.put(data);

        try {
            // The presentation time is the current elapsedRealtime in microseconds: 12,345 ms
            // becomes 12,345,000 us. deliverYuvFrame later multiplies it by 1000 to get
            // nanoseconds.
            codec.queueInputBuffer(index, 0, size,
                    TimeUnit.MILLISECONDS.toMicros(SystemClock.elapsedRealtime()), 0);
        } catch (IllegalStateException e) {
            Logger2.exception("H264VideoDecoder", "queueInputBuffer failed", e);
            // IllegalStateException thrown when the codec is in the wrong state.
            return VideoCodecStatus.ERROR;
        }

        // The input was queued, but if the output thread has missed 15 or more outputs in a row,
        // NO_OUTPUT is reported once. checkOverFailCount resets the count, so later calls return
        // OK until misses build up again.
        if (checkOverFailCount()) {
            return VideoCodecStatus.NO_OUTPUT;
        }

        return VideoCodecStatus.OK;
    }

    /**
     * A second call returns OK and skips the surface block, because outputThread is null and
     * surface is null.
     */
    public VideoCodecStatus release() {
        Logger2.info("H264VideoDecoder", "release");

        // Stops the codec first. release returns this step's status, but the surface teardown
        // below still runs whatever that status is.
        VideoCodecStatus status = stopDecoder();

        // Release surface after the codec so that we don't release the surface
        // when the codec is using it.
        if (surface != null) {
            releaseSurface();
            surface = null;
            // textureHelper is non-null whenever surface is, because initDecode creates both
            // together.
            textureHelper.stopListening();
            textureHelper.dispose();
            textureHelper = null;
        }

        return status;
    }

    /**
     * Returns OK when there is no thread, and TIMEOUT if the thread does not finish within
     * RELEASE_TIMEOUT_MS. It returns ERROR if the thread recorded an error, and OK otherwise.
     */
    private VideoCodecStatus stopDecoder() {
        if (outputThread == null) {
            Logger2.info("H264VideoDecoder", "release: Decoder is not running.");
            return VideoCodecStatus.OK;
        }

        try {
            // The outputThread actually stops and releases the codec once running is false.
            running = false;
            if (!ThreadUtils.joinUninterruptibly(outputThread, RELEASE_TIMEOUT_MS)) {
                Logger2.exception("H264VideoDecoder", "Media decoder release timeout", new RuntimeException());
                return VideoCodecStatus.TIMEOUT;
            }
            if (outputError != null) {
                Logger2.exception("H264VideoDecoder", "Media decoder release error",
                        new RuntimeException(outputError));
                outputError = null;
                return VideoCodecStatus.ERROR;
            }
        } finally {
            // Cleared in every outcome, including timeout, so that a later initDecode is not
            // refused by its outputThread check.
            codec = null;
            outputThread = null;
        }

        return VideoCodecStatus.OK;
    }

    private Thread createOutputThread() {
        return new Thread("AndroidVideoDecoder.outputThread22") {
            @Override
            public void run() {
                // The checker binds to the thread that creates it, so every later
                // checkIsOnValidThread call asserts it is running on the output thread.
                outputThreadChecker = new ThreadUtils.ThreadChecker();
                while (running) {
                    deliverDecodedFrame();
                }
                // Codec stop and release happen here on the output thread, after its last dequeue,
                // so no dequeue overlaps the release.
                releaseOutputCodec();
            }
        };
    }

    /**
     * Synchronized on this, like every failedCount update, so the check and the reset form one
     * step against the output thread's increments.
     */
    private synchronized boolean checkOverFailCount() {
        if (failedCount >= maxFailedCount) {
            failedCount = 0;
            return true;
        }
        return false;
    }

    protected void deliverDecodedFrame() {
        outputThreadChecker.checkIsOnValidThread();
        try {
            MediaCodec.BufferInfo info = new MediaCodec.BufferInfo();
            // Waits up to 100 ms (100000 microseconds), so the loop rechecks running at least that
            // often.
            int index = codec.dequeueOutputBuffer(info, 1000 * 100);

            // A format change carries no buffer. It only updates the sizes and color format that
            // later frames use.
            if (index == MediaCodec.INFO_OUTPUT_FORMAT_CHANGED) {
                onOutputFormatChanged(codec.getOutputFormat());
                return;
            }

            // Any other negative result, such as a timeout, counts as a miss.
            if (index < 0) {
                Logger2.debug("H264VideoDecoder",
                        "dequeueOutputBuffer returned " + index + ", failed count " + failedCount);
                synchronized (this) { failedCount++; }
                return;
            }

            synchronized (this) { failedCount = 0; }

            if (textureHelper != null) {
                renderTexture(index, info, 0, null);
            } else {
                deliverYuvFrame(index, info, 0, null);
            }
        } catch (IllegalStateException e) {
            Logger2.exception("H264VideoDecoder",
                    "deliverDecodedFrame failed, count:" + failedCount + ", ", e);
            synchronized (this) { failedCount++; }
            // Pauses 20 ms so that a codec in a bad state does not make the loop spin.
            sleepBriefly();
        }
    }

    /**
     * Renders to the Surface only after onFrame has passed on the previous texture frame.
     * Otherwise it releases the buffer unrendered, dropping that frame, so at most one rendered
     * frame is pending. zoom is passed on as the frame rotation.
     */
    private void renderTexture(int index, MediaCodec.BufferInfo info, int zoom, Integer time) {
        int dimWidht;
        int dimHeight;
        synchronized (dimensionLock) {
            dimWidht = width;
            dimHeight = height;
        }
        synchronized (frameLock) {
            if (textureFrameReady) {
                // Resizes the texture only when the decoded size has changed, for example after a
                // format change from 640x480 to 1280x720.
                if (textureWidth != dimWidht || textureHeight != dimHeight) {
                    textureHeight = dimHeight;
                    textureWidth = dimWidht;
                    textureHelper.setTextureSize(dimWidht, dimHeight);
                }
                textureHelper.setFrameRotation(zoom);
                this.textureFrameReady = false;
                // Releasing with true renders the buffer to the Surface. The flag was cleared
                // first, so the next buffer waits for the resulting onFrame.
                codec.releaseOutputBuffer(index, true);
                return;
            }
            codec.releaseOutputBuffer(index, false);
            Logger2.info("H264VideoDecoder", "renderedTextureFlag is false, drop one frame.");
        }
    }

    /**
     * Copies a byte-buffer output into a new I420 buffer, working from one snapshot of the
     * dimensions. It then releases the codec buffer and delivers the frame synchronously to
     * frameSink.
     */
    private void deliverYuvFrame(int index, MediaCodec.BufferInfo info, int zoom, Integer time) {
        // Load dimensions from shared memory under the dimension lock.
        int dimWidth;
        int dimHeight;
        int dimStride;
        int dimSliceHeight;
        synchronized (dimensionLock) {
            dimWidth = width;
            dimHeight = height;
            dimStride = stride;
            dimSliceHeight = sliceHeight;
        }

        // Output must be at least width * height bytes for Y channel, plus (width / 2) *
        // (height / 2) bytes for each of the U and V channels.
        if (info.size < dimWidth * dimHeight * 3 / 2) {
            // For 640x480 the minimum is 640*480*3/2 = 460,800 bytes; smaller outputs are not
            // delivered.
            Logger2.error("H264VideoDecoder", "Insufficient output buffer size: " + info.size);
            return;
        }

        // Example: width 640, height 480 and reported stride 704 expect 506,880 bytes. If
        // info.size is 460,800, the stride is recomputed as 460800*2/(480*3) = 640.
        if (info.size < dimStride * dimHeight * 3 / 2 && dimSliceHeight == dimHeight
                && dimStride > dimWidth) {
            // Some codecs report an incorrect stride. Correct it here.
            // Expected size == stride * height * 3 / 2, which gives the stride as follows:
            dimStride = info.size * 2 / (dimHeight * 3);
        }

        // Spit ou a YUV frame.
        ByteBuffer buffer = codec.getOutputBuffers()[index];
        ((Buffer) buffer).position(info.offset);
        ((Buffer) buffer).limit(info.offset + info.size);
        // The slice puts index 0 at info.offset and ends it at offset plus size, which is the
        // layout the converters expect.
        buffer = buffer.slice();
        VideoFrame.Buffer frameBuffer;
        // colorFormat holds the value onOutputFormatChanged last accepted, or the requested
        // semi-planar default.
        if (colorFormat == COLOR_FormatYUV420Planar) {
            frameBuffer = copyI420WithStride(buffer, dimStride, dimSliceHeight, dimWidth, dimHeight);
        } else {
            // All other supported color formats are NV12.
            frameBuffer = nv12ToI420(buffer, dimStride, dimSliceHeight, dimWidth, dimHeight);
        }
        // The codec buffer is returned only after the conversion has copied the pixels out of it.
        codec.releaseOutputBuffer(index, false);

        // Converts microseconds to nanoseconds: 12,345,000 us becomes 12,345,000,000 ns.
        long presentationTimeNs = info.presentationTimeUs * 1000;
        VideoFrame frame = new VideoFrame(frameBuffer, zoom, presentationTimeNs);
        this.frameSink.onFrame(frame);
        // Drops this method's reference once the sink returns. A sink that keeps the frame has to
        // retain it during onFrame.
        frame.release();
    }

    /**
     * Wraps the codec bytes as NV12 without a release callback and converts them into a new I420
     * buffer.
     */
    private VideoFrame.Buffer nv12ToI420(ByteBuffer buffer, int stride, int sliceHeight, int width, int height) {
        NV12Buffer nv12Buffer = new NV12Buffer(width, height, stride, sliceHeight, buffer, /* releaseCallback= */ null);
        return nv12Buffer.toI420();
    }

    /**
     * Reads a planar layout in which Y spans stride*sliceHeight bytes, followed by U and then V at
     * half stride and half slice height. It copies the visible area into a newly allocated I420
     * buffer.
     */
    private VideoFrame.Buffer copyI420WithStride(ByteBuffer data, int stride, int sliceHeight, int width, int height) {
        if (stride % 2 != 0) {
            throw new AssertionError("Stride is not divisible by two: " + stride);
        }

        // Note that the case with odd `sliceHeight` is handled in a special way.
        // The chroma height contained in the payload is rounded down instead of
        // up, making it one row less than what we expect in WebRTC. Therefore, we
        // have to duplicate the last chroma rows for this case.
        int chromaWidth = (width + 1) / 2;
        // Example: height 481 with an even sliceHeight of 482 gives 241 chroma rows. With an odd
        // sliceHeight of 481, the payload holds only 240 rows, and the last one is duplicated
        // below.
        int chromaHeight = (sliceHeight % 2 == 0) ? (height + 1) / 2 : height / 2;
        int uvStride = stride / 2;

        int yPos = 0;
        int uPos = yPos + stride * sliceHeight;
        // Example: stride 640 and sliceHeight 480 put U at 307,200 and V at 307,200 + 320*240 =
        // 384,000.
        int vPos = uPos + uvStride * sliceHeight / 2;

        VideoFrame.I420Buffer frameBuffer = allocateI420Buffer(width, height);

        // Copy luma plane.
        ((Buffer) data).limit(stride * height + yPos);
        ((Buffer) data).position(yPos);
        // The limit set before the slice keeps it to stride*height bytes of luma.
        copyPlane(data.slice(), stride, frameBuffer.getDataY(), frameBuffer.getStrideY(), width, height);

        // Copy chroma planes.
        ((Buffer) data).limit(uvStride * chromaHeight + uPos);
        ((Buffer) data).position(uPos);
        copyPlane(data.slice(), uvStride, frameBuffer.getDataU(), frameBuffer.getStrideU(), chromaWidth, chromaHeight);
        // Copies the last payload chroma row again into the row at chromaHeight, filling the extra
        // row the I420 buffer expects.
        if (sliceHeight % 2 == 1) {
            ((Buffer) data).position(uPos + uvStride * (chromaHeight - 1));
            ByteBuffer dataU = frameBuffer.getDataU();
            ((Buffer) dataU).position(frameBuffer.getStrideU() * chromaHeight);
            dataU.put(data);
        }

        ((Buffer) data).limit(uvStride * chromaHeight + vPos);
        ((Buffer) data).position(vPos);
        copyPlane(data.slice(), uvStride, frameBuffer.getDataV(), frameBuffer.getStrideV(), chromaWidth, chromaHeight);
        if (sliceHeight % 2 == 1) {
            ((Buffer) data).position(vPos + uvStride * (chromaHeight - 1));
            ByteBuffer dataV = frameBuffer.getDataV();
            ((Buffer) dataV).position(frameBuffer.getStrideV() * chromaHeight);
            dataV.put(data);
        }

        return frameBuffer;
    }

    /**
     * Runs on the output thread. It prefers the crop rectangle, whose bounds are inclusive:
     * crop-left 0 and crop-right 639 give width 640. Otherwise it uses the plain width and height
     * keys.
     */
    private void onOutputFormatChanged(MediaFormat format) {
        outputThreadChecker.checkIsOnValidThread();
        Logger2.info("H264VideoDecoder", "Decoder format changed: " + format.toString());
        final int newWidth;
        final int newHeight;
        if (format.containsKey("crop-left")
                && format.containsKey("crop-right")
                && format.containsKey("crop-bottom")
                && format.containsKey("crop-top")) {
            newWidth = 1 + format.getInteger("crop-right")
                    - format.getInteger("crop-left");
            newHeight = 1 + format.getInteger("crop-bottom")
                    - format.getInteger("crop-top");
        } else {
            newWidth = format.getInteger(MediaFormat.KEY_WIDTH);
            newHeight = format.getInteger(MediaFormat.KEY_HEIGHT);
        }

        synchronized (dimensionLock) {
            width = newWidth;
            height = newHeight;
        }

        // Only buffer mode reads colorFormat. An unsupported value stops the output thread through
        // reportError, and stopDecoder later reports it as ERROR.
        if (textureHelper == null && format.containsKey(MediaFormat.KEY_COLOR_FORMAT)) {
            colorFormat = format.getInteger(MediaFormat.KEY_COLOR_FORMAT);
            Logger2.info("H264VideoDecoder", "Color: 0x" + Integer.toHexString(colorFormat));
            if (!isSupportedColorFormat(colorFormat)) {
                reportError(new IllegalStateException("Unsupported color format: " + colorFormat));
                // Returning here leaves stride and slice height as they were before this format
                // change.
                return;
            }
        }

        synchronized (dimensionLock) {
            if (format.containsKey("stride")) {
                stride = format.getInteger("stride");
            }
            if (format.containsKey("slice-height")) {
                sliceHeight = format.getInteger("slice-height");
            }
            Logger2.info("H264VideoDecoder", "Frame stride and slice height: " + stride + " x " + sliceHeight);
            // Clamps so that neither value is below the visible size; for example, a reported
            // stride of 0 becomes the width.
            stride = Math.max(width, stride);
            sliceHeight = Math.max(height, sliceHeight);
        }
    }

    /**
     * A stop failure is only logged, while a release failure is kept in outputError for
     * stopDecoder.
     */
    private void releaseOutputCodec() {
        outputThreadChecker.checkIsOnValidThread();
        Logger2.info("H264VideoDecoder", "Releasing MediaCodec on output thread");
        try {
            codec.stop();
        } catch (Exception e) {
            Logger2.exception("H264VideoDecoder", "Media decoder stop failed", e);
        }
        try {
            codec.release();
        } catch (Exception e) {
            Logger2.exception("H264VideoDecoder", "Media decoder release failed", e);
            // Propagate exceptions caught during release back to the main thread.
            outputError = e;
        }
        Logger2.info("H264VideoDecoder", "Release on output thread done");
    }

    /**
     * Clearing running ends the loop after this iteration, so the codec is still released on this
     * thread.
     */
    private void reportError(Exception e) {
        outputThreadChecker.checkIsOnValidThread();
        running = false;
        outputError = e;
    }


    /**
     * Returns true if the given color format is supported.
     */
    private boolean isSupportedColorFormat(int colorFormat) {
        for (int supported : DECODER_COLOR_FORMATS) {
            if (supported == colorFormat) {
                return true;
            }
        }
        return false;
    }


    /**
     * These protected hooks let a subclass replace texture helper creation, surface release,
     * buffer allocation and plane copying.
     */
    protected SurfaceTextureHelper createTextureHelper() {
        return SurfaceTextureHelper.create("decoder-texture-thread22", renderContext);
    }

    protected void releaseSurface() {
        surface.release();
    }

    protected VideoFrame.I420Buffer allocateI420Buffer(int width, int height) {
        return JavaI420Buffer.allocate(width, height);
    }

    protected void copyPlane(ByteBuffer src, int srcStride, ByteBuffer dst, int dstStride, int width, int height) {
        YuvHelper.copyPlane(src, srcStride, dst, dstStride, width, height);
    }

    private void sleepBriefly() {
        try {
            Thread.sleep(20);
        } catch (InterruptedException e) {
            e.printStackTrace();
            Logger2.error("H264VideoDecoder", "Thread.sleep fail");
        }
    }


    private final String codecType;

    // How long release waits for the output thread to finish, in milliseconds.
    private static final int RELEASE_TIMEOUT_MS = 5000;

    // MediaCodecInfo.CodecCapabilities color format values.
    private static final int COLOR_FormatYUV420Planar = 19;
    private static final int COLOR_FormatYUV420SemiPlanar = 21;
    private static final int COLOR_QCOM_FormatYUV420SemiPlanar = 2141391872;

    /**
     * Array of supported color formats used for decoding.
     */
    private static final int[] DECODER_COLOR_FORMATS = new int[]{COLOR_FormatYUV420Planar,
            COLOR_FormatYUV420SemiPlanar, COLOR_QCOM_FormatYUV420SemiPlanar};
}

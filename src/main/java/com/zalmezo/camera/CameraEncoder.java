/*
 * Drives a USB camera through VHDVideoDevice: it pushes the stream settings to the device, opens
 * it, starts capture, and then runs a background thread that reads frames in a loop. Each frame
 * read is counted for bitrate statistics and can be dumped to a file before it is wrapped in a
 * FrameData. Without smoothing, frames go straight to the caller's output queue, and a copy goes
 * to the optional clone queue. With smoothing, frames pass through a ten-slot inner queue that a
 * second thread drains at a fixed pace into a listener or into the same output queues. Static
 * helpers check the attached USB devices against known vendor and product ids. Volatile run flags
 * stop the threads, and the blocking queues carry frames between them.
 */
package com.zalmezo.camera;

import android.content.Context;
import android.hardware.usb.UsbDevice;
import android.hardware.usb.UsbManager;
import android.os.Build;

import com.zalmezo.base.util.BitrateStat;
import com.zalmezo.base.util.FileWriter;
import com.zalmezo.base.util.LogUtil;
import com.zalmezo.base.video.FrameData;

import java.io.OutputStream;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.concurrent.LinkedBlockingQueue;

@Deprecated
public class CameraEncoder {
	private static final String TAG = CameraEncoder.class.getSimpleName();
	public static final String DUMP_FILE_DIR = "/sdcard/vhd/media/";

	/**
	 * Called only from the smoothing thread; when a listener is set, frames from that thread skip
	 * both output queues.
	 */
	public interface OnCameraH264Listener {
		public void onH264DataCallBack(FrameData frameData);
	}

	private String mDeviceName;
	private final VHDVideoDevice mDevice;

	private int mWidth;
	private int mHeight;
	private int mFrameRate;
	private String mMimeType;
	private int mProfile;
	private int mBitrate;
	private int mRateControlMode;
	private int mIFramePeroid;
	/**
	 * Supplied by the caller; frames are added with offer, so a full queue drops the frame instead
	 * of blocking the reader, and stopEncoderThread clears it.
	 */
	private LinkedBlockingQueue<FrameData> mFrameQueueOut;
	/**
	 * Optional; when non-null, each frame is also added here as a separate copy of the byte array,
	 * so consumers of the two queues never share one buffer.
	 */
	private LinkedBlockingQueue<FrameData> mFrameQueueOutClone;
	private OnCameraH264Listener mOnCameraH264Listener = null;

	/**
	 * Holds at most 10 frames between the encoder and smoothing threads; when it is full, new
	 * frames are dropped with a warning.
	 */
	private LinkedBlockingQueue<FrameData> mFrameQueueInner = new LinkedBlockingQueue<FrameData>(10);
	/**
	 * Volatile so that the write made by stopSmoothThread is seen by the smoothing loop on its own
	 * thread.
	 */
	private volatile boolean mIsSmoothThreadRuning = false;
	private Thread mSmoothThread = null;
	private long mLastSmoothTime = 0;

	private boolean mEnableSmooth = false;
	private BitrateStat mBitrateStat = new BitrateStat();
	/**
	 * Zero means no frame has been read yet, so the first frame skips the gap check.
	 */
	private long mLastReadTime = 0;

	private boolean mDumpFile = false;
	private OutputStream mDumpOutputStream = null;
	private int mDumpDurationMs = 0;
	/**
	 * Set by the first dumped frame and cleared in stopEncoderThread; it marks the start of the
	 * dump window measured from mDumpStartTime.
	 */
	private boolean mDumpStart = false;
	private long mDumpStartTime = 0;

	private volatile boolean mIsRuning = false;
	private Thread mEncoderThread = null;

	/**
	 * Only stores the settings and creates the device wrapper; nothing is opened or started until
	 * startThread.
	 */
	public CameraEncoder(String deviceName, String mimeType, int width, int height, int frameRate, int profile,
			int bitrate, int rateControlMode, int iFramePeroid, LinkedBlockingQueue<FrameData> frameQueueOut,
			LinkedBlockingQueue<FrameData> frameQueueOutClone, boolean dumpFile, int dumpDurationMs) {
		mDeviceName = deviceName;
		mDevice = new VHDVideoDevice(deviceName);
		mMimeType = mimeType;
		mWidth = width;
		mHeight = height;
		mFrameRate = frameRate;
		mProfile = profile;
		mBitrate = bitrate;
		mRateControlMode = rateControlMode;
		mIFramePeroid = iFramePeroid;
		mFrameQueueOut = frameQueueOut;
		mFrameQueueOutClone = frameQueueOutClone;
		mDumpFile = dumpFile;
		mDumpDurationMs = dumpDurationMs;
	}

	/**
	 * Each row is {vendorId, productId}, and every row uses vendor 11902; each dual-stream row
	 * also appears here, so a dual-stream camera also passes hasValidCamera(Context).
	 */
	private static final int[][] ListVHDCameraUSBID = { { 11902, 1794 }, { 11902, 1803 }, { 11902, 2055 },
			{ 11902, 2063 }, { 11902, 1810 }, { 11902, 1834 }, { 11902, 2070 }, { 11902, 1843 }, { 11902, 2073 } };
	private static final int[][] ListVHDDualStreamCameraUSBID = { { 11902, 1803 }, { 11902, 2063 }, { 11902, 2073 } };

	public static boolean hasValidCamera(Context context) {
		UsbManager manager = (UsbManager) context.getSystemService(Context.USB_SERVICE);
		HashMap<String, UsbDevice> deviceList = manager.getDeviceList();
		Iterator<Map.Entry<String, UsbDevice>> iterator = deviceList.entrySet().iterator();
		boolean hasValidCamera = false;

		// Scans devices until the first exact vendor/product match; the inner break only leaves
		// the id loop, and the outer condition then ends the scan.
		while (!hasValidCamera && iterator.hasNext()) {
			Map.Entry<String, UsbDevice> entry = iterator.next();
			UsbDevice usbDevice = entry.getValue();

			int vendorId = usbDevice.getVendorId();
			int productId = usbDevice.getProductId();

			for (int i = 0; i < ListVHDCameraUSBID.length; i++) {
				if (vendorId == ListVHDCameraUSBID[i][0] && productId == ListVHDCameraUSBID[i][1]) {
					hasValidCamera = true;
					break;
				}
			}
		}
		// fall back to any device with the VHD vendor id
		if (!hasValidCamera) {
			Iterator<Map.Entry<String, UsbDevice>> iterator2 = deviceList.entrySet().iterator();
			while (!hasValidCamera && iterator2.hasNext()) {
				Map.Entry<String, UsbDevice> entry = iterator2.next();
				UsbDevice usbDevice = entry.getValue();
				int vendorId = usbDevice.getVendorId();
				// 0x2E7E equals 11902, the vendor id in the first column of both tables.
				if (vendorId == 0x2E7E) {
					hasValidCamera = true;
					break;
				}
			}
		}

		return hasValidCamera;
	}

	/**
	 * Unlike hasValidCamera(Context), this has no vendor-only fallback: only the three listed
	 * vendor/product pairs count.
	 */
	public static boolean hasValidDualStreamCamera(Context context) {
		UsbManager manager = (UsbManager) context.getSystemService(Context.USB_SERVICE);
		HashMap<String, UsbDevice> deviceList = manager.getDeviceList();
		Iterator<Map.Entry<String, UsbDevice>> iterator = deviceList.entrySet().iterator();
		boolean hasDualStreamCamera = false;

		while (!hasDualStreamCamera && iterator.hasNext()) {
			Map.Entry<String, UsbDevice> entry = iterator.next();
			UsbDevice usbDevice = entry.getValue();

			int vendorId = usbDevice.getVendorId();
			int productId = usbDevice.getProductId();

			for (int i = 0; i < ListVHDDualStreamCameraUSBID.length; i++) {
				if (vendorId == ListVHDDualStreamCameraUSBID[i][0] && productId == ListVHDDualStreamCameraUSBID[i][1]) {
					hasDualStreamCamera = true;
					break;
				}
			}
		}
		return hasDualStreamCamera;
	}

	public static boolean hasValidCamera(int[] id) {
		// Only the sign of the device-layer result is used: zero or more means found, negative
		// means not found.
		int result = VHDVideoDevice.hasValidCamera(id);
		return result >= 0 ? true : false;
	}

	public static boolean hasValidDualStreamCamera(int[] id) {
		int result = VHDVideoDevice.hasValidDualStreamCamera(id);
		return result >= 0 ? true : false;
	}

	public static String getCameraVersion(int intfId, int endpId) {
		return VHDVideoDevice.getCameraVersion(intfId, endpId);
	}

	public void setOnCameraH264Listener(OnCameraH264Listener listener) {
		mOnCameraH264Listener = listener;
	}

	public void enableSmooth(boolean enable) {
		mEnableSmooth = enable;
	}

	/**
	 * The smoothing thread is launched only if enableSmooth(true) was called before this; if the
	 * encoder cannot start, nothing is launched and false is returned.
	 */
	public boolean startThread() {
		if (!startEncoderThread()) {
			return false;
		}
		if (mEnableSmooth) {
			startSmoothThread();
		}
		return true;
	}

	/**
	 * Stops the encoder before the smoothing thread; each stop waits up to 500 ms for its thread.
	 */
	public void stopThread() {
		stopEncoderThread();
		stopSmoothThread();
	}

	public void forceIFrameRequest() {
		// Sends command code 0 to the device; no queue or thread is touched.
		mDevice.sendCommand(0);
	}

	/**
	 * Only values that differ from the stored ones are stored and sent, in the order size,
	 * profile, rate control, frame rate, bitrate, I-frame period; the result is true whatever the
	 * device calls do.
	 */
	public boolean updateParameter(int width, int height, int frameRate, int profile, int bitrate, int rateControlMode,
			int iFramePeroid) {

		// Width and height go out together as one size parameter when either changes; for example,
		// 1280x720 to 1280x1080 sends both.
		if (mWidth != width || mHeight != height) {
			mWidth = width;
			mHeight = height;
			Parameter.PixelSize size = new Parameter.PixelSize();
			size.width = mWidth;
			size.height = mHeight;
			mDevice.updateParameter("size", size);
		}

		if (mProfile != profile) {
			mProfile = profile;
			mDevice.updateParameter("profile", mProfile);
		}
		if (mRateControlMode != rateControlMode) {
			mRateControlMode = rateControlMode;
			mDevice.updateParameter("rate control mode", mRateControlMode);
		}

		if (mFrameRate != frameRate) {
			mFrameRate = frameRate;
			mDevice.updateParameter("framerate", mFrameRate);
		}

		if (mBitrate != bitrate) {
			mBitrate = bitrate;
			mDevice.updateParameter("bitrate", mBitrate);
		}

		if (mIFramePeroid != iFramePeroid) {
			mIFramePeroid = iFramePeroid;
			mDevice.updateParameter("i-frame peroid", mIFramePeroid);
		}

		return true;
	}

	public long getRealBitrate() {
		// Returns 0 when the encoder loop is not running, so a stopped encoder reports no bitrate
		// rather than the last measured value.
		return mIsRuning && mBitrateStat != null ? mBitrateStat.getBitrate() : 0;
	}

	public long getMaxBitrate() {
		return mIsRuning && mBitrateStat != null ? mBitrateStat.getMaxBitrate() : 0;
	}

	/**
	 * Runs on the encoder thread for every frame. The first call opens a file named after the
	 * current settings; later calls write while the time since that first call is under
	 * mDumpDurationMs, so a duration of 0 or less opens the file but writes nothing.
	 */
	private void dumpFile(byte[] data) {
		if (mDumpFile) {
			if (!mDumpStart) {
				mDumpStart = true;
				mDumpStartTime = System.currentTimeMillis();
				if (mDumpOutputStream == null) {
					Date date = new Date();
					SimpleDateFormat format = new SimpleDateFormat("yyyyMMdd-HHmmss-SSS");
					String mFile = DUMP_FILE_DIR + "video_enc-" + String.valueOf(mWidth) + "x" + String.valueOf(mHeight)
							+ "-" + format.format(date) + "-" + Build.MODEL + "-cam"; // dump法支持H264和H265的格式
					// Example: 30 fps, profile 1, mode 0, bitrate 4500500 and period 2 give
					// -30fps-1-0-4500k-2s, because the bitrate is divided by 1000 with integer
					// truncation.
					String nameSuffix = "-" + String.valueOf(mFrameRate) + "fps-" + String.valueOf(mProfile) + "-"
							+ String.valueOf(mRateControlMode) + "-" + String.valueOf(mBitrate / 1000) + "k-"
							+ String.valueOf(mIFramePeroid) + "s";
					if (mMimeType.equals("video/avc")) {
						mFile += (nameSuffix + ".h264");
					} else if (mMimeType.equals("video/hevc")) {
						mFile += (nameSuffix + ".h265");
					} else {
						mFile += (nameSuffix + ".raw");
					}
					// Writes below check for null, so a null stream here only leaves the dump
					// empty.
					mDumpOutputStream = FileWriter.openFile(mFile);
				}
			}
			// Example: with mDumpDurationMs 5000, frames are written for the first five seconds
			// after dumping began and then skipped, while the stream stays open until the encoder
			// thread ends.
			if (mDumpStart && mDumpDurationMs > 0
					&& System.currentTimeMillis() - mDumpStartTime < mDumpDurationMs) {
				if (mDumpOutputStream != null) {
					FileWriter.writeBytes(mDumpOutputStream, data);
				}
			}
		}
	}

	private boolean startEncoderThread() {
		LogUtil.i(TAG, "startThread  width:", mWidth, " height:", mHeight, " framerate:", mFrameRate);
		int[] intfId = new int[2];
		// Only the sign of the check is used; the filled array is not read afterwards.
		if (!hasValidCamera(intfId)) {
			return false;
		}
		// stream format and encoder parameters
		Parameter.PixelSize size = new Parameter.PixelSize();
		size.width = mWidth;
		size.height = mHeight;
		// All parameters are set before openDevice; a MIME type other than avc or hevc sets no
		// pixfmt at all.
		if (mMimeType.equals("video/avc")) {
			mDevice.setParameter("pixfmt", 875967048);
		} else if (mMimeType.equals("video/hevc")) {
			mDevice.setParameter("pixfmt", 0);
		}

		mDevice.setParameter("size", size);
		mDevice.setParameter("framerate", mFrameRate);
		mDevice.setParameter("profile", mProfile);
		mDevice.setParameter("rate control mode", mRateControlMode);
		mDevice.setParameter("bitrate", mBitrate);
		mDevice.setParameter("i-frame peroid", mIFramePeroid);

		int ret = 0;
		ret = mDevice.openDevice();
		// A failed open needs nothing undone; a failed capture below stops and closes the device
		// so it is not left open.
		if (ret < 0) {
			LogUtil.e(TAG, "native_open error");
			return false;
		}
		ret = mDevice.startCapture();
		if (ret < 0) {
			mDevice.stopCapture();
			mDevice.closeDevice();
			LogUtil.e(TAG, "native_startCapture error");
			return false;
		}

		// The run flag is raised before the thread starts, so the loop condition is already true
		// on its first check.
		mIsRuning = true;
		mEncoderThread = new Thread(new Runnable() {
			@Override
			public void run() {
				LogUtil.i(TAG, "start ====>");
				while (mIsRuning) {
					LogUtil.v(TAG, "mFrameQueueOut get size:", mFrameQueueOut.size(), " mFrameQueueInner get size:",
							mFrameQueueInner.size());

					// Each iteration reads one chunk from the device; a null or empty read only
					// logs a warning and the loop reads again.
					byte[] mData = mDevice.readByteData();
					if (mData != null && mData.length > 0) {
						final long currentTime = System.currentTimeMillis();
						if (mLastReadTime != 0) {
							long elapsed = currentTime - mLastReadTime;
							// Gaps outside 10 to 50 ms are logged: at 30 fps frames arrive about
							// 33 ms apart and stay quiet, while a 60 ms stall or two frames 5 ms
							// apart trigger a warning.
							if (elapsed > 50 || elapsed < 10) {
								LogUtil.w(TAG, "read frame elapsed:", elapsed, " length:" + mData.length);
							}
						}
						mLastReadTime = currentTime;

						// Uses the byte count of every frame read, including frames later dropped
						// by a full queue.
						mBitrateStat.calBitrate(mData.length); // 计算码率

						dumpFile(mData); // dump

						final FrameData frameData = new FrameData();
						// Taken again after the dump write, so this timestamp can be slightly
						// later than the read time used for the gap check.
						frameData.mTimestamp = System.currentTimeMillis();
						frameData.mData = mData;
						// In smooth mode, frames go only to the inner queue, and the output queues
						// receive them later from the smoothing thread.
						if (mEnableSmooth) {
							if (!mFrameQueueInner.offer(frameData)) {
								LogUtil.w(TAG, "mFrameQueueInner offer fail, size:", mFrameQueueInner.size());
							} else {
								LogUtil.v(TAG, "mFrameQueueInner put size:", mFrameQueueInner.size());
							}
						} else {
							if (!mFrameQueueOut.offer(frameData)) {
								LogUtil.w(TAG, "mFrameQueueOut offer fail, size:", mFrameQueueOut.size());
							} else {
								LogUtil.v(TAG, "mFrameQueueOut put size:", mFrameQueueOut.size());
							}
							if (mFrameQueueOutClone != null) {
								final FrameData frameData2 = new FrameData();
								frameData2.mTimestamp = frameData.mTimestamp;
								// Copied into a new array so the clone consumer gets a buffer
								// independent of the one in the output queue.
								frameData2.mData = new byte[frameData.mData.length];
								System.arraycopy(frameData.mData, 0, frameData2.mData, 0, frameData.mData.length);
								// add to frame queue [output]
								if (!mFrameQueueOutClone.offer(frameData2)) {
									LogUtil.w(TAG, "mFrameQueueOutClone offer fail, size:",
											mFrameQueueOutClone.size());
								} else {
									LogUtil.v(TAG, "mFrameQueueOutClone put size:", mFrameQueueOutClone.size());
								}
							}
						}
					} else {
						LogUtil.w(TAG, "read data error");
					}
				}

				LogUtil.i(TAG, "end loop ====>");
				// When the loop ends, the encoder thread itself stops capture, closes the device,
				// and closes and nulls the dump stream, so the next dump opens a new file.
				mDevice.stopCapture();
				mDevice.closeDevice();

				if (mDumpOutputStream != null) {
					FileWriter.closeFile(mDumpOutputStream);
					mDumpOutputStream = null;
				}
			}
		});
		mEncoderThread.start();
		LogUtil.i(TAG, "startThread end ====>");
		return true;
	}

	private void stopEncoderThread() {
		// Clearing the flag ends the loop after its current read; join waits at most 500 ms, and
		// the thread reference is dropped even if the thread has not finished.
		mIsRuning = false;
		try {
			if (mEncoderThread != null)
				mEncoderThread.join(500);
		} catch (InterruptedException e) {
			e.printStackTrace();
		}
		mEncoderThread = null;

		// Device shutdown is done here as well after the join, without depending on the thread
		// having done it.
		mDevice.stopCapture();
		mDevice.closeDevice();
		// Only the output queue is cleared; the clone and inner queues keep any frames still in
		// them.
		if (mFrameQueueOut != null) {
			mFrameQueueOut.clear();
		}
		// Resetting the dump flags makes the next run start a fresh dump window.
		mDumpStart = false;
		mDumpStartTime = 0;
		LogUtil.i(TAG, "stopThread end ====>");
	}

	private void startSmoothThread() {
		LogUtil.i(TAG, "startSmoothThread ");
		mIsSmoothThreadRuning = true;
		mSmoothThread = new Thread(new Runnable() {
			@Override
			public void run() {
				LogUtil.i(TAG, "start ====>");
				while (mIsSmoothThreadRuning) {
					LogUtil.v(TAG, "mFrameQueueInner get size:", mFrameQueueInner.size());

					// poll does not block, so an empty queue falls straight through to the sleep.
					FrameData frameData = mFrameQueueInner.poll();
					if (frameData != null) {
						final long currentTime = System.currentTimeMillis();
						if (mLastSmoothTime != 0) {
							long elapsed = currentTime - mLastSmoothTime;
							LogUtil.v(TAG, "smooth elapsed:", elapsed, " length:", frameData.mData.length);
						}
						mLastSmoothTime = currentTime;

						// When a listener is set, it takes every frame in place of the output and
						// clone queues.
						if (mOnCameraH264Listener != null) {
							mOnCameraH264Listener.onH264DataCallBack(frameData);
						} else {
							if (!mFrameQueueOut.offer(frameData)) {
								LogUtil.w(TAG, "mFrameQueueOut offer fail, size:", mFrameQueueOut.size());
							} else {
								LogUtil.v(TAG, "mFrameQueueOut put size:", mFrameQueueOut.size());
							}

							if (mFrameQueueOutClone != null) {
								final FrameData frameData2 = new FrameData();
								frameData2.mTimestamp = frameData.mTimestamp;
								frameData2.mData = new byte[frameData.mData.length];
								System.arraycopy(frameData.mData, 0, frameData2.mData, 0, frameData.mData.length);
								// add to frame queue [output]
								if (!mFrameQueueOutClone.offer(frameData2)) {
									LogUtil.w(TAG, "mFrameQueueOutClone offer fail, size:",
											mFrameQueueOutClone.size());
								} else {
									LogUtil.v(TAG, getClass().toString(), "mFrameQueueOutClone put size:",
											mFrameQueueOutClone.size());
								}
							}
						}
					}

					try {
						// This sleep paces delivery to at most one frame per iteration, so no more
						// than about 100 frames per second leave the inner queue, and a full queue
						// of 10 frames takes at least about 100 ms to drain.
						Thread.sleep(10);
					} catch (InterruptedException e) {
						e.printStackTrace();
					}
				}

				LogUtil.i(TAG, "SmoothThread end loop ====>");
			}
		});
		mSmoothThread.start();
		LogUtil.i(TAG, "startSmoothThread end ====>");
	}

	private void stopSmoothThread() {
		// Frames left in the inner queue are not cleared and remain for the next start.
		mIsSmoothThreadRuning = false;
		try {
			if (mSmoothThread != null)
				mSmoothThread.join(500);
		} catch (InterruptedException e) {
			e.printStackTrace();
		}
		mSmoothThread = null;
		LogUtil.i(TAG, "stopSmoothThread end ====>");
	}
}

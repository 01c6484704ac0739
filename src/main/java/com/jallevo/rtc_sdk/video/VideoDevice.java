/*
 * Contract for a video source that is configured with initialize, retuned with setResolution,
 * setBitrate and requestIFrame, run with start and stop, and drained as byte arrays through
 * readVideoData.
 */
package com.jallevo.rtc_sdk.video;

public interface VideoDevice {

    public String getName();

    public int initialize(int width, int height, int fps, int bitrate);

    public int setResolution(int width, int height);

    public int setBitrate(int bitrate);

    public void requestIFrame();

    public void start();

    public void stop();

    public byte[] readVideoData();

}

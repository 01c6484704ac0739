/*
 * Supplies encoded frames one at a time and takes key-frame requests.
 */
package com.jallevo.rtc_sdk.video;

public interface FrameSource {
    byte[] pollFrame();
    void requestKeyFrame();
}

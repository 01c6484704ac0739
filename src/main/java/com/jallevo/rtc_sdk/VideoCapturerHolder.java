package com.jallevo.rtc_sdk;

import org.webrtc.bm;

/**
 * A video capturer whose device also gives the audio module its sound.
 */
interface VideoCapturerHolder extends bm {
}

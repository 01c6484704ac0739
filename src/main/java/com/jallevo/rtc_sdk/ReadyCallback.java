/*
 * Package-internal single-method callback that signals something is ready.
 */
package com.jallevo.rtc_sdk;

interface ReadyCallback {
    void onReady();
}

/*
 * Stand-in for com.tencent.sonic.sdk.SonicEngine (VasSonic web cache SDK), plain: the one engine of
 * the process, created once with the host's runtime and settings. It caches nothing; pages load
 * straight from the web.
 */
package com.tencent.sonic.sdk;

public class SonicEngine {
    private static SonicEngine sInstance;

    private final SonicRuntime runtime;
    private final SonicConfig config;

    private SonicEngine(SonicRuntime runtime, SonicConfig config) {
        this.runtime = runtime;
        this.config = config;
    }

    /** Whether the engine has been created. */
    public static synchronized boolean isGetInstanceAllowed() {
        return sInstance != null;
    }

    /** Creates the engine on the first call; later calls return the existing one. */
    public static synchronized SonicEngine createInstance(SonicRuntime runtime, SonicConfig config) {
        if (sInstance == null) {
            sInstance = new SonicEngine(runtime, config);
        }
        return sInstance;
    }
}

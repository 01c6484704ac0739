/*
 * Stand-in for com.tencent.sonic.sdk.SonicConfig (VasSonic web cache SDK): the engine's settings,
 * made by its Builder. The plain stand-in engine takes the defaults, so there is nothing to set.
 */
package com.tencent.sonic.sdk;

public class SonicConfig {
    private SonicConfig() {
    }

    public static class Builder {
        public SonicConfig build() {
            return new SonicConfig();
        }
    }
}

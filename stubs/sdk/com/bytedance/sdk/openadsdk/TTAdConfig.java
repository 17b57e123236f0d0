/*
 * Stand-in for the Pangle (ByteDance CSJ) ads SDK, which no Maven registry serves. It is not the
 * vendor's code: only the members this project calls, with callbacks that let the app run.
 */
package com.bytedance.sdk.openadsdk;

/**
 * The stand-in serves every app alike, so the settings are accepted and not kept.
 */
public class TTAdConfig {

    public static class Builder {
        public Builder appId(String appId) {
            return this;
        }

        public Builder appName(String appName) {
            return this;
        }

        public Builder debug(boolean debug) {
            return this;
        }

        public Builder directDownloadNetworkType(int... types) {
            return this;
        }

        public Builder customController(TTCustomController controller) {
            return this;
        }

        public TTAdConfig build() {
            return new TTAdConfig();
        }
    }
}

// Stand-in for the Pangle (CSJ) ad SDK: no network, no real ad.
package com.bytedance.sdk.openadsdk;

public class TTAdConfig {
    private final String appId, appName;
    private final int[] networkTypes;

    private TTAdConfig(Builder b) {
        appId = b.appId;
        appName = b.appName;
        networkTypes = b.networkTypes;
    }

    public int[] getDirectDownloadNetworkType() { return networkTypes.clone(); }

    public static class Builder {
        private String appId, appName;
        private int[] networkTypes = new int[0];

        public Builder appId(String id) { appId = id; return this; }
        /**
         * titleBarTheme, allowShowNotify, debug and supportMultiProcess are dropped here, while
         * the real builder keeps them in the config.
         */
        public Builder titleBarTheme(int theme) { return this; }
        public Builder appName(String name) { appName = name; return this; }
        public Builder allowShowNotify(boolean allow) { return this; }
        public Builder debug(boolean debug) { return this; }
        public Builder directDownloadNetworkType(int... types) { networkTypes = types.clone(); return this; }
        public Builder supportMultiProcess(boolean support) { return this; }
        public TTAdConfig build() { return new TTAdConfig(this); }
    }
}

package com.getui.gs.ias.core;

/**
 * Stand-in for the Getui analytics SDK's GsConfig (the SDK is not served): the install channel the app gives it is
 * kept for the SDK's start.
 */
public final class GsConfig {
    private static volatile String installChannel;

    private GsConfig() {
    }

    public static void setInstallChannel(String channel) {
        installChannel = channel;
    }

    public static String getInstallChannel() {
        return installChannel;
    }
}

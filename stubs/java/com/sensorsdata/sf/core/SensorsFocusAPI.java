package com.sensorsdata.sf.core;

import android.content.Context;

/**
 * Stand-in for the Sensors Focus SDK's entry point (the in-app popup SDK is not served, and the marketing server that
 * sends its popups is not rebuilt): the start keeps the app's options, so that a popup's action can be handed to
 * their listener as the SDK would hand a tap.
 */
public final class SensorsFocusAPI {
    private static volatile SFConfigOptions configOptions;

    private SensorsFocusAPI() {
    }

    public static void startWithConfigOptions(Context context, SFConfigOptions options) {
        configOptions = options;
    }

    /** The options of the last start, null before any. */
    public static SFConfigOptions configOptions() {
        return configOptions;
    }
}

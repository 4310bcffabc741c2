package com.lorretor.reactnative

import android.content.Context

/**
 * A [ReactNativeHomeLauncher] implementation that does nothing; when launched, it will
 * _not_ launch the React Native powered Home experience.
 */
public object NoOpReactNativeHomeLauncher : ReactNativeHomeLauncher {

    /**
     * Intentionally empty; callers get a launcher that never opens the React Native Home.
     */
    @Suppress("EmptyFunctionBlock")
    override fun create(context: Context) {
        // no-op.
    }
}

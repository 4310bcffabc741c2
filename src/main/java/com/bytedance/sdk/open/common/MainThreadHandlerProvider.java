/*
 * Ensures that one handler bound to the main looper exists in a shared holder, creating it the
 * first time a provider is constructed. Work posted to that handler runs on the main thread.
 */
package com.bytedance.sdk.open.common;

import android.os.Handler;
import android.os.Looper;

import threading.MainHandlerHolder;

public final class MainThreadHandlerProvider {
    public static volatile MainThreadHandlerProvider instance;

    // Lazily creates the shared main-looper handler (double-checked locking).
    public MainThreadHandlerProvider() {
        Handler localHandler = MainHandlerHolder.handler;
        if (localHandler == null) {
            synchronized (MainHandlerHolder.class) {
                // Rechecking under the lock stops two threads that both saw null from each
                // creating a handler.
                if (MainHandlerHolder.handler == null) {
                    MainHandlerHolder.handler = new Handler(Looper.getMainLooper());
                }
            }
        }
    }
}

package com.sensorsdata.sf.core;

import com.sensorsdata.sf.ui.listener.PopupListener;

/** Stand-in for the Sensors Focus SDK's start options (the SDK is not served): its server URL and popup listener. */
public final class SFConfigOptions {
    private final String serverUrl;
    private PopupListener popupListener;

    public SFConfigOptions(String serverUrl) {
        this.serverUrl = serverUrl;
    }

    public SFConfigOptions setPopupListener(PopupListener popupListener) {
        this.popupListener = popupListener;
        return this;
    }

    public PopupListener getPopupListener() {
        return popupListener;
    }
}

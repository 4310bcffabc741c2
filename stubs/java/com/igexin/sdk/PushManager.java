package com.igexin.sdk;

import android.content.Context;

/**
 * Stand-in for the Getui push SDK's PushManager (the SDK is not served): the members the app calls. No push service
 * runs here, so the device has no Getui client id and no feedback report is sent; the start, the device-identifier
 * switches and the alias bound to this device are kept in memory.
 */
public class PushManager {
    private static final PushManager INSTANCE = new PushManager();

    private volatile boolean initialized;
    private volatile String alias;

    public static PushManager getInstance() {
        return INSTANCE;
    }

    /** The device's Getui client id: none, as no push service registered it. */
    public String getClientid(Context context) {
        return null;
    }

    /** Reports a push action back to Getui: nothing can be sent without the service. */
    public boolean sendFeedbackMessage(Context context, String taskId, String messageId, int actionId) {
        return false;
    }

    public void initialize(Context context) {
        initialized = true;
    }

    public void setIccIdEnable(Context context, boolean enable) {
    }

    public void setMacEnable(Context context, boolean enable) {
    }

    public void setImeiEnable(Context context, boolean enable) {
    }

    public void setImsiEnable(Context context, boolean enable) {
    }

    public void setSerialNumberEnable(Context context, boolean enable) {
    }

    public void setAdvertisingIdEnable(Context context, boolean enable) {
    }

    /** Binds the alias to this device; refused (false) before the SDK is started. */
    public boolean bindAlias(Context context, String alias, String sn) {
        if (!initialized) {
            return false;
        }
        this.alias = alias;
        return true;
    }

    /** Unbinds the alias from this device (isSeft: this device only). */
    public boolean unBindAlias(Context context, String alias, boolean isSeft, String sn) {
        if (!initialized || !alias.equals(this.alias)) {
            return false;
        }
        this.alias = null;
        return true;
    }

    /** The alias bound to this device, or null. */
    public String getAlias() {
        return alias;
    }
}

package com.igexin.sdk;

import android.content.Context;

/**
 * Stand-in for the Getui push SDK's PushManager (the SDK is not served): the members the app calls. No push service
 * runs here, so the device has no Getui client id and no feedback report is sent.
 */
public class PushManager {
    private static final PushManager INSTANCE = new PushManager();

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
}

package com.igexin.sdk.message;

import org.json.JSONObject;

/** Stand-in for the Getui push SDK's GTPopupMessage (the SDK is not served): a popup and its event properties. */
public class GTPopupMessage {
    private final JSONObject eventProperties;

    public GTPopupMessage(JSONObject eventProperties) {
        this.eventProperties = eventProperties;
    }

    public JSONObject getEventProperties() {
        return eventProperties;
    }
}

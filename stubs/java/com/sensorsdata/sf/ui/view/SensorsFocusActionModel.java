package com.sensorsdata.sf.ui.view;

import org.json.JSONObject;

/**
 * Stand-in for the Sensors Focus SDK's popup action (the SDK is not served): the kind of the tapped button, with the
 * value and extra fields that the popup's plan gives it.
 */
public enum SensorsFocusActionModel {
    OPEN_LINK, COPY, CUSTOMIZE, CLOSE;

    private String value;
    private JSONObject extra = new JSONObject();

    public String getValue() {
        return value;
    }

    public void setValue(String value) {
        this.value = value;
    }

    public JSONObject getExtra() {
        return extra;
    }

    public void setExtra(JSONObject extra) {
        this.extra = extra;
    }
}

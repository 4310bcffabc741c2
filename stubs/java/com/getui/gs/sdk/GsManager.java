package com.getui.gs.sdk;

import android.content.Context;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.UUID;
import org.json.JSONObject;

/**
 * Stand-in for the Getui analytics SDK's GsManager (the SDK is not served): the members the app calls. It is started
 * and given events in memory; nothing is sent. The device's id (gtcId) is made on the first init, as no Getui service
 * issues one here.
 */
public class GsManager {
    private static final GsManager INSTANCE = new GsManager();

    /** An event the app handed to the SDK: its name and properties. */
    public static final class Event {
        public final String name;
        public final JSONObject properties;

        Event(String name, JSONObject properties) {
            this.name = name;
            this.properties = properties;
        }
    }

    private final List<Event> events = Collections.synchronizedList(new ArrayList<>());
    private volatile String gtcId;
    private volatile boolean preInitialized;

    public static GsManager getInstance() {
        return INSTANCE;
    }

    public void preInit(Context context) {
        preInitialized = true;
    }

    public synchronized void init(Context context) {
        if (!preInitialized) {
            throw new IllegalStateException("GsManager.preInit was not called");
        }
        if (gtcId == null) {
            gtcId = UUID.randomUUID().toString();
        }
    }

    /** The device's id once the SDK is started, else an empty id. */
    public String getGtcId() {
        return gtcId == null ? "" : gtcId;
    }

    public void onEvent(String name, JSONObject properties) {
        events.add(new Event(name, properties));
    }

    /** A popup message was shown: kept as the event "popup_show". */
    public void onPopupShowEvent(JSONObject properties) {
        events.add(new Event("popup_show", properties));
    }

    /** A popup message was clicked: kept as the event "popup_click". */
    public void onPopupClickEvent(JSONObject properties) {
        events.add(new Event("popup_click", properties));
    }

    /** The events the app handed to the SDK, in order. */
    public List<Event> getEvents() {
        synchronized (events) {
            return new ArrayList<>(events);
        }
    }
}

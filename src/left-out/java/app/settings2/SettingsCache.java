/*
 * Caches settings values by key in memory, built as one lazily created shared instance. loadValue
 * first looks in the map; on a miss it takes the raw setting from SettingsManager and passes the
 * requested class and the setting's string form to the Gson instance's b method, keeping only
 * non-null results.
 */
package app.settings2;

import com.google.gson.Gson;

import java.util.HashMap;

import json.GsonFactory;

import util.DebugLog;

public final class SettingsCache {

    /**
     * Volatile so the double-checked locking in getInstance publishes a fully built instance to
     * other threads.
     */
    public static volatile SettingsCache instance;
    public final HashMap<String, Object> cache;
    public final Gson gson;

    public SettingsCache() {
        this.gson = GsonFactory.create();
        this.cache = new HashMap<>();
    }

    public static SettingsCache getInstance() {
        if (instance == null) {
            synchronized (SettingsCache.class) {
                if (instance == null) {
                    instance = new SettingsCache();
                }
            }
        }

        return instance;
    }

    public final Object loadValue(final Class cls, final String key) {
        final HashMap cache = this.cache;
        try {
            Object value = null;

            try {
                value = cache.get(key);
            } catch (Exception exception) {
                DebugLog.error("OpenSettingsManager", exception);
            }

            // If getSetting returns null, toString throws, the exception is swallowed and null is
            // returned uncached, so the next call retries.
            if (value == null) {
                try {
                    final Object settings = SettingsManager.getInstance().getSetting(key);
                    value = this.gson.b(cls, settings.toString());
                    if ((value != null))
                        cache.put(key, value);
                } catch (Exception ignored) {
                }
            }

            return value;
        } catch (Throwable t) {
            DebugLog.error("OpenSettingsManager", t);
        }

        return null;
    }
}

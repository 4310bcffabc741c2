/*
 * Reads the build's incremental version property, calling SystemProperties directly and falling
 * back to reflection on a lazily created instance.
 */
package system;

import android.os.SystemProperties;

public final class SystemProps {
    public static volatile Object instance;

    /**
     * Creates one SystemProperties object by reflection with a double check; if that throws,
     * instance stays null and the next call tries again.
     */
    public static Object getInstance() {
        if (instance == null) {
            synchronized (SystemProps.class) {
                if (instance == null) {
                    try {
                        instance = Class.forName("android.os.SystemProperties").newInstance();
                    } catch (Throwable th) {
                        th.printStackTrace();
                    }
                }
            }
        }
        return instance;
    }

    /**
     * On the fallback path an IllegalArgumentException is rethrown, while any other failure,
     * including a null instance, returns an empty string.
     */
    public static String getIncrementalVersion() {
        try {
            return SystemProperties.get("ro.build.version.incremental");
        } catch (Throwable th) {
            th.printStackTrace();
            String str = "";
            try {
                // Fall back to reflection when the hidden API is not directly reachable
                Object props = getInstance();
                return (String) props.getClass().getMethod("get", new Class[]{String.class}).invoke(props, new Object[]{"ro.build.version.incremental"});
            } catch (IllegalArgumentException e) {
                throw e;
            } catch (Throwable ignored) {
                return str;
            }
        }
    }
}

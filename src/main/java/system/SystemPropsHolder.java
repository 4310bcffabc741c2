/*
 * Holds one shared SystemProps object and a concurrent map as static fields.
 */
package system;

import java.util.concurrent.ConcurrentHashMap;

public final class SystemPropsHolder {
    public static final SystemProps sysProps = new SystemProps();
    public static final ConcurrentHashMap cache = new ConcurrentHashMap<>();
}

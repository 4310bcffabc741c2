/*
 * Process-wide static settings: an enabled flag, a shared Flags store and a last-sync timestamp.
 */
package app.settings;

import app.flags.Flags;
import org.jetbrains.annotations.NotNull;

public final class AppSettings {
public static boolean enabled;

@NotNull public static Flags settingsStore = new Flags();

public static long lastSyncTime = -1;
}

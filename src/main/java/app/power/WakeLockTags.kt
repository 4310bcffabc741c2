/*
 * Shares one weakly keyed map from wake locks to tag strings.
 */
package app.power

import android.os.PowerManager
import java.util.WeakHashMap

object WakeLockTags {
    @JvmField
    val wakeLockTags = WeakHashMap<PowerManager.WakeLock, String>()
}

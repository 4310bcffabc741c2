/*
 * Reads the system's recorded exits for this app, keeps the ones from the main process that are
 * newer than a stored timestamp, and sorts them into ANRs and foreground low-memory kills. A mutex
 * serializes the migrate, read, filter and store steps. The high-water mark saved at the end means
 * each exit record is reported at most once across calls.
 */
package analytics5

import android.app.ActivityManager
import android.app.ActivityManager.RunningAppProcessInfo
import android.app.ApplicationExitInfo
import android.content.Context
import android.os.Build
import android.os.Build.VERSION.SDK_INT
import android.system.OsConstants
import androidx.datastore.core.DataStore
import androidx.datastore.preferences.core.Preferences
import androidx.datastore.preferences.core.edit
import androidx.datastore.preferences.core.longPreferencesKey
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock

class ProcessExitCollector(
    private val context: Context,
    private val dataStore: DataStore<Preferences>,
    private val migrateProcessExitTimestamps: MigrateProcessExitTimestamps,
) {
    private val mutex = Mutex()
    internal val lastCheckedKey = longPreferencesKey("lastChecked")

    suspend fun collectExitReasons(): ProcessExits {
        // getHistoricalProcessExitReasons requires SDK level 30
        if (SDK_INT < Build.VERSION_CODES.R) return ProcessExits(emptyList(), emptyList())

        // Without the lock, two concurrent callers could read the same lastChecked and both report
        // the same exits.
        mutex.withLock {
            migrateProcessExitTimestamps.migrate()
            val activityManager = context.getSystemService(ActivityManager::class.java)!!
            // Null package, pid 0 and max 0 ask for every record the system keeps for the calling
            // app.
            val exitReasons = activityManager.getHistoricalProcessExitReasons(null, 0, 0)
            val preferences = dataStore.data.first()
            // A missing key gives 0, so on first run every stored record counts as new.
            val lastChecked = preferences[lastCheckedKey] ?: 0L

            // Only records whose process name equals the package name are kept, which drops the
            // app's other processes.
            val processExits = exitReasons.filter { it.processName == context.packageName }

            val foregroundLowMemoryKills = processExits.mapNotNull { applicationExitInfo ->
                toLowMemoryKill(applicationExitInfo, lastChecked)
            }

            val anrs = processExits.mapNotNull {
                // The comparison is strict, so a record stamped exactly at lastChecked was already
                // reported and is skipped.
                if (it.reason == ApplicationExitInfo.REASON_ANR && it.timestamp > lastChecked) {
                    ProcessExits.Anr(
                        timestamp = it.timestamp,
                        description = it.description?.take(ANR_DESCRIPTION_MAX_LENGTH)
                            ?.takeIf { text -> text.isNotEmpty() },
                    )
                } else {
                    null
                }
            }
            // The maximum is taken over all records, not just the main process, so other
            // processes' exits also advance the mark.
            val mostRecentKnownEvent = exitReasons.maxOfOrNull { it.timestamp } ?: 0L
            // The mark never moves backward. For example, an empty system list gives 0, but a
            // stored 500 stays 500.
            val latestEvent = maxOf(a = lastChecked, b = mostRecentKnownEvent)

            // This is written only after both lists are built, so if an earlier step throws, the
            // mark is unchanged and the exits are retried.
            dataStore.edit {
                it[lastCheckedKey] = latestEvent
            }

            return ProcessExits(
                anrs = anrs,
                lowMemoryKills = foregroundLowMemoryKills,
            )
        }
    }

    companion object {
        private const val ANR_DESCRIPTION_MAX_LENGTH = 200

        @JvmStatic
        fun toLowMemoryKill(
            applicationExitInfo: ApplicationExitInfo,
            lastChecked: Long,
        ): ProcessExits.LowMemoryKill? {
            // A record qualifies only if it is not an ANR, is newer than lastChecked, and the
            // process was in the foreground.
            if (applicationExitInfo.reason != ApplicationExitInfo.REASON_ANR &&
                applicationExitInfo.timestamp > lastChecked &&
                applicationExitInfo.importance == RunningAppProcessInfo.IMPORTANCE_FOREGROUND
            ) {
                val reason = when {
                    // The memory-limiter check comes first, so a REASON_OTHER record whose
                    // description contains that text is labeled memory_limiter_kill.
                    applicationExitInfo.reason == ApplicationExitInfo.REASON_OTHER &&
                        applicationExitInfo.description?.contains("MemoryLimiter:AnonSwap") == true ->
                        "memory_limiter_kill"
                    // When the device cannot report low-memory kills, a SIGKILL signal stands in.
                    // For example, REASON_SIGNALED with status SIGKILL yields low_memory_kill.
                    if (ActivityManager.isLowMemoryKillReportSupported()) {
                        applicationExitInfo.reason == ApplicationExitInfo.REASON_LOW_MEMORY
                    } else {
                        applicationExitInfo.reason == ApplicationExitInfo.REASON_SIGNALED &&
                            applicationExitInfo.status == OsConstants.SIGKILL
                    } ->
                        "low_memory_kill"
                    else -> null
                }

                if (reason != null) {
                    return ProcessExits.LowMemoryKill(
                        timestamp = applicationExitInfo.timestamp,
                        crashDetails = reason,
                    )
                }
            }
            return null
        }
    }
}

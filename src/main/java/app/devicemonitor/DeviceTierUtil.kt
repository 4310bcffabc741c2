/*
 * Gathers device facts: a memory snapshot from the activity service and the highest CPU maximum
 * frequency read from sysfs. The context and disk directory it carries are read by
 * StorageQuotaInfoFetcher.
 */
package app.devicemonitor

import android.app.ActivityManager
import android.content.Context
import dispatchers.DispatchersProvider
import java.io.File

class DeviceTierUtil(
    val context: Context,
    val diskDir: File,
    private val dispatchers: DispatchersProvider,
) {
    data class StorageQuotaInfo(
        val storageTotalBytes: Long?,
        val cacheQuotaBytes: Long?,
        val allocatableBytes: Long?
    )

    fun getMemoryInfo(): ActivityManager.MemoryInfo? {
        val activityManager = context.getSystemService(Context.ACTIVITY_SERVICE) as? ActivityManager
        /**
         * Returns null when the service is missing or is not an ActivityManager; otherwise fills a
         * fresh MemoryInfo in place.
         */
        return activityManager?.let { ActivityManager.MemoryInfo().also { info -> it.getMemoryInfo(info) } }
    }

    companion object {
        fun getMaxCpuFrequencyMhz(): Int {
            var maxFrequency = -1
            var coreIndex = 0
            while (true) {
                val cpuPathSuffix = "cpu$coreIndex"
                val cpuFreqPath = File("/sys/devices/system/cpu/$cpuPathSuffix/cpufreq/cpuinfo_max_freq")

                // Cores are probed as cpu0, cpu1 and so on, and the scan stops at the first
                // missing directory, so a gap in numbering ends it early.
                if (!cpuFreqPath.exists()) {
                    break
                }
                val freq = runCatching {
                    cpuFreqPath.readText().trim()
                }.getOrNull()?.toIntOrNull() ?: 0
                if (freq > maxFrequency) {
                    maxFrequency = freq
                }
                coreIndex++
            }

            // sysfs gives kHz, so 2400000 becomes 2400 MHz; with no cores found, -1 / 1000 is 0 in
            // integer division.
            return maxFrequency / 1000
        }
    }
}

/*
 * Checks the monitor once a second and, at the first low reading, invokes the current callback on
 * the IO dispatcher and stops polling.
 */
package app.devicemonitor

import kotlinx.coroutines.delay
import kotlinx.coroutines.withContext

class MemoryPollingCoroutine(
    private val memoryMonitor: MemoryMonitor,
    private val threshold: Int,
) {
    suspend fun poll() {
        while (true) {
            delay(1000)
            if (memoryMonitor.isLowMemory(threshold)) {
                MemoryMonitor.LOG.e("Low memory detected via polling")
                withContext(memoryMonitor.dispatchersProvider.io()) {
                    // The callback is fetched under the monitor's lock, so it is null if
                    // stopMonitoring ran first.
                    synchronized(memoryMonitor) { memoryMonitor.memoryCallback }?.invoke()
                }
                break
            }
        }
    }
}

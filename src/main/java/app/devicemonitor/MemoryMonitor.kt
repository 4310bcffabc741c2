/*
 * Watches for memory pressure in two ways and reports it through one stored callback. The first
 * way is system trim callbacks, registered at construction. The second is a one-second poll run by
 * MemoryPollingCoroutine on the background dispatcher. startMonitoring replaces any earlier poll
 * and callback, stopMonitoring clears both, and every read and write of them locks on this
 * instance.
 */
package app.devicemonitor

import android.app.Application
import android.content.ComponentCallbacks2
import android.content.res.Configuration
import app.logging.TagLogTree
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import dispatchers.DispatchersProvider

class MemoryMonitor constructor(
    application: Application,
    private val deviceTierUtil: DeviceTierUtil,
    val dispatchersProvider: DispatchersProvider,
    private val scope: CoroutineScope,
) :
    ComponentCallbacks2 {

    var memoryCallback: (() -> Unit)? = null
    private var pollingJob: Job? = null

    init {
        // Trim callbacks arrive from construction on, even before startMonitoring, but do nothing
        // while memoryCallback is null.
        application.registerComponentCallbacks(this)
    }

    fun isLowMemory(threshold: Int): Boolean {
        return deviceTierUtil.getMemoryInfo()?.let {
            if (it.lowMemory) return true
            // threshold is a percentage of the system's low-memory threshold. With threshold 150
            // and a system threshold of 200 MB, less than 300 MB available counts as low; a
            // missing MemoryInfo gives false.
            return it.availMem < it.threshold * threshold / 100F
        } ?: false
    }

    /**
     * Calls [callback] once memory runs low: at a background-level trim, or once when [MemoryPollingCoroutine]'s poll
     * finds less available memory than [threshold] percent of the system's low-memory threshold (see [isLowMemory]).
     */
    fun startMonitoring(threshold: Int, callback: () -> Unit) {
        synchronized(this) {
            pollingJob?.cancel()
            memoryCallback = callback
            // The poll runs in the given scope, so cancelling that scope also ends it.
            pollingJob = scope.launch(dispatchersProvider.background()) { MemoryPollingCoroutine(this@MemoryMonitor, threshold).poll() }
        }
    }

    fun stopMonitoring() {
        synchronized(this) {
            pollingJob?.cancel()
            pollingJob = null
            memoryCallback = null
        }
    }

    override fun onTrimMemory(level: Int) {
        synchronized(this) {
            // Levels below TRIM_MEMORY_BACKGROUND are ignored. The callback is read under the lock
            // but invoked outside it, and it stays set, so later trims can fire it again.
            if (level >= ComponentCallbacks2.TRIM_MEMORY_BACKGROUND) {
                memoryCallback
            } else {
                null
            }
        }?.let { callback ->
            LOG.e("Memory pressure via onTrimMemory (level=$level)")
            callback.invoke()
        }
    }

    override fun onConfigurationChanged(newConfig: Configuration) {
        // no-op
    }

    override fun onLowMemory() {
        // no-op
    }

    companion object {
        val LOG = TagLogTree(MemoryMonitor::class.java.simpleName)
    }
}

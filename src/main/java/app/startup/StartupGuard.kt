package app.startup

import android.app.Application
import java.util.concurrent.atomic.AtomicBoolean

/**
 * Lets the application's init run once per process: the first [isInitialized] answers false and marks the start as
 * taken, every later call answers true.
 */
class StartupGuard(@JvmField val application: Application) {
    private val initialized = AtomicBoolean(false)

    fun isInitialized(): Boolean = !initialized.compareAndSet(false, true)
}

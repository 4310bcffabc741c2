package analytics

import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner
import kotlinx.coroutines.flow.MutableSharedFlow

/**
 * Turns lifecycle start and stop callbacks into events on a shared flow.
 */
class AppOpenListener : DefaultLifecycleObserver {
    sealed class AppLifecycleEvent {
        object Foreground: AppLifecycleEvent()
        object Background: AppLifecycleEvent()
    }

    /**
     * With no replay, an event emitted while nothing collects is dropped, and a new collector sees
     * only later events. The buffer lets tryEmit hand events to collectors (with none it fails).
     */
    val events = MutableSharedFlow<AppLifecycleEvent>(replay = 0, extraBufferCapacity = 64)

    override fun onStart(owner: LifecycleOwner) {
        events.tryEmit(AppLifecycleEvent.Foreground)
    }

    override fun onStop(owner: LifecycleOwner) {
        events.tryEmit(AppLifecycleEvent.Background)
    }
}

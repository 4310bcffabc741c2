/*
 * Fans player events out to every registered listener, running each event on the main thread.
 */
package app.player

import android.os.Handler
import android.os.Looper
import java.util.concurrent.CopyOnWriteArraySet

class ListenerSet {
        val listeners // Thread-safe.
                : CopyOnWriteArraySet<PlayerListener> = CopyOnWriteArraySet()
        private val mainHandler // Thread confined to main thread.
                : Handler = Handler(Looper.getMainLooper())

        fun sendEvent(event: (PlayerListener) -> Unit) {
                // The emptiness check runs on the caller's thread, but the set is iterated only
                // when the posted task runs, so listeners added in between also receive the event.
                if (listeners.isEmpty()) return
                mainHandler.post {
                    for (listener in listeners) {
                        event(listener)
                    }
                }
            }

}

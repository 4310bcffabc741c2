package app.sync

import androidx.core.app.NotificationManagerCompat
import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner
import app.core.EditorApplicationBase

/**
 * Clears the notification with id 718 once the owner is started.
 */
class NotificationCanceller(private val context: EditorApplicationBase) :
    DefaultLifecycleObserver {
  override fun onStart(owner: LifecycleOwner) {
    // Runs on every start of the owner, and cancelling an id that is not showing has no effect.
    NotificationManagerCompat.from(context).cancel(718)
  }
}

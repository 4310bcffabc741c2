package app.wiring

import events.EventTracker
import featureflags.FlagReader
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.MutableSharedFlow
import java.util.concurrent.atomic.AtomicReference
import app.clock.Clock

/**
 * Tracks navigation from the editor to home and emits an event once home is ready.
 */
class EditorToHomeNavigationTracker(val clock: Clock,
                                    val ixvifen: EventTracker,
                                    val flags: FlagReader,
                                    val appScope: CoroutineScope) {

  /**
   * Each timestamp is null until its step is recorded; reset returns all of them to null.
   */
  val editorOpenedAt = AtomicReference<Long?>(null)

  val designLoadedAt = AtomicReference<Long?>(null)

  val homeShownAt = AtomicReference<Long?>(null)

  val homeReadyAt = AtomicReference<Long?>(null)

  val designEdited = AtomicReference(false)

  val navigationPending = AtomicReference(false)

  /**
   * Has no replay (0) and a buffer of 7, so emissions made before a collector subscribes are not
   * delivered to it.
   */
  internal val navigationEvents: MutableSharedFlow<EditorToHomeNavigationEvent> = MutableSharedFlow(0, 7)

  val events: MutableSharedFlow<EditorToHomeNavigationEvent> = navigationEvents

  /** Set when home had to be reloaded for lack of memory; nothing in the tree sets it yet. */
  val lowResources = AtomicReference(false)

  /** Emits the navigation once home is ready. */
  suspend fun onNavigated(designEdited: Boolean) {
    navigationEvents.emit(EditorToHomeNavigationEvent(designEdited))
  }

  /**
   * Clears every timestamp and flag so the next editor-to-home navigation is measured from the
   * start.
   */
  fun reset() {
    editorOpenedAt.set(null)
    designLoadedAt.set(null)
    homeShownAt.set(null)
    homeReadyAt.set(null)
    designEdited.set(false)
    navigationPending.set(false)
  }

  data class EditorToHomeNavigationEvent(val designEdited: Boolean)
}

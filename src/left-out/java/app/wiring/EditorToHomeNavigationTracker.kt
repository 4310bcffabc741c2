package app.wiring

import events.EventTracker
import dv.i0_2
import featureflags.FlagReader
import gv.b1_2
import gv.d1_2
import java.util.concurrent.atomic.AtomicReference
import app.clock.Clock

/**
 * Tracks navigation from the editor to home and emits an event once home is ready.
 */
class EditorToHomeNavigationTracker(private val clock: Clock,
                                    private val ixvifen: EventTracker,
                                    private val flags: FlagReader,
                                    private val appScope: i0_2) {

  /**
   * Each timestamp is null until its step is recorded; reset returns all of them to null.
   */
  private val editorOpenedAt = AtomicReference<Long?>(null)

  private val designLoadedAt = AtomicReference<Long?>(null)

  private val homeShownAt = AtomicReference<Long?>(null)

  private val homeReadyAt = AtomicReference<Long?>(null)

  private val designEdited = AtomicReference(false)

  private val navigationPending = AtomicReference(false)

  /**
   * Has no replay (0) and a buffer of 7, so emissions made before a collector subscribes are not
   * delivered to it.
   */
  internal val navigationEvents: b1_2<EditorToHomeNavigationEvent> = d1_2.b(0, 7)

  val events: b1_2<EditorToHomeNavigationEvent> = navigationEvents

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

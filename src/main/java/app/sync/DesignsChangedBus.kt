package app.sync

import io.reactivex.subjects.PublishSubject as EventSubject
import io.reactivex.subjects.Subject

/**
 * Bus for signalling action performed on design(s) so that other parts of the app know to update.
 */
class DesignsChangedBus {
  /**
   * Emits Unit because listeners only need to know that something changed, not what.
   */
  val designsChanged: Subject<Unit> = EventSubject.create()
}

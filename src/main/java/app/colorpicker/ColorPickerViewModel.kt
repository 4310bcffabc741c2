/*
 * Publishes picker outcomes as a hot stream: a selected color string, or cancellation.
 */
package app.colorpicker

import androidx.lifecycle.ViewModel
import scheduling.Schedulers
import io.reactivex.subjects.PublishSubject

class ColorPickerViewModel(val schedulers: Schedulers) : ViewModel() {

  sealed class Event {
    data class ColorSelected(val color: String) : Event()
    data object Cancelled : Event()
  }

  /**
   * Subscribers miss events emitted before they subscribe.
   */
  val events: PublishSubject<Event> = PublishSubject.create()
}

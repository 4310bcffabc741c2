package app.colorpicker

import androidx.lifecycle.ViewModel
import app.schedulers.Schedulers
import fu.d_2

/**
 * Holds the color picker's outcome; observers read it from the events stream.
 */
class ColorPickerViewModel(val schedulers: Schedulers) : ViewModel() {

  sealed class Event {
    data class ColorSelected(val color: String) : Event()
    data object Cancelled : Event()
  }

  val events: d_2<Event> = d_2.create()
}

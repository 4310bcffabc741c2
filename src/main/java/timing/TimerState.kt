/*
 * Mutable flags and an optional label for one timer; enabled starts true.
 */
package timing

class TimerState {

    var started: Boolean = false
    var finished: Boolean = false
    var label: String? = null
    var enabled = true

}

/*
 * Declares a start and stop callback pair that takes no arguments and returns no result.
 */
package app.callbacks2

interface TaskCallbacks {
  fun onStart()
  fun onStop()
}

/*
 * stop() requests a halt; isStopped() reports whether one took effect.
 */
package app.media4

interface Cancellable {
  fun stop()

  fun isStopped(): Boolean
}

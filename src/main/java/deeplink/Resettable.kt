/*
 * Declares a readiness check and a reset for implementing objects.
 */
package deeplink

interface Resettable {
  fun isReady(): Boolean
  fun reset()
}

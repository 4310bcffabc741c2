// Stand-in for the TordeRex (BDConvert) conversion SDK's session constant (the SDK is not served).
package i8

object SessionConstants {
  /** How long a session lasts without an activity switch. */
  const val SESSION_TIMEOUT_MILLIS: Long = 30_000L
}

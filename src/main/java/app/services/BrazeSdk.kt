package app.services

/** Braze as AppsFlyer's tracker reads it: the device id Braze gives this installation. Written from its caller. */
interface BrazeSdk {
  suspend fun getDeviceId(): String
}

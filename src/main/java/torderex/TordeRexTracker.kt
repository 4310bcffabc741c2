package torderex

/** The TordeRex conversion tracker as TrackingConsentUpdater drives it. Written from its caller. */
interface TordeRexTracker {
  fun updateTracking(enabled: Boolean)
}

package torderex

/**
 * The TordeRex conversion tracker as the SDKs' idle-time start (initialize) and TrackingConsentUpdater
 * (updateTracking) drive it. Written from its callers.
 */
interface TordeRexTracker {
  fun initialize()

  fun updateTracking(enabled: Boolean)
}

/** Sets the SDK's [tracker] up at start and sends its launch event once tracking is consented to. */
class ConsentedTordeRexTracker(private val tracker: bd.Tracker) : TordeRexTracker {
  override fun initialize() = tracker.init()

  override fun updateTracking(enabled: Boolean) {
    if (enabled) tracker.activate()
  }
}

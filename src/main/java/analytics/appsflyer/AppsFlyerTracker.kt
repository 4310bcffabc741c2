package analytics.appsflyer

/**
 * App-level tracking surface; init must precede start so listeners and the dev key are set.
 */
interface AppsFlyerTracker {
  fun track(event: AppsFlyerEvent)
  fun init()
  fun getId(): String?
  fun start()
  fun stop()
  fun setUserConsent(consent: Boolean)
}

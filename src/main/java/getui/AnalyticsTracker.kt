package getui

/** The Getui analytics start, as the SDKs' idle-time start calls it (the component's GeTui tracker's flush). */
fun interface AnalyticsTracker {
    fun initialize()
}

// Stand-in for the app's Getui analytics wrapper (the Getui SDK is not served): initialize() only records that the
// idle-time start ran it.
package getui

class AnalyticsTracker {
    var initialized = false
        private set

    fun initialize() {
        initialized = true
    }
}

package analytics

interface AnalyticsEvents {
  data class EventInfo(
    val eventName: String,
    val importantProperties: Map<String, Any>,
    val eventProperties: Map<String, Any>,
    val highPriority: Boolean
  )

  fun events(): gv.b1_2<EventInfo>

  fun toObservable(): ut.d_2<EventInfo> {
    /**
     * Converts the event source into the observable type the caller expects.
     */
    return b5.k_2.d(events())
  }
}

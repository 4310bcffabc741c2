package app.provider

/** Whether the GeTui tracker may send: not known yet (events wait), eligible (they are sent), ineligible (dropped). */
enum class EligibilityState {
  PENDING, ELIGIBLE, INELIGIBLE
}

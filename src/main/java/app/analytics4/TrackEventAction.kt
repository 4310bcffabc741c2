/*
 * Sends one SensorsDataEvent through the SDK, dropping its user_id property, and flushes
 * afterwards when asked to.
 */
package app.analytics4

import app.media4.asJSONObject
import com.sensorsdata.analytics.android.sdk.SensorsDataAPI

class TrackEventAction(
  val event: SensorsDataEvent,
  tracker: SensorsDataTracker,
  val flushAfterTrack: Boolean
) : (SensorsDataAPI) -> Unit {
  override fun invoke(sensorsInstance: SensorsDataAPI) {
    sensorsInstance.track(
      event.eventName,
      mutableMapOf<String, Any?>().apply {
        for ((key, value) in event.properties) {
          if (key != "user_id") {
            put(key, value)
          }
        }
      }.asJSONObject()
    )

    if (flushAfterTrack) {
      sensorsInstance.flush()
    }
  }
}

package localexport

import android.content.Context
import android.telephony.TelephonyManager
import events.EventTracker
import tracking.TrackEvent

/**
 * Tracks the steps of the one-tap phone number sign-in ([CellularServiceImpl]) as analytics events
 * `cellular_<event>`, each with a detail.
 */
class CellularTracker(private val context: Context, private val eventTracker: EventTracker) {

  enum class Event {
    REQUESTED,
    ENV_CHECK_SUCCESS,
    ENV_CHECK_FAILED,
    AUTHORIZE_SUCCESS,
    AUTHORIZE_CANCELLED,
    AUTHORIZE_SWITCH,
    AUTHORIZE_FAILED,
    ERROR,
  }

  fun track(event: Event, detail: String?) {
    eventTracker.track(TrackEvent(mapOf("detail" to detail), "cellular_${event.name.lowercase()}"))
  }

  /** The mobile network the phone is on (its operator code), "none" without one. */
  fun baseMessage(): String {
    val telephony = context.getSystemService(TelephonyManager::class.java)
    return telephony?.networkOperator?.takeIf { it.isNotEmpty() } ?: "none"
  }

  /** A failed device check, with its reason and the SDK's code, in the form "<reason>|#<code>". */
  fun trackEnvironmentFailure(reason: String, rawCode: String?) {
    track(Event.ENV_CHECK_FAILED, "$reason|#${rawCode ?: "none"}")
  }
}

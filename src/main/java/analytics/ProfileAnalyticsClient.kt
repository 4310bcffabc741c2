package analytics

import com.lorretor.analytics.protos.events.mobile.ProfileEventAnalyticsProto
import events.EventTracker

/**
 * The profile analytics client: sends the profile events through the app's event tracker. Written
 * from its caller (BrandSwitchedEventRunnable).
 */
class ProfileAnalyticsClient(private val tracker: EventTracker) {
  fun brandSwitchedEvent(props: ProfileEventAnalyticsProto.BrandSwitchedEventProperties) = tracker.track(props)
}

/*
 * Wraps a timeline item and its app-opened properties as a no-argument callback that sends them to
 * the item's tracker.
 */
package analytics

import com.lorretor.analytics.protos.events.mobile.AnalyticsEventAnalyticsProto.AppOpenedEventProperties

class AppInstallTask(
  val timelineItem: TimelineItem,
  val appEventProps: AppOpenedEvent.AppOpenedProperties
) : () -> Unit {

  override fun invoke() {
    val tracker = timelineItem.appOpenedTracker
    // The source comes from the item, and a result that is not AppOpenedEventProperties throws
    // ClassCastException.
    val properties = AppOpenedEvent.toProto(
      appEventProps,
      source = timelineItem.source
    ) as AppOpenedEventProperties
    tracker.track(properties)
  }
}

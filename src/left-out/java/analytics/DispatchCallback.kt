/*
 * One callback class serves two roles, chosen by kind. With kind 0, it logs the received Throwable
 * and still tracks the app-opened event for a timeline item. Any other kind treats the value as a
 * persisted export and publishes a share event for its external media. first, second and value are
 * cast on every call, so a kind that does not match its arguments fails with ClassCastException.
 */
package analytics

import app.export2.PersistedExport
import com.lorretor.analytics.protos.events.mobile.AnalyticsEventAnalyticsProto.AppOpenedEventProperties
import com.lorretor.document.dto.DocumentBaseProto.Schema
import common.model.ShareIntentRequest
import publish.ShareContextHolder
import publish.ShareIntentCreator
import sharing.toShareEvent

/**
 * Callback shared by two call sites; [kind] selects which one runs.
 */
class DispatchCallback(
  val kind: Int,
  val first: Any?,
  val second: Any?
) :
  (Any?) -> Unit {
  override fun invoke(value: Any?) {
    // Only 0 is special: any other kind, such as 1 or 5, takes the share branch.
    when (kind) {
      0 -> {
        val timelineItem = first as TimelineItem
        val appEventProps = second as AppOpenedEvent.AppOpenedProperties
        val error = value as Throwable
        TimelineItem.log.error(error)
        val tracker = timelineItem.appOpenedTracker
        val properties = AppOpenedEvent.toProto(
          appEventProps,
          source = timelineItem.source
        ) as AppOpenedEventProperties
        // Tracking follows the logging, so an error still produces the same app-opened record that
        // AppInstallTask sends.
        tracker.track(properties)
      }
      else -> {
        val shareTargetContext = first as ShareContextHolder
        val shareTarget = second as String
        val doc = value as PersistedExport
        val shareTargets = shareTargetContext.shareTargets
        // Media with no external entry or no uri are dropped. An export with none still shares,
        // with an empty uri list.
        val uris = doc.media.mapNotNull { media ->
          val external = media.external
          external?.uri
        }

        val mimeType = doc.type.mimeType()
        val publishShareIntentRequest =
          ShareIntentRequest(
            uris = uris,
            mimeType = mimeType,
            onShareFeatureClicked =
            ShareIntentCreator(mimeType, uris, shareTargetContext)
          )

        // The event carries the string as its context and the WEB_2 schema version.
        shareTargets
          .onNext(
            publishShareIntentRequest.toShareEvent(
              context = shareTarget,
              docSchemaVersion = Schema.WEB_2.value
            )
          )
      }
    }
  }
}

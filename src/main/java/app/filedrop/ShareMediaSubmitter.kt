/*
 * Turns the shared typed URIs into an import action, records an analytics event describing them,
 * then returns a deferred Completable that performs the share. The event is tracked as soon as
 * invoke runs, even if the returned Completable is never subscribed.
 */
package app.filedrop

import android.content.Context
import com.lorretor.analytics.protos.events.mobile.ShareMediaToCanvaFeatureEventAnalyticsProto.MobileShareMediaToCanvaSharedEventProperties
import app.media4.BinaryFileType
import app.media4.BaseFileType
import app.media4.FileType
import io.reactivex.Completable

class ShareMediaSubmitter(
  private val launcher: MediaShareHandler,
  private val context: Context,
  private val target: DropCallback,
  private val correlationId: String,
  private val startTime: Long,
) : (List<TypedUri>) -> Completable {
  override fun invoke(typedUris: List<TypedUri>): Completable {
    // Two or more URIs always become MultipleUris, and an empty list also lands there because its
    // size is not 1.
    val mediaSource = if (typedUris.size == 1) {
      val typedUri = typedUris.first()
      // Single files of these types go through the design selector unless they are HEIC or HEIF.
      when (typedUri.parsedMimeType) {
        is FileType, is BinaryFileType -> {
          if (typedUri.mimeType == BaseFileType.HeicType.HEIC.mimeType || typedUri.mimeType == BaseFileType.HeifType.HEIF.mimeType) {
            ImportAction.SingleUri(context, typedUri)
          } else {
            ImportAction.MultipleUris(context, listOf(typedUri))
          }
        }
        else -> ImportAction.SingleUri(context, typedUri)
      }
    } else {
      ImportAction.MultipleUris(context, typedUris)
    }

    val mimeTypes = typedUris.map { it.mimeType }
    // Prefix checks are case-sensitive, and a null mime type sets none of the three flags. For
    // example, [image/png, null] gives containsImages true, count 2 and mimeTypeList [image/png,
    // none].
    val containsImages = mimeTypes.any { it?.startsWith("image/") == true }
    val containsVideos =
      mimeTypes.any { it?.startsWith(prefix = "video/") == true }
    val containsDocuments = mimeTypes.any { it?.startsWith(prefix = "application/") == true }
    val count = mimeTypes.size
    val mimeTypeList = mimeTypes.map { it ?: "none" }

    // A one-item MultipleUris from the branch above is still reported as design_spec_selector.
    val importSource = when (mediaSource) {
      is ImportAction.MultipleUris -> "design_spec_selector"
      is ImportAction.SingleUri -> "file_drop"
    }

    launcher.analyticsClient.tracker.track(
        MobileShareMediaToCanvaSharedEventProperties(
          containsVideos,
          containsImages,
          count,
          mimeTypeList,
          containsDocuments,
          importSource,
          target.value,
          correlationId,
        ),
        false,
        false,
    )
    // Each subscription builds a fresh ShareMediaCallable, so the permission flow or upload reruns
    // on resubscription.
    return Completable.defer(ShareMediaCallable(startTime, correlationId, mediaSource, launcher))
  }
}

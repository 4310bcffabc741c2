package app.filedrop

import permissions.PermissionRequestResult
import io.reactivex.Completable

/**
 * Continues the share once the media permission request has completed.
 */
class ShareFileResultHandler(
  private val launcher: MediaShareHandler,
  private val mediaSource: ImportAction,
  private val correlationId: String,
  private val startTime: Long,
) : (PermissionRequestResult) -> Completable {
  override fun invoke(result: PermissionRequestResult): Completable {
    return when (result) {
      // A single (one-time) request is the answer of a denial.
      is PermissionRequestResult.PersistentRequest -> {
        // Only the MultipleUris path requests permissions, so this cast holds for every caller
        // shown.
        mediaSource as ImportAction.MultipleUris
        // On permission success, all selected uris are uploaded and imported together.
        launcher.designSpecSelectorXLauncher.uploadAndImportToCanva(
            mediaSource.context,
            mediaSource.typedUris,
            correlationId,
            startTime
        )
      }
      is PermissionRequestResult.SingleRequest -> Completable.fromAction(ImportFailed(launcher, mediaSource))
    }
  }
}

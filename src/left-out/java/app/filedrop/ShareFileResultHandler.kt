package app.filedrop

import app.permissions.FileResult
import io.reactivex.Completable

/**
 * Continues the share once the media permission request has completed.
 */
class ShareFileResultHandler(
  private val launcher: MediaShareHandler,
  private val mediaSource: ImportAction,
  private val correlationId: String,
  private val startTime: Long,
) : (FileResult) -> Completable {
  override fun invoke(result: FileResult): Completable {
    return when (result) {
      is FileResult.Success -> {
        // Only the MultipleUris path requests permissions, so this cast holds for every caller
        // shown.
        mediaSource as ImportAction.MultipleUris
        // On permission success, all selected uris are uploaded and imported together.
        launcher.fileHandler.uploadAndImportToCanva(
            mediaSource.context,
            mediaSource.typedUris,
            correlationId,
            startTime
        )
      }
      is FileResult.Failure -> Completable.fromAction(ImportFailed(launcher, mediaSource))
    }
  }
}

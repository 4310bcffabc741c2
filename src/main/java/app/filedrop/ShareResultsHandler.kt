/*
 * Adapts a list of media key results into a Completable. On subscription, the Completable runs
 * ImportResultReporter with the uploader, context, files, correlation id and start time.
 */
package app.filedrop

import android.content.Context
import io.reactivex.Completable

/**
 * Reports the upload results for [files].
 */
class ShareResultsHandler(
  private val uploader: DesignSpecSelectorXLauncher,
  private val context: Context,
  private val files: List<TypedUri>,
  private val correlationId: String,
  private val startTime: Long,
) : (List<MediaKeyResolver.Result>) -> Completable {
  override fun invoke(results: List<MediaKeyResolver.Result>): Completable {
    return Completable.fromAction(
        ImportResultReporter(uploader, context, files, correlationId, startTime, results)
    )
  }
}

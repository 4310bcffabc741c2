/*
 * Chains a storage permission step, creation of an export handler for an activity, and a
 * caller-supplied render function into one Single. The permission step must finish before the
 * handler factory runs, and if it fails, neither the factory nor the render function is called.
 * The factory, scheduler and flag reader are shared by every call.
 */
package localexport

import androidx.appcompat.app.AppCompatActivity
import app.export3.ExportRequest
import app.media4.BinaryFileType
import app.providers.ExportImageFactory
import app.providers.LocalExportHandler
import scheduling.Schedulers
import featureflags.FlagReader
import io.reactivex.Single

/**
 * Wraps a render step so it only runs after the storage permission check completes and a handler
 * has been built for the given activity.
 */
class LocalExportHandler2(
  private val localExportHandlerFactory: ExportImageFactory,
  private val localExportPermissionsHelper: LocalExportPermissionsHelper,
  private val schedulers: Schedulers,
  private val flags: FlagReader,
) {
  /**
   * Single.fromCallable defers handler creation until subscription and runs it on the main-thread
   * scheduler. The handler is configured with the given options, which may be null, plus the
   * flags, and then rendered. Errors from any step reach the returned Single.
   */
  fun <T : Any> export(
    activity: AppCompatActivity,
    request: ExportRequest,
    imageFileType: BinaryFileType,
    quicklyPrepareEps: Boolean?,
    exportScale: Double?,
    needsOverlay: Boolean?,
    render: (LocalExportHandler, ExportRequest) -> Single<T>,
  ): Single<T> =
    localExportPermissionsHelper
      .needsStoragePermission(request.outputSpec, request.videoFiles)
      .andThen(
        Single.fromCallable { localExportHandlerFactory.create(activity) }
          .subscribeOn(schedulers.mainThread()),
      )
      .flatMap { handler ->
        render(
          handler.withOptions(imageFileType, quicklyPrepareEps, exportScale, needsOverlay, flags),
          request,
        )
      }
}

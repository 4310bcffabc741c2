/*
 * Holds the services a media share needs and starts two flows with them. importMedia defers a
 * DroppedFilesTask, so the task runs only on subscription and runs again for each subscription.
 * launchFileUpload copies one URI into the cache on the IO dispatcher and then moves to the main
 * thread. There it passes the copy's File and MIME type to DroppedFileHandler, using the given
 * type or, if that is null, one looked up from the URI. The handler's result is discarded, and any
 * error is given to UnexpectedErrorHandler as a predicate that decides whether the Completable
 * completes instead of failing.
 */
package app.filedrop

import android.content.Context
import android.net.Uri
import app.analytics3.AnalyticsClient
import app.bridge.middleware.LocalFileUrlBuilder
import app.file.MediaUriHandler
import app.logging.TagLogTree
import dagger.Lazy
import com.lorretor.crossplatform.common.plugin.FileDropStore
import com.lorretor.permissions.StoragePermissions
import com.lorretor.permissions.TopBanner
import dispatchers.DispatchersProvider
import io.reactivex.Completable
import files.copyToCacheCoroutine
import java.io.File
import kotlinx.coroutines.rx2.rxSingle
import navigation.DeepLinkNavigator
import permissions.PermissionRequester
import scheduling.Schedulers

class MediaShareHandler(
    val schedulers: Schedulers,
    val activityRouter: DeepLinkNavigator,
    val analyticsClient: AnalyticsClient,
    val storagePermissions: StoragePermissions,
    val permissionsHelper: PermissionRequester,
    val mediaUriHandler: MediaUriHandler,
    val fileDropEventStore: FileDropStore,
    val designSpecSelectorXLauncher: DesignSpecSelectorXLauncher,
    val topBanner: Lazy<TopBanner>,
    val localInterceptUrlFactory: LocalFileUrlBuilder,
    val dispatchersProvider: DispatchersProvider,
) {

  companion object {
    val LOG = TagLogTree(MediaShareHandler::class.java.simpleName)
  }

  fun importMedia(
      source: DropCallback,
      context: Context,
      uris: List<Uri>,
  ): Completable {
    return Completable.defer(DroppedFilesTask(this, uris, context, source))
  }

  /**
   * A single file that skips the selector (a document, a HEIC or HEIF image) is copied into the
   * cache and handed to home's file drop (DroppedFileHandler); a failure opens home with a toast.
   * Written from its callers (ShareMediaCallable, DroppedFileHandler, UnexpectedErrorHandler).
   */
  fun launchFileUpload(context: Context, typedUri: TypedUri, startTime: Long, correlationId: String): Completable =
      rxSingle(dispatchersProvider.io()) { copyToCacheCoroutine(typedUri.uri, mediaUriHandler) }
          .observeOn(schedulers.mainThread())
          .map { copy ->
            DroppedFileHandler(this, context, copy.name, typedUri, startTime, correlationId)(MediaUriHandler.MediaUriResult(
                File(copy.path), typedUri.mimeType ?: mediaUriHandler.getMimeType(typedUri.uri)))
          }
          .ignoreElement()
          .onErrorComplete(UnexpectedErrorHandler(context, this))

}

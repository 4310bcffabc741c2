package app.filedrop

import android.content.Context
import android.net.Uri
import app.analytics3.AnalyticsClient
import app.bridge.middleware.LocalFileUrlBuilder
import app.file.MediaUriHandler
import app.logging.TagLogTree
import app.util.Lazy
import com.lorretor.crossplatform.common.plugin.FileDropStore
import com.lorretor.permissions.StoragePermissions
import com.lorretor.permissions.TopBanner
import dispatchers.DispatchersProvider
import io.reactivex.Completable
import navigation.DeepLinkNavigator
import permissions.PermissionRequester
import scheduling.Schedulers

/**
 * Entry point for media shared into the app; each import call runs its own task over the given
 * URIs and source.
 */
class MediaShareHandler(
    private val schedulers: Schedulers,
    private val activityRouter: DeepLinkNavigator,
    private val analyticsClient: AnalyticsClient,
    private val storagePermissions: StoragePermissions,
    private val permissionsHelper: PermissionRequester,
    private val mediaUriHandler: MediaUriHandler,
    private val fileDropEventStore: FileDropStore,
    private val designSpecSelectorXLauncher: DesignSpecSelectorXLauncher,
    private val topBanner: Lazy<TopBanner>,
    private val localInterceptUrlFactory: LocalFileUrlBuilder,
    private val dispatchersProvider: DispatchersProvider,
) {

  companion object {
    /**
     * Tag is the simple class name, so log lines read as MediaShareHandler.
     */
    private val LOG = TagLogTree(MediaShareHandler::class.java.simpleName)
  }

  fun importMedia(
      source: MediaImportSource,
      context: Context,
      uris: List<Uri>,
  ): Completable {
    // Deferring builds a fresh DroppedFilesTask on each subscription, so nothing runs, and no
    // permission is requested, until the caller subscribes; resubscribing repeats the whole
    // request.
    return Completable.defer {
      DroppedFilesTask(context, uris, source)
          .requestStoragePermissions()
    }
  }

}

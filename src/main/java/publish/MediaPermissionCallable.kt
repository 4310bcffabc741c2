/*
 * Requests storage permissions for an export, then saves it to the gallery on the IO dispatcher,
 * emitting the saved PersistedExport; a permission failure ends the Single with
 * StoragePermissionsException and nothing is saved.
 */
package publish

import com.lorretor.common.ui.R
import com.lorretor.crossplatform.ui.common.plugins.StoragePermissionsException
import com.lorretor.permissions.PermissionsRationale
import app.export2.PersistedExport
import io.reactivex.Completable
import io.reactivex.Single
import java.util.concurrent.Callable
import kotlinx.coroutines.rx2.rxSingle

class MediaPermissionCallable(
  val publishHandler: ExportSaver,
  val persistedExport: PersistedExport
)  : Callable<Single<PersistedExport>> {
  @Suppress("DEPRECATION")
  override fun call(): Single<PersistedExport> {
    val permissionSets = publishHandler.storagePermissions.PermissionSets()
    // Fallback permissions are added before toPermissionList reads the set, so they are included
    // in the request.
    permissionSets.addFallbackPermissions()
    val permissionsSingle = publishHandler.permissionsHelper
      .requestPermissionsFlow(
        permissions = permissionSets.toPermissionList(),
        persistent = false,
        rationale = PermissionsRationale(
          R.string.editor_export_permission_rationale,
          PermissionsRationale.Banner.MEDIA_ACCESS,
        ),
        topBanner = publishHandler.topBanner.get(),
      )
    // Fails with a StoragePermissionsException when the permissions were not granted
    val mediaPermissionStatus = permissionsSingle.flatMapCompletable { result ->
      if (result.persistent) Completable.complete() else Completable.error(StoragePermissionsException())
    }
    // rxSingle is cold: the save coroutine starts only when subscribed, which andThen does after
    // the permission Completable completes.
    val exportSave = rxSingle(publishHandler.dispatchersProvider.io()) {
      EnsureSavedToGalleryCoroutine(publishHandler, persistedExport)(this)
    }
    return mediaPermissionStatus.andThen(exportSave)
  }
}

package publish

import com.lorretor.common.ui.R
import com.lorretor.permissions.PermissionsRationale
import app.export2.PersistedExport
import java.util.concurrent.Callable

class MediaPermissionCallable(
  val publishHandler: ExportSaver,
  val persistedExport: PersistedExport
)  : Callable<Any> {
  @Suppress("DEPRECATION")
  override fun call(): Any {
    // The fallback permissions are added before the list is built, so that they are included in
    // the request.
    val permissionSets = com.lorretor.permissions.PermissionSets()
    permissionSets.addFallbackPermissions()
    val permissionsSingle = publishHandler.permissionsHelper
      .requestPermissionsFlow(
        permissions = permissionSets.toPermissionList(),
        withFallback = false,
        rationale = PermissionsRationale(
          R.string.editor_export_permission_rationale,
          PermissionsRationale.RationaleType.MEDIA_ACCESS,
        ),
        inflatedTopBanner = publishHandler.topBanner.get(),
      )
    // Fails with a StoragePermissionsException when the permissions were not granted
    val mediaPermissionStatus = vt.n_2(permissionsSingle, DatabaseConfigFactory(ClientConfigMapper(0), 0))
    // Saving to the gallery runs on the IO dispatcher.
    val exportSave = kv.n_2.a(publishHandler.dispatchers.io()) {
      publishHandler.saveToGallery(persistedExport)
    }
    // The save only runs after the permission check completes, so a denial fails the flow before
    // anything is written.
    return vt.d_2(exportSave, mediaPermissionStatus)
  }
}

/*
 * Checks a permission request result and throws StoragePermissionsException when the grant was not
 * persistent and the storage rule below holds.
 */
package localexport

import com.lorretor.crossplatform.ui.common.plugins.StoragePermissionsException
import permissions.PermissionRequestResult

class StoragePermissionCheck(
  private val requireStorage: Boolean,
  private val storageChecker: LocalExportPermissionsHelper,
  private val storagePaths: List<String>
) : (PermissionRequestResult) -> Unit  {
  override fun invoke(it: PermissionRequestResult) {
    // For example, a non-persistent result with requireStorage false throws, and with
    // requireStorage true it throws only if the checker still reports the paths need permission.
    if (!it.persistent && (!requireStorage || storageChecker.needsStoragePermission(storagePaths))) {
      throw StoragePermissionsException()
    }
  }
}

package com.lorretor.permissions

import errors.PermissionsDeniedException
import permissions.PermissionRequest2
import permissions.PermissionsHelper
import util.Lazy

/**
 * Requests the storage and media permissions and throws [PermissionsDeniedException] when
 * they are not granted.
 */
class PermissionRequester(
    private val permissionsHelper: PermissionsHelper,
    storagePermissions: StoragePermissions,
    private val topBanner: Lazy<TopBanner>,
) {

  /**
   * Returns without prompting whenever the media permissions check reports true.
   */
  suspend fun requestMediaAccess(rationaleResId: Int) {
    if (permissionsHelper.hasPermissionsDenied(mediaPermissions, false)) {
      return
    }

    // request all the storage permissions, then check the media permissions again
    permissionsHelper.requestPermissionsAwait(
        storagePermissions,
        isOneTime = false,
        rationale = PermissionsRationale(
            rationaleResId,
            PermissionsRationale.Type.MEDIA_ACCESS),
        topBanner = topBanner.get())

    // The media set is checked again after the prompt, because the storage request covers a
    // different, larger set.
    if (!permissionsHelper.hasPermissionsDenied(mediaPermissions, false)) {
      throw PermissionsDeniedException(listOf(mediaPermissions.toString()))
    }
  }

  suspend fun requestMediaAccessQuietly(rationaleResId: Int) {
    val result = permissionsHelper.requestPermissionsAwait(
        storagePermissions,
        isOneTime = true,
        rationale = PermissionsRationale(
            rationaleResId,
            PermissionsRationale.Type.MEDIA_ACCESS),
        topBanner = topBanner.get())
    // A SingleRequest result is treated as a denial of the whole storage list.
    if (result is PermissionRequest2.SingleRequest) {
      throw PermissionsDeniedException(listOf(storagePermissions.toString()))
    }
  }

  /**
   * Union of the read and media sets for this SDK. It can be empty on versions where neither set
   * applies.
   */
  internal val storagePermissions: List<String> =
      com.lorretor.permissions.PermissionSets()
          .apply {
            // read and media permissions
            permissions += readPermissions.value
            permissions += mediaPermissions.value
          }
          .toPermissionList()

  /**
   * Holds only the access set: WRITE_EXTERNAL_STORAGE or MANAGE_EXTERNAL_STORAGE, depending on the
   * SDK.
   */
  private val mediaPermissions: List<String> =
      com.lorretor.permissions.PermissionSets()
          .apply {
            // only the storage access permissions
            permissions += accessPermissions.value
          }
          .toPermissionList()
}

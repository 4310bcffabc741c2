/*
 * Builds two permission lists from a StoragePermissions instance when it is constructed, and hands
 * them to an injected requester. Both request methods send the storage list together with a
 * media-access rationale and the top banner. They differ in the persistent flag and in the
 * condition under which they throw PermissionsDeniedException.
 */
package com.lorretor.permissions

import errors.PermissionsDeniedException
import permissions.PermissionRequestResult
import permissions.PermissionRequester as PermissionsHelper
import dagger.Lazy

/**
 * Requests the storage and media permissions and throws [PermissionsDeniedException] when
 * they are not granted.
 */
class PermissionRequester(
    private val permissionsHelper: PermissionsHelper,
    storagePermissions: StoragePermissions,
    private val topBanner: Lazy<TopBanner>,
) {

  suspend fun requestMediaAccess(rationaleResId: Int) {
    if (permissionsHelper.hasPermissionsDenied(mediaPermissions, false)) {
      return
    }

    // request all the storage permissions, then check the media permissions again
    permissionsHelper.requestPermissionsAwait(
        storagePermissions,
        persistent = false,
        rationale = PermissionsRationale(
            rationaleResId,
            PermissionsRationale.Banner.MEDIA_ACCESS),
        topBanner = topBanner.get())

    if (!permissionsHelper.hasPermissionsDenied(mediaPermissions, false)) {
      // The exception carries a single entry, which is the whole list in its toString form.
      throw PermissionsDeniedException(listOf(mediaPermissions.toString()))
    }
  }

  suspend fun requestMediaAccessQuietly(rationaleResId: Int) {
    val result = permissionsHelper.requestPermissionsAwait(
        storagePermissions,
        persistent = true,
        rationale = PermissionsRationale(
            rationaleResId,
            PermissionsRationale.Banner.MEDIA_ACCESS),
        topBanner = topBanner.get())
    if (result is PermissionRequestResult.SingleRequest) {
      throw PermissionsDeniedException(listOf(storagePermissions.toString()))
    }
  }

  /**
   * Inside apply, readPermissions and mediaPermissions are the PermissionSets members, and
   * storagePermissions is the constructor parameter, not this property. At API 33 the list is
   * [READ_MEDIA_IMAGES, READ_MEDIA_VIDEO]; at API 28 it is [READ_EXTERNAL_STORAGE].
   */
  internal val storagePermissions: List<String> =
      storagePermissions.PermissionSets()
          .apply {
            // read and media permissions
            permissions += readPermissions.value
            permissions += mediaPermissions.value
          }
          .toPermissionList()

  /**
   * Built only from the access set, for example [WRITE_EXTERNAL_STORAGE] at API 28 or
   * [MANAGE_EXTERNAL_STORAGE] at API 33.
   */
  private val mediaPermissions: List<String> =
      storagePermissions.PermissionSets()
          .apply {
            // only the storage access permissions
            permissions += accessPermissions.value
          }
          .toPermissionList()
}

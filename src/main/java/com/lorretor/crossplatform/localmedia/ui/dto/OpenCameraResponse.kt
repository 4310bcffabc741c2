/*
 * Lists the outcomes a camera request can end in. Being sealed, the set is closed, so a `when`
 * over it can cover every case.
 */
package com.lorretor.crossplatform.localmedia.ui.dto

import android.net.Uri

sealed class OpenCameraResponse {

  object Cancelled: OpenCameraResponse()

  object SaveAssetFailed: OpenCameraResponse()

  data class GetPermissionsError(val message: String?) : OpenCameraResponse()

  /**
   * This is the success case, carrying the Uri of the resulting asset.
   */
  data class OpenCameraResultV2(
    val uri: Uri,
  ) : OpenCameraResponse()

  data class PermissionsDenied(val deniedForever: Boolean) : OpenCameraResponse()
}

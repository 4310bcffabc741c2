/*
 * Requests storage read permissions, plus the fallback set, with a media-access rationale banner.
 * It then passes the permission result to downloadBlobV2CoroutineFlat(request).
 */
package obsalin

import com.lorretor.common.ui.R
import com.lorretor.crossplatform.dto.ObsaLinProto.DownloadBlobErrorCode
import com.lorretor.crossplatform.dto.ObsaLinProto.DownloadBlobV2Request
import com.lorretor.crossplatform.dto.ObsaLinProto.DownloadBlobV2Response
import com.lorretor.crossplatform.dto.ObsaLinProto.DownloadBlobV2Response.DownloadBlobV2Error
import com.lorretor.permissions.PermissionsRationale
import io.reactivex.Single

internal fun ObsaLinServiceImpl.requestDownloadBlobV2(
    request: DownloadBlobV2Request
): Single<DownloadBlobV2Response> {
  // onErrorReturnItem sits after flatMap, so a failure in either the permission request or the
  // download becomes the same UNKNOWN_DOWNLOAD_BLOB_ERROR response, and the returned Single does
  // not fail.
  return permissionsHelper
      .requestPermissionsFlow(
          storagePermissions.PermissionSets().apply {
            addReadPermissions()
            addFallbackPermissions()
          }.toPermissionList(),
          true,
          PermissionsRationale(
              R.string.remote_asset_permission_rationale,
              PermissionsRationale.Banner.MEDIA_ACCESS
          ),
          topBanner = topBanner.get()
      )
      .flatMap(downloadBlobV2CoroutineFlat(request))
      .onErrorReturnItem(
          DownloadBlobV2Error(
              DownloadBlobErrorCode.UNKNOWN_DOWNLOAD_BLOB_ERROR
          )
      )
}

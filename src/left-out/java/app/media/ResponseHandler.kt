/*
 * Dispatches on kind to one of three unrelated jobs, with first and second typed per kind. It
 * closes a camera trace span by result, builds a partnership config from a string map, or starts a
 * blob download after a permission result. Each branch casts its arguments up front, so a
 * mismatched kind fails with a ClassCastException.
 */
package app.media

import app.di2.NoPartnershipConfig
import app.di2.PartnershipConfigData
import app.di2.PartnershipConfigModule
import app.di2.PartnershipConfigResolver
import app.telemetry.DownloadErrorType
import com.lorretor.crossplatform.dto.CameraProto.TakePictureResponse
import com.lorretor.crossplatform.dto.ObsaLinProto.DownloadBlobErrorCode
import com.lorretor.crossplatform.dto.ObsaLinProto.DownloadBlobV2Request
import com.lorretor.crossplatform.dto.ObsaLinProto.DownloadBlobV2Response
import io.reactivex.rxjava3.core.Single
import io.reactivex.rxjava3.schedulers.Schedulers
import permissions.PermissionRequestResult
import obsalin.DownloadBlobAction
import obsalin.ObsaLinServiceImpl
import telemetry.trace.TraceSpan
import telemetry.trace.endWithError
import telemetry.trace.markCanceled
import telemetry.trace.markSuccess
import telemetry.trace.setMethod

class ResponseHandler(val kind: Int, val first: Any, val second: Any) : Function1<Any,
    Any> {
  override fun invoke(p1: Any): Any = when (kind) {
    0 -> {
      first as CameraHostService
      second as TraceSpan
      p1 as TakePictureResponse
      first.cameraTelemetry.get()
      // Picture and video results name the method before marking success, while errors set no
      // method.
      when (p1) {
        is TakePictureResponse.TakePictureResult -> {
          second.setMethod("take_picture")
          second.markSuccess()
        }
        is TakePictureResponse.TakeVideoResult -> {
          second.setMethod("take_video")
          second.markSuccess()
        }
        is TakePictureResponse.TakePictureError -> when {
          // Only these two exact messages get special handling; because the comparison is case
          // sensitive, "Cancelled" falls through to the unknown error type.
          p1.message == "cancelled" -> {
            second.markCanceled()
          }
          p1.message == "permissions for camera is denied" -> {
            second.endWithError(DownloadErrorType.CLIENT_ERROR)
          }
          else -> second.endWithError(DownloadErrorType.UNKNOWN)
        }
      }
      Unit
    }
    1 -> {
      p1 as Map<String, String?>
      first as PartnershipConfigModule.SystemConfigFactory
      second as PartnershipConfigResolver.ClientConfigFactory
      // Missing keys leave the matching fields null, since map lookups return null.
      val config = PartnershipConfigData(
          p1["WEBX_SOURCE"],
          p1["SYSTEM_PROPERTY_PARTNERSHIP_KEY"],
          p1["SYSTEM_PROPERTY_PARTNERSHIP_VALUE"],
          p1["PARTNERSHIP_PREINSTALLED_PLAN_CONFIG"],
          p1["PARTNERSHIP_FEATURE_GROUP"]
      )

      // Any other value, or an absent type key, yields NoPartnershipConfig.
      when (p1["PARTNER_CONFIG_TYPE"]) {
        "SYSTEM" -> first.create(config)
        "CLIENT_CONFIG" -> second.create(config)
        else -> NoPartnershipConfig
      }
    }
    else -> {
      first as ObsaLinServiceImpl
      second as DownloadBlobV2Request
      p1 as PermissionRequestResult
      when {
        // Only a persistent grant starts the download, deferred until subscription and run on the
        // io scheduler; otherwise a denied-permission error response is emitted at once.
        p1.persistent -> {
          Single.defer(DownloadBlobAction(
              service = first,
              request = second
          )).subscribeOn(Schedulers.io())
        }
        else -> {
          Single.just(DownloadBlobV2Response.DownloadBlobV2Error.invoke(
              DownloadBlobErrorCode.USER_DENIED_PERMISSION))
        }
      }
    }
  }
}

/*
 * Answers a host's capability queries for six features, each through a Processor handler that
 * ignores its request and context and reports isSupported with a null error. Each getter returns a
 * handler stored in a private property, so the same instance is handed out on every call. Five
 * handlers report true unconditionally. Only the local media browser HTTPS thumbnails handler
 * derives its answer, from the injected FlagReader.
 */
package com.lorretor.crossplatform.common.plugin

import app.bridge2.BaseCrossplatformService
import app.pipeline.Processor
import com.lorretor.crossplatform.dto.HostFlagsHostServiceClientProto.HostFlagsService
import com.lorretor.crossplatform.dto.HostFlagsProto.GetAppOauthLinkingFlowSupportedRequest
import com.lorretor.crossplatform.dto.HostFlagsProto.GetAppOauthLinkingFlowSupportedResponse
import com.lorretor.crossplatform.dto.HostFlagsProto.GetEnableLocalMediaBrowserHttpsThumbnailsSupportedRequest
import com.lorretor.crossplatform.dto.HostFlagsProto.GetEnableLocalMediaBrowserHttpsThumbnailsSupportedResponse
import com.lorretor.crossplatform.dto.HostFlagsProto.GetMobileDownloadHideShareSheetSupportedRequest
import com.lorretor.crossplatform.dto.HostFlagsProto.GetMobileDownloadHideShareSheetSupportedResponse
import com.lorretor.crossplatform.dto.HostFlagsProto.GetSimplifiedMobileDownloadFlowSupportedRequest
import com.lorretor.crossplatform.dto.HostFlagsProto.GetSimplifiedMobileDownloadFlowSupportedResponse
import com.lorretor.crossplatform.dto.HostFlagsProto.GetTrackingConsentRefreshSupportedRequest
import com.lorretor.crossplatform.dto.HostFlagsProto.GetTrackingConsentRefreshSupportedResponse
import com.lorretor.crossplatform.dto.HostFlagsProto.GetTrackingConsentSupportedRequest
import com.lorretor.crossplatform.dto.HostFlagsProto.GetTrackingConsentSupportedResponse
import featureflags.FeatureFlag
import featureflags.FlagReader

/**
 * flags is used only by the thumbnails handler, and options go straight to
 * BaseCrossplatformService.
 */
class HostFlagsPlugin(
  private val flags: FlagReader,
  options: BaseCrossplatformService.Options
) : BaseCrossplatformService(options), HostFlagsService {

  override fun getGetTrackingConsentSupported(): Processor<GetTrackingConsentSupportedRequest, GetTrackingConsentSupportedResponse> {
    return trackingConsentSupportedHandler
  }

  /**
   * The Processor is built from a lambda taking request, callback and context, but only the
   * callback is used. onResult receives the response with null as the error text.
   */
  private val trackingConsentSupportedHandler =
    Processor<GetTrackingConsentSupportedRequest, GetTrackingConsentSupportedResponse> { _, cb, _ ->
      cb.onResult(GetTrackingConsentSupportedResponse(isSupported = true), null)
    }

  override fun getGetTrackingConsentRefreshSupported(): Processor<GetTrackingConsentRefreshSupportedRequest, GetTrackingConsentRefreshSupportedResponse> {
    return trackingConsentRefreshSupportedHandler
  }

  private val trackingConsentRefreshSupportedHandler =
      Processor<GetTrackingConsentRefreshSupportedRequest, GetTrackingConsentRefreshSupportedResponse> { _, cb, _ ->
        cb.onResult(GetTrackingConsentRefreshSupportedResponse(isSupported = true), null)
      }
  /**
   * The getter's return type is inferred from the property, so it must stay the Processor type the
   * service interface declares for this query.
   */
  override fun getGetMobileDownloadHideShareSheetSupported() = mobileDownloadHideShareSheetSupportedHandler

  private val mobileDownloadHideShareSheetSupportedHandler =
    Processor<GetMobileDownloadHideShareSheetSupportedRequest, GetMobileDownloadHideShareSheetSupportedResponse> { _, cb, _ ->
      cb.onResult(GetMobileDownloadHideShareSheetSupportedResponse(isSupported = true), null)
    }

  override fun getGetSimplifiedMobileDownloadFlowSupported() = simplifiedMobileDownloadFlowSupportedHandler

  private val simplifiedMobileDownloadFlowSupportedHandler =
      Processor<GetSimplifiedMobileDownloadFlowSupportedRequest, GetSimplifiedMobileDownloadFlowSupportedResponse> { _, cb, _ ->
        cb.onResult(GetSimplifiedMobileDownloadFlowSupportedResponse(isSupported = true), null)
      }

  override fun getGetEnableLocalMediaBrowserHttpsThumbnailsSupported() = enableLocalMediaBrowserHttpsThumbnailsSupportedHandler

  /**
   * The flag check runs inside the lambda, so FlagReader is asked again on each request rather
   * than once when the plugin is built. isSupported is exactly the result of isInRange for
   * EnableServingThumbnailsFlag.
   */
  private val enableLocalMediaBrowserHttpsThumbnailsSupportedHandler =
      Processor<GetEnableLocalMediaBrowserHttpsThumbnailsSupportedRequest, GetEnableLocalMediaBrowserHttpsThumbnailsSupportedResponse> { _, cb, _ ->
        cb.onResult(GetEnableLocalMediaBrowserHttpsThumbnailsSupportedResponse(isSupported = flags.isInRange(FeatureFlag.EnableServingThumbnailsFlag)), null)
      }

  override fun getGetAppOauthLinkingFlowSupported() = appOauthLinkingFlowSupportedHandler

  /**
   * Like the tracking consent handlers, this answer depends neither on flags nor on any request
   * field.
   */
  private val appOauthLinkingFlowSupportedHandler =
      Processor<GetAppOauthLinkingFlowSupportedRequest, GetAppOauthLinkingFlowSupportedResponse> { _, cb, _ ->
        cb.onResult(GetAppOauthLinkingFlowSupportedResponse(isSupported = true), null)
      }
}

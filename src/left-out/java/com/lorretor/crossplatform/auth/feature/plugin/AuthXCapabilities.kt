/*
 * Builds the reply to a capabilities request by scanning the registered plugins for each
 * capability type. Four types are required, and the build aborts with CapabilitiesNotFound when
 * one is missing. Five are optional and become null when absent. Three come from
 * CapabilitiesDefaults factories and one comes from fixed strings. All thirteen are assembled into
 * one WebviewServiceCapabilities, which is wrapped in the response.
 */
package com.lorretor.crossplatform.auth.feature.plugin

import app.shared.crossplatform.webx.plugin.CapabilitiesDefaults
import app.shared.crossplatform.webx.plugin.Plugin
import app.shared.crossplatform.webx.plugin.PluginKeys
import app.shared.crossplatform.webx.proto.ProtoTransformer
import com.lorretor.crossplatform.common.plugin.CapabilitiesPlugin
import com.lorretor.crossplatform.common.util.CapabilitiesExt.CapabilitiesNotFound
import com.lorretor.crossplatform.dto.AppsflyerHostServiceProto.AppsflyerCapabilities
import com.lorretor.crossplatform.dto.AuthHttpHostServiceProto.AuthHttpCapabilities
import com.lorretor.crossplatform.dto.AuthSuccessHostServiceProto.AuthSuccessHostCapabilities
import com.lorretor.crossplatform.dto.CordovaAnalyticsCapabilitiesProto.AnalyticsCapabilities
import com.lorretor.crossplatform.dto.CordovaHttpCapabilitiesProto.HttpCapabilities
import com.lorretor.crossplatform.dto.ExternalNavigationHostServiceProto.ExternalNavigationCapabilities
import com.lorretor.crossplatform.dto.ObsaLinHostServiceProto.ObsaLinCapabilities
import com.lorretor.crossplatform.dto.SsoHostServiceProto.SsoHostCapabilities
import com.lorretor.crossplatform.dto.WebviewCapabilitiesServiceProto.GetCapabilitiesResponse
import com.lorretor.crossplatform.dto.WebviewCapabilitiesServiceProto.WebviewServiceCapabilities
import com.lorretor.crossplatform.publish.dto.AppHostHostServiceProto.AppHostCapabilities
import com.lorretor.crossplatform.publish.dto.OauthHostServiceProto.OauthCapabilities

/**
 * Registered under PluginKeys.capabilities, with the transformer handed to the base class.
 */
class AuthXCapabilities(protoTransformer: ProtoTransformer) : CapabilitiesPlugin(
  protoTransformer,
  PluginKeys.capabilities
) {

  /**
   * Each lookup walks the plugin list in order, so when two plugins carry the same capability type
   * only the first one counts.
   */
  override fun buildResponse(
    plugins: List<Plugin<*>>
  ): GetCapabilitiesResponse {
    // A missing required capability throws CapabilitiesNotFound with the class name. Nothing
    // catches it here, so the whole response fails.
    val appHostCapabilities =
      (plugins.firstOrNull { it.capabilities is AppHostCapabilities }
        ?: throw CapabilitiesNotFound(AppHostCapabilities::class.java.name)).capabilities as AppHostCapabilities
    val analyticsCapabilities =
      (plugins.firstOrNull { it.capabilities is AnalyticsCapabilities }
        ?: throw CapabilitiesNotFound(AnalyticsCapabilities::class.java.name)).capabilities as AnalyticsCapabilities
    val httpCapabilities =
      (plugins.firstOrNull { it.capabilities is HttpCapabilities }
        ?: throw CapabilitiesNotFound(HttpCapabilities::class.java.name)).capabilities as HttpCapabilities
    val oauthCapabilities =
      (plugins.firstOrNull { it.capabilities is OauthCapabilities }
        ?: throw CapabilitiesNotFound(OauthCapabilities::class.java.name)).capabilities as OauthCapabilities

    // Optional capabilities: a plugin without capabilities also matches and yields null
    val authSuccessHostCapabilities = try {
      (plugins.firstOrNull { it.capabilities is AuthSuccessHostCapabilities? }
        ?: throw CapabilitiesNotFound(AuthSuccessHostCapabilities::class.java.name)).capabilities as AuthSuccessHostCapabilities?
    } catch (e: CapabilitiesNotFound) {
      // Reached only when no plugin matched at all, which turns the thrown CapabilitiesNotFound
      // into an absent capability.
      null
    }

    val authHttpCapabilities = try {
      (plugins.firstOrNull { it.capabilities is AuthHttpCapabilities? }
        ?: throw CapabilitiesNotFound(AuthHttpCapabilities::class.java.name)).capabilities as AuthHttpCapabilities?
    } catch (e: CapabilitiesNotFound) {
      null
    }

    // Because the check is on the nullable type, the first plugin whose capabilities are null also
    // wins. For plugins [A with null, B with SsoHostCapabilities], A matches first, the cast
    // yields null, and B is never seen.
    val ssoHostCapabilities = try {
      (plugins.firstOrNull { it.capabilities is SsoHostCapabilities? }
       ?: throw CapabilitiesNotFound(SsoHostCapabilities::class.java.name)).capabilities as SsoHostCapabilities?
    } catch (e: CapabilitiesNotFound) {
      null
    }

    val externalNavigationCapabilities = try {
      (plugins.firstOrNull { it.capabilities is ExternalNavigationCapabilities? }
        ?: throw CapabilitiesNotFound(ExternalNavigationCapabilities::class.java.name)).capabilities as ExternalNavigationCapabilities?
    } catch (e: CapabilitiesNotFound) {
      null
    }

    // The same null fallback applies to every optional lookup, from authSuccess through appsflyer.
    val appsflyerCapabilities = try {
      (plugins.firstOrNull { it.capabilities is AppsflyerCapabilities? }
        ?: throw CapabilitiesNotFound(AppsflyerCapabilities::class.java.name)).capabilities as AppsflyerCapabilities?
    } catch (e: CapabilitiesNotFound) {
      null
    }

    // These three do not come from plugins; each one is produced by its default factory.
    val inAppPaymentCapabilities = CapabilitiesDefaults.inAppPayment.capabilitiesFactory.create()
    val localExportCapabilities = CapabilitiesDefaults.localExport.capabilitiesFactory.create()
    val nativePublishCapabilities = CapabilitiesDefaults.nativePublish.capabilitiesFactory.create()
    // Built from fixed string arguments, never from a plugin.
    val obsaLinCapabilities = ObsaLinCapabilities(
        "mockObsaLin",
        "download",
        "upload"
    )
    // The four required fields are always non-null at this point, while the optional ones may be
    // null.
    val capabilities = WebviewServiceCapabilities(
      analytics = analyticsCapabilities,
      http = httpCapabilities,
      inAppPayment = inAppPaymentCapabilities,
      localExport = localExportCapabilities,
      nativePublish = nativePublishCapabilities,
      appHost = appHostCapabilities,
      oauth = oauthCapabilities,
      obsaLin = obsaLinCapabilities,
      appsflyer = appsflyerCapabilities,
      externalNavigation = externalNavigationCapabilities,
      authHttp = authHttpCapabilities,
      authSuccess = authSuccessHostCapabilities,
      ssoHost = ssoHostCapabilities
    )

    return GetCapabilitiesResponse(
        capabilities = capabilities
    )
  }
}

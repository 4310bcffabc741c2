/*
 * Builds the webview capabilities response by combining capability objects taken from the plugin
 * list with ones created here. Analytics, app host and HTTP capabilities must come from the
 * plugins. Oauth, in-app payment, local export and native publish capabilities come from
 * HostServiceRegistry. The remote asset entry uses fixed strings. Everything is wrapped into a
 * single WebviewServiceCapabilities inside GetCapabilitiesResponse.
 */
package com.lorretor.crossplatform.ui.serviceworker.plugin

import app.core.crossplatform.plugin.host.CapabilitiesIdentifier
import app.core.crossplatform.plugin.host.HostServiceRegistry
import app.core.crossplatform.plugin.host.PluginWrapper
import app.core.crossplatform.plugin.proto.ProtoTransformer
import com.lorretor.crossplatform.common.plugin.CapabilitiesPlugin
import com.lorretor.crossplatform.common.util.CapabilitiesExt.CapabilitiesNotFound
import com.lorretor.crossplatform.dto.CordovaAnalyticsCapabilitiesProto.AnalyticsCapabilities
import com.lorretor.crossplatform.dto.CordovaHttpCapabilitiesProto.HttpCapabilities
import com.lorretor.crossplatform.dto.ObsaLinHostServiceProto.ObsaLinCapabilities
import com.lorretor.crossplatform.dto.WebviewCapabilitiesServiceProto.GetCapabilitiesResponse
import com.lorretor.crossplatform.dto.WebviewCapabilitiesServiceProto.WebviewServiceCapabilities
import com.lorretor.crossplatform.publish.dto.AppHostHostServiceProto.AppHostCapabilities
import com.lorretor.crossplatform.publish.dto.OauthHostServiceProto.OauthCapabilities

/**
 * The transformer and CapabilitiesIdentifier are handed to CapabilitiesPlugin unchanged; this
 * class only adds the response building.
 */
class ServiceWorkerInstallCapabilities(protoTransformer: ProtoTransformer) :
    CapabilitiesPlugin(protoTransformer, CapabilitiesIdentifier) {

    /**
     * Each of the three plugin lookups scans the list in order and takes the first wrapper whose
     * capabilities is an instance of the wanted type, so if two HTTP plugins are registered the
     * earlier one wins. When a type is absent, CapabilitiesNotFound is thrown with that class name
     * and nothing is returned. The checks run analytics, then app host, then HTTP, so with
     * analytics and HTTP both missing only analytics is reported. The registry-based and fixed
     * entries cannot fail this way and are only built after all three lookups succeed.
     */
    override fun buildResponse(plugins: List<PluginWrapper>): GetCapabilitiesResponse {

        // ********************** ANALYTICS **********************
        val analyticsCapabilities = plugins.firstOrNull { it.capabilities is AnalyticsCapabilities }
            ?.let { it.capabilities as AnalyticsCapabilities }
            ?: throw CapabilitiesNotFound(AnalyticsCapabilities::class.java.name)

        // ********************** APP HOST **********************
        val appHostCapabilities = plugins.firstOrNull { it.capabilities is AppHostCapabilities }
            ?.let { it.capabilities as AppHostCapabilities }
            ?: throw CapabilitiesNotFound(AppHostCapabilities::class.java.name)

        // ********************** HTTP **********************
        val httpCapabilities = plugins.firstOrNull { it.capabilities is HttpCapabilities }
            ?.let { it.capabilities as HttpCapabilities }
            ?: throw CapabilitiesNotFound(HttpCapabilities::class.java.name)

        // ********************** OAUTH HOST **********************
        val oauthCapabilities = OauthCapabilities(
            HostServiceRegistry.Oauth.serviceName,
            HostServiceRegistry.Oauth.Command.REQUEST_PERMISSION.name,
            HostServiceRegistry.Oauth.Command.REQUEST_PERMISSION_CAPABILITIES.name
        )

        // ********************** IAP HOST **********************
        val inAppPaymentCapabilities =
            HostServiceRegistry.InAppPayment.capabilities()

        // ********************** LOCAL EXPORT HOST **********************
        val localExportCapabilities =
            HostServiceRegistry.LocalExport.capabilities()

        // ********************** NATIVE PUBLISH HOST **********************
        val nativePublishCapabilities =
            HostServiceRegistry.NativePublish.capabilities()
        // ********************** REMOTE ASSET **********************
        val obsaLinCapabilities =
            ObsaLinCapabilities(
                service = "mockObsaLin",
                download = "download",
                upload = "upload"
            )

        // ********************** WEBVIEW CAPABILITIES **********************
        val webviewCapabilities = WebviewServiceCapabilities(
            analytics = analyticsCapabilities,
            http = httpCapabilities,
            iap = inAppPaymentCapabilities,
            localExport = localExportCapabilities,
            nativePublish = nativePublishCapabilities,
            appHost = appHostCapabilities,
            oauth = oauthCapabilities,
            obsaLin = obsaLinCapabilities
        )
        // The response carries exactly one capabilities object, with every field filled from the
        // values above.
        return GetCapabilitiesResponse(webviewCapabilities)
    }
}

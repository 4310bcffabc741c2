/*
 * Serves the two OAuth calls of the generated cross-platform service: a capabilities query, and a
 * permission request that runs a sign-in and turns its outcome into a response. For a permission
 * request, the request's platform selects a supported Authenticator from the injected map, which
 * signs in through the Cordova activity while a telemetry span records the outcome. Without one,
 * the request goes to OauthHandler with a URL built from the API base URL. Both paths convert the
 * OauthResult with toPermissionsResponse and answer through the callback. Activity results are
 * sent back to whichever authenticator claims the request code, and the results streams of all
 * authenticators are merged for observers.
 */
package com.lorretor.crossplatform.common.plugin

import android.content.Intent
import auth.Authenticator
import com.lorretor.crossplatform.core.plugin.CrossplatformGeneratedService
import com.lorretor.crossplatform.dto.OauthProto
import com.lorretor.crossplatform.dto.OauthProto.Credentials
import com.lorretor.crossplatform.dto.OauthProto.GetRequestPermissionsCapabilitiesRequest
import com.lorretor.crossplatform.dto.OauthProto.GetRequestPermissionsCapabilitiesResponse
import com.lorretor.crossplatform.dto.OauthProto.RequestPermissionsErrorCode
import com.lorretor.crossplatform.dto.OauthProto.RequestPermissionsRequest
import com.lorretor.crossplatform.dto.OauthProto.RequestPermissionsResponse
import com.lorretor.crossplatform.publish.dto.OauthHostServiceClientProto
import com.lorretor.oauth.OauthSignInException
import com.lorretor.oauth.dto.OauthProto.Permission
import com.lorretor.oauth.dto.OauthProto.Platform
import endpoints.ApiEndPoints
import inject.BitmapHelperProvider
import io.reactivex.Maybe
import io.reactivex.Observable
import io.reactivex.rxkotlin.subscribeBy
import oauth.OauthHandler
import oauth.OauthResult
import oauth.OauthResult.OauthAccessToken
import oauth.OauthResult.OauthCancelled
import oauth.OauthResult.OauthFailure
import oauth.OauthResult.OauthIdToken
import oauth.OauthResult.OauthLinkToken
import oauth.OauthResult.OauthNoNetwork
import observability.SpanStatus
import reporting.ErrorReporter
import service.OauthServiceContract
import app.pipeline.ResultCallback as ServiceCallback
import app.pipeline.CallContext as ServiceContext
import app.pipeline.Processor as ServiceHandler
import telemetry.OauthTelemetry
import tracing.end
import tracing.recordException
import tracing.status
import web.joinUrl

/**
 * Dependencies arrive as providers and are resolved only on first use, so constructing the plugin
 * does not build the handler, the authenticator map or the telemetry.
 */
class OauthServicePlugin(
    private val apiEndPoints: ApiEndPoints,
    oauthHandlerProvider: BitmapHelperProvider<OauthHandler>,
    authenticatorsProvider: BitmapHelperProvider<Map<Platform, Authenticator>>,
    oauthTelemetryProvider: BitmapHelperProvider<OauthTelemetry>,
    options: CrossplatformGeneratedService.Options,
) : OauthServiceContract, OauthHostServiceClientProto.OauthService(options) {

    /**
     * Lazy delegation calls each provider's get() once; later reads reuse that value.
     */
    private val oauthHandler by lazy { oauthHandlerProvider.get() }
    private val authenticators by lazy { authenticatorsProvider.get() }
    private val oauthTelemetry by lazy { oauthTelemetryProvider.get() }

    private val capabilitiesHandler =
        object : ServiceHandler<GetRequestPermissionsCapabilitiesRequest,
        GetRequestPermissionsCapabilitiesResponse> {
            // Replies at once and ignores the request and context. The lists follow the enums'
            // declaration order, so adding a Platform or Permission constant changes this reply.
            override fun process(
                request: GetRequestPermissionsCapabilitiesRequest,
                callback: ServiceCallback<GetRequestPermissionsCapabilitiesResponse>,
                context: ServiceContext?,
            ) {
                // Report every platform and permission as supported.
                callback.onResult(
                    GetRequestPermissionsCapabilitiesResponse(
                        Platform.values().toList(),
                        Permission.values().toList()
                    ),
                    null
                )
            }
        }

    private val requestPermissionsHandler =
        object : ServiceHandler<RequestPermissionsRequest, RequestPermissionsResponse> {
            override fun process(
                request: RequestPermissionsRequest,
                callback: ServiceCallback<RequestPermissionsResponse>,
                context: ServiceContext?,
            ) {
                // A URL without the "CFE" token is reported as a non-fatal IllegalStateException,
                // and processing continues.
                if (!request.authorizeUrl.contains("CFE")) {
                    ErrorReporter.report(IllegalStateException("No longer need to hard code this url replacement"))
                }
                // Every occurrence is replaced, so "a/CFE/b" becomes "a/ANDROID/b". The rewritten
                // URL is used only by the OauthHandler fallback below.
                val authorizeUrl = request.authorizeUrl.replace("CFE", "ANDROID")
                // Authenticators whose isSupported is false are removed before the lookup, so an
                // unsupported platform takes the same path as a missing one.
                val disposable = authenticators
                    .filterValues { it.isSupported }
                    .let {
                        val authenticator = it[request.platform]
                        if (authenticator != null) {
                            // Only this path registers the plugin as the Cordova activity-result
                            // receiver, which lets onActivityResult below reach the authenticator
                            // that started the sign-in.
                            cordova.setActivityResultCallback(this@OauthServicePlugin)
                            // The span is opened before signIn is subscribed, so it also covers
                            // the sign-in screen.
                            val span = oauthTelemetry.requestStarted(request.platform)
                            authenticator.signIn(cordova.activity, request.permissions)
                                .doOnSuccess { oauthResult ->
                                    when (oauthResult) {
                                        is OauthNoNetwork -> span.status = SpanStatus.OFFLINE_ERROR

                                        is OauthCancelled -> span.status = SpanStatus.CANCELED

                                        is OauthFailure -> {
                                            // Classifies failures the same way as
                                            // toPermissionsResponse: a throwable that is not an
                                            // OauthSignInException, null included, counts as
                                            // UNKNOWN.
                                            val oauthSignInException = oauthResult.throwable as? OauthSignInException

                                            if (oauthSignInException == null) {
                                                span.status = SpanStatus.UNKNOWN
                                            } else {
                                                span.recordException(oauthSignInException)
                                                // Token results end the span in this block; the
                                                // other outcomes only set a status on it here.
                                                when (oauthSignInException.reason) {
                                                    ConnectionError -> span.status = SpanStatus.OFFLINE_ERROR

                                                    BadGateway, ServerNotFound -> span.status = SpanStatus.CLIENT_ERROR

                                                    UnsupportParamError, UnknownError -> span.status = SpanStatus.UNKNOWN
                                                }
                                            }
                                        }

                                        is OauthAccessToken,
                                        is OauthLinkToken,
                                        is OauthIdToken -> span.end()
                                    }
                                }
                                .doOnError { throwable ->
                                    span.recordException(throwable)
                                    // This runs only when signIn signals an error, as opposed to
                                    // emitting an OauthFailure value.
                                    span.status = SpanStatus.UNKNOWN
                                }
                                .flatMapMaybe { result -> Maybe.just(result.toPermissionsResponse()) }
                        } else {
                            // joinUrl combines the base URL with the rewritten path. The result is
                            // mapped the same way as on the authenticator path.
                            oauthHandler.authorize(request.platform, joinUrl(apiEndPoints.baseUrl, authorizeUrl))
                                .flatMapMaybe { result -> Maybe.just(result.toPermissionsResponse()) }
                        }
                    }

                    .subscribeBy(
                        onError = { throwable ->
                            callback.onError(throwable)
                        },
                        onSuccess = { response ->
                            callback.onResult(response, null)
                        }
                    )
                // Kept in the plugin's disposables so the subscription can be released with the
                // plugin rather than leaking with the callback.
                disposables.add(disposable)
            }
        }

    override val getRequestPermissionsCapabilities = capabilitiesHandler

    override val requestPermissions = requestPermissionsHandler

    /**
     * Merges the results of every authenticator into one stream. Each emitted OauthResult is
     * wrapped in OauthError, whatever kind it is. The map is read when results() is called, so
     * authenticators added later are not included.
     */
    override fun results(): Observable<OauthServiceContract.Result> =
        authenticators
            .values
            .map { it.results() }
            .let { Observable.merge(it) }
            .map { OauthError(it) }

    /**
     * A null Intent skips the authenticators and goes straight to the superclass.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        if (data == null) {
            super.onActivityResult(requestCode, resultCode, data)
            return
        }
        // The authenticators are checked in the map's iteration order, and the first one whose
        // handlesRequestCode accepts the code receives the result. When none accepts it, the
        // superclass handles it.
        authenticators
            .values
            .toList()
            .firstOrNull { it.handlesRequestCode(requestCode) }
            ?.onActivityResult(requestCode, resultCode, data)
            ?: super.onActivityResult(requestCode, resultCode, data)
    }

    /**
     * Wraps a raw OauthResult as a contract result for the merged stream above.
     */
    data class OauthError(
        val result: OauthResult
    ) : OauthServiceContract.Result
}

/**
 * Converts each OauthResult kind into the wire response. Id and link tokens carry their token, the
 * granted and denied permissions and the state. A cancellation becomes RequestPermissionsDenial,
 * and failures become RequestPermissionsError with a code and a message.
 */
private fun OauthResult.toPermissionsResponse():
    OauthProto.RequestPermissionsResponse = when (this) {
    is OauthAccessToken ->
        OauthProto.RequestPermissionsResponse.RequestPermissionsResult(
            credentials = Credentials.OauthAccessTokenCredentials(
                accessToken = null,
                accessTokenExpiresAt = null,
                idToken = null,
            ),
            grantedPermissions = null,
            declinedPermissions = null,
            state = null,
        )

    is OauthIdToken ->
        OauthProto.RequestPermissionsResponse.RequestPermissionsResult(
            credentials = Credentials.OauthIdTokenCredentials(
                platform = platform,
                idToken = idToken,
            ),
            grantedPermissions = granted,
            declinedPermissions = denied,
            state = state,
        )

    is OauthLinkToken ->
        OauthProto.RequestPermissionsResponse.RequestPermissionsResult(
            credentials = Credentials.OauthLinkTokenCredentials(
                linkToken = token,
            ),
            grantedPermissions = granted,
            declinedPermissions = denied,
            state = state
        )

    is OauthCancelled -> RequestPermissionsResponse.RequestPermissionsDenial

    is OauthFailure -> {
        // As in the span handling, any throwable that is not an OauthSignInException maps to the
        // unknown error code.
        val exception = throwable as? OauthSignInException

        val code =
            if (exception == null) {
                RequestPermissionsErrorCode.UNKNOWN_REQUEST_PERMISSIONS_ERROR
            } else {
                // For example, a failure with reason ServerNotFound yields OAUTH_SERVER_NOT_FOUND,
                // and ConnectionError yields the same no-network code as OauthNoNetwork.
                when (exception.reason) {
                    ConnectionError -> RequestPermissionsErrorCode.NO_NETWORK_CONNECTION_ERROR

                    BadGateway,
                    ServerNotFound -> RequestPermissionsErrorCode.OAUTH_SERVER_NOT_FOUND

                    UnsupportParamError,
                    UnknownError -> RequestPermissionsErrorCode.UNKNOWN_REQUEST_PERMISSIONS_ERROR
                }
            }

        // The message prefers the cause's message, then the throwable's own message, then an empty
        // string. An IOException wrapped in a sign-in exception therefore reports the
        // IOException's text.
        OauthProto.RequestPermissionsResponse.RequestPermissionsError(code, throwable?.cause?.message ?: throwable?.message ?: "")
    }

    is OauthNoNetwork -> RequestPermissionsResponse.RequestPermissionsError(
        RequestPermissionsErrorCode.NO_NETWORK_CONNECTION_ERROR,
        ""
    )
}

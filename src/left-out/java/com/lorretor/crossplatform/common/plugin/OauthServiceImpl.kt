/*
 * Bridges OAuth permission requests from a client to either a platform-specific authenticator or
 * an OAuth server flow, and turns each outcome into a RequestPermissionsResponse.
 * requestPermissions picks the path: an enabled authenticator for the requested platform runs
 * in-app, with telemetry recorded around it; otherwise the handler opens the resolved authorize
 * URL. Both paths convert the result through toResponse and report it through the callback.
 * Activity results are sent to whichever authenticator claims the request code. serviceEvents
 * exposes every authenticator's result stream as OauthError events.
 */
package com.lorretor.crossplatform.common.plugin

import app.pipeline.Processor as ActionHandler
import app.pipeline.CallContext as RequestContext
import app.pipeline.ResultCallback as ResponseCallback
import android.content.Intent
import api.ApiEndPoints
import auth.Authenticator
import com.lorretor.crossplatform.core.service.CrossplatformGeneratedService
import com.lorretor.crossplatform.dto.OauthProto.Credentials
import com.lorretor.crossplatform.dto.OauthProto.RequestPermissionsErrorCode
import com.lorretor.crossplatform.dto.OauthProto.RequestPermissionsRequest
import com.lorretor.crossplatform.dto.OauthProto.RequestPermissionsResponse
import com.lorretor.crossplatform.publish.dto.OauthHostServiceClientProto
import com.lorretor.oauth.OauthErrorType
import com.lorretor.oauth.OauthSignInException
import com.lorretor.oauth.dto.OauthProto.Platform
import events.ServiceEvents
import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.kotlin.plusAssign
import io.reactivex.rxjava3.kotlin.subscribeBy
import javax.inject.Provider
import oauth.OauthHandler
import oauth.OauthResult
import reporting.ErrorReporter
import telemetry.OauthTelemetry
import url.resolveUrl
import util.toMaybe

/**
 * An [OauthHostServiceClientProto.OauthService] which handles oauth requests for the host application and returns
 * the credentials to the client application.
 */
class OauthServiceImpl(
    private val apiEndPoints: ApiEndPoints,
    oauthHandlerProvider: Provider<OauthHandler>,
    authenticatorsProvider: Provider<Map<Platform, Authenticator>>,
    oauthTelemetryProvider: Provider<OauthTelemetry>,
    options: CrossplatformGeneratedService.ServiceOptions,
) : CrossplatformGeneratedService(options), OauthHostServiceClientProto.OauthService, ServiceEvents {
  /**
   * Each provider is resolved on first use only, and the same instance is reused afterwards.
   */
  private val oauthHandler = lazy { oauthHandlerProvider.get() }
  private val authenticators = lazy { authenticatorsProvider.get() }
  private val oauthTelemetry = lazy { oauthTelemetryProvider.get() }

  /**
   * Subscribes to the results of every authenticator, including disabled ones, and wraps each
   * result as OauthError. With no authenticators the merged stream is empty.
   */
  override fun serviceEvents(): Observable<ServiceEvents.ServiceEvent> {
    return Observable.merge(
        authenticators.value
            .values
            .map { it.results() },
    )
        .map<ServiceEvents.ServiceEvent> { OauthError(it) }
  }

  override val requestPermissions =
      ActionHandler { request: RequestPermissionsRequest,
        callback: ResponseCallback<RequestPermissionsResponse>,
        _: RequestContext? ->
        if (!request.authorizeUrl.contains("CFE")) {
          // Reports a non-fatal error whenever the authorize URL does not contain "CFE". The
          // request still proceeds.
          ErrorReporter.report(
              IllegalStateException(
                  "No longer need to hard code this url replacement",
              ),
          )
        }
        // Disabled authenticators are dropped first, so a platform whose authenticator is disabled
        // falls through to the OAuth server path.
        val authenticatorsValue = authenticators.value.filterValues { it.isEnabled() }
        val authenticator = authenticatorsValue[request.platform]

        // Registering this service as the activity-result callback lets onActivityResult route the
        // authenticator's activity result back to it.
        if (authenticator != null) {
          // Use the 3P authenticator
          cordova.setActivityResultCallback(this)
          // The span is started before subscribing, so success and error telemetry are recorded
          // before the result is converted to a response.
          val span = oauthTelemetry.value.startRequestSpan(request.platform)
          // The subscription is added to disposables, and both outcomes reach the client through
          // the same callback.
          disposables += authenticator
              .requestPermissions(activity(), request.permissions)
              .doOnSuccess { oauthTelemetry.value.recordOauthResult(span, it) }
              .doOnError { oauthTelemetry.value.recordOauthError(span, it) }
              .flatMapMaybe { toResponse(it).toMaybe() }
              .subscribeBy(
                  onError = { callback.onError(it) },
                  onSuccess = { callback.onResult(it, null) },
              )
        } else {
          // Use oauth server
          val platform = request.platform
          // Every "CFE" in the URL is replaced with "ANDROID", then the result is resolved against
          // the API base URL; for example "/oauth/CFE/start" becomes "/oauth/ANDROID/start".
          var authorizeUrl = request.authorizeUrl
          authorizeUrl = authorizeUrl.replace("CFE", "ANDROID")
          disposables += oauthHandler.value
              .requestPermissions(platform, apiEndPoints.baseUrl.resolveUrl(authorizeUrl))
              .flatMapMaybe { toResponse(it).toMaybe() }
              .subscribeBy(
                  onError = { callback.onError(it) },
                  onSuccess = { callback.onResult(it, null) },
              )
        }
      }

  /**
   * Returns a successful result carrying the link token plus the profile fields from the result.
   */
  private fun linkTokenResponse(
      result: OauthResult.LinkToken,
  ) = RequestPermissionsResponse.RequestPermissionsResult(
      Credentials.OauthLinkTokenCredentials(result.linkToken),
      result.displayName,
      result.email,
      result.avatarUrl,
  )

  /**
   * Returns a successful result carrying the ID token together with its auth code.
   */
  private fun idTokenResponse(
      result: OauthResult.IdToken,
  ) = RequestPermissionsResponse.RequestPermissionsResult(
      Credentials.OauthIdTokenCredentials(result.idToken, result.authCode),
      result.displayName,
      result.email,
      result.avatarUrl,
  )

  private fun errorResponse(
      result: OauthResult.Error,
  ): RequestPermissionsResponse {
    // Errors that are not OauthSignInException map to UNKNOWN_REQUEST_PERMISSIONS_ERROR.
    val signInException = result.error as? OauthSignInException
    val errorCode = when (signInException?.errorType) {
      null -> RequestPermissionsErrorCode.UNKNOWN_REQUEST_PERMISSIONS_ERROR

      // For example, an INTERNET_UNAVAILABLE sign-in error becomes NO_NETWORK_CONNECTION_ERROR.
      OauthErrorType.INTERNET_UNAVAILABLE -> RequestPermissionsErrorCode.NO_NETWORK_CONNECTION_ERROR

      OauthErrorType.OAUTH_SERVER_NOT_FOUND,
      OauthErrorType.BROWSER_OAUTH,
      -> RequestPermissionsErrorCode.OAUTH_SERVER_NOT_FOUND

      else -> RequestPermissionsErrorCode.UNKNOWN_REQUEST_PERMISSIONS_ERROR
    }
    // The message prefers the cause's message, then the error's own message, and falls back to an
    // empty string.
    return RequestPermissionsResponse.RequestPermissionsError(
        errorCode,
        result.error?.cause?.message ?: result.error?.message ?: "",
    )
  }

  private fun toResponse(
      it: OauthResult,
  ): RequestPermissionsResponse {
    // AccessToken results yield credentials with every field null. Offline maps to a network error
    // with an empty message. Any result type not listed is reported as a denial.
    return when (it) {
      is OauthResult.LinkToken -> linkTokenResponse(it)
      is OauthResult.IdToken -> idTokenResponse(it)
      is OauthResult.AccessToken -> RequestPermissionsResponse.RequestPermissionsResult(
          Credentials.OauthAccessTokenCredentials(null, null, refreshToken = null),
          null,
          null,
          null,
      )
      is OauthResult.Offline -> RequestPermissionsResponse.RequestPermissionsError(
          RequestPermissionsErrorCode.NO_NETWORK_CONNECTION_ERROR,
          "",
      )
      is OauthResult.Error -> errorResponse(it)
      else -> RequestPermissionsResponse.RequestPermissionsDenial
    }
  }

  @Suppress("OverridingDeprecatedMember")
  override fun onActivityResult(
      requestCode: Int,
      resultCode: Int,
      intent: Intent?,
  ) {
    // A null intent is passed straight to the superclass, without asking any authenticator.
    if (intent == null) {
      // onActivityResult was called, but not for an authentication flow
      super.onActivityResult(requestCode, resultCode, intent)
      return
    }
    // Takes the first authenticator, in map iteration order, whose canHandle accepts the request
    // code. Disabled authenticators are included in the search.
    val authenticator =
        authenticators.value
            .values
            .toList()
            .find { it.canHandle(requestCode) }
    if (authenticator != null) {
      // Only the matching authenticator receives the result. Unmatched codes go to the superclass.
      authenticator.onActivityResult(requestCode, resultCode, intent)
    } else {
      // onActivityResult was called, but not for an authentication flow
      super.onActivityResult(requestCode, resultCode, intent)
    }
  }

  /**
   * Convenience data class to represent oauth events in the [ServiceEvents] event stream.
   *
   * @property result The oauth result.
   */
  data class OauthError(val result: OauthResult) : ServiceEvents.ServiceEvent
}

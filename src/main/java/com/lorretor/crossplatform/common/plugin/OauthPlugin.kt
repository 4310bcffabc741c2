/*
 * Connects OAuth sign-in to the cross-platform service. It exposes a requestPermissions capability
 * built around this plugin, and it merges every authenticator's authFlow into one event stream. It
 * also routes activity results to the authenticator that claims the request code. The handler, the
 * authenticators and the telemetry are fetched lazily from their providers on first access. A
 * companion extension turns each SignInResult variant into a RequestPermissionsResponse.
 */
package com.lorretor.crossplatform.common.plugin

import android.content.Intent
import app.auth.AuthenticatorsProvider
import app.bridge2.ActivityResultListener
import app.bridge2.BaseCrossplatformService
import app.bridge2.CapabilityEvents
import app.network2.OriginUrls
import app.oauth.OauthHandlerProvider
import app.signin.SignInResult
import com.lorretor.crossplatform.dto.OauthProto.Credentials.OauthIdTokenCredentials
import com.lorretor.crossplatform.dto.OauthProto.Credentials.OauthLinkTokenCredentials
import com.lorretor.crossplatform.dto.OauthProto.RequestPermissionsErrorCode
import com.lorretor.crossplatform.dto.OauthProto.RequestPermissionsRequest
import com.lorretor.crossplatform.dto.OauthProto.RequestPermissionsResponse
import com.lorretor.crossplatform.dto.OauthProto.RequestPermissionsResponse.RequestPermissionsDenial
import com.lorretor.crossplatform.dto.OauthProto.RequestPermissionsResponse.RequestPermissionsError
import com.lorretor.crossplatform.dto.OauthProto.RequestPermissionsResponse.RequestPermissionsResult
import com.lorretor.crossplatform.publish.dto.OauthHostServiceClientProto
import app.pipeline.Processor as Capability
import com.lorretor.oauth.OauthSignInException
import app.signin.OauthErrorType
import javax.inject.Provider

class OauthPlugin(
  internal val apiEndPoints: OriginUrls,
  oauthHandlerProvider: OauthHandlerProvider,
  authenticatorsProvider: AuthenticatorsProvider,
  oauthTelemetryProvider: Provider<*>,
  options: BaseCrossplatformService.Options
) : BaseCrossplatformService(options), OauthHostServiceClientProto.OauthService, CapabilityEvents, ActivityResultListener {

  /**
   * Each provider's get runs only on first access of its property, and at most once per plugin
   * instance, so building the plugin does not build these objects.
   */
  internal val oauthHandler by lazy { oauthHandlerProvider.get() }
  private val authenticators by lazy { authenticatorsProvider.get() }

  internal val oauthTelemetry by lazy { oauthTelemetryProvider.get() }

  override val requestPermissions: Capability<RequestPermissionsRequest, RequestPermissionsResponse> =
    RequestPermissionsCapability(this)

  /**
   * Merges the sign-in results of all authenticators and emits them as [OauthError] events.
   */
  override fun observeErrors(): io.reactivex.Observable<CapabilityEvents.Event> {
    // Merge subscribes to all authFlow streams and interleaves their emissions; if there are no
    // authenticators, the merged stream completes without emitting.
    val results: io.reactivex.Observable<SignInResult> = io.reactivex.Observable
        .merge(authenticators.map { it.value.authFlow })
    // The map is unconditional, so every SignInResult becomes an OauthError event, successes
    // included.
    return results.map<CapabilityEvents.Event> { OauthError(it) }
  }

  /**
   * Forwards the activity result to the first authenticator that handles [requestCode].
   */
  override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
    // The first authenticator in the map's iteration order that handles the code wins; if none
    // claims it, the result is dropped.
    authenticators
        .values
        .find { it.isRequestCodeHandled(requestCode) }
        ?.handleActivityResult(requestCode, resultCode, data)
  }

  companion object {
    /**
     * CodeReceived yields link-token credentials from its code, and Success yields id-token
     * credentials from platform and idToken; both carry the granted and denied lists and
     * errorMessage.
     */
    fun SignInResult.toRequestPermissionsResponse(): RequestPermissionsResponse =
      when (this) {
        // Initial carries no credentials, and the response's credentials and permission lists are required: nothing
        // was granted.
        is SignInResult.Initial -> RequestPermissionsDenial
        is SignInResult.CodeReceived ->
          RequestPermissionsResult(
              OauthLinkTokenCredentials(code),
              permissionsGranted,
              permissionsDenied,
              errorMessage)
        is SignInResult.Success ->
          RequestPermissionsResult(
              OauthIdTokenCredentials(platform, idToken),
              permissionsGranted,
              permissionsDenied,
              errorMessage)
        is SignInResult.NoNetworkConnection ->
          RequestPermissionsError(RequestPermissionsErrorCode.NO_NETWORK_CONNECTION_ERROR, "")
        is SignInResult.Failure -> {
          val rawError = error
          RequestPermissionsError(
              code =
                  when ((rawError as? OauthSignInException)?.type) {
                    OauthErrorType.INTERNET_UNAVAILABLE -> RequestPermissionsErrorCode.NO_NETWORK_CONNECTION_ERROR
                    OauthErrorType.OAUTH_SERVER_NOT_FOUND,
                    OauthErrorType.NATIVE_OAUTH_FAILED -> RequestPermissionsErrorCode.OAUTH_SERVER_NOT_FOUND
                    else -> RequestPermissionsErrorCode.UNKNOWN_REQUEST_PERMISSIONS_ERROR
                  },
              message = rawError?.cause?.message ?: rawError?.message ?: "")
        }
        else -> RequestPermissionsDenial
      }
  }

  /**
   * Data class, so two events are equal when their wrapped results are equal.
   */
  data class OauthError(val result: SignInResult) : CapabilityEvents.Event
}

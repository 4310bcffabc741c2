package com.lorretor.crossplatform.common.plugin

import android.content.Intent
import app.auth.AuthenticatorsProvider
import app.bridge2.ActivityResultListener
import app.bridge2.BaseCrossplatformService
import app.bridge2.CapabilityEvents
import app.callbacks.ProviderFactory
import app.network2.OriginUrls
import app.oauth.OauthHandlerProvider
import app.signin.SignInResult
import com.lorretor.crossplatform.dto.OauthProto.Credentials.OauthAccessTokenCredentials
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

class OauthPlugin(
  internal val apiEndPoints: OriginUrls,
  oauthHandlerProvider: OauthHandlerProvider,
  authenticatorsProvider: AuthenticatorsProvider,
  oauthTelemetryProvider: ProviderFactory,
  options: BaseCrossplatformService.Options
) : BaseCrossplatformService(options), OauthHostServiceClientProto.OauthService, CapabilityEvents, ActivityResultListener {

  /**
   * Resolved lazily, so the providers are only called on first use.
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
    val results: io.reactivex.Observable<SignInResult> = io.reactivex.Observable
        .g(authenticators.map { it.value.authFlow })
        .e(nt.a_2.a, Int.MAX_VALUE, gt.e_2.a)
    // Every sign-in result becomes an OauthError event, successes included.
    return ut.d0_2(results, io.reactivex.functions.Function<SignInResult, CapabilityEvents.Event> { OauthError(it) })
  }

  /**
   * Forwards the activity result to the first authenticator that handles [requestCode].
   */
  override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
    // When several authenticators claim the same request code, the first in iteration order wins.
    // When none does, the result is ignored.
    authenticators
        .values
        .find { it.isRequestCodeHandled(requestCode) }
        ?.handleActivityResult(requestCode, resultCode, data)
  }

  companion object {
    /**
     * Any SignInResult subtype not matched below falls through to RequestPermissionsDenial.
     */
    fun SignInResult.toRequestPermissionsResponse(): RequestPermissionsResponse =
      when (this) {
        is SignInResult.Initial ->
          RequestPermissionsResult(OauthAccessTokenCredentials(null, null, null, null), null, null, null)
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
          // The error is read once, so the type check and the message both use the same value.
          val rawError = error
          RequestPermissionsError(
              code =
                  when ((rawError as? OauthSignInException)?.type) {
                    OauthSignInException.Type.CONNECTION_ERROR -> RequestPermissionsErrorCode.NO_NETWORK_CONNECTION_ERROR
                    // Server-not-found and Play Services failures are both reported as
                    // OAUTH_SERVER_NOT_FOUND.
                    OauthSignInException.Type.SERVER_NOT_FOUND,
                    OauthSignInException.Type.GOOGLE_PLAY_SERVICES_ERROR -> RequestPermissionsErrorCode.OAUTH_SERVER_NOT_FOUND
                    else -> RequestPermissionsErrorCode.UNKNOWN_REQUEST_PERMISSIONS_ERROR
                  },
              message = rawError?.cause?.message ?: rawError?.message ?: "")
        }
        else -> RequestPermissionsDenial
      }
  }

  data class OauthError(val result: SignInResult) : CapabilityEvents.Event
}

package app.auth.host

import app.bridge2.BaseCrossplatformService
import app.bridge2.wrapSuspend
import app.phoneauth.AuthorizeResult
import app.phoneauth.AuthorizeResult.ErrorCode.AUTH_PAGE_CANT_BE_CREATED
import app.phoneauth.AuthorizeResult.ErrorCode.CANNOT_GET_AUTH_PAGE_MODEL
import app.phoneauth.AuthorizeResult.ErrorCode.CANNOT_LAUNCH_AUTH_ACTIVITY
import app.phoneauth.AuthorizeResult.ErrorCode.GET_LOGIN_TOKEN_FAILED
import app.phoneauth.AuthorizeResult.ErrorCode.GET_LOGIN_TOKEN_TIMEOUT
import app.phoneauth.AuthorizeResult.ErrorCode.GET_NO_DATA_FROM_AUTH_PAGE
import app.phoneauth.AuthorizeResult.ErrorCode.HTTP_STAGE_PRECHECK_FAILED
import app.phoneauth.AuthorizeResult.ErrorCode.POLICY_AUTH_PAGE_USER_NOT_PRESSED
import app.phoneauth.AuthorizeResult.ErrorCode.PRECHECK_NOT_AVAILABLE
import app.phoneauth.PhoneAuthWrapper
import app.phoneauth.PreCheckResult
import app.pipeline.CallContext
import com.lorretor.crossplatform.dto.HostAuthHostServiceClientProto
import com.lorretor.crossplatform.dto.HostAuthProto.Credentials
import com.lorretor.crossplatform.dto.HostAuthProto.GetHostAuthCapabilitiesRequest
import com.lorretor.crossplatform.dto.HostAuthProto.GetHostAuthCapabilitiesResponse
import com.lorretor.crossplatform.dto.HostAuthProto.HostAuthErrorCode.CANNOT_LAUNCH_HOST_AUTH
import com.lorretor.crossplatform.dto.HostAuthProto.HostAuthErrorCode.NO_NETWORK_CONNECTION
import com.lorretor.crossplatform.dto.HostAuthProto.HostAuthErrorCode.PLATFORM_NOT_SUPPORTED
import com.lorretor.crossplatform.dto.HostAuthProto.HostAuthErrorCode.UNKNOWN
import com.lorretor.crossplatform.dto.HostAuthProto.HostAuthPlatform
import com.lorretor.crossplatform.dto.HostAuthProto.HostAuthRequest
import com.lorretor.crossplatform.dto.HostAuthProto.HostAuthResponse.HostAuthCancel
import com.lorretor.crossplatform.dto.HostAuthProto.HostAuthResponse.HostAuthDenial
import com.lorretor.crossplatform.dto.HostAuthProto.HostAuthResponse.HostAuthError
import com.lorretor.crossplatform.dto.HostAuthProto.HostAuthResponse.HostAuthResult

internal class HostAuthHostService(
  options: Options2,
  private val phoneNumberAuthWrapper: PhoneAuthWrapper
) : BaseCrossplatformService(options), HostAuthHostServiceClientProto.HostAuthService {

  /**
   * Capabilities come from a fresh initialize call on every request, so each answer reflects the
   * wrapper's current precheck state.
   */
  override val getHostAuthCapabilities by wrapSuspend {
        _: GetHostAuthCapabilitiesRequest, _: CallContext ->

    val authResponse = phoneNumberAuthWrapper.initialize()

    // Only a successful init advertises quick phone auth; any other precheck result yields an
    // empty platform list rather than an error.
    val platformList = if (authResponse is PreCheckResult.InitSuccess) {
      listOf(HostAuthPlatform.QUICK_PHONE)
    } else {
      emptyList()
    }
    GetHostAuthCapabilitiesResponse(platformList)
  }

  /**
   * The inner when picks a flow per platform and must stay exhaustive, so a new HostAuthPlatform
   * value fails to compile until it is handled here.
   */
  override val authorize by wrapSuspend { it: HostAuthRequest, _: CallContext ->

    when (val authorizeResponse = when(it.platform) {
      HostAuthPlatform.QUICK_PHONE ->{
        phoneNumberAuthWrapper.showAuthPage(null)
      }
    }) {
      is AuthorizeResult.Authorized -> HostAuthResult(Credentials.ChinaCarrierCodeCredentials(authorizeResponse.carrierCode))
      is AuthorizeResult.AuthorizeFailed -> {

        // The wrapper's message is passed through unchanged with whichever host error code the
        // failure maps to.
        val errorMessage = authorizeResponse.errorCode.message

        // Exhaustive over the wrapper's error codes, so adding one forces a choice of host error
        // category here.
        when(authorizeResponse.errorCode) {

          // Precheck unavailable or no data from the page are reported as the platform not being
          // supported.
          PRECHECK_NOT_AVAILABLE, GET_NO_DATA_FROM_AUTH_PAGE -> HostAuthError(PLATFORM_NOT_SUPPORTED, errorMessage)
          CANNOT_LAUNCH_AUTH_ACTIVITY, AUTH_PAGE_CANT_BE_CREATED, CANNOT_GET_AUTH_PAGE_MODEL ->
            HostAuthError(CANNOT_LAUNCH_HOST_AUTH, errorMessage)
          // Precheck HTTP failures and login token failures or timeouts are all reported as no
          // network connection.
          HTTP_STAGE_PRECHECK_FAILED, GET_LOGIN_TOKEN_FAILED, GET_LOGIN_TOKEN_TIMEOUT -> HostAuthError(
            NO_NETWORK_CONNECTION, errorMessage)
          // The user not pressing the policy control has no matching host code, so it falls back
          // to UNKNOWN.
          POLICY_AUTH_PAGE_USER_NOT_PRESSED -> HostAuthError(UNKNOWN, errorMessage)
        }
      }

      // A cancel and a switch to another login method are distinct outcomes: cancel versus denial.
      AuthorizeResult.Cancelled -> HostAuthCancel
      AuthorizeResult.Switched -> HostAuthDenial
    }
  }
}

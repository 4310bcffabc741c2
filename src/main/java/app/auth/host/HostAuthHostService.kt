/*
 * Serves the host-auth cross-platform service by delegating to the phone-number auth wrapper. The
 * capabilities handler initializes the wrapper and advertises QUICK_PHONE only when that call
 * returns InitSuccess. The authorize handler opens the auth page and maps each AuthorizeResult to
 * a host response. An Authorized carrier code becomes China carrier credentials, and failure codes
 * are grouped into host error codes. Cancelled becomes HostAuthCancel and Switched becomes
 * HostAuthDenial.
 */
package app.auth.host

import app.bridge2.BaseCrossplatformService
import app.bridge2.BaseCrossplatformService.Options
import app.phoneauth.AuthorizeResult
import app.phoneauth.AuthorizeResult.AuthorizeErrorCode.FUNCTION_TIME_OUT
import app.phoneauth.AuthorizeResult.AuthorizeErrorCode.GET_TOKEN_FAIL
import app.phoneauth.AuthorizeResult.AuthorizeErrorCode.NET_SIM_CHANGE
import app.phoneauth.AuthorizeResult.AuthorizeErrorCode.NO_MOBILE_NETWORK_FAIL
import app.phoneauth.AuthorizeResult.AuthorizeErrorCode.NO_SIM_FAIL
import app.phoneauth.AuthorizeResult.AuthorizeErrorCode.PHONE_UNSAFE_FAIL
import app.phoneauth.AuthorizeResult.AuthorizeErrorCode.SERVICE_NOT_INITIALIZED
import app.phoneauth.AuthorizeResult.AuthorizeErrorCode.START_AUTHPAGE_FAIL
import app.phoneauth.PhoneAuthWrapper
import app.phoneauth.PreCheckResult
import app.pipeline.CallContext
import capabilities.wrapSuspend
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
  options: Options,
  private val phoneNumberAuthWrapper: PhoneAuthWrapper
) : BaseCrossplatformService(options), HostAuthHostServiceClientProto.HostAuthService {

  /**
   * Request and context are ignored. Each call runs initialize again, and any result other than
   * InitSuccess yields an empty platform list rather than an error.
   */
  override val getHostAuthCapabilities by wrapSuspend {
        _: GetHostAuthCapabilitiesRequest, _: CallContext? ->

    val authResponse = phoneNumberAuthWrapper.initialize()

    val platformList = if (authResponse is PreCheckResult.InitSuccess) {
      listOf(HostAuthPlatform.QUICK_PHONE)
    } else {
      emptyList()
    }
    GetHostAuthCapabilitiesResponse(platformList)
  }

  override val authorize by wrapSuspend { it: HostAuthRequest, _: CallContext? ->

    when (val authorizeResponse = when(it.platform) {
      HostAuthPlatform.QUICK_PHONE ->{
        // The page is shown with a null argument, and its result is cast to AuthorizeResult before
        // the outer when maps it.
        phoneNumberAuthWrapper.showAuthPage(null) as AuthorizeResult
      }
    }) {
      is AuthorizeResult.Authorized -> HostAuthResult(Credentials.ChinaCarrierCodeCredentials(authorizeResponse.carrierCode))
      is AuthorizeResult.AuthorizeFailed -> {

        // The wrapper's message is read once so that every HostAuthError below carries it
        // unchanged.
        val errorMessage = authorizeResponse.errorCode.message

        // Because this when is used as a value, it must name every error code. A code added to
        // AuthorizeErrorCode will not compile until it is placed in one of these groups.
        when(authorizeResponse.errorCode) {

          // A failed precheck (no one-tap on this device) is reported as the platform not being
          // supported.
          SERVICE_NOT_INITIALIZED, NO_SIM_FAIL, PHONE_UNSAFE_FAIL -> HostAuthError(PLATFORM_NOT_SUPPORTED, errorMessage)
          START_AUTHPAGE_FAIL ->
            HostAuthError(CANNOT_LAUNCH_HOST_AUTH, errorMessage)
          // No mobile data and login token failures or timeouts are all reported as no
          // network connection.
          NO_MOBILE_NETWORK_FAIL, NET_SIM_CHANGE, GET_TOKEN_FAIL, FUNCTION_TIME_OUT -> HostAuthError(
            NO_NETWORK_CONNECTION, errorMessage)
          // Any other failure has no matching host code, so it falls back to UNKNOWN.
          AuthorizeResult.AuthorizeErrorCode.UNKNOWN -> HostAuthError(UNKNOWN, errorMessage)
        }
      }

      // Cancelled and Switched are kept apart: Cancelled maps to a cancel response and Switched
      // maps to a denial.
      AuthorizeResult.Cancelled -> HostAuthCancel
      AuthorizeResult.Switched -> HostAuthDenial
    }
  }
}

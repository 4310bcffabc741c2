/*
 * Serves the cross-platform request for an encrypted phone number by running a phone-auth flow and
 * translating its outcome into a protocol response. The exposed capability hands each request to
 * requestEncryptedPhoneNumber, which validates the dialog parameters, runs the environment
 * pre-check, shows the auth page and maps the result. Every stage reports an event to the tracker
 * before a response is built, so analytics reflect each early return as well as the final outcome.
 * Separately, web view creation may launch a background event dispatch when the host location is
 * the web login screen.
 */
package localexport

import app.bridge2.BaseCrossplatformService
import capabilities.wrapSuspend as handleByCalling
import com.lorretor.crossplatform.dto.CellularHostServiceClientProto.CellularService
import com.lorretor.crossplatform.dto.CellularProto.GetEncryptedPhoneNumberErrorCode
import com.lorretor.crossplatform.dto.CellularProto.GetEncryptedPhoneNumberRequest
import com.lorretor.crossplatform.dto.CellularProto.GetEncryptedPhoneNumberResponse
import com.lorretor.crossplatform.dto.CellularProto.GetEncryptedPhoneNumberResponse.GetEncryptedPhoneNumberCancel
import com.lorretor.crossplatform.dto.CellularProto.GetEncryptedPhoneNumberResponse.GetEncryptedPhoneNumberDenial
import com.lorretor.crossplatform.dto.CellularProto.GetEncryptedPhoneNumberResponse.GetEncryptedPhoneNumberError
import com.lorretor.crossplatform.dto.CellularProto.GetEncryptedPhoneNumberResponse.GetEncryptedPhoneNumberResult
import com.lorretor.crossplatform.dto.CellularProto.Style
import app.pipeline.Processor as Capability
import localexport.CellularTracker.Event.AUTHORIZE_CANCELLED
import localexport.CellularTracker.Event.AUTHORIZE_FAILED
import localexport.CellularTracker.Event.AUTHORIZE_SUCCESS
import localexport.CellularTracker.Event.AUTHORIZE_SWITCH
import localexport.CellularTracker.Event.ENV_CHECK_SUCCESS
import localexport.CellularTracker.Event.ERROR
import localexport.CellularTracker.Event.REQUESTED
import app.phoneauth.AuthorizeResult.AuthorizeFailed
import app.phoneauth.AuthorizeResult.Authorized
import app.phoneauth.AuthorizeResult.Cancelled
import app.phoneauth.AuthorizeResult
import app.phoneauth.AuthorizeResult.AuthorizeErrorCode.FUNCTION_TIME_OUT
import app.phoneauth.AuthorizeResult.AuthorizeErrorCode.GET_TOKEN_FAIL
import app.phoneauth.AuthorizeResult.AuthorizeErrorCode.NET_SIM_CHANGE
import app.phoneauth.AuthorizeResult.AuthorizeErrorCode.NO_MOBILE_NETWORK_FAIL
import app.phoneauth.AuthorizeResult.AuthorizeErrorCode.NO_SIM_FAIL
import app.phoneauth.AuthorizeResult.AuthorizeErrorCode.PHONE_UNSAFE_FAIL
import app.phoneauth.AuthorizeResult.AuthorizeErrorCode.SERVICE_NOT_INITIALIZED
import app.phoneauth.AuthorizeResult.AuthorizeErrorCode.START_AUTHPAGE_FAIL
import app.phoneauth.AuthorizeResult.AuthorizeErrorCode.UNKNOWN
import app.phoneauth.AuthorizeResult.Switched
import app.phoneauth.ConsentState
import app.phoneauth.ConsentStyle
import app.phoneauth.PhoneAuthWrapper
import app.phoneauth.PhoneNumberAuthUiState
import app.phoneauth.PreCheckResult
import app.phoneauth.PreCheckResult.EnvironmentUnavailable
import app.phoneauth.PreCheckResult.InitSuccess
import app.phoneauth.PreCheckResult.NoCellularData
import app.phoneauth.PreCheckResult.NoSimCard
import app.phoneauth.PreCheckResult.UnsafeDevice
import com.lorretor.analytics.tracking.TrackingLocation
import kotlinx.coroutines.launch
import java.util.concurrent.CancellationException

class CellularServiceImpl(
  private val authWrapper: PhoneAuthWrapper,
  private val tracker: CellularTracker,
  options: BaseCrossplatformService.Options,
) : BaseCrossplatformService(options), CellularService {

  /**
   * Unexpected exceptions are tracked and then propagated unchanged. Expected outcomes such as
   * denial, cancellation or SDK failure are not thrown; they come back as response values from
   * requestEncryptedPhoneNumber.
   */
  override val getEncryptedPhoneNumber: Capability<GetEncryptedPhoneNumberRequest, GetEncryptedPhoneNumberResponse> by
      handleByCalling { request, _ ->
      try {
        requestEncryptedPhoneNumber(request)
      } catch (t: Throwable) {
        // Track unexpected failures by exception type, then rethrow
        if (t is CancellationException) {
          // Coroutine cancellation uses this exception type, so it is rethrown before tracking and
          // never recorded as an ERROR event.
          throw t
        }
        // Only the exception's simple class name is recorded, not its message or stack trace.
        tracker.track(ERROR, t.javaClass.simpleName)
        throw t
      }
    }

  private suspend fun requestEncryptedPhoneNumber(
    request: GetEncryptedPhoneNumberRequest,
  ): GetEncryptedPhoneNumberResponse {
    tracker.track(REQUESTED, tracker.baseMessage())

    val dialogParams = request.getEncryptedPhoneNumberDialogMessages

    // Validation: the SDK displays at most 3 consent links
    if ((dialogParams.consentCheckbox?.labelTextChunks?.size ?: 0) > 3) {
      tracker.track(ERROR, "invalid_request")
      return GetEncryptedPhoneNumberError(
        code = GetEncryptedPhoneNumberErrorCode.UNKNOWN,
        message = "Displaying more than 3 consent URIs is not supported by the SDK.",
      )
    }

    // The when below has no else branch, so it expects every PreCheckResult variant to be one of
    // the five listed. InitSuccess tracks success with "|cached" appended when the pre-check
    // result was reused. Every other variant tracks an environment failure with its raw code.
    val initState = authWrapper.initialize() as PreCheckResult
    when (initState) {
      is InitSuccess -> tracker.track(ENV_CHECK_SUCCESS, if (initState.cached) "${tracker.baseMessage()}|cached" else tracker.baseMessage())
      is EnvironmentUnavailable -> tracker.trackEnvironmentFailure("environment_unavailable", initState.rawCode)
      is NoSimCard -> tracker.trackEnvironmentFailure("no_sim_card", initState.rawCode)
      is NoCellularData -> tracker.trackEnvironmentFailure("no_cellular_data", initState.rawCode)
      is UnsafeDevice -> tracker.trackEnvironmentFailure("unsafe_device", initState.rawCode)
    }
    // Every failed pre-check collapses into CANNOT_LAUNCH with an empty message. The specific
    // reason is kept only in the tracking event above.
    if (initState !is InitSuccess) {
      return GetEncryptedPhoneNumberError(
        code = GetEncryptedPhoneNumberErrorCode.CANNOT_LAUNCH,
        message = "",
      )
    }

    // Build AuthUiState
    val authUiState = PhoneNumberAuthUiState(
      titleText = dialogParams.title,
      agreeButtonText = dialogParams.agreeButtonLabel,
      disagreeButtonText = dialogParams.denyButtonLabel,
      consentState = dialogParams.consentCheckbox?.let { checkbox ->
        ConsentState(
          consentCheckBoxChecked = checkbox.checked,
          consentPrivacyTextUris = checkbox.labelTextChunks.mapNotNull { chunk ->
            chunk.uri?.let { chunk.text to it }
          },
        )
      },
      uiStyle = when (dialogParams.style) {
        Style.MODAL -> ConsentStyle.MODAL
        Style.FULL_SCREEN -> ConsentStyle.FULL_SCREEN
        // A request that sets no style falls back to the full-screen layout.
        null -> ConsentStyle.FULL_SCREEN
      },
    )

    // Tracking and response mapping are two separate passes over the same result. Each pass must
    // handle all four variants, and adding a new variant means updating both.
    val authorizeResult = authWrapper.showAuthPage(authUiState) as AuthorizeResult
    when (authorizeResult) {
      is Authorized -> tracker.track(AUTHORIZE_SUCCESS, null)
      is Cancelled -> tracker.track(AUTHORIZE_CANCELLED, null)
      is Switched -> tracker.track(AUTHORIZE_SWITCH, null)
      is AuthorizeFailed -> {
        // For example, NO_SIM_FAIL with no debug message is tracked as "no_sim_fail|#none".
        val errorCode = authorizeResult.errorCode.name.lowercase()
        tracker.track(AUTHORIZE_FAILED, "$errorCode|#${authorizeResult.debugMessage ?: "none"}")
      }
    }
    return when (authorizeResult) {
      is Authorized -> GetEncryptedPhoneNumberResult(authorizeResult.carrierCode)
      is Switched -> GetEncryptedPhoneNumberDenial
      is Cancelled -> GetEncryptedPhoneNumberCancel
      is AuthorizeFailed -> {
        // Several distinct SDK failures collapse into three public codes; a changed SIM or
        // network and token failures are reported as NO_NETWORK_CONNECTION, so callers see them
        // as connectivity problems.
        val errorCode = when (authorizeResult.errorCode) {
          SERVICE_NOT_INITIALIZED,
          START_AUTHPAGE_FAIL,
          NO_SIM_FAIL,
          PHONE_UNSAFE_FAIL,
          -> GetEncryptedPhoneNumberErrorCode.CANNOT_LAUNCH
          NO_MOBILE_NETWORK_FAIL,
          NET_SIM_CHANGE,
          GET_TOKEN_FAIL,
          FUNCTION_TIME_OUT,
          -> GetEncryptedPhoneNumberErrorCode.NO_NETWORK_CONNECTION
          UNKNOWN -> GetEncryptedPhoneNumberErrorCode.UNKNOWN
        }
        // The caller receives the SDK error code's own message, not the debug message that was
        // tracked above.
        GetEncryptedPhoneNumberError(errorCode, authorizeResult.errorCode.message)
      }
    }
  }

  override fun onWebViewCreate() {
    // hostRef must already hold a location when this runs. If it is empty, this throws instead of
    // skipping the dispatch.
    val currentLocation = hostRef.get()
      ?: throw NullPointerException("TrackingLocation only available after onWebViewCreate")
    if (currentLocation == TrackingLocation.WEB_LOGIN) {
      // The dispatch runs in serviceScope so web view creation does not wait for it, and it
      // happens only for the web login location.
      serviceScope.launch {
        // Any failure from dispatchEvent is captured by runCatching and discarded, so it never
        // reaches the scope or the caller.
        runCatching { authWrapper.dispatchEvent() }
      }
    }
  }
}

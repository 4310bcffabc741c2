package localexport

import app.bridge2.BaseCrossplatformService
import bridge.handleByCalling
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
import app.phoneauth.AuthorizeResult.ErrorCode.GET_EAT_FAIL
import app.phoneauth.AuthorizeResult.ErrorCode.GET_EAT_TIME_OUT
import app.phoneauth.AuthorizeResult.ErrorCode.GET_MASK_FAIL
import app.phoneauth.AuthorizeResult.ErrorCode.GET_MASK_TIME_OUT
import app.phoneauth.AuthorizeResult.ErrorCode.NO_NETWORK_CONNECTION
import app.phoneauth.AuthorizeResult.ErrorCode.SDK_CALL_FAIL
import app.phoneauth.AuthorizeResult.ErrorCode.SYSTEM_EXCEPTION
import app.phoneauth.AuthorizeResult.ErrorCode.UNKNOWN
import app.phoneauth.AuthorizeResult.ErrorCode.USER_DENY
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
import tracking.TrackingLocation
import kotlinx.coroutines.launch
import java.util.concurrent.CancellationException

class CellularServiceImpl(
  private val authWrapper: PhoneAuthWrapper,
  private val tracker: CellularTracker,
  options: BaseCrossplatformService.Options,
) : BaseCrossplatformService(options), CellularService {

  override val getEncryptedPhoneNumber: Capability<GetEncryptedPhoneNumberRequest, GetEncryptedPhoneNumberResponse> by
      handleByCalling { request, _ ->
      try {
        requestEncryptedPhoneNumber(request)
      } catch (t: Throwable) {
        // Track unexpected failures by exception type, then rethrow
        if (t is CancellationException) {
          // CancellationException is rethrown before tracking so that coroutine cancellation is
          // not counted as an error and still propagates to the caller.
          throw t
        }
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
        errorCode = GetEncryptedPhoneNumberErrorCode.UNKNOWN,
        debugMessage = "Displaying more than 3 consent URIs is not supported by the SDK.",
      )
    }

    val initState: PreCheckResult = authWrapper.initialize()
    when (initState) {
      is InitSuccess -> tracker.track(ENV_CHECK_SUCCESS, if (initState.cached) "${tracker.baseMessage()}|cached" else tracker.baseMessage())
      is EnvironmentUnavailable -> tracker.trackEnvironmentFailure("environment_unavailable", initState.rawCode)
      is NoSimCard -> tracker.trackEnvironmentFailure("no_sim_card", initState.rawCode)
      is NoCellularData -> tracker.trackEnvironmentFailure("no_cellular_data", initState.rawCode)
      is UnsafeDevice -> tracker.trackEnvironmentFailure("unsafe_device", initState.rawCode)
    }
    // Every non-success precheck has already been tracked above, so this return only maps them all
    // to CANNOT_LAUNCH with an empty debug message.
    if (initState !is InitSuccess) {
      return GetEncryptedPhoneNumberError(
        errorCode = GetEncryptedPhoneNumberErrorCode.CANNOT_LAUNCH,
        debugMessage = "",
      )
    }

    // Build AuthUiState
    val authUiState = PhoneNumberAuthUiState(
      title = dialogParams.title,
      agreeButtonLabel = dialogParams.agreeButtonLabel,
      denyButtonLabel = dialogParams.denyButtonLabel,
      consentState = dialogParams.consentCheckbox?.let { checkbox ->
        ConsentState(
          checked = checkbox.checked,
          links = checkbox.labelTextChunks.mapNotNull { chunk ->
            chunk.uri?.let { chunk.text to it }
          },
        )
      },
      consentStyle = when (dialogParams.style) {
        Style.MODAL -> ConsentStyle.MODAL
        Style.FULL_SCREEN -> ConsentStyle.FULL_SCREEN
        // A request with no style falls back to full screen, the same as FULL_SCREEN.
        null -> ConsentStyle.FULL_SCREEN
      },
    )

    val authorizeResult = authWrapper.showAuthPage(authUiState)
    when (authorizeResult) {
      is Authorized -> tracker.track(AUTHORIZE_SUCCESS, null)
      is Cancelled -> tracker.track(AUTHORIZE_CANCELLED, null)
      is Switched -> tracker.track(AUTHORIZE_SWITCH, null)
      is AuthorizeFailed -> {
        // The tracked detail has the form "<code>|#<debug>", for example "get_mask_fail|#none"
        // when the SDK gives no debug message.
        val errorCode = authorizeResult.errorCode.name.lowercase()
        tracker.track(AUTHORIZE_FAILED, "$errorCode|#${authorizeResult.debugMessage ?: "none"}")
      }
    }
    // Tracking and the response are built in two separate passes over the same result, so adding a
    // result type means updating both when blocks.
    return when (authorizeResult) {
      is Authorized -> GetEncryptedPhoneNumberResult(authorizeResult.encryptedPhoneNumber)
      is Switched -> GetEncryptedPhoneNumberDenial
      is Cancelled -> GetEncryptedPhoneNumberCancel
      is AuthorizeFailed -> {
        // Several distinct SDK failures collapse into three public codes; USER_DENY and
        // GET_EAT_FAIL are reported as NO_NETWORK_CONNECTION, not as a denial, so callers see them
        // as connectivity problems.
        val errorCode = when (authorizeResult.errorCode) {
          SYSTEM_EXCEPTION,
          SDK_CALL_FAIL,
          GET_MASK_FAIL,
          GET_MASK_TIME_OUT,
          GET_EAT_TIME_OUT,
          -> GetEncryptedPhoneNumberErrorCode.CANNOT_LAUNCH
          GET_EAT_FAIL,
          NO_NETWORK_CONNECTION,
          USER_DENY,
          -> GetEncryptedPhoneNumberErrorCode.NO_NETWORK_CONNECTION
          UNKNOWN -> GetEncryptedPhoneNumberErrorCode.UNKNOWN
        }
        // The public error carries the error code's own message, not the SDK debug message, which
        // is only sent to tracking.
        GetEncryptedPhoneNumberError(errorCode, authorizeResult.errorCode.message)
      }
    }
  }

  override fun onWebViewCreate() {
    // trackingLocation is only set once the web view exists; calling this earlier throws instead
    // of silently skipping the dispatch.
    val currentLocation = trackingLocation.get()
      ?: throw NullPointerException("TrackingLocation only available after onWebViewCreate")
    if (currentLocation == TrackingLocation.WEB_LOGIN) {
      serviceScope.launch {
        // Failures from dispatchEvent are swallowed so a failed prefetch never crashes the service
        // scope; this only runs on the web login location.
        runCatching { authWrapper.dispatchEvent() }
      }
    }
  }
}

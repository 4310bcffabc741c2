/*
 * Implements the SSO service as three capabilities that share a map of pending logins keyed by
 * request id. login starts the SSO flow and replies at once with a request id. The caller then
 * polls getPendingLoginResult with that id, and the reply reflects whatever the stored state
 * holder records at that moment. cancelPendingLogin drops the id, so later polls and cancels
 * answer NOT_FOUND. Each login subscription is tracked in the base class's disposables.
 */
package app.login

import app.bridge2.BaseCrossplatformService
import app.network2.OriginUrls
import app.sso.SsoHandler
import app.sso.SsoResult
import app.webbridge.RpcResult
import app.webbridge.RpcStateHolder
import app.webbridge.joinUrl
import com.lorretor.crossplatform.dto.SsoHostServiceClientProto.SsoService
import com.lorretor.crossplatform.dto.CancelPendingSsoLoginErrorCode
import com.lorretor.crossplatform.dto.CancelPendingSsoLoginRequest
import com.lorretor.crossplatform.dto.CancelPendingSsoLoginResponse
import com.lorretor.crossplatform.dto.GetPendingSsoLoginErrorCode
import com.lorretor.crossplatform.dto.GetPendingSsoLoginResultRequest
import com.lorretor.crossplatform.dto.GetPendingSsoLoginResultResponse
import com.lorretor.crossplatform.dto.PendingSsoLoginResult
import com.lorretor.crossplatform.dto.SsoLoginRequest
import com.lorretor.crossplatform.dto.SsoLoginResponse
import com.lorretor.crossplatform.dto.SsoLoginResult
import app.pipeline.Processor as Capability
import app.pipeline.CallContext as CapabilityContext
import app.pipeline.ResultCallback as ReplyCallback
import io.reactivex.rxkotlin.plusAssign
import java.util.concurrent.ConcurrentHashMap

/**
 * This is the Android implementation of the SSO native service.
 */
class SsoHostService(
    private val ssoHandler: SsoHandler,
    private val apiEndPoints: OriginUrls,
    options: BaseCrossplatformService.Options,
) : BaseCrossplatformService(options), SsoService {

  /* Map representing pending SSO logins. We store the state of the login processor so that we can
   * resolve it when getPendingSsoLoginResult is called with the associated requestId. */
  private val pendingLogins = ConcurrentHashMap<String, RpcStateHolder<SsoResult>>()

  /* Starts an SSO login and replies with the request id used to retrieve the login result. */
  private val loginCapability = object : Capability<SsoLoginRequest, SsoLoginResponse> {
    override fun process(
        arg: SsoLoginRequest,
        callback: ReplyCallback<SsoLoginResponse>,
        context: CapabilityContext?
    ) {
      // The holder supplies the request id that the caller later uses to poll or cancel.
      val state = RpcStateHolder<SsoResult>()
      // The holder is registered before the reply goes out, so a poll with the returned id always
      // finds it.
      pendingLogins[state.requestId] = state
      // The target is ajaxUrl joined with the caller's redirect path. The holder subscribes as the
      // observer and records loading, success or failure.
      disposables += ssoHandler
          .requireUrl(joinUrl(apiEndPoints.ajaxUrl, arg.ssoRedirectPath))
          .subscribeWith(state)
      // The reply does not wait for the SSO flow, and the null second argument means no error.
      callback.onResult(
          SsoLoginResponse.invoke(PendingSsoLoginResult.invoke(state.requestId)),
          null
      )
    }
  }

  /* Retrieve the status of an SSO login. */
  private val getPendingLoginCapability =
      object : Capability<GetPendingSsoLoginResultRequest, GetPendingSsoLoginResultResponse> {
        override fun process(
            arg: GetPendingSsoLoginResultRequest,
            callback: ReplyCallback<GetPendingSsoLoginResultResponse>,
            context: CapabilityContext?
        ) {
          // Reading never removes the entry, so repeated polls for a finished login return the
          // same outcome.
          val holder = pendingLogins[arg.requestId]
          if (holder == null) {
            callback.onResult(
                GetPendingSsoLoginResultResponse.GetPendingSsoLoginResultResponseError.invoke(
                    GetPendingSsoLoginErrorCode.NOT_FOUND
                ),
                null
            )
            return
          }
          // Each holder state maps to a response. Loading returns a pending result that carries
          // only the id. Failure and Idle both return the generic error code.
          val response = when (val state = holder.state.value) {
            is RpcResult.Success ->
              GetPendingSsoLoginResultResponse.GetPendingSsoLoginResultResponseSuccess.invoke(
                  PendingSsoLoginResult.invoke(
                      arg.requestId,
                      when (val result = state.value) {
                        is SsoResult.Success ->
                          SsoLoginResult.SsoLoginResultSuccess.invoke(result.payload)
                        // An SSO error is still a successful poll; the error sits inside the login
                        // result.
                        SsoResult.Error ->
                          SsoLoginResult.SsoLoginResultError.invoke()
                        SsoResult.Cancelled ->
                          SsoLoginResult.SsoLoginResultCancelled
                      }))
            is RpcResult.Loading ->
              GetPendingSsoLoginResultResponse.GetPendingSsoLoginResultResponseSuccess.invoke(
                  PendingSsoLoginResult.invoke(arg.requestId))
            is RpcResult.Failure -> {
              // The throwable's message is forwarded and may be null.
              GetPendingSsoLoginResultResponse.GetPendingSsoLoginResultResponseError.invoke(
                  GetPendingSsoLoginErrorCode.UNKNOWN_GET_PENDING_SSO_LOGIN_RESULT_ERROR,
                  state.throwable.message)
            }
            is RpcResult.Idle -> {
              // Idle carries no message, unlike Failure.
              GetPendingSsoLoginResultResponse.GetPendingSsoLoginResultResponseError.invoke(
                  GetPendingSsoLoginErrorCode.UNKNOWN_GET_PENDING_SSO_LOGIN_RESULT_ERROR)
            }
          }
          callback.onResult(response, null)
        }
      }

  private val cancelPendingLoginCapability =
      object : Capability<CancelPendingSsoLoginRequest, CancelPendingSsoLoginResponse> {
        override fun process(
            arg: CancelPendingSsoLoginRequest,
            callback: ReplyCallback<CancelPendingSsoLoginResponse>,
            context: CapabilityContext?
        ) {
          // remove returns null for an id that was never issued or was already cancelled, and both
          // cases get NOT_FOUND.
          if (pendingLogins.remove(arg.requestId) == null) {
            callback.onResult(
                CancelPendingSsoLoginResponse.CancelPendingSsoLoginResponseError.invoke(
                    CancelPendingSsoLoginErrorCode.NOT_FOUND_CANCEL_PENDING_SSO_LOGIN_ERROR,
                    "id not found"),
                null
            )
            return
          }
          callback.onResult(CancelPendingSsoLoginResponse.CancelPendingSsoLoginResponseSuccess, null)
        }
      }

  /**
   * Each getter returns the same instance built once with the service.
   */
  override val login: Capability<SsoLoginRequest, SsoLoginResponse>
    get() = loginCapability
  override val cancelPendingLogin: Capability<CancelPendingSsoLoginRequest, CancelPendingSsoLoginResponse>
    get() = cancelPendingLoginCapability
  override val getPendingLoginResult: Capability<GetPendingSsoLoginResultRequest, GetPendingSsoLoginResultResponse>
    get() = getPendingLoginCapability
}

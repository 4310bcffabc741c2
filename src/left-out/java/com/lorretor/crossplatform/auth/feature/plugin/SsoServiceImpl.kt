/*
 * Runs SSO logins as pollable jobs keyed by a request id. login builds the URL from the API base
 * URL, starts the handler's login flow and subscribes a PendingResultObserver to it. It stores
 * that observer in a concurrent map under the observer's own id and answers at once with that id.
 * getPendingLoginResult looks the id up and turns the observer's current state into a response,
 * while cancelPendingLogin disposes the observer. Callers must keep the id from login and pass it
 * to the other two calls, and an unknown id gives a not-found error from both.
 */
package com.lorretor.crossplatform.auth.feature.plugin

import com.lorretor.crossplatform.core.service.CrossplatformGeneratedService
import com.lorretor.crossplatform.dto.SsoHostServiceClientProto
import com.lorretor.crossplatform.dto.CancelPendingSsoLoginErrorCode
import com.lorretor.crossplatform.dto.CancelPendingSsoLoginRequest
import com.lorretor.crossplatform.dto.CancelPendingSsoLoginResponse
import com.lorretor.crossplatform.dto.CancelPendingSsoLoginResponse.CancelPendingSsoLoginResponseError
import com.lorretor.crossplatform.dto.CancelPendingSsoLoginResponse.CancelPendingSsoLoginResponseSuccess
import com.lorretor.crossplatform.dto.GetPendingSsoLoginErrorCode
import com.lorretor.crossplatform.dto.GetPendingSsoLoginResultRequest
import com.lorretor.crossplatform.dto.GetPendingSsoLoginResultResponse
import com.lorretor.crossplatform.dto.GetPendingSsoLoginResultResponse.GetPendingSsoLoginResultResponseError
import com.lorretor.crossplatform.dto.GetPendingSsoLoginResultResponse.GetPendingSsoLoginResultResponseSuccess
import com.lorretor.crossplatform.dto.PendingSsoLoginResult
import com.lorretor.crossplatform.dto.SsoLoginRequest
import com.lorretor.crossplatform.dto.SsoLoginResponse
import com.lorretor.crossplatform.dto.SsoLoginResult
import app.pipeline.Processor as Capability
import endpoints.ApiEndPoints
import io.reactivex.rxkotlin.plusAssign
import java.util.concurrent.ConcurrentHashMap
import sso.SsoHandler
import sso.SsoResult
import util.PendingResultObserver
import util.ResultState
import util.UrlUtils

class SsoServiceImpl(
  private val ssoHandler: SsoHandler,
  private val apiEndPoints: ApiEndPoints,
  options: CrossplatformGeneratedService.ServiceOptions,
) : SsoHostServiceClientProto.SsoService,
  CrossplatformGeneratedService(options) {

  // In-flight logins by request id, polled and cancelled by the web side
  private val pendingLogins = ConcurrentHashMap<String, PendingResultObserver<SsoResult>>()

  override val login: Capability<SsoLoginRequest, SsoLoginResponse> =
    Capability { request, callback, _ ->
      val pendingLogin = PendingResultObserver<SsoResult>()
      val requestId = pendingLogin.id
      pendingLogins[requestId] = pendingLogin
      val ssoRequestUri = UrlUtils.join(apiEndPoints.baseUrl, request.ssoRedirectPath)
      // subscribeWith returns the observer itself, so the same object is both the tracked
      // disposable and the map entry; disposing it in cancelPendingLogin ends this login
      // subscription.
      disposables += ssoHandler
        .login(ssoRequestUri)
        .subscribeWith(pendingLogin)
      // Replies before the SSO flow finishes; the response holds only the request id, and the
      // outcome is fetched later with getPendingLoginResult.
      callback.onResult(
        SsoLoginResponse.invoke(
          PendingSsoLoginResult.invoke(requestId),
        ),
        null,
      )
    }

  override val getPendingLoginResult:
    Capability<GetPendingSsoLoginResultRequest, GetPendingSsoLoginResultResponse> =
    Capability { request, callback, _ ->
      val pendingLogin = pendingLogins[request.requestId]
      if (pendingLogin == null) {
        callback.onResult(
          GetPendingSsoLoginResultResponseError.invoke(
            GetPendingSsoLoginErrorCode.NOT_FOUND,
          ),
          null,
        )
      } else {
        // Maps the observer's state. Success carries the finished SsoResult, and Pending returns
        // the id with no result. Error reports the throwable's message under the unknown-error
        // code, and Disposed reports the same code with no message.
        val response: GetPendingSsoLoginResultResponse =
          when (val state = pendingLogin.state()) {
            is ResultState.Success -> {
              GetPendingSsoLoginResultResponseSuccess.invoke(
                PendingSsoLoginResult.invoke(
                  request.requestId,
                  when (val result = state.value) {
                    is SsoResult.Success -> {
                      SsoLoginResult.SsoLoginResultSuccess.invoke(
                        result.value,
                      )
                    }
                    SsoResult.Error -> {
                      SsoLoginResult.SsoLoginResultError.invoke()
                    }
                    SsoResult.Cancelled -> {
                      SsoLoginResult.SsoLoginResultCancelled
                    }
                  },
                ),
              )
            }
            is ResultState.Pending -> {
              // Passing only the id, with no result, tells the caller the login is still in
              // progress.
              GetPendingSsoLoginResultResponseSuccess.invoke(
                PendingSsoLoginResult.invoke(
                  request.requestId,
                ),
              )
            }
            is ResultState.Error -> {
              GetPendingSsoLoginResultResponseError.invoke(
                GetPendingSsoLoginErrorCode.UNKNOWN_GET_PENDING_SSO_LOGIN_RESULT_ERROR,
                state.throwable.message,
              )
            }
            is ResultState.Disposed -> {
              GetPendingSsoLoginResultResponseError.invoke(
                GetPendingSsoLoginErrorCode.UNKNOWN_GET_PENDING_SSO_LOGIN_RESULT_ERROR,
                null,
              )
            }
          }
        callback.onResult(response, null)
      }
    }

  override val cancelPendingLogin:
    Capability<CancelPendingSsoLoginRequest, CancelPendingSsoLoginResponse> =
    Capability { request, callback, _ ->
      val pendingLogin = pendingLogins[request.requestId]
      if (pendingLogin == null) {
        callback.onResult(
          CancelPendingSsoLoginResponseError.invoke(
            CancelPendingSsoLoginErrorCode.NOT_FOUND_CANCEL_PENDING_SSO_LOGIN_ERROR,
            "id not found",
          ),
          null,
        )
      } else {
        // Disposes the observer but leaves it in the map, so later polls with the same id still
        // find the entry and report its state after disposal.
        pendingLogin.dispose()
        callback.onResult(
          CancelPendingSsoLoginResponseSuccess,
          null,
        )
      }
    }
}

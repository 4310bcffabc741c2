/*
 * Runs the three SSO actions of a cross-platform bridge: starting a login, cancelling a pending
 * one and polling for its result. A login request builds a URL from the API base and the requested
 * redirect path, then hands it to the SSO handler's launcher. The parsed result flows into a new
 * SingleStateHolder, and the caller gets that holder's id at once. The holder stays in
 * stateHolders under that id, so the cancel and poll actions look it up by the id the client sends
 * back.
 */
package com.lorretor.crossplatform.auth.feature.plugin

import app.base.api.endpoints.ApiEndpoints
import app.base.util.url.UrlUtils
import app.base.webx.common.state.LoadState
import app.base.webx.common.state.SingleStateHolder
import app.base.webx.core.proto.ActionArgument
import app.base.webx.core.proto.ProtoTransformer
import app.base.webx.core.service.ActionCallback
import app.base.webx.core.service.ServiceAction
import app.base.webx.core.service.Services
import app.base.webx.sso.SsoCallbackMatcher
import app.base.webx.sso.SsoHandler
import app.base.webx.sso.SsoResult
import app.base.webx.sso.SsoResultParser
import com.lorretor.crossplatform.core.plugin.CrossplatformPlugin
import com.lorretor.crossplatform.dto.SsoProto
import io.reactivex.internal.disposables.DisposableHelper
import java.util.concurrent.ConcurrentHashMap

class AuthXSsoPlugin(
  val ssoHandler: SsoHandler,
  val apiEndpoints: ApiEndpoints,
  protoTransformer: ProtoTransformer
) : CrossplatformPlugin(protoTransformer, Services.Sso) {

  /**
   * Keyed by SingleStateHolder.id, which is the same value returned to callers as the request id
   * for later cancel and poll actions.
   */
  val stateHolders: ConcurrentHashMap<String, SingleStateHolder<SsoResult>> =
      ConcurrentHashMap()

  override fun handleAction(
    action: ServiceAction,
    arg: ActionArgument,
    callback: ActionCallback
  ) {
    // The cast expects only Sso actions, and any other action type throws ClassCastException. The
    // trailing let makes this when an expression, so it must cover every Sso action.
    when (action as Services.Sso.Action) {
      Services.Sso.Action.SSO_LOGIN -> {
        val request: SsoProto.SsoLoginRequest =
            protoTransformer.objectMapper.readValue(arg.payloadJson, SsoProto.SsoLoginRequest::class.java)

        // Registered in the map before the response goes out, so a poll using the returned id can
        // always find it.
        val stateHolder = SingleStateHolder<SsoResult>()
        stateHolders[stateHolder.id] = stateHolder
        val url = UrlUtils.join(apiEndpoints.baseUrl, request.ssoRedirectPath)
        // The launch result passes through SsoResultParser before reaching the holder, which then
        // exposes it through currentState().
        ssoHandler.telriRiaHandler.launch(url, SsoCallbackMatcher.INSTANCE)
            .map(SsoResultParser(ssoHandler))
            .subscribe(stateHolder)
        // Ties the pending subscription to the plugin's disposables, alongside the map entry.
        disposables.add(stateHolder)
        // Only the id is returned here, with no result yet. Clients poll
        // GET_PENDING_SSO_LOGIN_RESULT to learn the outcome.
        callback.respond(
            SsoProto.SsoLoginResponse(
                SsoProto.PendingSsoLoginResult(stateHolder.id)
            )
        )
      }
      Services.Sso.Action.CANCEL_PENDING_SSO_LOGIN -> {
        val request = protoTransformer.objectMapper.readValue(
            arg.payloadJson, SsoProto.CancelPendingSsoLoginRequest::class.java
        )
        val stateHolder = stateHolders[request.requestId]
        // The holder is not removed from the map, so a later poll with the same id still finds it.
        if (stateHolder != null) {
          // Disposes the pending SSO subscription held by the state holder
          DisposableHelper.dispose(stateHolder.upstream)
          callback.respond(
              SsoProto.CancelPendingSsoLoginResponse.CancelPendingSsoLoginResponseSuccess
          )
        } else {
          // Sent when no holder exists under the given id.
          callback.respond(
              SsoProto.CancelPendingSsoLoginResponse.CancelPendingSsoLoginResponseError(
                  SsoProto.CancelPendingSsoLoginErrorCode.NOT_FOUND_CANCEL_PENDING_SSO_LOGIN_ERROR,
                  "id not found"
              )
          )
        }
      }
      Services.Sso.Action.GET_PENDING_SSO_LOGIN_RESULT -> {
        val request = protoTransformer.objectMapper.readValue(
            arg.payloadJson, SsoProto.GetPendingSsoLoginResultRequest::class.java
        )
        val stateHolder = stateHolders[request.requestId]
        if (stateHolder != null) {
          // A snapshot taken at call time, so a poll made before the flow ends sees Pending.
          val state = stateHolder.currentState()

          val protoResponse = when (state) {
            is LoadState.Success -> {
              val result = when (val res = state.value) {
                is SsoResult.Success -> SsoProto.SsoLoginResult.SsoLoginResultSuccess(res.token)
                // The error result carries no detail from SsoResult.Error.
                SsoResult.Error -> SsoProto.SsoLoginResult.SsoLoginResultError()
                SsoResult.Cancelled -> SsoProto.SsoLoginResult.SsoLoginResultCancelled
              }

              val pendingResult = SsoProto.PendingSsoLoginResult(
                  request.requestId, result
              )

              SsoProto.GetPendingSsoLoginResultResponse.GetPendingSsoLoginResultResponseSuccess(
                  pendingResult
              )
            }
            is LoadState.Pending -> {
              // A null result with a success response tells the client the login is still running
              // and it should poll again.
              SsoProto.GetPendingSsoLoginResultResponse.GetPendingSsoLoginResultResponseSuccess(
                  SsoProto.PendingSsoLoginResult(request.requestId, null)
              )
            }
            is LoadState.Failure -> {
              // A failure inside the SSO stream is reported with its exception message.
              SsoProto.GetPendingSsoLoginResultResponse.GetPendingSsoLoginResultResponseError(
                  SsoProto.GetPendingSsoLoginErrorCode.UNKNOWN_GET_PENDING_SSO_LOGIN_RESULT_ERROR,
                  state.error.message
              )
            }
          }

          callback.respond(protoResponse)
        } else {
          // An unknown id gives NOT_FOUND with no message, unlike the cancel path.
          callback.respond(
              SsoProto.GetPendingSsoLoginResultResponse.GetPendingSsoLoginResultResponseError(
                  SsoProto.GetPendingSsoLoginErrorCode.NOT_FOUND
              )
          )
        }
      }
    }.let { }
  }
}

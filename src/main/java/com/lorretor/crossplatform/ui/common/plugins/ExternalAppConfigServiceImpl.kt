/*
 * Runs external-app authorization flows for the crossplatform RPC layer, where the caller starts a
 * flow and then polls for its outcome. requestAuthorization builds the authorize URL, starts
 * telriRiaHandler.launch inside a Single and returns a fresh requestId at once. The outcome is
 * kept in an RpcStateHolder stored under that id in pendingFlows. getAuthorizationStatus reads the
 * holder's current state and maps it to a status response, which includes parsing the redirect's
 * query parameters. cancelAuthorization disposes the subscription and cancels a flow that is still
 * loading, while getOrigin answers with a constant.
 */
package com.lorretor.crossplatform.ui.common.plugins

import android.net.Uri
import auth.AuthorizationError
import api.config.ApiConfig as UrlResolver
import app.webbridge.RpcResult
import app.webbridge.RpcStateHolder
import app.webbridge.joinUrl
import browser.BrowserFlowHandler as TelriRiaHandler
import io.reactivex.Single
import io.reactivex.disposables.Disposable
import io.reactivex.rxkotlin.plusAssign
import telriria.TelriRiaResult
import telriria.TelriRiaType
import com.lorretor.crossplatform.core.service.CrossplatformGeneratedService
import com.lorretor.crossplatform.dto.ExternalAppConfigHostServiceClientProto.ExternalAppConfigService
import com.lorretor.crossplatform.dto.ExternalAppConfigProto.CancelAuthorizationRequest
import com.lorretor.crossplatform.dto.ExternalAppConfigProto.CancelAuthorizationResponse
import com.lorretor.crossplatform.dto.ExternalAppConfigProto.GetAuthorizationStatusRequest
import com.lorretor.crossplatform.dto.ExternalAppConfigProto.GetAuthorizationStatusResponse
import com.lorretor.crossplatform.dto.ExternalAppConfigProto.GetOriginRequest
import com.lorretor.crossplatform.dto.ExternalAppConfigProto.GetOriginResponse
import com.lorretor.crossplatform.dto.ExternalAppConfigProto.Origin
import com.lorretor.crossplatform.dto.ExternalAppConfigProto.RequestAuthorizationRequest
import com.lorretor.crossplatform.dto.ExternalAppConfigProto.RequestAuthorizationResponse
import java.util.concurrent.Callable
import java.util.concurrent.ConcurrentHashMap
import logging.Logger
import app.pipeline.Processor as ActionHandler
import app.pipeline.CallContext as RequestContext
import app.pipeline.ResultCallback as ResponseCallback

class ExternalAppConfigServiceImpl(
    private val telriRiaHandler: TelriRiaHandler,
    private val urlResolver: UrlResolver,
    options: CrossplatformGeneratedService.ServiceOptions,
) : CrossplatformGeneratedService(options), ExternalAppConfigService {
    /**
     * Maps each started requestId to its state holder so status can still be read after the flow
     * ends. Cancelling does not remove the entry, so a cancelled id still resolves here.
     */
    private val pendingFlows = ConcurrentHashMap<String, RpcStateHolder<TelriRiaResult>>()
    /**
     * Maps each requestId to the same holder used as a Disposable. cancelAuthorization removes it,
     * so a second cancel for that id finds nothing to dispose.
     */
    private val cancellables = ConcurrentHashMap<String, Disposable>()

    override val requestAuthorization = object : ActionHandler<RequestAuthorizationRequest, RequestAuthorizationResponse> {
        override fun process(
            request: RequestAuthorizationRequest,
            callback: ResponseCallback<RequestAuthorizationResponse>,
            context: RequestContext?,
        ) {
            // The holder is both the subscriber that records Loading, Success or Failure and the
            // Disposable that is stored. It also supplies the requestId returned to the caller.
            val flow = RpcStateHolder<TelriRiaResult>()

            // No scheduler is given, so the callable runs on this thread during subscribe. A
            // window or URL failure is therefore already recorded in flow before the response is
            // sent.
            Single.fromCallable(Callable {
                    if (!telriRiaHandler.isWindowAvailable) {
                        // The singleton exception is matched by identity in getAuthorizationStatus
                        // and reported as WINDOW_NOT_AVAILABLE.
                        throw CannotGetWindowException
                    }

                    try {
                        val authorizeUrl = request.authorizeUrl
                        // Relative authorize URLs are resolved against the configured base URL
                        val resolvedUrl = if (authorizeUrl.startsWith("http")) {
                            authorizeUrl
                        } else {
                            joinUrl(urlResolver.baseUrl, authorizeUrl)
                        }

                        // The origin parameter is appended after any existing query, so "?a=1"
                        // becomes "?a=1&origin=ANDROID".
                        Uri.parse(resolvedUrl)
                            .buildUpon()
                            .appendQueryParameter("origin", "ANDROID")
                            .build()
                            .toString()
                    } catch (e: Exception) {
                        // Any parse or join error is replaced by this singleton, so the status
                        // reports INVALID_URL and the original cause is dropped.
                        throw CannotBuildUrlException
                    }
                }).flatMap { path -> telriRiaHandler.launch(path, TelriRiaType.DEFAULT) }
                .subscribe(flow)

            // Registration happens after subscribe. The caller gets only the id and must poll
            // getAuthorizationStatus for the result.
            cancellables[flow.requestId] = flow
            disposables += flow
            pendingFlows[flow.requestId] = flow
            callback.onResult(RequestAuthorizationResponse(flow.requestId), null)
        }
    }

    override val getAuthorizationStatus = object : ActionHandler<GetAuthorizationStatusRequest, GetAuthorizationStatusResponse> {
        override fun process(
            request: GetAuthorizationStatusRequest,
            callback: ResponseCallback<GetAuthorizationStatusResponse>,
            context: RequestContext?,
        ) {
            val flow = pendingFlows[request.requestId]
            // An unknown or never-issued id is answered with a NO_REQUEST_FOUND error rather than
            // a failure.
            if (flow == null) {
                callback.onResult(
                    GetAuthorizationStatusResponse.AuthorizationErrorStatus(
                        requestId = request.requestId,
                        rawErrors = listOf(AuthorizationError.NO_REQUEST_FOUND.code)
                    ),
                    null
                )
                return
            }

            val response = when (val state = flow.state.value) {
                is RpcResult.Loading -> GetAuthorizationStatusResponse.AuthorizationPendingStatus(request.requestId)
                is RpcResult.Failure -> {
                    // The two singleton exceptions map to fixed error codes. Any other throwable
                    // is passed through as its message, or as toString when it has no message.
                    val error = when (state.throwable) {
                        CannotBuildUrlException -> AuthorizationError.INVALID_URL.code
                        CannotGetWindowException -> AuthorizationError.WINDOW_NOT_AVAILABLE.code
                        else -> state.throwable.message ?: state.throwable.toString()
                    }

                    GetAuthorizationStatusResponse.AuthorizationErrorStatus(request.requestId, listOf(error))
                }
                is RpcResult.Success -> {
                    when (val result = state.value) {
                        is TelriRiaResult.Redirect -> {
                            val uri = result.uri
                            val success = uri.getQueryParameter("success")
                            val authorizationState = uri.getQueryParameter("state")
                            val errors = uri.getQueryParameter("errors")?.split(',')
                            // Both success and state must be present, and success must be exactly
                            // "true" or "false" because the strict parse is case sensitive. For
                            // example, success=TRUE yields INVALID_REDIRECT_PARAMETERS, with state
                            // echoed if present.
                            if (success == null || authorizationState == null || success.toBooleanStrictOrNull() == null) {
                                GetAuthorizationStatusResponse.AuthorizationErrorStatus(
                                    requestId = request.requestId,
                                    rawErrors = listOf(AuthorizationError.INVALID_REDIRECT_PARAMETERS.code),
                                    state = authorizationState
                                )
                            } else if (errors != null) {
                                // The errors parameter is checked before success. So
                                // success=true&state=s&errors=a,b still produces an error status,
                                // with rawErrors ["a", "b"].
                                GetAuthorizationStatusResponse.AuthorizationErrorStatus(
                                    requestId = request.requestId,
                                    rawErrors = errors,
                                    state = authorizationState
                                )
                            } else if (success.toBooleanStrictOrNull() == true) {
                                // For example, success=true&state=s with no errors parameter
                                // yields a success status carrying state s.
                                GetAuthorizationStatusResponse.AuthorizationSuccessStatus(
                                    requestId = request.requestId,
                                    state = authorizationState
                                )
                            } else {
                                // success=false with no errors parameter yields an error status
                                // without explicit rawErrors, but it still carries the state.
                                GetAuthorizationStatusResponse.AuthorizationErrorStatus(
                                    requestId = request.requestId,
                                    state = authorizationState
                                )
                            }
                        }
                        TelriRiaResult.Cancelled -> GetAuthorizationStatusResponse.AuthorizationCancelledStatus(request.requestId)
                        TelriRiaResult.Invalid -> GetAuthorizationStatusResponse.AuthorizationErrorStatus(
                            requestId = request.requestId,
                            rawErrors = listOf(AuthorizationError.INVALID_REDIRECT_PARAMETERS.code)
                        )
                    }
                }
                is RpcResult.Idle -> {
                    // Idle is reported the same way as a Cancelled result.
                    GetAuthorizationStatusResponse.AuthorizationCancelledStatus(request.requestId)
                }
            }
            callback.onResult(response, null)
        }
    }

    override val cancelAuthorization = object : ActionHandler<CancelAuthorizationRequest, CancelAuthorizationResponse> {
        override fun process(
            request: CancelAuthorizationRequest,
            callback: ResponseCallback<CancelAuthorizationResponse>,
            context: RequestContext?,
        ) {
            // Stops the running flow subscription, if any
            cancellables.remove(request.requestId)?.dispose()
            // Only a flow still in Loading is cancelled, so a finished Success or Failure stays
            // readable for later status calls.
            pendingFlows[request.requestId]?.takeIf { it.state.value is RpcResult.Loading }?.cancel()
            // The same empty response is sent whether or not the id was known.
            callback.onResult(CancelAuthorizationResponse, null)
        }
    }

    override val getOrigin = object : ActionHandler<GetOriginRequest, GetOriginResponse> {
        override fun process(
            request: GetOriginRequest,
            callback: ResponseCallback<GetOriginResponse>,
            context: RequestContext?,
        ) {
            // The origin is fixed and matches the "ANDROID" value appended to authorize URLs.
            callback.onResult(GetOriginResponse(Origin.ANDROID), null)
        }
    }

    companion object {
        private val logger = Logger(ExternalAppConfigServiceImpl::class.java.simpleName)

        /**
         * These are singleton objects so that the status mapping can compare the stored throwable
         * against them directly.
         */
        object CannotBuildUrlException : Exception("invalid_url")
        object CannotGetWindowException : Exception("window_not_available")
    }
}

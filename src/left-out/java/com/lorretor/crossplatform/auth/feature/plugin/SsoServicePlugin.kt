/*
 * Lets a client start an SSO login and then poll for its outcome by id, instead of waiting on a
 * single call. login builds a URL from the API base URL and the request's redirect path, passes it
 * to ssoHandler.launch, stores the ResultSubject fed by that launch in pendingResults, and returns
 * the subject's id at once. getPendingLoginResult reads that subject's state and maps it to a
 * finished, still-pending or error response, and cancelPendingLogin disposes it. The map is the
 * only state the three handlers share, so an id is only known to the plugin instance that issued
 * it.
 */
package com.lorretor.crossplatform.auth.feature.plugin

import Yb.plusAssign
import com.lorretor.crossplatform.core.plugin.CrossplatformGeneratedService
import com.lorretor.crossplatform.dto.SsoHostServiceClientProto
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
import java.util.concurrent.ConcurrentHashMap
import n6.ApiEndPoints
import u4.PendingResult
import u4.ResultSubject
import u4.UrlBuilder
import y5.SsoHandler
import y5.SsoResult
import app.pipeline.Processor as ServiceHandler

class SsoServicePlugin(
    private val ssoHandler: SsoHandler,
    private val apiEndPoints: ApiEndPoints,
    options: CrossplatformGeneratedService.Options
) : SsoHostServiceClientProto.SsoService(options) {
    // SSO logins started by the client, keyed by request id
    private val pendingResults = ConcurrentHashMap<String, ResultSubject<SsoResult>>()

    private val loginHandler =
        ServiceHandler<SsoLoginRequest, SsoLoginResponse> { request, callback, _ ->
            val resultSubject = ResultSubject<SsoResult>()
            // The id comes from the new subject, and it is the only key the client gets for
            // polling or cancelling.
            val id = resultSubject.requestId
            // The entry is stored before the id goes back to the client, so any poll made with
            // that id finds it.
            pendingResults[id] = resultSubject
            // subscribeWith feeds the launch's outcome into resultSubject, and the poll handler
            // later reads that outcome from the subject. The subscription is added to disposables
            // instead of being tied to this one call.
            disposables += ssoHandler.launch(
                url = UrlBuilder.buildUrl(
                    apiEndPoints.baseUrl,
                    request.ssoRedirectPath,
                )
            ).subscribeWith(resultSubject)
            // The response carries only the id and no result, because the login is still running
            // and the client must poll getPendingLoginResult with this id.
            callback.onResult(SsoLoginResponse(PendingSsoLoginResult(id)), null)
        }

    /**
     * Answers at once and never waits for the login. A Completed state gives a result, a Pending
     * state gives the id with no result, and Failed and Disposed both give
     * UNKNOWN_GET_PENDING_SSO_LOGIN_RESULT_ERROR, with only Failed carrying the error's message.
     * Polling does not remove the entry, so the same id can be read repeatedly.
     */
    private val getPendingResultHandler =
        ServiceHandler<GetPendingSsoLoginResultRequest, GetPendingSsoLoginResultResponse> { request, callback, _ ->
            val response = when (val result = pendingResults[request.requestId]) {
                null ->
                    // No login is pending under this id, so return an error response
                    GetPendingSsoLoginResultResponse.GetPendingSsoLoginResultResponseError(
                        errorCode = GetPendingSsoLoginErrorCode.NOT_FOUND
                    )
                else -> when (val r = result.state()) {
                    is PendingResult.Completed -> GetPendingSsoLoginResultResponse.GetPendingSsoLoginResultResponseSuccess(
                        pendingSsoLoginResult = PendingSsoLoginResult(
                            request.requestId,
                            when (val ssoResult = r.value) {
                                is SsoResult.Success -> SsoLoginResult.SsoLoginResultSuccess(
                                    ssoRedirectUrl = ssoResult.url
                                )
                                // Success passes the redirect URL back to the client. Failure and
                                // Cancelled carry no data, so the client only learns which of the
                                // two happened.
                                SsoResult.Failure -> SsoLoginResult.SsoLoginResultError()
                                SsoResult.Cancelled -> SsoLoginResult.SsoLoginResultCancelled
                            }
                        )
                    )
                    // The sso result is still pending, so return an empty response
                    is PendingResult.Pending -> GetPendingSsoLoginResultResponse.GetPendingSsoLoginResultResponseSuccess(
                        PendingSsoLoginResult(
                            request.requestId
                        )
                    )
                    is PendingResult.Failed -> GetPendingSsoLoginResultResponse.GetPendingSsoLoginResultResponseError(
                        errorCode = GetPendingSsoLoginErrorCode.UNKNOWN_GET_PENDING_SSO_LOGIN_RESULT_ERROR,
                        errorMessage = r.error.message
                    )
                    is PendingResult.Disposed -> GetPendingSsoLoginResultResponse.GetPendingSsoLoginResultResponseError(
                        errorCode = GetPendingSsoLoginErrorCode.UNKNOWN_GET_PENDING_SSO_LOGIN_RESULT_ERROR,
                        errorMessage = null
                    )
                }
            }

            // The callback's second argument is always null, because every case, errors included,
            // is reported through the response object.
            callback.onResult(response, null)
        }

    /**
     * An unknown id gets NOT_FOUND with the message "id not found". Disposing does not remove the
     * entry, so after a cancel a later poll with the same id still finds it rather than getting
     * NOT_FOUND, and a second cancel also reports success.
     */
    private val cancelPendingHandler =
        ServiceHandler<CancelPendingSsoLoginRequest, CancelPendingSsoLoginResponse> { request, callback, _ ->
            when (val result = pendingResults[request.requestId]) {
                null ->
                    callback.onResult(
                        CancelPendingSsoLoginResponse
                            .CancelPendingSsoLoginResponseError(
                                errorCode = CancelPendingSsoLoginErrorCode.NOT_FOUND_CANCEL_PENDING_SSO_LOGIN_ERROR,
                                errorMessage = "id not found"
                            ),
                        null
                    )
                else -> {
                    result.dispose()
                    callback.onResult(
                        CancelPendingSsoLoginResponse.CancelPendingSsoLoginResponseSuccess,
                        null
                    )
                }
            }
        }

    /**
     * These overrides expose the handlers to the SsoService base, and each getter returns the same
     * instance built when the plugin was constructed.
     */
    override val login get() = loginHandler

    override val getPendingLoginResult get() = getPendingResultHandler

    override val cancelPendingLogin get() = cancelPendingHandler
}

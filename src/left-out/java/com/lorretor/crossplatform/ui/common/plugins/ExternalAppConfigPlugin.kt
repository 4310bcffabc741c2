/*
 * Exposes an external-app authorization flow as four service handlers: start an authorization,
 * poll its status, cancel it, and report the origin. Starting an authorization builds the
 * authorize URL and launches it through the TelriRia handler asynchronously. It returns a request
 * id at once, and the outcome later lands in a ResultSubject stored under that id. Polling reads
 * that subject's current result and turns it, including the redirect URI's query parameters, into
 * a pending, success, error or cancelled response. Cancelling disposes the stored subscription and
 * marks a still-pending subject as cancelled. The two concurrent maps keyed by request id are the
 * state that all three authorization handlers share.
 */
package com.lorretor.crossplatform.ui.common.plugins

import android.net.Uri
import telriria.TelriRiaHandler
import telriria.TelriRiaOptions
import telriria.TelriRiaResult
import com.lorretor.crossplatform.core.plugin.CrossplatformGeneratedService
import com.lorretor.crossplatform.dto.ExternalAppConfigHostServiceClientProto.ExternalAppConfigService
import com.lorretor.crossplatform.dto.ExternalAppConfigProto.CancelAuthorizationRequest
import com.lorretor.crossplatform.dto.ExternalAppConfigProto.CancelAuthorizationResponse
import com.lorretor.crossplatform.dto.ExternalAppConfigProto.GetAuthorizationStatusRequest
import com.lorretor.crossplatform.dto.ExternalAppConfigProto.GetAuthorizationStatusResponse
import com.lorretor.crossplatform.dto.ExternalAppConfigProto.GetAuthorizationStatusResponse.AuthorizationCancelledStatus
import com.lorretor.crossplatform.dto.ExternalAppConfigProto.GetAuthorizationStatusResponse.AuthorizationErrorStatus
import com.lorretor.crossplatform.dto.ExternalAppConfigProto.GetAuthorizationStatusResponse.AuthorizationPendingStatus
import com.lorretor.crossplatform.dto.ExternalAppConfigProto.GetAuthorizationStatusResponse.AuthorizationSuccessStatus
import com.lorretor.crossplatform.dto.ExternalAppConfigProto.GetOriginRequest
import com.lorretor.crossplatform.dto.ExternalAppConfigProto.GetOriginResponse
import com.lorretor.crossplatform.dto.ExternalAppConfigProto.Origin
import com.lorretor.crossplatform.dto.ExternalAppConfigProto.RequestAuthorizationRequest
import com.lorretor.crossplatform.dto.ExternalAppConfigProto.RequestAuthorizationResponse
import disposable.Disposable
import extensions.plusAssign
import externalapp.ErrorCode
import externalapp.UrlResolver
import logging.Logger
import app.pipeline.ResultCallback as ServiceCallback
import app.pipeline.CallContext as ServiceContext
import app.pipeline.Processor as ServiceHandler
import single.SingleFlatMap
import single.SingleFromCallable
import util.PendingResult
import util.ResultSubject
import util.UrlBuilder
import java.util.concurrent.ConcurrentHashMap

class ExternalAppConfigPlugin(
    private val telriRiaHandler: TelriRiaHandler,
    private val urlResolver: UrlResolver,
    options: CrossplatformGeneratedService.Options
) : ExternalAppConfigService(options) {
    /**
     * Looked up by the status and cancel handlers; cancelling does not remove an entry, so a later
     * status poll still finds it and reports its cancelled result.
     */
    private val pendingAuthorizations: ConcurrentHashMap<String, ResultSubject<TelriRiaResult>> = ConcurrentHashMap()
    /**
     * Removed on cancel, so a second cancel for the same id finds nothing here to dispose.
     */
    private val requestDisposables: ConcurrentHashMap<String, Disposable> = ConcurrentHashMap()

    /**
     * Replies before the launch finishes: the caller only gets the request id and must poll
     * getAuthorizationStatus for the outcome.
     */
    private val requestAuthorization = ServiceHandler<RequestAuthorizationRequest, RequestAuthorizationResponse> { request, callback, _ ->
        val subject: ResultSubject<TelriRiaResult> = ResultSubject()

        // The callable's URL string feeds the launch; any exception thrown in the callable ends up
        // on the subject as a failure rather than reaching this caller.
        SingleFlatMap(
            SingleFromCallable {
                // Checked inside the callable so that an unavailable handler shows up later as
                // WINDOW_NOT_AVAILABLE in the status response.
                if (!telriRiaHandler.isAvailable) {
                    throw CannotGetWindowException
                }

                try {
                    val url = request.authorizeUrl
                    Uri.parse(if (url.startsWith("http")) url else UrlBuilder.build(urlResolver.config.baseUrl, url))
                        .buildUpon()
                        .appendQueryParameter("origin", "ANDROID")
                        .build()
                        .toString()
                } catch (e: Exception) {
                    // Every parse or build failure becomes this single object, so the status
                    // handler can match it by identity and report INVALID_URL.
                    throw CannotBuildUrlException
                }
            }
        ) { path: String ->
            telriRiaHandler.launch(path, TelriRiaOptions.DEFAULT)
        }.subscribe(subject)

        // Keep the subscription so it can be disposed on cancel or with the plugin
        disposables += subject.also { requestDisposables[it.requestId] = it }

        // Stored after subscribing; because polling reads the subject's current result, an outcome
        // that arrives before this line is still seen.
        pendingAuthorizations[subject.requestId] = subject

        callback.onResult(
            RequestAuthorizationResponse(
                requestId = subject.requestId
            ),
            null
        )
    }

    /**
     * Answers from a snapshot of the subject's result and never waits for completion.
     */
    private val getAuthorizationStatus = ServiceHandler<GetAuthorizationStatusRequest, GetAuthorizationStatusResponse> { request, callback, _ ->
        // Retrieve the results
        val subject = pendingAuthorizations[request.requestId]
        if (subject != null) {
            val result = subject.result

            val response = when (result) {
                is PendingResult.Pending -> AuthorizationPendingStatus(request.requestId)
                is PendingResult.Completed -> {
                    when (val value = result.value) {
                        is TelriRiaResult.Success -> {
                            val uri = value.uri
                            // A valid redirect needs both success and state, and success must be
                            // exactly "true" or "false" (strict and case-sensitive). For example,
                            // "TRUE" or a missing state falls to INVALID_REDIRECT_PARAMETERS.
                            val success = uri.getQueryParameter("success")
                            val state = uri.getQueryParameter("state")

                            val errorsParam = uri.getQueryParameter("errors")
                            // Split on commas with no trimming, so "a, b" yields "a" and " b".
                            val errors = errorsParam?.split(',')

                            if (success != null && state != null && success.toBooleanStrictOrNull() != null) {
                                // valid returned results
                                if (errors != null) {
                                    // An errors parameter wins over success:
                                    // success=true&state=s&errors=x gives an error status with
                                    // ["x"].
                                    AuthorizationErrorStatus(
                                        requestId = request.requestId,
                                        errors = errors,
                                        state = state
                                    )
                                } else {
                                    if (success.toBooleanStrictOrNull() == true) {
                                        AuthorizationSuccessStatus(
                                            requestId = request.requestId,
                                            state = state
                                        )
                                    } else {
                                        // success=false with no errors parameter gives an error
                                        // status that carries the state but no error list.
                                        AuthorizationErrorStatus(
                                            requestId = request.requestId,
                                            state = state
                                        )
                                    }
                                }
                            } else {
                                // invalid returned results
                                AuthorizationErrorStatus(
                                    requestId = request.requestId,
                                    state = state,
                                    errors = listOf(ErrorCode.INVALID_REDIRECT_PARAMETERS.code())
                                )
                            }
                        }

                        TelriRiaResult.Cancelled -> {
                            AuthorizationCancelledStatus(requestId = request.requestId)
                        }

                        // Invalid means the launch reported an unusable redirect, so it shares the
                        // INVALID_REDIRECT_PARAMETERS code with a malformed success URI.
                        TelriRiaResult.Invalid -> {
                            AuthorizationErrorStatus(
                                requestId = request.requestId,
                                errors = listOf(ErrorCode.INVALID_REDIRECT_PARAMETERS.code())
                            )
                        }
                    }
                }
                is PendingResult.Failed -> {
                    // A failure comes from the URL-building callable or from the launch.
                    AuthorizationErrorStatus(
                        requestId = request.requestId,
                        errors = when (result.error) {
                            // The two companion singletons are matched by equality; any other
                            // error passes its message, or its toString when the message is null.
                            CannotBuildUrlException -> listOf(ErrorCode.INVALID_URL.code())
                            CannotGetWindowException -> listOf(ErrorCode.WINDOW_NOT_AVAILABLE.code())
                            else -> {
                                val error = result.error
                                listOf(error.message ?: error.toString())
                            }
                        }
                    )
                }
                is PendingResult.Cancelled -> {
                    // Reached after cancelAuthorization replaced a pending result.
                    AuthorizationCancelledStatus(requestId = request.requestId)
                }
            }

            callback.onResult(response, null)
        } else {
            // An unknown id, or one never issued by requestAuthorization, is reported as an error
            // status rather than a callback error.
            callback.onResult(
                AuthorizationErrorStatus(
                    requestId = request.requestId,
                    errors = listOf(ErrorCode.NO_REQUEST_FOUND.code())
                ),
                null
            )
        }
    }

    /**
     * Replies with the same empty response whether or not the id is known, so cancelling twice or
     * cancelling an unknown id is harmless to the caller.
     */
    private val cancelAuthorization = ServiceHandler<CancelAuthorizationRequest, CancelAuthorizationResponse> { request, callback, _ ->
        requestDisposables.remove(key = request.requestId)?.dispose()
        val subject = pendingAuthorizations[request.requestId]
        if (subject != null) {
            // Only a pending result is replaced; a completed or failed outcome stays as it is for
            // later polls.
            if (subject.result is PendingResult.Pending) {
                subject.observer.onSuccess(PendingResult.Cancelled())
            }
        }
        callback.onResult(CancelAuthorizationResponse, null)
    }

    /**
     * Stateless, so one shared object serves every call and always answers ANDROID, matching the
     * origin parameter added to authorize URLs.
     */
    private object GetOriginHandler : ServiceHandler<GetOriginRequest, GetOriginResponse> {
        override fun process(
            request: GetOriginRequest,
            callback: ServiceCallback<GetOriginResponse>,
            context: ServiceContext?
        ) {
            callback.onResult(GetOriginResponse(Origin.ANDROID), null)
        }
    }

    /**
     * Each getter returns the same handler instance, so all calls share the maps above.
     */
    override fun getRequestAuthorization(): ServiceHandler<RequestAuthorizationRequest, RequestAuthorizationResponse> = requestAuthorization
    override fun getGetAuthorizationStatus(): ServiceHandler<GetAuthorizationStatusRequest, GetAuthorizationStatusResponse> = getAuthorizationStatus
    override fun getCancelAuthorization(): ServiceHandler<CancelAuthorizationRequest, CancelAuthorizationResponse> = cancelAuthorization
    override fun getGetOrigin(): ServiceHandler<GetOriginRequest, GetOriginResponse> = GetOriginHandler

    private companion object {
        val logger = Logger("ExternalAppConfigPlugin")

        /**
         * Singletons with fixed messages; the status handler compares failures against these exact
         * objects.
         */
        object CannotBuildUrlException : Exception("invalid_url")
        object CannotGetWindowException : Exception("window_not_available")
    }
}

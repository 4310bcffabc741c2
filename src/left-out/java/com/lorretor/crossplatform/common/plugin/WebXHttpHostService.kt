/*
 * Serves HTTP requests from cross-platform callers through a remote API client and reports each
 * outcome to a ResultCallback. The older request processor converts each request to the V2 form
 * and passes it to requestV2. That processor issues the GET, POST or DELETE call and turns the
 * reply into an HttpV2Response, with filtered headers and with error fields read from the body. It
 * adds each subscription to the inherited disposables. Failures become a RuntimeException carrying
 * the method and the path without its query. isAvailable reports whether a debug flag is on.
 */
package com.lorretor.crossplatform.common.plugin

import app.crossplatform.editor.RemoteApiClient
import app.logging.TagLogTree
import api.config.ApiClient
import app.pipeline.ResultCallback
import app.bridge2.BaseCrossplatformService
import app.pipeline.CallContext
import app.pipeline.Processor
import com.lorretor.crossplatform.dto.CordovaHttpClientProto.Header
import com.lorretor.crossplatform.dto.CordovaHttpClientProto.HttpRequest
import com.lorretor.crossplatform.dto.CordovaHttpClientProto.HttpResponse
import com.lorretor.crossplatform.dto.CordovaHttpClientProto.HttpV2Request
import com.lorretor.crossplatform.dto.CordovaHttpClientProto.HttpV2Response
import com.lorretor.crossplatform.dto.HttpHostServiceClientProto.HttpService
import events.EventSubject
import featureflags.DebugFlag
import hostevents.HostEvent
import io.reactivex.Maybe
import io.reactivex.Single

class WebXHttpHostService(
    private val webXApiService: RemoteApiClient,
    private val environment: ApiClient,
    private val canvaApiServiceUtils: HttpV2Formatter,
    options: BaseCrossplatformService.Options
) : BaseCrossplatformService(options), HttpService {

    private val responseRelay: EventSubject<HostEvent> = EventSubject.create()

    /**
     * Adapts the older request shape. A POST gets an empty header list, and the V2 result comes
     * back through an HttpV2ResponseCallback wrapping cb, with no call context.
     */
    override val request: Processor<HttpRequest, HttpResponse> = object : Processor<HttpRequest, HttpResponse> {
        override fun process(request: HttpRequest, cb: ResultCallback<HttpResponse>, ctx: CallContext?) {
            requestV2.process(
                when (request) {
                    is HttpRequest.GetRequest -> HttpV2Request.GetV2Request(
                        path = request.path
                    )

                    is HttpRequest.PostRequest -> HttpV2Request.PostV2Request(
                        path = request.path,
                        headers = emptyList(),
                        body = request.body,
                    )

                    is HttpRequest.DeleteRequest -> HttpV2Request.DeleteV2Request(
                        path = request.path
                    )
                },
                HttpV2ResponseCallback(
                    cb,
                    this@WebXHttpHostService
                ),
                null
            )
        }
    }

    override val requestV2: Processor<HttpV2Request, HttpV2Response> =
        object : Processor<HttpV2Request, HttpV2Response> {
            override fun process(request: HttpV2Request, callback: ResultCallback<HttpV2Response>, ctx: CallContext?) {

                // Each branch subscribes once, and the resulting Disposable goes into the
                // inherited disposables collection instead of being kept here.
                disposables.add(
                    when (request) {
                        is HttpV2Request.GetV2Request ->
                            webXApiService.get(
                                path = request.path,
                                headers = request.headers.toHeaderMap(),
                            )
                                .withResponseHeaderFilter(request.responseHeaderNamesFilter)
                                .subscribe(
                                    {
                                        // On success the built response is passed on with null as
                                        // the second argument.
                                        callback.onResult(it, null)
                                    },
                                    {
                                        // Errors from the HTTP call, or from building the response
                                        // in map, are wrapped with the method and path before they
                                        // reach the callback.
                                        callback.onError(
                                            createRequestException(
                                                cause = it,
                                                request = request
                                            )
                                        )
                                    }
                                )

                        is HttpV2Request.PostV2Request ->
                            webXApiService.post(
                                path = request.path,
                                body = request.body,
                                headers = request.headers.toHeaderMap(),
                            )
                                .withResponseHeaderFilter(request.responseHeaderNamesFilter)
                                .subscribe(
                                    {
                                        callback.onResult(it, null)
                                    },
                                    {
                                        callback.onError(
                                            createRequestException(
                                                cause = it,
                                                request = request
                                            )
                                        )
                                    }
                                )

                        is HttpV2Request.DeleteV2Request ->
                            webXApiService.delete(
                                path = request.path,
                                headers = request.headers.toHeaderMap(),
                            )
                                .withResponseHeaderFilter(request.responseHeaderNamesFilter)
                                .subscribe(
                                    {
                                        callback.onResult(it, null)
                                    },
                                    {
                                        callback.onError(
                                            createRequestException(
                                                cause = it,
                                                request = request
                                            )
                                        )
                                    }
                                )
                    }
                )
            }
        }

    /**
     * Maps the reply to an HttpV2Response, then turns the Single into a Maybe. Maybe.just always
     * emits, so the Maybe is never empty and matches the Single's success or error.
     */
    private fun Single<RemoteApiClient.ApiResponse>.withResponseHeaderFilter(headers: List<String>?): Maybe<HttpV2Response> =
        map {
            buildResponse(it, headers)
        }
            .flatMapMaybe { Maybe.just(it) }

    private fun buildResponse(response: RemoteApiClient.ApiResponse, headers: List<String>?): HttpV2Response {
        // When getErrorJson returns null, both error and endUserMessage stay null. A field that is
        // missing or blank also becomes null, for example an error value made only of spaces.
        val errorJson = canvaApiServiceUtils.getErrorJson(response.body)
        return HttpV2Response(
            statusCode = response.status,
            body = response.body,
            error = errorJson?.optString("error", "")?.takeIf { it.isNotBlank() },
            endUserMessage = errorJson?.optString("endUserMessage", "")?.takeIf { it.isNotBlank() },
            headers = response.headers.map {
                // In each header pair, first is the name and second is the value; name filtering
                // comes after this.
                Header(
                    name = it.first,
                    value = it.second
                )
            }.filterHeaderNames(headers)
        )
    }

    // Keeps only the headers whose names were requested (case-insensitive); none when no filter is given.
    private fun List<Header>.filterHeaderNames(headerNames: List<String>?) = headerNames?.let { names ->
        filter { header -> names.any { it.equals(header.name, ignoreCase = true) } }
    } ?: emptyList()

    /**
     * The service counts as available only while the WebxServiceConsoleHttp debug flag evaluates
     * true in the api client.
     */
    override fun isAvailable(): Boolean {
        return environment.evaluateFlag(DebugFlag.WebxServiceConsoleHttp)
    }

    private companion object {

        /**
         * The tag comes from the companion's own simple class name, Companion, not from the
         * service's name.
         */
        val log = TagLogTree(Companion::class.java.simpleName)

        /**
         * Duplicate header names collapse because associate keeps the last one, so [a=1, a=2]
         * sends only a=2.
         */
        private fun List<Header>.toHeaderMap() = associate {
            it.name to it.value
        }

        /**
         * Logs the message and returns the exception for the callback instead of throwing it. For
         * example, cause message timeout on POST /v1/x?id=3 gives Error: timeout - POST - /v1/x.
         */
        private fun createRequestException(cause: Throwable, request: HttpV2Request): RuntimeException {
            val method = when (request.method) {
                HttpV2Request.Method.GET -> "GET"
                HttpV2Request.Method.POST -> "POST"
                HttpV2Request.Method.DELETE -> "DELETE"
            }
            // Cutting at the first ? keeps query parameters out of the log and the message. A path
            // without ? is unchanged.
            val trimmedPath = request.path.substringBefore("?")
            val errorMessage = "Error: ${cause.message} - $method - $trimmedPath"
            log.error(errorMessage)
            return RuntimeException(errorMessage)
        }
    }
}

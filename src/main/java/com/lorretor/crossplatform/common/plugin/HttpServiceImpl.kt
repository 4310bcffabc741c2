/*
 * Serves HTTP calls from the cross-platform bridge by forwarding them to WebXApiService and
 * turning each OkHttp response into an HttpV2Response. Legacy HttpRequest values are rewritten as
 * V2 requests and handed to the V2 handler, so both entry points share one network,
 * header-filtering and error path. A success goes to the callback's onResult. A failure is logged
 * and passed to onError as a RuntimeException naming the method and the path without its query.
 * Each subscription is added to the service's disposables, and isAvailable follows a debug flag.
 */
package com.lorretor.crossplatform.common.plugin

import app.pipeline.Processor as Handler
import app.bridge2.BaseCrossplatformService
import com.lorretor.crossplatform.dto.CordovaHttpClientProto.Header
import com.lorretor.crossplatform.dto.CordovaHttpClientProto.HttpRequest
import com.lorretor.crossplatform.dto.CordovaHttpClientProto.HttpResponse
import com.lorretor.crossplatform.dto.CordovaHttpClientProto.HttpV2Request
import com.lorretor.crossplatform.dto.CordovaHttpClientProto.HttpV2Request.DeleteV2Request
import com.lorretor.crossplatform.dto.CordovaHttpClientProto.HttpV2Request.GetV2Request
import com.lorretor.crossplatform.dto.CordovaHttpClientProto.HttpV2Request.PostV2Request
import com.lorretor.crossplatform.dto.CordovaHttpClientProto.HttpV2Response
import com.lorretor.crossplatform.dto.HttpHostServiceClientProto.HttpService
import api.config.ApiClient
import featureflags.DebugFlag.WebxServiceConsoleHttp as HttpPlugin
import io.reactivex.Maybe
import io.reactivex.Single
import io.reactivex.rxkotlin.plusAssign
import io.reactivex.rxkotlin.subscribeBy
import io.reactivex.subjects.PublishSubject
import java.util.Optional
import app.lifecycle.ActivityListener
import logging.Logger
import okhttp3.Response
import org.json.JSONException
import org.json.JSONObject
import webx.WebXApiService

class HttpServiceImpl(
    private val webXApiService: WebXApiService,
    private val environment: ApiClient,
    options: BaseCrossplatformService.Options,
) : BaseCrossplatformService(options), HttpService {

  // Converts the request to its V2 form and answers it through the V2 handler.
  private val requestHandler = Handler<HttpRequest, HttpResponse> { request, callback, _ ->
    requestV2Handler.process(
        when (request) {
          is HttpRequest.PostRequest -> PostV2Request(request.path, emptyList(), body = request.body)
          is HttpRequest.GetRequest -> GetV2Request(request.path)
          is HttpRequest.DeleteRequest -> DeleteV2Request(request.path)
        },
        HttpV2ResponseCallback(callback, this),
        null,
    )
  }

  /**
   * Each branch calls the matching WebXApiService method with the request headers as a map and
   * keeps only the requested response headers. When the response has no body the Maybe completes
   * empty, and since no onComplete is given, the callback then receives neither a result nor an
   * error.
   */
  private val requestV2Handler = Handler<HttpV2Request, HttpV2Response> { request, callback, _ ->
    val queryResultDisposable = when (request) {
      is PostV2Request -> webXApiService.postV2(
          request.path,
          request.body,
          request.headers.headersToMap(),
      ).filterResponseHeaders(request.responseHeaderNamesFilter)
          .subscribeBy(
              onError = { callback.onError(createRequestError(it, request)) },
              onSuccess = { callback.onResult(it, null) },
          )
      is GetV2Request -> webXApiService.getV2(
          request.path,
          request.headers.headersToMap(),
      ).filterResponseHeaders(request.responseHeaderNamesFilter)
          .subscribeBy(
              onError = { callback.onError(createRequestError(it, request)) },
              onSuccess = { callback.onResult(it, null) },
          )
      is DeleteV2Request -> webXApiService.deleteV2(
          request.path,
          request.headers.headersToMap(),
      ).filterResponseHeaders(request.responseHeaderNamesFilter)
          .subscribeBy(
              onError = { callback.onError(createRequestError(it, request)) },
              onSuccess = { callback.onResult(it, null) },
          )
    }
    disposables += queryResultDisposable
  }

  /**
   * Whether the service is available (its calls are logged to the console) is decided by the HttpPlugin flag.
   */
  override val isAvailable: Boolean get() = environment.evaluateFlag(HttpPlugin)

  private val subject = PublishSubject.create<ActivityListener>()

  override val request: Handler<HttpRequest, HttpResponse>
    get() = requestHandler

  override val requestV2: Handler<HttpV2Request, HttpV2Response>
    get() = requestV2Handler

  /**
   * Maps the response to a HttpV2Response. Only the response headers named in
   * HttpV2Request#responseHeaderNamesFilter are kept; a response without a body completes empty.
   *
   * @param filterHeaderNames The filter names of the response headers from the request, null if no
   * filter exists which will cause no response headers to be returned.
   */
  private fun Single<Response>.filterResponseHeaders(
      filterHeaderNames: List<String>?,
  ): Maybe<HttpV2Response> =
      map { response -> Optional.ofNullable(buildV2Response(response, filterHeaderNames)) }
          .flatMapMaybe { if (it.isPresent) Maybe.just(it.get()) else Maybe.empty() }

  private companion object {
    /**
     * The tag comes from the companion object's class, so its simple name is Companion.
     */
    private val logger = Logger(Companion::class.java.simpleName)

    /**
     * Header order is kept, and with duplicate names the last value wins: [A=1, A=2] becomes
     * {A=2}.
     */
    private fun List<Header>.headersToMap(): Map<String, String> =
        map { it.name to it.value }.toMap()

    /**
     * One message serves both the log and the exception. A failed GET to /v1/items?page=2 with
     * message timeout gives "Error: timeout - GET - /v1/items", and a path without ? is kept
     * whole.
     */
    private fun createRequestError(e: Throwable, request: HttpV2Request): RuntimeException {
      val message = "Error: ${e.message} - ${getMethodName(
          request.method)} - ${request.path.substringBefore("?")}"
      logger.error(message)
      return RuntimeException(message)
    }

    private fun getMethodName(method: HttpV2Request.Method): String {
      return when (method) {
        HttpV2Request.Method.GET -> "GET"
        HttpV2Request.Method.POST -> "POST"
        HttpV2Request.Method.DELETE -> "DELETE"
      }
    }

    private fun buildV2Response(
        e: Response,
        responseHeaderNamesFilter: List<String>?,
    ): HttpV2Response? {
      // A response without a body yields null, which filterResponseHeaders turns into an empty
      // Maybe.
      return e.body?.let {
        // string() reads the whole body into memory, and an OkHttp body can be read only once, so
        // the same text is reused for parsing and for the response.
        val bodyString = it.string()
        // Bodies that are not a JSON object, including arrays and empty text, give null here and
        // so leave error and endUserMessage null.
        val jsonObject = try {
          JSONObject(bodyString)
        } catch (e: JSONException) {
          null
        }
        val error = jsonObject?.optString("error", "")?.takeIf { it.isNotBlank() }
        val endUserMessage = jsonObject?.optString("endUserMessage", "")?.takeIf {
          it.isNotBlank()
        }
        // Names are matched exactly and case-sensitively, so a filter of [ETag] keeps an ETag
        // header but drops etag, and a null filter returns no headers.
        val headers = e.headers.map { Header(it.first, it.second) }.let { allHeaders ->
          if (responseHeaderNamesFilter != null) {
            allHeaders.filter { responseHeaderNamesFilter.contains(it.name) }
          } else {
            emptyList()
          }
        }
        HttpV2Response(e.code, bodyString, error, endUserMessage, headers)
      }
    }
  }

}

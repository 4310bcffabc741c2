/*
 * Bridges HTTP requests from a cross-platform host service onto WebXApiService and turns OkHttp
 * responses into v2 response messages. Version-1 requests are rewritten as v2 requests and passed
 * through the requestV2 handler, which returns only the body to the caller. The v2 handler chooses
 * a GET, POST or DELETE call from the request type, maps each response through toV2Response, and
 * adds the subscription to disposables. Failures are logged and reported as a RuntimeException
 * that carries the method and the path without its query string.
 */
package com.lorretor.crossplatform.common.plugin

import apiservice.CanvaApiServiceResponse
import com.lorretor.crossplatform.core.plugin.CrossplatformGeneratedService
import com.lorretor.crossplatform.dto.CordovaHttpClientProto.Header
import com.lorretor.crossplatform.dto.CordovaHttpClientProto.HttpRequest
import com.lorretor.crossplatform.dto.CordovaHttpClientProto.HttpResponse
import com.lorretor.crossplatform.dto.CordovaHttpClientProto.HttpV2Request
import com.lorretor.crossplatform.dto.CordovaHttpClientProto.HttpV2Response
import com.lorretor.crossplatform.dto.HttpHostServiceClientProto.HttpService
import environment.Environment
import flags.Flags
import java.util.Optional
import logging.Logger
import okhttp3.Response
import org.json.JSONException
import org.json.JSONObject
import rx.filterPresent
import app.pipeline.ResultCallback as ServiceCallback
import app.pipeline.CallContext as ServiceContext
import app.pipeline.Processor as ServiceHandler
import webx.WebXApiService

class CanvaApiServicePlugin(
    private val webXApiService: WebXApiService,
    private val environment: Environment,
    private val canvaApiServiceUtils: CanvaApiServiceUtils,
    options: CrossplatformGeneratedService.Options,
) : HttpService(options) {

  companion object {
    private val log = Logger(Companion::class.java.simpleName)

    /**
     * Filters out query parameters from 'path'
     */
    private fun getPathNoParams(rawPath: String): String {
      // Only the first '?' counts. For "/a/b?x=1" the index is 4 and the result is "/a/b", while
      // "/a/b" gives -1 and is returned unchanged.
      val indexOfParams = rawPath.indexOf('?')
      return if (indexOfParams < 0) {
        rawPath
      } else {
        rawPath.substring(0, indexOfParams)
      }
    }

    private fun errorFor(
      error: Throwable,
      request: HttpV2Request,
    ): RuntimeException {
      // Because this when is an expression, it must be exhaustive, so GET, POST and DELETE are
      // every Method value. A new value would need a branch here.
      val method = when (request.method) {
        HttpV2Request.Method.GET -> "GET"
        HttpV2Request.Method.POST -> "POST"
        HttpV2Request.Method.DELETE -> "DELETE"
      }
      // The query string is cut from the path, so both the log line and the exception message hold
      // only the route.
      val errorMessage =
          "Error: ${error.message} - $method - ${getPathNoParams(request.path)}"
      log.error(errorMessage)
      return RuntimeException(errorMessage)
    }

    /**
     * Converts a response into a [HttpV2Response], or null when it has no body.
     */
    private fun Response.toV2Response(
      filter: List<String>?,
    ): HttpV2Response? {
      // Calling this filter is lying a bit. Its a *whitelist*!
      return body?.run {
        // The body text is read once and reused, both for JSON parsing and as the returned body,
        // because an OkHttp response body cannot be read a second time.
        val text = string()
        // A body that is not a JSON object yields null here, so error and endUserMessage both stay
        // null and the raw text is still returned.
        val jsonResponse = try {
          JSONObject(text)
        } catch (e: JSONException) {
          null
        }
        // The "" default and the isNotBlank check turn missing, empty or whitespace-only fields
        // into null. For example, {"error":" "} gives error = null.
        val error = jsonResponse?.optString("error", "")?.takeIf { it.isNotBlank() }
        val endUserMessage =
            jsonResponse?.optString("endUserMessage", "")?.takeIf { it.isNotBlank() }

        // Each OkHttp name/value pair becomes a Header, and repeated names stay as separate
        // entries.
        val canvaHeaders = ArrayList<Header>(headers.size).apply {
          for (h in headers) {
            add(Header(h.first, h.second))
          }
        }
        // Only headers whose name equals an entry of filter are kept, compared case-sensitively,
        // so filter ["ETag"] drops "etag". A null filter yields no headers, not all of them.
        val filteredHeaders = filter?.let {
          canvaHeaders.filter { filter.contains(it.name) }
        } ?: emptyList()
        // The status code is not checked here, so any response with a body becomes an
        // HttpV2Response carrying its code.
        HttpV2Response(
            statusCode = code,
            body = text,
            error = error,
            endUserMessage = endUserMessage,
            headers = filteredHeaders
        )
      }
    }

    /**
     * Converts a list of headers to a map.
     */
    private fun List<Header>.toMap(): Map<String, String> =
        associate { it.name to it.value }
  }

  private val responseRelay: ac.d_2<CanvaApiServiceResponse> = ac.d_2.create()

  /**
   * Forwards v1 requests to [requestV2].
   */
  override val request: ServiceHandler<HttpRequest, HttpResponse> =
      object : ServiceHandler<HttpRequest, HttpResponse> {
        override fun process(
          request: HttpRequest,
          callback: ServiceCallback<HttpResponse>,
          ctx: ServiceContext?
        ) {
          // GET and DELETE carry only the path. POST keeps its body but gets an empty header list.
          val newRequest = when (request) {
            is HttpRequest.GetRequest -> HttpV2Request.GetV2Request(
                path = request.path
            )
            is HttpRequest.PostRequest -> HttpV2Request.PostV2Request(
                path = request.path,
                headers = emptyList(),
                body = request.body
            )
            is HttpRequest.DeleteRequest -> HttpV2Request.DeleteV2Request(
                path = request.path
            )
          }

          // Only the body is copied back, so the status code, error fields and headers of the v2
          // response never reach v1 callers.
          requestV2.handle(newRequest, object : ServiceCallback<HttpV2Response> {
            override fun success(response: HttpV2Response) {
              callback.onResult(HttpResponse(response.body), null)
            }

            override fun error(error: Throwable) {
              callback.onError(error)
            }
          }, null)
        }
      }

  override val requestV2: ServiceHandler<HttpV2Request, HttpV2Response> =
      object : ServiceHandler<HttpV2Request, HttpV2Response> {
        override fun process(
          request: HttpV2Request,
          callback: ServiceCallback<HttpV2Response>,
          ctx: ServiceContext?
        ) {
          // Each branch of the when yields one subscription, and that subscription is stored in
          // disposables rather than discarded.
          disposables.add(
              when (request) {
                is HttpV2Request.GetV2Request -> {
                  // Converting the header list to a map with associate keeps the last value when a
                  // name appears more than once.
                  webXApiService.getV2(request.path, request.headers.toMap())
                      .mapToV2Response(request.responseHeaderNamesFilter)
                      .subscribe({
                        callback.onResult(it, null)
                      }, {
                        // The callback receives the RuntimeException from errorFor, holding the
                        // original message, the method and the query-free path, rather than the
                        // original throwable.
                        callback.onError(errorFor(it, request))
                      })
                }
                is HttpV2Request.PostV2Request -> {
                  webXApiService.postV2(request.path, request.body, request.headers.toMap())
                      .mapToV2Response(request.responseHeaderNamesFilter)
                      .subscribe({
                        callback.onResult(it, null)
                      }, {
                        callback.onError(errorFor(it, request))
                      })
                }
                is HttpV2Request.DeleteV2Request -> {
                  webXApiService.deleteV2(request.path, request.headers.toMap())
                      .mapToV2Response(request.responseHeaderNamesFilter)
                      .subscribe({
                        callback.onResult(it, null)
                      }, {
                        callback.onError(errorFor(it, request))
                      })
                }
              }
          )
        }
      }

  /**
   * Maps responses to [HttpV2Response]s; responses without a body complete empty.
   */
  private fun Pb.x_2<Response>.mapToV2Response(filter: List<String>?) =
      map { Optional.ofNullable(it.toV2Response(filter)) }.filterPresent()

  /**
   * Whether calls are logged to the WebX console.
   */
  override fun logToWebxConsole(): Boolean {
    // The LOGGING flag is read from environment on every call, so the answer follows the flag's
    // current state.
    return environment.isEnabled(Flags.LOGGING)
  }
}

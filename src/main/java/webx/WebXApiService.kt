package webx

import com.lorretor.crossplatform.dto.CordovaHttpClientProto.HttpResponse
import io.reactivex.Single
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.Response
import okhttp3.RequestBody.Companion.toRequestBody
import scheduling.Schedulers
import util.joinPath

/**
 * The host's HTTP client for the web screens' API calls: paths are on the site origin, and the calls go through the
 * app's API client, so the cookies they set (the signed-in user's) land in the app's cookie store. Written from its
 * callers (not in the tree): any HTTP status is an answer, carried in the response; only a failed call is an error.
 */
class WebXApiService(
  private val httpClient: OkHttpClient,
  private val origin: String,
  private val schedulers: Schedulers,
) {

  fun post(resourcePath: String, body: String?, accept: Map<String, String>): Single<HttpResponse> = Single.fromCallable {
    val request = Request.Builder().url(origin.joinPath(resourcePath))
      .post((body ?: "").toRequestBody(JSON))
      .apply { accept.forEach { (name, value) -> header(name, value) } }
      .build()
    httpClient.newCall(request).execute().use { response ->
      HttpResponse(response.code, response.body?.string(), response.message, null)
    }
  }.subscribeOn(schedulers.io())

  /** The web app's own calls (the Http service): the whole response, headers included; the caller reads its body. */
  fun getV2(resourcePath: String, headers: Map<String, String>): Single<Response> = call(resourcePath, headers) { get() }

  fun postV2(resourcePath: String, body: String?, headers: Map<String, String>): Single<Response> =
    call(resourcePath, headers) { post((body ?: "").toRequestBody(JSON)) }

  fun deleteV2(resourcePath: String, headers: Map<String, String>): Single<Response> = call(resourcePath, headers) { delete() }

  private fun call(resourcePath: String, headers: Map<String, String>, method: Request.Builder.() -> Request.Builder) =
    Single.fromCallable {
      val request = Request.Builder().url(origin.joinPath(resourcePath)).method()
        .apply { headers.forEach { (name, value) -> header(name, value) } }
        .build()
      httpClient.newCall(request).execute()
    }.subscribeOn(schedulers.io())

  private companion object {
    val JSON = "application/json".toMediaType()
  }
}

package app.consent

import io.reactivex.rxjava3.core.Single
import okhttp3.HttpUrl
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.RequestBody.Companion.toRequestBody
import retrofit2.http.POST
import java.io.IOException

/**
 * TrackingConsentClient over OkHttp, as Retrofit would make it (no RxJava 3 call adapter is on the class path): posts
 * to the path the interface's annotation names, under the API origin, with no body; a non-2xx answer is an error.
 */
class HttpTrackingConsentClient(private val http: OkHttpClient, private val origin: HttpUrl) : TrackingConsentClient {

  override fun addTrackingConsent(): Single<Any> = Single.fromCallable {
    val path = TrackingConsentClient::class.java.getMethod("addTrackingConsent").getAnnotation(POST::class.java)!!.value
    val request = Request.Builder().url(origin.resolve(path)!!).post(ByteArray(0).toRequestBody()).build()
    http.newCall(request).execute().use { response ->
      if (!response.isSuccessful) throw IOException("HTTP ${response.code} from $path")
      response.body?.string() ?: ""
    }
  }
}

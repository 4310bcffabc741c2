/*
 * Handles intents whose data URI host is in the redirect host map. It requests that URI over HTTP
 * and reads the response's Location header. That target is parsed into an in-app destination, or
 * opened in the browser when parsing fails. The result is tagged with the host's mapped source.
 */
package app.deeplinking

import android.content.Intent
import android.net.Uri
import dispatchers.DispatchersProvider
import app.http.HttpClientProvider
import com.lorretor.analytics.events.deeplink.Source
import com.lorretor.deeplink.DeepLink
import com.lorretor.deeplink.DeepLinkEvent
import com.lorretor.deeplink.DeepLinkTrackingInfo
import deeplink.DeepLinkResolver
import deeplink.DeepLinkServices
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Deferred
import kotlinx.coroutines.async
import kotlinx.coroutines.withContext
import okhttp3.OkHttpClient
import okhttp3.Request

class ResolveRedirectSource(
  private val deepLinkEventFactory: DeepLinkServices,
  private val resolveRedirectHosts: Map<String, Source>,
  scope: CoroutineScope,
  private val dispatchers: DispatchersProvider,
) : DeepLinkResolver {

  // The HTTP client is created in the given scope on first use.
  private val client: Lazy<Deferred<OkHttpClient>> = lazy { scope.async { HttpClientProvider.get() } }

  override suspend fun resolve(intent: Intent): DeepLink? {
    val uri = intent.data ?: return null
    // Any host not in the map yields null without a network call.
    val source = resolveRedirectHosts[uri.host] ?: return null
    val request = Request.Builder()
      .url(uri.toString())
      .build()

    // The blocking execute call runs on the IO dispatcher so the caller's thread is not held
    // during the request.
    return withContext(dispatchers.io()) {
      client.value.await().newCall(request).execute().use { response ->
        if (response.isSuccessful || response.isRedirect) {
          // A 2xx or 3xx response without a Location header still yields null.
          val redirectLocationHeader = response
            .header("Location")
            ?.let(Uri::parse)
            ?: return@withContext null

          val deepLinkEvent = deepLinkEventFactory.uriDeeplinkService.parse(redirectLocationHeader)
            ?: DeepLinkEvent.OpenLinkInBrowser(redirectLocationHeader)

          DeepLink(
            destination = deepLinkEvent,
            trackingInfo = DeepLinkTrackingInfo(
              source = source,
              url = redirectLocationHeader.toString()
            )
          )
        } else {
          null
        }
      }
    }
  }
}

/*
 * Drives InterceptingServiceWorkerClient with stub interceptors, each of which returns a fixed
 * response when the path starts with its prefix. "/" matches every path, so the order of the set
 * decides the answer. A linkedSetOf keeps insertion order: "/local/a.png" gets the "/local"
 * response, and "/other" falls through to "/".
 */
package app.webview.intercept

import android.app.Application
import android.net.Uri
import android.webkit.WebResourceRequest
import android.webkit.WebResourceResponse
import org.junit.Assert.assertNull
import org.junit.Assert.assertSame
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

/** Service-worker requests go through the interceptors in order; the first answer wins. */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class InterceptingServiceWorkerClientTest {

  private fun request(url: String) = object : WebResourceRequest {
    override fun getUrl(): Uri = Uri.parse(url)
    override fun isForMainFrame() = false
    override fun isRedirect() = false
    override fun hasGesture() = false
    override fun getMethod() = "GET"
    override fun getRequestHeaders(): Map<String, String> = emptyMap()
  }

  /**
   * Returns null for any other path, which the client treats as no answer and passes on to the
   * next interceptor.
   */
  private fun answering(prefix: String, response: WebResourceResponse) = object : RequestInterceptor {
    override fun shouldInterceptRequest(request: WebResourceRequest) =
      response.takeIf { request.url.path!!.startsWith(prefix) }
  }

  /**
   * Two separate instances, so assertSame can tell which interceptor answered.
   */
  private val local = WebResourceResponse("text/plain", "UTF-8", null)
  private val any = WebResourceResponse("text/plain", "UTF-8", null)
  private val client = InterceptingServiceWorkerClient(linkedSetOf(answering("/local", local), answering("/", any)))

  @Test
  fun firstInterceptorThatAnswersWins() {
    assertSame(local, client.shouldInterceptRequest(request("https://localhost/local/a.png")))
    assertSame(any, client.shouldInterceptRequest(request("https://localhost/other")))
  }

  @Test
  fun noAnswerLetsTheRequestThrough() {
    // With only the "/local" interceptor, "/other" gets null and so reaches the network.
    val none = InterceptingServiceWorkerClient(setOf(answering("/local", local)))
    assertNull(none.shouldInterceptRequest(request("https://localhost/other")))
  }
}

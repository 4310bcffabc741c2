/*
 * Checks that OriginUrls joins its endpoints to an origin with or without a trailing slash using
 * exactly one slash. It also checks that setHeaderIfAbsent adds a header only when the original
 * headers lack it.
 */
package app.network2

import http.headers.setHeaderIfAbsent
import okhttp3.Headers
import org.junit.Assert.assertEquals
import org.junit.Test

class OriginUrlsTest {
  @Test
  fun endpointsAreJoinedToTheOriginWithOneSlash() {
    for (origin in listOf("http://127.0.0.1:8080", "http://127.0.0.1:8080/")) {
      val urls = OriginUrls(origin)
      assertEquals("http://127.0.0.1:8080/_ajax/", urls.ajaxUrl)
      assertEquals("http://127.0.0.1:8080/_ajax/csrf3", urls.csrfUrl)
    }
  }

  @Test
  fun headerIsAddedOnlyWhereTheOriginalLacksIt() {
    val original = Headers.headersOf("User-Agent", "given")
    val built = original.newBuilder()
        .setHeaderIfAbsent(original, "User-Agent", "default")
        .setHeaderIfAbsent(original, "X-Device-Low-Power-Mode", "false")
        .build()
    // The given User-Agent is kept as the only value, while the absent low-power header is added.
    assertEquals(listOf("given"), built.values("User-Agent"))
    assertEquals("false", built["X-Device-Low-Power-Mode"])
  }
}

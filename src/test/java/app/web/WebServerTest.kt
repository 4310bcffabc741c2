/*
 * Runs WebServer on SunHttp with port 0 and real HttpURLConnection calls, over filters built here:
 * token auth, CORS and two routes. Each route filter answers only its own path and otherwise hands
 * the request to next. A path no route takes ends in a 404.
 */
package app.web

import java.net.HttpURLConnection
import java.net.URL
import org.http4k.core.Filter
import org.http4k.core.Response
import org.http4k.core.Status
import org.http4k.server.SunHttp
import org.junit.Assert.assertEquals
import org.junit.Test

/** The local http server: started on first buildUrl, filters first, then the routes. */
class WebServerTest {

  private val tokens = AuthTokenStore()
  private val cors = Filter { next -> { request -> next(request).header("Access-Control-Allow-Origin", "*") } }
  /**
   * Only a request whose authToken query value is held in the server's token store gets past this;
   * anything else is answered 401.
   */
  private val auth = Filter { next ->
    { request -> if (request.query("authToken") in tokens.tokens.values) next(request) else Response(Status.UNAUTHORIZED) }
  }
  private val hello = Filter { next ->
    { request -> if (request.uri.path == "/hello") Response(Status.OK).body("hi ${request.query("name")}") else next(request) }
  }
  /** A route that frames its answer itself: a stream of 5 bytes, of which its Content-Length names 3. */
  private val framed = Filter { next ->
    { request ->
      if (request.uri.path == "/framed") Response(Status.OK).header("Content-Length", "3").body("abcde".byteInputStream())
      else next(request)
    }
  }
  private val server = WebServer(SunHttp(0), auth, cors, setOf(hello, framed), tokens)

  private fun get(url: String): Pair<Int, String> {
    val connection = URL(url).openConnection() as HttpURLConnection
    // HttpURLConnection throws on inputStream for a status of 400 or more, so the error stream is
    // read then; a null error stream gives "".
    val body = (if (connection.responseCode < 400) connection.inputStream else connection.errorStream)
      ?.bufferedReader()?.readText() ?: ""
    return connection.responseCode to body
  }

  @Test
  fun theServerFramesARoutesBodyByTheLengthTheRouteNames() {
    // The route streams "abcde" but names a length of 3, so only "abc" arrives.
    assertEquals(200 to "abc", get(server.buildUrl("framed", emptyList())))
  }

  @Test
  fun oneTokenPerServerAndUnknownPathsAre404() {
    val first = server.buildUrl("hello", emptyList())
    val second = server.buildUrl("nothing", emptyList())
    // Comparing the text after "authToken=" shows that both URLs carry the same token.
    assertEquals(first.substringAfter("authToken="), second.substringAfter("authToken="))
    assertEquals(404, get(second).first)
  }
}

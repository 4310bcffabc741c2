package app.web

import app.logging.TagLogTree
import com.google.common.io.ByteStreams
import java.net.URLEncoder
import java.util.UUID
import org.http4k.core.Filter
import org.http4k.core.Response
import org.http4k.core.Status
import org.http4k.core.then
import org.http4k.server.Http4kServer
import org.http4k.server.ServerConfig

/**
 * Serves content over HTTP
 */
class WebServer(
    private val serverConfig: ServerConfig,
    private val webServerAuthenticatorFilterFactory: Filter,
    private val corsPolicyFilter: Filter,
    private val routes: Set<@JvmSuppressWildcards Filter>,
    private val webServerAuthenticator: AuthTokenStore,
) {
    private companion object {
        private val log = TagLogTree(WebServer::class.java.simpleName)

        /**
         * The server frames each body itself from its length (the body's, else the route's Content-Length; none or 0:
         * chunked), so a route's own framing headers are dropped and the server sends that many bytes of the body's stream.
         */
        private val framing = Filter { next ->
            { request ->
                val response = next(request)
                val length = response.body.length ?: response.header("Content-Length")?.toLongOrNull()
                val framed = response.removeHeader("Transfer-Encoding").removeHeader("Content-Length")
                length?.let { framed.body(ByteStreams.limit(framed.body.stream, it), it) } ?: framed
            }
        }
    }

    /**
     * The server starts on first use of buildUrl, not at construction.
     */
    private val port: Lazy<Http4kServer> = lazy {
        // start with the fundamentals
        var handler: Filter = corsPolicyFilter

        // add the auth bits
        handler = webServerAuthenticatorFilterFactory.then(handler)

        // add all extensions to handler
        routes.forEach { routeHandler -> handler = handler.then(routeHandler) }

        // Routes are chained after CORS and authentication, so every route sees both first.
        // a request no route answers gets 404
        serverConfig.toServer(framing.then(handler).then { Response(Status.NOT_FOUND) }).start()
    }

    fun buildUrl(path: String, queryItems: kotlin.collections.List<QueryParameter>): String = with(port.value.port()) {
        val authTokens = webServerAuthenticator.tokens

        val url = "http://localhost:$this"
        // putIfAbsent keeps one token per base URL even when callers race, so every URL for this
        // port shares it.
        authTokens.putIfAbsent(url, UUID.randomUUID().toString())
        val authToken = authTokens[url]
        "$url/$path?" + queryItems.plus(listOf(QueryParameter("authToken", authToken)))
            .joinToString("&") { (key, value) -> "${URLEncoder.encode("$key", "UTF-8")}=${URLEncoder.encode("$value", "UTF-8")}" }
    }
}

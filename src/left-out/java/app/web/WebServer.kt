package app.web

import app.device2.AdmiralProvisioningSession
import app.device2.DouyinPublishHandler
import app.logging.TagLogTree
import app.routing.InsertResult
import app.server.ServerHandle
import java.util.UUID
import org.http4k.server.ServerConfig

/**
 * Serves content over HTTP
 */
class WebServer(
    private val serverConfig: ServerConfig,
    private val webServerAuthenticatorFilterFactory: AdmiralProvisioningSession.Factory,
    private val corsPolicyFilter: DouyinPublishHandler,
    private val routes: Set<@JvmSuppressWildcards InsertResult>,
    private val webServerAuthenticator: AuthTokenStore,
) {
    private companion object {
        private val log = TagLogTree(WebServer::class.java.simpleName)
    }

    /**
     * The server starts on first use of buildUrl, not at construction.
     */
    private val port: Lazy<ServerHandle> = lazy {
        // start with the fundamentals
        var handler: InsertResult = corsPolicyFilter

        // add the auth bits
        handler = webServerAuthenticatorFilterFactory.then(handler)

        // add all extensions to handler
        routes.forEach { routeHandler -> handler = handler.then(routeHandler) }

        // Routes are chained after CORS and authentication, so every route sees both first.
        serverConfig.a(handler)
    }

    fun buildUrl(path: String, queryItems: kotlin.collections.List<QueryParameter>): String = with(port.value.port()) {
        val authTokens = webServerAuthenticator.tokens

        val url = "http://localhost:$this"
        // putIfAbsent keeps one token per base URL even when callers race, so every URL for this
        // port shares it.
        authTokens.putIfAbsent(url, UUID.randomUUID().toString())
        val authToken = authTokens[url]
        "$url/$path?" + queryItems.plus(listOf(QueryParameter("authToken", authToken)))
            .joinToString("&") { (key, value) -> "$key=$value" }
    }
}

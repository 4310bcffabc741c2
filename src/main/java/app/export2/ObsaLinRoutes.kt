package app.export2

import com.lorretor.export.persistance.ExportPersister
import kotlinx.coroutines.runBlocking
import org.http4k.core.Method as HttpMethod
import org.http4k.core.Response
import org.http4k.core.Status
import org.http4k.filter.CorsPolicy
import org.http4k.filter.Only
import org.http4k.filter.OriginPolicy
import org.http4k.filter.ServerFilters
import org.http4k.lens.Path
import org.http4k.lens.PathLens
import org.http4k.routing.RoutingHttpHandler as Handler
import org.http4k.routing.bind

/**
 * Serves the upload endpoint; an export token is accepted only if it is a key in the token
 * manager's map.
 */
class ObsaLinRoutes(
    val tokenManager: ObsaLinTokenManager,
    val exportPersister: ExportPersister,
    domain: String,
) {

    /**
     * Path.of returns a general lens; the cast is unchecked, so the segment is assumed to be read
     * as a String.
     */
    @Suppress("UNCHECKED_CAST")
    val exportToken: PathLens<String> = Path.of("export_token") as PathLens<String>

    val routes: Handler

    init {
        // Only the given domain may send upload requests, and only as POST with a Content-Type header.
        val corsFilter = ServerFilters.Cors(CorsPolicy(OriginPolicy.Only(domain), listOf("Content-Type"), listOf(HttpMethod.POST)))
        // Preflight requests are answered by the CORS filter on this route, with the allowed origin, header and
        // method (an empty 200); the 204 stands behind it.
        val options = "/upload_bytes/{export_token}".bind(HttpMethod.OPTIONS).to {
            Response(Status.NO_CONTENT)
        }
        routes = org.http4k.routing.routes(
            listOf(
                options.withFilter(corsFilter),
                "/upload_bytes/{export_token}".bind(HttpMethod.POST).to { request ->
                    val sourceToken = exportToken(request)
                    // Unknown tokens are rejected with 400 before any body is read or persisted (after the server's
                    // own check of the url's authToken: without it, 401).
                    val fileName = tokenManager.tokens[sourceToken] ?: return@to Response(Status.BAD_REQUEST)

                    // Blocks the request thread until the body has been fully written by the
                    // persister.
                    val token = runBlocking {
                        UploadTokenCoroutine(this@ObsaLinRoutes, sourceToken, fileName, request)()
                    }
                    when {
                        // A null token from the persister is reported as a server error rather
                        // than a client error.
                        token != null -> Response(Status.OK)
                        else -> Response(Status.INTERNAL_SERVER_ERROR)
                    }
                }
            )
        )
    }

}

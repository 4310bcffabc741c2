package app.export2

import com.lorretor.export.persistance.ExportPersister
import cors.AllowOrigin
import cors.CorsFilter
import cors.CorsPolicy
import http.HttpMethod
import http.Response
import http.Status
import http.then
import kotlinx.coroutines.runBlocking
import lens.Path
import lens.PathLens
import routing.Handler
import routing.bind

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
        val corsFilter = AllowOriginMiddlewareFactory().then(
            CorsFilter(CorsPolicy(AllowOrigin(domain), listOf("Content-Type"), listOf(HttpMethod.POST)))
        )
        // Preflight requests get an empty 204; the CORS filter on this route supplies the allowed
        // origin, header and method.
        val options = "/upload_bytes/{export_token}".bind(HttpMethod.OPTIONS).to {
            Response(Status.NO_CONTENT)
        }
        routes = routing.routes(
            listOf(
                options.withFilter(corsFilter),
                "/upload_bytes/{export_token}".bind(HttpMethod.POST).to { request ->
                    val sourceToken = exportToken(request)
                    // Unknown tokens are rejected with 400 before any body is read or persisted.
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

package app.feature

import org.http4k.core.HttpHandler
import org.http4k.core.Request
import org.http4k.core.Response
import org.http4k.core.Status

/** Answers the page's preflight for a local video: it may GET it with a Range header. */
class LocalVideoOptionsHandler : HttpHandler {
    override fun invoke(request: Request): Response =
        Response(Status.OK)
            .header("Access-Control-Allow-Methods", "GET, OPTIONS")
            .header("Access-Control-Allow-Headers", "Range")
}

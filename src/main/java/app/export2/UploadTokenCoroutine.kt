package app.export2

import app.media4.StreamReader
import org.http4k.core.Request as ExportRequest

/**
 * Streams one request body into the export persister and keeps the export under the upload's export token.
 */
class UploadTokenCoroutine(private val routes: ObsaLinRoutes, private val exportToken: String, private val fileName: String, private val request: ExportRequest) {
    suspend operator fun invoke(): String? {
        // The body stream is opened lazily through StreamReader; the file is typed by the request's Content-Type, else
        // by its registered file name. The export is kept under the token that createUploadUrl handed the page, so the
        // page's later requests find it by that file token.
        return routes.exportPersister.persistDownloadedFile(fileName, StreamReader { request.body.stream }, request.header("Content-Type"), null, false)
            .let { routes.exportPersister.persistance.exports.remove(it.exportToken); PersistedExport(it.media, it.type, exportToken) }
            .also { routes.exportPersister.persistance.exports[exportToken] = it }.exportToken
    }
}

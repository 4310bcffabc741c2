package app.export2

import app.media4.StreamReader
import http.ExportRequest

/**
 * Streams one request body into the export persister under the given export token and file name.
 */
class UploadTokenCoroutine(private val routes: ObsaLinRoutes, private val exportToken: String, private val fileName: String, private val request: ExportRequest) {
    suspend operator fun invoke(): String? {
        // The body stream is opened lazily through StreamReader; the result is the persisted
        // export token, null on failure.
        val f = routes.exportPersister.persistDownloadedFile(exportToken, StreamReader { request.body.stream }, fileName, null, false).exportToken
        return f
    }
}

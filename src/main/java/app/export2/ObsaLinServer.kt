package app.export2

import app.web.WebServer
import java.util.UUID

/**
 * Pairs the token manager with the web server that hosts the upload routes.
 */
class ObsaLinServer(val tokenManager: ObsaLinTokenManager, val localHttpServerManager: WebServer) {

    /**
     * Registers an upload of [fileName] under a new export token and answers the server's url for it (with the server's
     * auth token) and that export token. The page sends the file's [mimeType] as the upload's Content-Type.
     */
    @Suppress("UNUSED_PARAMETER")
    fun registerUpload(fileName: String, mimeType: String): Pair<String, String> {
        val token = UUID.randomUUID().toString()
        tokenManager.tokens[token] = fileName
        return localHttpServerManager.buildUrl("upload_bytes/$token", emptyList()) to token
    }
}

package app.bridge.middleware

import app.web.WebServer
import app.webbridge.ImageRequest
import app.webbridge.Quality

class LocalFileUrlBuilder(
  private val localServer: WebServer,
  private val tokenManager: LocalFileTokenManager
) {

  /**
   * This will create a url with a uuid token that we can then query to access a local file.
   */
  fun buildFileUrl(filePath: String): String =
    ImageRequest.FileRequest(filePath).let { fileRequest ->
      val queryParams = tokenManager.createFileQueryParams(fileRequest)
      // Both builders share one path, so the interceptor tells file and thumbnail requests apart
      // only by the token's registered request type.
      localServer.buildUrl(
        "local-intercept/LocalFileRequest",
        queryParams
      )
    }

  fun createUrl(file: java.io.File): String = buildFileUrl(file.path)

  /**
   * Thumbnail requests with the same path and quality reuse one token when caching is enabled.
   */
  fun buildThumbnailUrl(filePath: String, thumbnailQuality: Quality): String =
    ImageRequest.ThumbnailRequest(filePath, thumbnailQuality).let { fileRequest ->
      val queryParams = tokenManager.createFileQueryParams(fileRequest)
      localServer.buildUrl(
        "local-intercept/LocalFileRequest",
        queryParams
      )
    }
}

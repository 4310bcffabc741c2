/*
 * Asks for an image by file path, either the whole file or a thumbnail at a given Quality.
 */
package app.webbridge

sealed class ImageRequest {

  data class FileRequest(val filePath: String) : ImageRequest()

  data class ThumbnailRequest(val filePath: String, val quality: Quality) : ImageRequest()
}

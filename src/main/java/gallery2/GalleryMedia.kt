/*
 * Sealed base so every media kind exposes path and MIME type.
 */
package gallery2

sealed class GalleryMedia {
  abstract val path: String
  abstract val mimeType: String
}

/*
 * Plain data holder pairing a bucket name with optional latest media.
 */
package gallery2

data class GalleryFolder(
  val bucketName: String,
  val latestMedia: GalleryMedia?
)

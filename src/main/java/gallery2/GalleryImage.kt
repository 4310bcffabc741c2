/*
 * Models a local still image and builds its source id: the content id plus an MD5 hex digest of
 * modified date, width and height. Callers go through create so the id is derived; the constructor
 * accepts any id as given.
 */
package gallery2

import java.math.BigInteger
import java.security.MessageDigest

data class GalleryImage(
  val localContentId: String,
  override val path: String,
  val modifiedDate: String,
  val width: Int,
  val height: Int,
  override val mimeType: String,
  val sourceId: ResourceSourceId
) : GalleryMedia() {
  companion object GalleryImageFactory {
    fun create(
      localContentId: String,
      path: String,
      modifiedDate: String,
      width: Int,
      height: Int,
      mimeType: String
    ): GalleryImage {
      // Example: modified date 100, width 640, height 480 gives the text 100:640:480, so a change
      // to any of these changes the digest.
      val digestForSourceId = "$modifiedDate:$width:$height"
      // BigInteger with signum 1 reads the 16 digest bytes as non-negative, and %032x pads to 32
      // hex digits so leading zero bytes are kept.
      val sourceId = ResourceSourceId(
        localContentId,
        MessageDigest
          .getInstance("MD5")
          .digest(digestForSourceId.toByteArray())
          .let { String.format("%032x", BigInteger(1, it)) }
      )

      return GalleryImage(
        localContentId,
        path,
        modifiedDate,
        width,
        height,
        mimeType,
        sourceId
      )
    }
  }
}

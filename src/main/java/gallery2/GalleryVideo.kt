/*
 * Models a local video and derives its source id as the content id plus an MD5 hex digest of
 * modified date, byte size and duration in microseconds. Size only feeds the digest and is not
 * stored; width and height are stored but, unlike images, not hashed.
 */
package gallery2

import java.math.BigInteger
import java.security.MessageDigest

data class GalleryVideo(
  val localContentId: String,
  override val path: String,
  val modifiedDate: String,
  val width: Int,
  val height: Int,
  override val mimeType: String,
  val durationUs: Long,
  val sourceId: ResourceSourceId
) : GalleryMedia() {
  companion object GalleryVideoFactory {
    fun create(
      path: String,
      modifiedDate: String,
      width: Int,
      height: Int,
      mimeType: String,
      size: Long,
      durationUs: Long,
      contentId: String
    ): GalleryVideo {
      // Example: date 100, size 2048, duration 5000000 gives 100:2048:5000000.
      val digestForSourceId = "$modifiedDate:$size:$durationUs"
      val sourceId = ResourceSourceId(
        contentId,
        MessageDigest
          .getInstance("MD5")
          .digest(digestForSourceId.toByteArray())
          .let { String.format("%032x", BigInteger(1, it)) }
      )

      // contentId comes last in create's parameters but fills localContentId, the first
      // constructor field.
      return GalleryVideo(
        contentId,
        path,
        modifiedDate,
        width,
        height,
        mimeType,
        durationUs,
        sourceId
      )
    }
  }
}

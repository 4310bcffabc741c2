package id

import android.graphics.Bitmap
import java.nio.ByteBuffer
import java.security.MessageDigest
import a8.m_2
import e7.e_2
import h7.d_2
import n7.g_2
import n7.w_2

/**
 * Re-orients a bitmap according to the given EXIF orientation.
 */
class ExifRotateTransformation(
  val orientation: Int,
) : g_2() {

  /**
   * The cache key depends on the class id and the orientation, so each orientation caches
   * separately.
   */
  override fun b(messageDigest: MessageDigest) {
    messageDigest.run {
      update(ID_BYTES)
      // Orientation is written as four big-endian bytes.
      update(ByteBuffer.allocate(4).putInt(orientation).array())
    }
  }

  override fun c(
    pool: d_2,
    toTransform: Bitmap,
    outWidth: Int,
    outHeight: Int,
  ): Bitmap {
    return w_2.a(pool, toTransform, orientation)
  }

  /**
   * Equality and hash depend only on orientation, matching the cache key.
   */
  override fun equals(other: Any?): Boolean {
    return other is ExifRotateTransformation && other.orientation == orientation
  }
  override fun hashCode(): Int {
    return m_2.g(-990173311, m_2.g(orientation, 17))
  }

  companion object {
    private const val ID = "com.lorretor.common.ui.android.ExifRotate"
    /**
     * Computed once; the same bytes feed every digest.
     */
    val ID_BYTES: ByteArray = ID.toByteArray(e_2.a)
  }
}

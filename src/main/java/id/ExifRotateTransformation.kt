/*
 * Glide bitmap transformation that rotates or flips a bitmap for a fixed EXIF orientation code.
 * Its cache keys and its equality both depend on that code, so results for different orientations
 * never share a cache entry.
 */
package id

import android.graphics.Bitmap
import java.nio.ByteBuffer
import java.security.MessageDigest
import com.bumptech.glide.load.Key
import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation
import com.bumptech.glide.load.resource.bitmap.TransformationUtils
import com.bumptech.glide.util.Util

/**
 * Re-orients a bitmap according to the given EXIF orientation.
 */
class ExifRotateTransformation(
  val orientation: Int,
) : BitmapTransformation() {

  override fun updateDiskCacheKey(messageDigest: MessageDigest) {
    messageDigest.run {
      update(ID_BYTES)
      // Appends the orientation as four big-endian bytes after the ID, so orientations 6 and 8
      // give different disk keys.
      update(ByteBuffer.allocate(4).putInt(orientation).array())
    }
  }

  override fun transform(
    pool: BitmapPool,
    toTransform: Bitmap,
    outWidth: Int,
    outHeight: Int,
  ): Bitmap {
    // The target size is ignored; only the orientation changes the output, with bitmaps drawn from
    // the pool.
    return TransformationUtils.rotateImageExif(pool, toTransform, orientation)
  }

  override fun equals(other: Any?): Boolean {
    return other is ExifRotateTransformation && other.orientation == orientation
  }
  override fun hashCode(): Int {
    return Util.hashCode(-990173311, Util.hashCode(orientation, 17))
  }

  companion object {
    private const val ID = "com.lorretor.common.ui.android.ExifRotate"
    val ID_BYTES: ByteArray = ID.toByteArray(Key.CHARSET)
  }
}

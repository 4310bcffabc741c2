package app.media4

import android.graphics.Bitmap
import java.io.ByteArrayOutputStream
import java.nio.ByteBuffer

/**
 * Turns a bitmap into bytes: either its raw pixels in a heap buffer rewound to position 0, or an
 * image encoded in a chosen format and quality.
 */
fun toByteBuffer(bitmap: Bitmap): ByteBuffer {
  return ByteBuffer.allocate(bitmap.byteCount).apply {
    bitmap.copyPixelsToBuffer(this)
    position(0)
  }
}

fun Bitmap.compressToBytes(compressFormat: Bitmap.CompressFormat, quality: Int): ByteArray {
  return ByteArrayOutputStream().use {
    compress(compressFormat, quality, it)
    it.toByteArray()
  }
}

/*
 * Crops and scales bitmaps onto a fresh canvas, and encodes bitmaps as JPEG bytes, at quality 90
 * unless given.
 */
package app.media4

import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Rect
import java.io.ByteArrayOutputStream

/**
 * sourceRect is stretched to fill width by height, so the aspect ratio is not kept. A null source
 * config falls back to ARGB_8888.
 */
fun Bitmap.cropAndResize(sourceRect: Rect, width: Int, height: Int): Bitmap {
  val scaledRect = Rect(0, 0, width, height)
  return Bitmap
      .createBitmap(width, height, config ?: Bitmap.Config.ARGB_8888)
      .also { Canvas(it).drawBitmap(this, sourceRect, scaledRect, null) }
}

fun Bitmap.toJpegBytes(quality: Int): ByteArray {
  val bs = ByteArrayOutputStream()
  compress(Bitmap.CompressFormat.JPEG, quality, bs)
  return bs.toByteArray()
}

fun Bitmap.toJpegBytes(): ByteArray {
  return toJpegBytes(quality = 90)
}

/*
 * Loads a video's thumbnail, using a 1×1 bitmap when none is returned, and resizes it to what
 * fitSize gives for the 2073600 bound. An unchanged size returns the same bitmap object.
 */
package app.video.data

import android.graphics.Bitmap
import app.media4.ImageDecoding
import app.media4.ImageSize
import app.media4.fitSize

fun ImageDecoding.loadScaledThumbnail(videoPath: String): Bitmap {
  val size = ImageSize.MINI
  val thumbnail = loadVideoThumbnail(videoPath)
      ?: Bitmap.createBitmap(1, 1, Bitmap.Config.ARGB_8888)

  val (width, height) = fitSize(thumbnail.width, thumbnail.height, 2073600)
  if (width == thumbnail.width && height == thumbnail.height) {
    return thumbnail
  }
  return Bitmap.createScaledBitmap(thumbnail, width, height, false)
}

/*
 * Index 0 decodes image bytes via the WeChat handler, crops a top-left 420:336 region, resizes it
 * to 420x336 and returns the original and JPEG (quality 60) bytes as a Pair; other indexes call
 * RemoveFromSubscriptionGroupStep.a.
 */
package publish

import android.graphics.Bitmap
import android.graphics.Rect
import com.braze.BrazeUser
import com.braze.ui.actions.brazeactions.steps.RemoveFromSubscriptionGroupStep
import app.media4.BitmapBytes
import app.media4.BitmapUtils
import app.media4.ImageDecoding

/**
 * Function whose behaviour is selected by [index].
 */
class ImageCompressor(
  val captured: Any?,
  val index: Int
) : (Any?) -> Any? {

  override fun invoke(input: Any?): Any? {
    when (index) {
      0 -> {
        val handler = captured as WeChatMiniAppHandler
        val imageData = input as ByteArray
        val bitmap = ImageDecoding.decodeBytes(handler.bitmapHelper, imageData)!!
        // Scales the height based off the ratio set by the width
        val height = minOf(bitmap.height, (336 * (bitmap.width.toDouble() / 420)).toInt())
        // Example: 1000x500 gives height min(500, 800) = 500 and width min(1000, 625) = 625;
        // 400x800 gives height 320 and width 400.
        val width = minOf(bitmap.width, (420 * (height.toDouble() / 336)).toInt())
        val outputBitmap = BitmapUtils.cropAndResize(bitmap, Rect(0, 0, width, height), 420, 336)
        // The decoded bitmap is recycled here, so it must not be used after this.
        bitmap.recycle()
        val outputBytes = BitmapBytes.compressToBytes(outputBitmap, Bitmap.CompressFormat.JPEG, 60)
        WeChatMiniAppHandler.logger.log("Image compressed from ${imageData.size} to ${outputBytes.size}")
        return Pair(imageData, outputBytes)
      }
      else -> return RemoveFromSubscriptionGroupStep.a(captured as String, input as BrazeUser)
    }
  }
}

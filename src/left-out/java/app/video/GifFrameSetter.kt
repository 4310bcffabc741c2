/*
 * Invoking it with a bitmap replaces the wrapped image renderer's bitmap.
 */
package app.video

import android.graphics.Bitmap
import app.render.ImageLayerRenderer

class GifFrameSetter internal constructor(private val receiver: ImageLayerRenderer):
    (Bitmap) -> Unit {
    override fun invoke(bitmap: Bitmap) {
        receiver.bitmap = bitmap
    }
}

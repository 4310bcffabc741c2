/*
 * Invoking it with a bitmap stores that bitmap on the wrapped video layer.
 */
package app.video

import android.graphics.Bitmap
import app.render.VideoLayer

class ImageFrameSetter internal constructor(private val receiver: VideoLayer): (Bitmap) -> Unit {
    override fun invoke(bitmap: Bitmap) {
        receiver.bitmap = bitmap
    }
}

/*
 * A mask is a still Bitmap or a video Uri with start and duration.
 */
package app.render

import android.graphics.Bitmap
import android.net.Uri

sealed class Mask {
    data class StaticMask(val bitmap: Bitmap) : Mask()
    data class VideoMask(val uri: Uri, val startUs: Long, val durationUs: Long) : Mask()
}

package layers

import android.graphics.Bitmap
import app.media4.ErrorReporter

/**
 * LinkedHashMap keeps offsets in insertion order when iterating.
 */
data class SpriteMap(val map: LinkedHashMap<LayerInfo.Offset, Bitmap>) {
    // Reports a missing entry but still returns null to the caller.
    fun getBitmap(offset: LayerInfo.Offset): Bitmap? {
        // A missing offset is reported through ErrorReporter but not thrown, so callers must
        // handle null.
        val bitmap = this.map[offset]
        if (bitmap == null) {
            ErrorReporter.logException(IllegalStateException("Missing bitmap in SpriteMap"))
        }
        return bitmap
    }
}

/*
 * Decodes an image file into a bitmap turned upright by its EXIF rotation.
 */
package id

import android.content.Context
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Matrix
import app.media4.ImageDecoding

class BitmapLoader(val context: Context, val bitmapHelper: ImageDecoding) {

    fun decodeOrientedBitmap(filePath: String): Bitmap? {
        // Returns null when the file cannot be decoded.
        val bitmap = BitmapFactory.decodeFile(filePath) ?: return null

        return try {
            // Rotate the decoded bitmap by the orientation read from the file's EXIF data.
            val rotationDegrees = ImageDecoding.getExifRotation(filePath)
            // With no rotation, the decoded bitmap is returned as is, without a copy.
            if (rotationDegrees == 0) {
                return bitmap
            }
            val matrix = Matrix().apply {
                postRotate(rotationDegrees.toFloat())
            }
            Bitmap.createBitmap(bitmap, 0, 0, bitmap.width, bitmap.height, matrix, true)
        } catch (ignored: Exception) {
            // If reading EXIF or rotating fails, the unrotated bitmap is returned instead of an
            // error.
            bitmap
        }
    }
}

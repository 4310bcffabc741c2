package exif

import androidx.exifinterface.media.ExifInterface
import java.io.InputStream

/**
 * Reads the EXIF orientation of an image file or stream (1 to 8, 1 when absent). Written from its caller
 * (ImageDecoding) over androidx ExifInterface; the class is not in the tree.
 */
class ExifReader private constructor(private val exif: ExifInterface) {

  constructor(filePath: String) : this(ExifInterface(filePath))

  constructor(input: InputStream) : this(ExifInterface(input))

  fun readOrientation(): Int =
    exif.getAttributeInt(ExifInterface.TAG_ORIENTATION, ExifInterface.ORIENTATION_NORMAL)
}

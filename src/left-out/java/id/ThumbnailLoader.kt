package id

import android.content.Context
import android.graphics.Bitmap
import android.net.Uri
import android.util.Size
import java.io.File
import com.bumptech.glide.Glide
import com.bumptech.glide.RequestBuilder
import media.mimeTypeOf
import i1.b_2
import a8.e_2
import a8.l_2
import n7.j_2
import n7.y_2

class ThumbnailLoader(val context: Context) {

    private fun loadBitmapWithGlide(glideRequest: RequestBuilder<Bitmap>, file: File, expectedSize: Size): Bitmap {
        // The downsample option must be non-null before it is set on the request.
        val downsampleValue = j_2.b
        l_2.c(downsampleValue, "Argument must not be null")
        val requestOptions = glideRequest.j(j_2.e, downsampleValue)
            .d(g7.l_2.c)
            // Use the file's last-modified time as the Glide signature.
            .k(z7.b_2(file.lastModified()))

        val target = w7.f_2<Bitmap>(expectedSize.width, expectedSize.height)
        requestOptions.t(target, target, requestOptions, e_2.b)
        // Blocks until the request finishes, so this must not run on the main thread.
        return target.get()
    }

    fun loadThumbnail(file: File, expectedSize: Size): Bitmap? {
        val mediaType = mimeTypeOf(Uri.fromFile(file))
        val thumbnail = when {
            // Files with an unknown MIME type get no thumbnail.
            mediaType == null -> null
            mediaType.contains("image") -> {
                // A failure creating the EXIF reader falls back to loading the file without manual
                // rotation.
                val exifReader = runCatching { b_2(file) }.getOrNull()

                // Any load failure yields null rather than throwing.
                runCatching {
                    val glideRequest = if (exifReader != null && exifReader.i) {
                        // In this case the EXIF rotation is applied manually.
                        Glide.c(context).a().u(exifReader.n())
                            .m(ExifRotateTransformation(exifReader.c()), true)
                    } else {
                        Glide.c(context).a().v(file)
                    }

                    loadBitmapWithGlide(glideRequest, file, expectedSize)
                }.getOrNull()
            }
            mediaType.contains("video") -> {
                runCatching {
                    // Takes the video frame at time zero.
                    val glideRequest = Glide.c(context).a().v(file).j(
                        y_2.d, 0L)
                    loadBitmapWithGlide(glideRequest, file, expectedSize)
                }.getOrNull()
            }
            else -> {
                // Media types other than image and video are unsupported.
                null
            }
        }
        return thumbnail
    }
}

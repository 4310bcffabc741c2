/*
 * Builds small preview bitmaps for local image and video files through Glide, and copies a URL's
 * content into a file. Images prefer the thumbnail embedded in their EXIF data; otherwise the
 * whole file, or a video's first frame, is decoded. Every Glide request passes through one helper
 * that sets downsampling, disk caching and the cache signature, then blocks for the result.
 */
package id

import android.content.Context
import android.graphics.Bitmap
import android.net.Uri
import android.util.Size
import java.io.File
import com.bumptech.glide.Glide
import com.bumptech.glide.RequestBuilder
import androidx.exifinterface.media.ExifInterface
import app.media4.mimeTypeOf
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.bumptech.glide.load.resource.bitmap.DownsampleStrategy
import com.bumptech.glide.load.resource.bitmap.VideoDecoder
import com.bumptech.glide.signature.ObjectKey

class ThumbnailLoader(val context: Context) {

    private fun loadBitmapWithGlide(glideRequest: RequestBuilder<Bitmap>, file: File, expectedSize: Size): Bitmap {
        // CENTER_INSIDE only scales down to fit the requested size, and the transformed result is
        // cached on disk; editing the file changes the signature, so old entries are missed.
        val requestOptions = glideRequest.downsample(DownsampleStrategy.CENTER_INSIDE)
            .diskCacheStrategy(DiskCacheStrategy.RESOURCE)
            // Use the file's last-modified time as the Glide signature.
            .signature(ObjectKey(file.lastModified()))

        val target = requestOptions.submit(expectedSize.width, expectedSize.height)
        // Blocks the calling thread until Glide finishes; a failed load throws, and both callers
        // turn that into null.
        return target.get()
    }

    fun loadThumbnail(file: File, expectedSize: Size): Bitmap? {
        val mediaType = Uri.fromFile(file).mimeTypeOf()
        val thumbnail = when {
            // An unknown MIME type yields no thumbnail, and so does any type that is neither image
            // nor video.
            mediaType == null -> null
            mediaType.contains("image") -> {
                // Unreadable EXIF falls back to decoding the whole file.
                val exifReader = runCatching { ExifInterface(file) }.getOrNull()

                runCatching {
                    val glideRequest = if (exifReader != null && exifReader.hasThumbnail()) {
                        // In this case the EXIF rotation is applied manually.
                        Glide.with(context).asBitmap().load(exifReader.thumbnailBytes)
                            .transform(ExifRotateTransformation(exifReader.getAttributeInt(
                                ExifInterface.TAG_ORIENTATION, ExifInterface.ORIENTATION_NORMAL)))
                    } else {
                        Glide.with(context).asBitmap().load(file)
                    }

                    loadBitmapWithGlide(glideRequest, file, expectedSize)
                }.getOrNull()
            }
            mediaType.contains("video") -> {
                runCatching {
                    // Decodes the frame at time 0, the start of the video.
                    val glideRequest = Glide.with(context).asBitmap().load(file).set(
                        VideoDecoder.TARGET_FRAME, 0L)
                    loadBitmapWithGlide(glideRequest, file, expectedSize)
                }.getOrNull()
            }
            else -> {
                null
            }
        }
        return thumbnail
    }

    /** Copies the file at [url] (a local media URL of the app's server) into [target]; blocks, so off the main thread. */
    fun copyFileBlocking(url: String, metadataFile: File, target: File) {
        // Copies every byte and replaces target's content; both streams are closed even on
        // failure, and errors reach the caller.
        java.net.URL(url).openStream().use { input -> target.outputStream().use { input.copyTo(it) } }
    }
}

/*
 * Turns a gallery video into a LocalVideoFile. It derives a local id from the source id and the
 * user's brand, and renders a scaled thumbnail. It compresses that thumbnail into the disk cache
 * as the poster frame, then reads the rotation-applied video dimensions. All of this I/O runs on
 * the calling thread.
 */
package app.video.data

import android.graphics.Bitmap
import app.localvideo.LocalVideoFile
import gallery2.GalleryVideo
import app.video.model.VideoPosterframeKey
import com.lorretor.video.model.LocalVideoRef
import java.io.ByteArrayOutputStream
import java.util.concurrent.Callable

class LocalVideoThumbnailCallable(
	private val source: GalleryVideo,
	private val dependencies: VideoRepository,
    private val cacheKey: String
) : Callable<LocalVideoFile> {

	override fun call(): LocalVideoFile {
		val brand = dependencies.userContext.brand
		val videoId = source.sourceId.toKey()
		val localVideoRef = LocalVideoRef("local:$videoId$brand", cacheKey)
		val thumbnailBitmap = dependencies.bitmapHelper.loadScaledThumbnail(source.path)
		val compressFormat = dependencies.posterframeCompressFormat
		// PNG ignores the quality argument of Bitmap.compress, so the size-reducing loop below
		// could never shrink it.
		if (compressFormat == Bitmap.CompressFormat.PNG) {
			throw IllegalStateException("Compress format cannot be PNG")
		}
		// lower the quality until the image fits in 750 000 bytes, then store it in the disk cache
		val posterframeFile = ByteArrayOutputStream()
			.apply {
				// Qualities 95, 90, … 0 are tried, at most 20 passes. If even quality 0 is too
				// large, that last output is stored anyway.
				var q = 95
				do {
					// Each pass starts from an empty stream, so only the latest attempt is kept.
					reset()
					thumbnailBitmap.compress(compressFormat, q, this)
					q -= 5
				} while (size() > 750_000 && q >= 0)
			}
			.toByteArray()
			.inputStream()
			.let {
				dependencies.diskImageWriter.disk.writeFile(
					key = VideoPosterframeKey(localVideoRef.localId),
					inputStream = it)
			}
		val videoSize = dependencies.videoMetadataExtractorFactory
			.createExtractorFromPath(source.path)
			.use {
				// The extractor is closed by use once the size is read.
				it.getVideoSize(applyRotation = true)
			}
		return LocalVideoFile(
				localId = localVideoRef.localId,
				remoteId = localVideoRef.remoteId,
				width = videoSize.width,
				height = videoSize.height,
				videoPath = source.path,
				posterframePath = posterframeFile.absolutePath,
				modifiedDate = source.modifiedDate,
				durationUs = source.durationUs)
	}
}

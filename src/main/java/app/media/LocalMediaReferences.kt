/*
 * Converts a gallery item into the cross-platform local media reference, picking the image or
 * video form by its runtime type. Both forms get a key from sourceId and a mini-quality thumbnail
 * URL built from the file path. Images also take their full URL from the same file URL builder.
 * Videos instead get their URL from registerPath on the video mapper, which runs on every
 * conversion. The whole-second duration uses integer division, so 2,500,000 µs becomes 2.
 */
package app.media

import app.bridge.middleware.LocalFileUrlBuilder
import app.feature.LocalVideoUriMapper
import app.webbridge.Quality
import com.lorretor.crossplatform.dto.LocalMediaBrowserProto.LocalMediaReference
import com.lorretor.crossplatform.dto.LocalMediaBrowserProto.LocalMediaReference.LocalMediaImage
import com.lorretor.crossplatform.dto.LocalMediaBrowserProto.LocalMediaReference.LocalMediaVideo
import gallery2.GalleryImage
import gallery2.GalleryMedia
import gallery2.GalleryVideo

/**
 * The when has no else branch, so GalleryImage and GalleryVideo must be the only subtypes
 * GalleryMedia permits, and adding another subtype requires a new branch here.
 */
fun GalleryMedia.toLocalMediaReference(
    localVideoUrlFactory: LocalVideoUriMapper,
    localInterceptUrlFactory: LocalFileUrlBuilder
): LocalMediaReference = when (this) {
    is GalleryImage -> {
        val fileUrl = localInterceptUrlFactory.buildFileUrl(filePath = path)
        // The thumbnail and the full image come from the same path and the same builder; only the
        // thumbnail call adds a quality.
        LocalMediaImage(
            localMediaKey = sourceId.toKey(),
            mimeType = mimeType,
            width = width,
            height = height,
            thumbnailUrl = localInterceptUrlFactory.buildThumbnailUrl(
                filePath = path,
                thumbnailQuality = Quality.Mini
            ),
            imageUrl = fileUrl
        )
    }
    is GalleryVideo -> {
        // The duration in whole seconds (as the camera's and the shared video's references give it); the microsecond
        // field carries the gallery value unchanged.
        LocalMediaVideo(
            localMediaKey = sourceId.toKey(),
            mimeType = mimeType,
            width = width,
            height = height,
            thumbnailUrl = localInterceptUrlFactory.buildThumbnailUrl(
                filePath = path,
                thumbnailQuality = Quality.Mini
            ),
            videoUrl = localVideoUrlFactory.registerPath(filePath = path),
            duration = durationUs / 1_000_000,
            durationUs = durationUs
        )
    }
}

/*
 * Turns a requested file path into a Base64 image result. The path's extension selects a file
 * type. Video files yield a JPEG thumbnail taken from the video, binary files are encoded exactly
 * as read from disk, and any other type raises IllegalArgumentException. As a Callable, the work
 * runs on whatever executor the caller submits it to.
 */
package com.lorretor.crossplatform.common.plugin

import android.graphics.Bitmap
import android.util.Base64
import asset.FetchRequest.FileRequest
import com.lorretor.crossplatform.dto.AssetFetcherProto.FetchImageResponse.FetchImageResult
import java.io.File
import java.util.concurrent.Callable
import app.media4.BinaryFileType
import app.media4.ContentDispositionParser
import app.media4.FileType
import media.VideoFileType
import media.toJpegBytes
import app.video.data.VideoThumbnailUtil

internal class FetchImageCallable(
    private val fileRequest: FileRequest,
    private val container: FetchImageContainer
) : Callable<FetchImageResult> {
    override fun call(): FetchImageResult {
        val path = fileRequest.filePath
        val extension = ContentDispositionParser.extensionOf(path)
        // A path with no extension gives a null type, which falls to the else branch and throws.
        val fileType = extension?.let { FileType.findByExtension(it) }
        return when (fileType) {
            is VideoFileType -> {
                // The decoding provider is asked for a fresh instance on every call.
                val thumbNail =
                    VideoThumbnailUtil.getThumbnail(container.imageDecodingProvider.get(), path).toJpegBase64String()
                FetchImageResult(thumbNail)
            }
            is BinaryFileType -> {
                val base64Image =
                    Base64.encodeToString(File(path).readBytes(), Base64.DEFAULT)
                FetchImageResult(base64Image)
            }
            else -> throw IllegalArgumentException("invalid file type")
        }
    }

    private fun Bitmap.toJpegBase64String(): String {
        val bytes = toJpegBytes(100)
        return Base64.encodeToString(bytes, Base64.DEFAULT)
    }
}

/*
 * Serves local video files over HTTP at /local_video. A GET carries an id token that
 * localVideoTokenProvider maps to a file path; serveLocalVideo resolves that path to a
 * LocalVideoResult and turns the result into a response with byte-range support. When
 * transcode_hevc is set, a MediaStore-indexed file with an HEVC track is served from an
 * alternative descriptor if it is under one minute long, and refused as unsupported otherwise.
 * parseRange reads the Range header and addRangeHeaders writes the range, length and ETag headers.
 */
package app.feature

import android.content.ContentUris
import android.media.MediaExtractor
import android.media.MediaFormat
import android.provider.MediaStore
import app.logging.TagLogTree
import app.media4.BaseFileType
import app.video.export.VideoCrashLogger
import app.video4.HevcFallbackOpener
import app.video4.HevcFileInfo
import app.web.computeETag
import app.web.hasMatchingETag
import java.io.File
import java.io.FileInputStream
import java.io.IOException
import org.http4k.core.Method
import org.http4k.core.Request
import org.http4k.core.Response
import org.http4k.core.Status
import org.http4k.routing.RoutingHttpHandler
import org.http4k.routing.bind
import org.http4k.routing.routes

class LocalVideoRoutes(
    val videoCrashLogger: VideoCrashLogger,
    val localVideoStreamProvider: VideoExportContext,
    val localVideoTokenProvider: LocalVideoTokenProvider,
) {
    /**
     * Both routes share the /local_video path: OPTIONS goes to LocalVideoOptionsHandler and GET
     * goes to serveLocalVideo.
     */
    val router: RoutingHttpHandler = run {
        val tupleArray = listOf(
            "/local_video" bind Method.OPTIONS to LocalVideoOptionsHandler(),
            "/local_video" bind Method.GET to ::serveLocalVideo
        )
        routes(tupleArray)
    }

    /** Serves the local video whose path is registered under the request's `id` parameter. */
    fun serveLocalVideo(request: Request): Response {
        val getQueryParameter: (String) -> String? = request::query
        // crashLogger is this route's own logger, used for unknown ids and serving failures. The
        // videoCrashLogger read below from the stream provider shadows the field and reports file
        // read errors.
        val crashLogger = videoCrashLogger
        // The id is a token, not a path: an absent id, or one missing from tokenToPath, leaves
        // path null, and that ends as a 404.
        val path = getQueryParameter("id")?.let { localVideoTokenProvider.tokenToPath[it] }
        val videoCrashLogger = localVideoStreamProvider.videoCrashLogger
        val hevcFallbackOpener = localVideoStreamProvider.hevcCompatabilityHelper
        val result: LocalVideoResult? =
            path
                ?.let { localPath ->
                    val transcodeHevc = getQueryParameter("transcode_hevc")?.toBoolean() ?: false
                    // transcodeHevc is true only when toBoolean accepts the value, which means
                    // "true" in any letter case; a missing or other value means false.
                    VideoExportContext.tag.info("serve local video from path: $localPath, transcodeHevc: $transcodeHevc")
                    val file = File(localPath)
                    // hevcFileInfo stays null when transcoding was not asked for, when the file
                    // has no MediaStore row, or when no track is video/hevc.
                    val hevcFileInfo: HevcFileInfo? =
                        if (transcodeHevc) {
                            // The MediaStore row is matched by its stored file path, so a media id
                            // is found only for a file that is already indexed.
                            val selection = "${MediaStore.Files.FileColumns.DATA}=?"
                            val selectionArgs = arrayOf(file.absolutePath)
                            val mediaId: Long? =
                                try {
                                    // Only the first matching row's id is read; any exception from
                                    // the query or the number parsing is logged and treated as no
                                    // row.
                                    hevcFallbackOpener.resolver
                                        .query(
                                            MediaStore.Files.getContentUri("external"),
                                            arrayOf(MediaStore.Files.FileColumns._ID, MediaStore.Files.FileColumns.DATA),
                                            selection,
                                            selectionArgs,
                                            null,
                                        )
                                        ?.use { cursor ->
                                            // Check if the cursor has any rows
                                            if (cursor.moveToNext()) {
                                                val idColumnIndex = cursor.getColumnIndex(MediaStore.Files.FileColumns._ID)
                                                cursor.getString(idColumnIndex).toLong()
                                            } else {
                                                null
                                            }
                                        }
                                } catch (exception: Exception) {
                                    HevcFallbackOpener.LOGGER.warn("Error getting id for HEVC file")
                                    null
                                }
                            if (mediaId != null) {
                                // The same id is used under the video collection's URI to open the
                                // media for track inspection.
                                val uri = ContentUris.withAppendedId(MediaStore.Video.Media.EXTERNAL_CONTENT_URI, mediaId)
                                val extractor = MediaExtractor()
                                extractor.setDataSource(hevcFallbackOpener.context, uri, null)
                                // The duration, in microseconds, comes from the first track whose
                                // MIME is exactly video/hevc; without such a track it stays null
                                // and no HevcFileInfo is built.
                                val durationUs =
                                    (0 until extractor.trackCount).firstNotNullOfOrNull { index ->
                                        val trackFormat = extractor.getTrackFormat(index)
                                        if (trackFormat.getString(MediaFormat.KEY_MIME).equals("video/hevc", ignoreCase = false)) {
                                            trackFormat.getLong(MediaFormat.KEY_DURATION)
                                        } else {
                                            null
                                        }
                                    }
                                extractor.release()
                                durationUs?.let { HevcFileInfo(uri, it, mediaId) }
                            } else {
                                null
                            }
                        } else {
                            null
                        }
                    // Set only when hevcFileInfo exists. Under one minute, it is a stream from the
                    // alternative descriptor, or UnsupportedResult when no descriptor opens; one
                    // minute or longer is always UnsupportedResult.
                    val localVideoResult: LocalVideoResult? =
                        hevcFileInfo?.let {
                            VideoExportContext.tag.info("detected HEVC video with duration: ${it.durationUs / 1000000L}s")
                            when {
                                // one minute in microseconds
                                it.durationUs < 60_000_000L -> {
                                    // The ETag is computed from the original file, while the
                                    // served bytes come from the alternative descriptor.
                                    val eTag = file.computeETag()
                                    hevcFallbackOpener
                                        .openNonHevcFileDescriptor(it)
                                        ?.let { assetFileDescriptor ->
                                            try {
                                                // A read failure here is reported to the provider's
                                                // crash logger and ends as an ErrorResult, which is
                                                // answered with 409.
                                                val length: Long = assetFileDescriptor.getLength()
                                                val inputStream: FileInputStream = assetFileDescriptor.createInputStream()
                                                LocalVideoResult.StreamResult(
                                                    eTag = eTag,
                                                    length = length,
                                                    stream = inputStream,
                                                )
                                            } catch (e: IOException) {
                                                VideoExportContext.tag.error(e)
                                                videoCrashLogger.reportError(e)
                                                LocalVideoResult.ErrorResult("FORBIDDEN: Reading stream failed.")
                                            }
                                        } ?: LocalVideoResult.UnsupportedResult
                                }
                                else -> {
                                    LocalVideoResult.UnsupportedResult
                                }
                            }
                        }
                    // When an HEVC track was found, its result is used as is; otherwise the
                    // original file is streamed directly.
                    if (transcodeHevc && hevcFileInfo != null) {
                        // the HEVC result can be UnsupportedResult, ErrorResult or StreamResult
                        localVideoResult
                    } else {
                        try {
                            // The opened stream is carried inside the result. A missing or
                            // unreadable file throws IOException, which FileNotFoundException
                            // extends, and becomes an ErrorResult.
                            val eTag = file.computeETag()
                            val length: Long = file.length()
                            val inputStream: FileInputStream = FileInputStream(file)
                            LocalVideoResult.StreamResult(
                                eTag = eTag,
                                length = length,
                                stream = inputStream,
                            )
                        } catch (e: IOException) {
                            VideoExportContext.tag.error(e)
                            videoCrashLogger.reportError(e)
                            LocalVideoResult.ErrorResult("FORBIDDEN: Reading file failed.")
                        }
                    }
                }

        // Status by case: null gives 404, ErrorResult 409, UnsupportedResult 415, and StreamResult
        // 416, 206, 304 or 200 as decided below.
        return when (result) {
            null -> {
                logger.info("${request.uri} not found")
                crashLogger.reportError(RuntimeException("Wrong uri was used"))
                Response(Status.NOT_FOUND).body("Not found")
            }
            is LocalVideoResult.ErrorResult -> {
                Response(Status.CONFLICT).body(result.message)
            }
            LocalVideoResult.UnsupportedResult -> {
                Response(Status.UNSUPPORTED_MEDIA_TYPE)
                    .body("UNSUPPORTED: hevc video file greater or equal than one minute.")
            }
            is LocalVideoResult.NotFoundResult -> {
                Response(Status.NOT_IMPLEMENTED).body(TODO() as String)
            }
            is LocalVideoResult.StreamResult -> {
                // Any exception while building the stream response is logged, reported and
                // answered with 409.
                runCatching {
                        val rangeHeader = request.header("range")
                        // Without a range header, parseRange returns (0, -1), so the first branch
                        // can only match an empty stream.
                        val (minRange, maxRange) = parseRange(rangeHeader)
                        when {
                            // This check runs before the header test. For a 1000-byte file,
                            // bytes=1000- gets 416 with Content-Length 0 and Content-Range bytes
                            // 0-0/1000.
                            minRange >= result.length -> {
                                addRangeHeaders(
                                    Response(Status.REQUESTED_RANGE_NOT_SATISFIABLE),
                                    0L,
                                    result.eTag,
                                    0L,
                                    0L,
                                    result.length,
                                )
                            }
                            // Any non-null range header whose start lies inside the file reaches
                            // this branch, including one not starting with bytes=, which parses to
                            // the whole file.
                            rangeHeader != null && minRange >= 0L -> {
                                // For a 1000-byte file: bytes=100- has end -1, giving finalRange
                                // 999 and length 900; bytes=100-5000 is clamped to 999;
                                // bytes=500-200 gives a negative length, clamped to 0.
                                val finalRange = if (maxRange < 0L || maxRange >= result.length) result.length - 1L else maxRange
                                val rangeLength = finalRange - minRange + 1L
                                val finalRangeLength = if (rangeLength < 0L) 0L else rangeLength
                                val response = Response(Status.PARTIAL_CONTENT)
                                val responseInputStream: FileInputStream =
                                    result.stream.also { it.skip(minRange) }
                                addRangeHeaders(
                                        response.body(responseInputStream, finalRangeLength),
                                        finalRangeLength,
                                        result.eTag,
                                        minRange,
                                        finalRange,
                                        result.length,
                                    )
                                    .header("Transfer-Encoding", "chunked")
                                    .header("Content-Type", BaseFileType.Mp4Type.MP4.mimeType)
                            }
                            // Reached only without a range header: when request.hasMatchingETag
                            // accepts this tag, the reply is a 304 with no body.
                            request.hasMatchingETag(result.eTag) -> {
                                Response(Status.NOT_MODIFIED).header("Content-Type", BaseFileType.Mp4Type.MP4.mimeType)
                            }
                            else -> {
                                // A full 200 declares the whole length but sends neither ETag nor
                                // Content-Range, because those arguments are null.
                                addRangeHeaders(
                                    Response(Status.OK)
                                        .body(result.stream, null)
                                        .header("Content-Type", BaseFileType.Mp4Type.MP4.mimeType),
                                    result.length,
                                    null,
                                    null,
                                    null,
                                    null,
                                )
                            }
                        }
                    }
                    .getOrElse { e ->
                        logger.error(e)
                        crashLogger.reportError(e)
                        Response(Status.CONFLICT).body("FORBIDDEN: Serving bytes failed.")
                    }
            }
        }
    }

    companion object {
        val logger = TagLogTree(LocalVideoRoutes::class.java.simpleName)

        /**
         * Reads a Range value into (start, end), defaulting to (0, -1), where an end of -1 means
         * up to the last byte. bytes=0-99 gives (0, 99). bytes=100- gives (100, -1) because start
         * is set before the empty end fails to parse. bytes=-500 gives (0, -1) because the dash
         * comes first. Null or other units also give (0, -1).
         */
        @JvmStatic
        fun parseRange(rangeHeader: String?): Pair<Long, Long> {
            var start = 0L
            var end = -1L

            if (rangeHeader != null && rangeHeader.startsWith("bytes=")) {
                val rangeSegment = rangeHeader.substring(6) // Removes "bytes="

                // Split at the dash into start and end
                val dashIndex = rangeSegment.indexOf('-')
                // A dash at index 0 or no dash at all (index -1) leaves both defaults unchanged.
                if (dashIndex > 0) {
                    try {
                        start = rangeSegment.substring(0, dashIndex).toLong()
                        end = rangeSegment.substring(dashIndex + 1).toLong()
                    } catch (e: NumberFormatException) {
                        // Values that could not be parsed keep what they had so far
                    }
                }
            }

            return Pair(start, end)
        }

        /**
         * Always adds Accept-Ranges, Content-Length from totalSize, and the list of headers
         * exposed to cross-origin scripts. ETag is added only when given, and Content-Range only
         * when start, end and total are all non-null: for example, 100, 999 and 1000 give bytes
         * 100-999/1000.
         */
        @JvmStatic
        fun addRangeHeaders(
            response: Response,
            totalSize: Long,
            eTag: String?,
            rangeStart: Long?,
            rangeEnd: Long?,
            rangeTotalSize: Long?
        ): Response {
            var result = response
                .header("Accept-Ranges", "bytes")
                .header("Content-Length", totalSize.toString())
                .header("access-control-expose-headers", "Content-Length,Content-Range")

            if (eTag != null) {
                result = result.header("ETag", eTag)
            }

            return if (rangeStart != null && rangeEnd != null && rangeTotalSize != null) {
                result.header("Content-Range", "bytes $rangeStart-$rangeEnd/$rangeTotalSize")
            } else {
                result
            }
        }
    }
}

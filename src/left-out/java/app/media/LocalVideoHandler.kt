package app.media

import android.content.ContentUris
import android.media.MediaExtractor
import android.media.MediaFormat
import android.provider.MediaStore
import com.lorretor.crossplatform.invoice.feature.InvoiceXActivity
import com.lorretor.crossplatform.invoice.feature.InvoiceXViewModel
import com.lorretor.crossplatform.video.dto.CordovaVideoDatabaseProto
import app.media4.FileType
import app.video4.HevcFallbackOpener
import app.video4.HevcFileInfo
import http.HttpRequest
import http.HttpResponse
import http.HttpStatus
import java.io.File
import java.io.FileInputStream
import java.io.IOException
import java.util.concurrent.atomic.AtomicBoolean
import localvideo.LocalVideoFileOpener
import app.feature.LocalVideoResult
import app.feature.LocalVideoRoutes
import app.feature.ParamLookupFunction
import timelines.TimelineStore
import telemetry.trace.TraceSpan
import tracing.TraceTimestamp
import app.video.model.LocalVideoInfo
import app.video3.VideoDatabaseHostService
import web.computeETag
import web.hasMatchingETag

/**
 * Function adapter acting on [target]; [kind] selects the behaviour: tracing the start of a
 * collections fetch, serving a local video, mapping local videos to persisted videos, raising a
 * flag, or handling invoice screen events.
 */
class LocalVideoHandler(@JvmField val target: Any?, @JvmField val kind: Int) : (Any?) -> Any? {

  override fun invoke(input: Any?): Any? {
    return when (kind) {
      0 -> {
        val span = target as TraceSpan?
        if (span != null) {
          val time = span.currentTime()
          span.addEvent("fetch_collections_start", TraceTimestamp(time), null)
        }
        Unit
      }
      1 -> serveLocalVideo(target as LocalVideoRoutes, input as HttpRequest)
      2 -> {
        val host = target as VideoDatabaseHostService
        @Suppress("UNCHECKED_CAST")
        val videoInfos = input as List<LocalVideoInfo>
        videoInfos.map { videoInfo ->
          val timelineStore = host.timelineStoreProvider.get()
          val originalPath = videoInfo.originalPath
          val lastModified = File(originalPath).lastModified()
          // The cache key joins the path's hash with its modification time, so editing the file
          // makes the old timeline unreachable.
          val file = timelineStore.diskCache.getFile("${originalPath.hashCode()}_$lastModified.json")
          val timeline: CordovaVideoDatabaseProto.Timeline? =
            if (file != null) {
              TimelineStore.logger.info("timeline metadata path $file")
              try {
                val storedTimeline =
                  timelineStore.objectMapper.readValue(file, CordovaVideoDatabaseProto.Timeline::class.java)
                // A timeline whose image file is gone is dropped and logged, not returned with a
                // dead link.
                if (!File(storedTimeline.url).exists()) {
                  TimelineStore.logger.info("getTimeline: losing jpeg file")
                  timelineStore.crashLogger.logError(IllegalStateException("getTimeline: losing jpeg file"))
                  null
                } else {
                  storedTimeline
                }
              } catch (e: Throwable) {
                TimelineStore.logger.error(e, "getTimeline")
                timelineStore.crashLogger.logError(e)
                null
              }
            } else {
              null
            }
          val mapper = host.persistedVideoMapperProvider.get()
          val videoUrl = mapper.fileUrlBuilder.videoUrl(videoInfo.originalPath)
          val durationUs = videoInfo.durationUs
          val posterUrl = mapper.imageUrlBuilder.imageUrl(videoInfo.posterPath)
          // The stored timeline keeps a local path; only the copy sent out carries the built image
          // URL.
          val timelineWithUrl = timeline?.copySafe(url = mapper.imageUrlBuilder.imageUrl(timeline.url))
          CordovaVideoDatabaseProto.PersistedVideo(
            id = videoInfo.videoRef.id,
            status = "IMPORTED",
            posterframeUrls = listOfNotNull(posterUrl),
            timelines = listOfNotNull(timelineWithUrl),
            videoUrls = listOfNotNull(videoUrl),
            durationSecs = durationUs?.let { (it / 1000000).toInt() },
            duration = durationUs?.let { it.toDouble() / 1000000 },
            width = videoInfo.width,
            height = videoInfo.height,
            type = "VIDEO",
          )
        }
      }
      3 -> {
        (target as AtomicBoolean).set(true)
        Unit
      }
      else -> {
        val activity = target as InvoiceXActivity
        when (val event = input as InvoiceXViewModel.Event) {
          InvoiceXViewModel.Event.Exit -> activity.finish()
          is InvoiceXViewModel.Event.LoadUrl -> activity.loadUrl(event.url)
          is InvoiceXViewModel.Event.ShowSnackbar ->
            activity.snackbarHandler.show(activity.binding.layoutContainer, event.message)
          is InvoiceXViewModel.Event.ShowDialog -> activity.showDialog(event.dialog)
        }
        Unit
      }
    }
  }

  /** Serves the local video whose path is registered under the request's `id` parameter. */
  private fun serveLocalVideo(routes: LocalVideoRoutes, request: HttpRequest): Any {
      val getQueryParameter: (String) -> String? = ParamLookupFunction(request)
      val crashLogger = routes.crashLogger
      val path = routes.videoUrls.pathsById[getQueryParameter("id")]
      val videoCrashLogger = routes.fileOpener.crashLogger
      val hevcFallbackOpener = routes.fileOpener.hevcFallbackOpener
      val result: LocalVideoResult? =
        path
          ?.let { localPath ->
            val transcodeHevc = getQueryParameter("transcode_hevc")?.toBoolean() ?: false
            LocalVideoFileOpener.logger.info("serve local video from path: $localPath, transcodeHevc: $transcodeHevc")
            // The fallback reads the MediaStore row whose DATA column equals this absolute path,
            // so the file must be indexed there for transcoding to apply.
            val file = File(localPath)
            val hevcFileInfo: HevcFileInfo? =
              if (transcodeHevc) {
                val selection = "${MediaStore.Files.FileColumns.DATA}=?"
                val selectionArgs = arrayOf(file.absolutePath)
                val mediaId: Long? =
                  try {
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
                          // Only the first matching row is used; duplicate rows for the same path
                          // are ignored.
                          cursor.getString(idColumnIndex).toLong()
                        } else {
                          null
                        }
                      }
                  } catch (exception: Exception) {
                    HevcFallbackOpener.logger.warn("Error getting id for HEVC file")
                    null
                  }
                if (mediaId != null) {
                  val uri = ContentUris.withAppendedId(MediaStore.Video.Media.EXTERNAL_CONTENT_URI, mediaId)
                  val extractor = MediaExtractor()
                  extractor.setDataSource(hevcFallbackOpener.context, uri, null)
                  val durationUs =
                    (0 until extractor.trackCount).firstNotNullOfOrNull { index ->
                      val trackFormat = extractor.getTrackFormat(index)
                      // Only a track whose MIME type is exactly "video/hevc" counts, so a file
                      // with no such track yields no HevcFileInfo and is streamed unchanged.
                      if (trackFormat.getString(MediaFormat.KEY_MIME).equals("video/hevc", ignoreCase = false)) {
                        trackFormat.getLong(MediaFormat.KEY_DURATION)
                      } else {
                        null
                      }
                    }
                  // The extractor is released before the result is built; an exception from
                  // setDataSource or getTrackFormat would skip this release.
                  extractor.release()
                  durationUs?.let { HevcFileInfo(uri, it, mediaId) }
                } else {
                  null
                }
              } else {
                null
              }
            val localVideoResult: LocalVideoResult? =
              hevcFileInfo?.let {
                LocalVideoFileOpener.logger.info("detected HEVC video with duration: ${it.durationUs / 1000000L}s")
                when {
                  // one minute in microseconds
                  it.durationUs < 60_000_000L -> {
                    val eTag = computeETag(file)
                    hevcFallbackOpener
                      .openNonHevcFileDescriptor(it)
                      ?.let { assetFileDescriptor ->
                        try {
                          val length: Long = assetFileDescriptor.getLength()
                          val inputStream: FileInputStream = assetFileDescriptor.createInputStream()
                          LocalVideoResult.StreamResult(
                            eTag = eTag,
                            length = length,
                            stream = inputStream,
                          )
                        } catch (e: IOException) {
                          LocalVideoFileOpener.logger.error(e)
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
            // Once an HEVC track is found with transcoding requested, the raw file is never
            // served, even when the HEVC result is unsupported or an error.
            if (transcodeHevc && hevcFileInfo != null) {
              // the HEVC result can be UnsupportedResult, ErrorResult or StreamResult
              localVideoResult
            } else {
              try {
                val eTag = computeETag(file)
                // Length and stream are taken separately, so the length reflects the file at that
                // moment; a missing file surfaces as the IOException below.
                val length: Long = file.length()
                val inputStream: FileInputStream = FileInputStream(file)
                LocalVideoResult.StreamResult(
                  eTag = eTag,
                  length = length,
                  stream = inputStream,
                )
              } catch (e: IOException) {
                LocalVideoFileOpener.logger.error(e)
                videoCrashLogger.reportError(e)
                LocalVideoResult.ErrorResult("FORBIDDEN: Reading file failed.")
              }
            }
          }

      return when (result) {
        null -> {
          // A null result means the id was absent or unregistered, since every branch below a
          // known path yields a non-null result.
          LocalVideoRoutes.logger.info("${request.uri} not found")
          crashLogger.reportError(RuntimeException("Wrong uri was used"))
          HttpResponse(HttpStatus.NOT_FOUND).body("Not found")
        }
        is LocalVideoResult.ErrorResult -> {
          HttpResponse(HttpStatus.CONFLICT).body(result.message)
        }
        LocalVideoResult.UnsupportedResult -> {
          HttpResponse(HttpStatus.UNSUPPORTED_MEDIA_TYPE)
            .body("UNSUPPORTED: hevc video file greater or equal than one minute.")
        }
        is LocalVideoResult.NotFoundResult -> {
          HttpResponse(HttpStatus.NOT_IMPLEMENTED).body(TODO())
        }
        is LocalVideoResult.StreamResult -> {
          runCatching {
              val rangeHeader = request.header("range")
              val (minRange, maxRange) = LocalVideoRoutes.parseRange(rangeHeader)
              when {
                // A start offset at or past the end answers 416 with the total length, for example
                // minRange 1000 on a 1000-byte file.
                minRange >= result.length -> {
                  LocalVideoRoutes.addContentHeaders(
                    HttpResponse(HttpStatus.RANGE_NOT_SATISFIABLE),
                    0L,
                    result.eTag,
                    0L,
                    0L,
                    result.length,
                  )
                }
                // A range header with a non-negative start gives 206; an open end such as
                // "bytes=100-" on 1000 bytes becomes 100..999, length 900.
                rangeHeader != null && minRange >= 0L -> {
                  val finalRange = if (maxRange < 0L) result.length - 1L else maxRange
                  val rangeLength = finalRange - minRange + 1L
                  // A reversed range clamps the body length to zero instead of going negative.
                  val finalRangeLength = if (rangeLength < 0L) 0L else rangeLength
                  val response = HttpResponse(HttpStatus.PARTIAL_CONTENT)
                  val responseInputStream: FileInputStream =
                    result.stream.also { it.skip(minRange) }
                  LocalVideoRoutes.addContentHeaders(
                      response.body(responseInputStream, finalRangeLength),
                      finalRangeLength,
                      result.eTag,
                      minRange,
                      finalRange,
                      result.length,
                    )
                    .header("Transfer-Encoding", "chunked")
                    .header("Content-Type", FileType.Mp4.mimeType)
                }
                // ETag matching is checked only after range handling, so a ranged request is never
                // answered with 304.
                hasMatchingETag(request, result.eTag) -> {
                  HttpResponse(HttpStatus.NOT_MODIFIED).header("Content-Type", FileType.Mp4.mimeType)
                }
                else -> {
                  LocalVideoRoutes.addContentHeaders(
                    HttpResponse(HttpStatus.OK)
                      .body(result.stream, null)
                      .header("Content-Type", FileType.Mp4.mimeType),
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
              LocalVideoRoutes.logger.error(e)
              crashLogger.reportError(e)
              // Any failure while building the response, including range parsing, is turned into
              // 409 rather than propagating.
              HttpResponse(HttpStatus.CONFLICT).body("FORBIDDEN: Serving bytes failed.")
            }
        }
      }
  }
}

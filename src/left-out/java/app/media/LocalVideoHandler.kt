/*
 * Dispatches on an integer kind to one of five unrelated actions on a target: adding a trace
 * event, serving a local video request, turning local video records into persisted-video records,
 * setting an atomic flag, or reacting to invoice screen events. Each branch casts the target to
 * its own type, so a target that does not match its kind throws ClassCastException. Side-effect
 * branches return Unit, while the video branches return their computed result.
 */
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
        // A null span records nothing, and the branch still returns Unit.
        val span = target as TraceSpan?
        if (span != null) {
          val time = span.currentTime()
          span.addEvent("fetch_collections_start", TraceTimestamp(time), null)
        }
        Unit
      }
      // Returns whatever the routes object produces for the request, unchanged.
      1 -> (target as LocalVideoRoutes).serveLocalVideo(input as HttpRequest)
      2 -> {
        val host = target as VideoDatabaseHostService
        @Suppress("UNCHECKED_CAST")
        val videoInfos = input as List<LocalVideoInfo>
        videoInfos.map { videoInfo ->
          val timelineStore = host.timelineStoreProvider.get()
          val originalPath = videoInfo.originalPath
          // File.lastModified returns 0 for a missing file, so a vanished source video gives a key
          // ending in _0.
          val lastModified = File(originalPath).lastModified()
          // The cache key joins the path's hash with its modification time, so editing the file
          // makes the old timeline unreachable.
          val file = timelineStore.diskCache.getFile("${originalPath.hashCode()}_$lastModified.json")
          // A null timeline still lets the video through; it only leaves the timelines list empty.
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
                // Because Throwable is caught, a corrupt or unreadable cache entry costs this one
                // video its timeline rather than failing the whole list.
                TimelineStore.logger.error(e, "getTimeline")
                timelineStore.crashLogger.logError(e)
                null
              }
            } else {
              null
            }
          val mapper = host.persistedVideoMapperProvider.get()
          // The mapped list keeps input order, one PersistedVideo per LocalVideoInfo.
          val videoUrl = mapper.fileUrlBuilder.videoUrl(videoInfo.originalPath)
          val durationUs = videoInfo.durationUs
          val posterUrl = mapper.imageUrlBuilder.imageUrl(videoInfo.posterPath)
          // The stored timeline keeps a local path; only the copy sent out carries the built image
          // URL.
          val timelineWithUrl = timeline?.copySafe(url = mapper.imageUrlBuilder.imageUrl(timeline.url))
          // durationSecs truncates while duration keeps the fraction: 2,500,000 µs gives 2 and
          // 2.5. A null durationUs leaves both null, and a null URL yields an empty list through
          // listOfNotNull.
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
      // Sets the flag to true unconditionally, and repeated calls leave it true.
      3 -> {
        (target as AtomicBoolean).set(true)
        Unit
      }
      else -> {
        // Every kind other than 0 to 3 lands here, so any other value needs an InvoiceXActivity
        // target.
        val activity = target as InvoiceXActivity
        when (val event = input as InvoiceXViewModel.Event) {
          // Handles Exit, LoadUrl, ShowSnackbar and ShowDialog; this statement when requires no
          // else.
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
}

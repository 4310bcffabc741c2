/*
 * Starts a video download task and an audio download task side by side, waits for both counts,
 * then records them on a trace span and returns them. The span ends as success, canceled or error
 * depending on how the body exits, and the prefetch directory is removed in every case.
 */
package com.lorretor.crossplatform.video.nve

import com.lorretor.document.dto.DocumentBaseProto.AudioFilesProto
import com.lorretor.document.dto.DocumentBaseProto.VideoFilesProto
import app.telemetry.DownloadErrorType
import java.io.File
import java.util.concurrent.CancellationException
import telemetry.trace.SpanOpts
import telemetry.trace.endWithError
import telemetry.trace.markCanceled
import telemetry.trace.markSuccess
import telemetry.trace.startSpan
import kotlinx.coroutines.async
import kotlinx.coroutines.coroutineScope
import kotlin.jvm.internal.Ref

/**
 * Downloads all video and audio assets concurrently into a temporary prefetch directory,
 * records the downloaded counts on a trace span and deletes the directory afterwards.
 */
internal suspend fun NveAssetDownloader.prefetchMediaAssetsCoroutine(
  videoFiles: List<VideoFilesProto>,
  audioFiles: List<AudioFilesProto>,
): NveAssetDownloader.PrefetchResult {
  val prefetchDir = File(prefetchRootDir, "prefetch_${createBundleId()}")
  val span = tracer.startSpan(
    "nve.bundle.prefetch",
    null,
    opts = SpanOpts(),
  )
  NveAssetDownloader.LOG.e(
    "Prefetching media assets: videos=${videoFiles.size}, audio=${audioFiles.size}",
  )
  try {
    prefetchDir.mkdirs()

    val videoLocalCount = Ref.IntRef()
    val audioLocalCount = Ref.IntRef()

    // coroutineScope returns only after both async children finish; if either throws, the other is
    // canceled and the exception reaches the catch blocks below.
    coroutineScope {
      val videoDeferred = async { prefetchVideos(prefetchDir, videoFiles, span) }
      val audioDeferred = async { prefetchAudio(prefetchDir, audioFiles, span) }
      videoLocalCount.element = videoDeferred.await()
      audioLocalCount.element = audioDeferred.await()
    }

    NveAssetDownloader.LOG.e("Media prefetch complete: ${videoLocalCount.element} videos, ${audioLocalCount.element} audio")

    span.setIntAttribute(videoLocalCount.element, "nve.bundle.video_count")
    span.setIntAttribute(audioLocalCount.element, "nve.bundle.audio_count")
    span.markSuccess()

    return NveAssetDownloader.PrefetchResult(videoLocalCount.element, audioLocalCount.element)
  } catch (e: CancellationException) {
    span.markCanceled()
    throw e
  } catch (e: Exception) {
    // Only the exception's class name is recorded, for example "IOException", and the span then
    // ends with the UNKNOWN error type.
    span.setAttribute(
      "nve.asset.error_type",
      e::class.java.simpleName,
    )
    span.endWithError(DownloadErrorType.UNKNOWN)
    throw e
  } finally {
    // The prefetch directory is always removed, whether the downloads succeeded or not.
    if (prefetchDir.exists()) prefetchDir.deleteRecursively()
  }
}

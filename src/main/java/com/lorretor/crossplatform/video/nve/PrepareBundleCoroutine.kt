/*
 * Builds one bundle folder for a document. It writes the document into a newly named folder under
 * the downloader's bundle root, then fetches the document's videos, audio, fonts and images into
 * that folder at the same time. A child trace span records the per-type counts when the work
 * succeeds. On cancellation or any other exception, the folder is deleted and the exception is
 * rethrown.
 */
package com.lorretor.crossplatform.video.nve

import com.lorretor.crossplatform.playback.dto.LocalVideoPlaybackProto.DocumentInput
import java.io.File
import java.util.concurrent.CancellationException
import kotlinx.coroutines.async
import kotlinx.coroutines.coroutineScope
import app.telemetry.DownloadErrorType
import telemetry.trace.SpanOpts
import telemetry.trace.TraceSpan
import telemetry.trace.endWithError
import telemetry.trace.markCanceled
import telemetry.trace.markSuccess

internal class PrepareBundleCoroutine(
  private val preparer: NveAssetDownloader,
  private val parentSpan: TraceSpan,
  private val documentInput: DocumentInput,
) {
  suspend fun prepare(): NveAssetDownloader.PrepareResult {
    val bundleId = preparer.createBundleId()
    val bundleDir = File(preparer.bundleIdLazy.value, bundleId)

    val span = preparer.tracer.startSpan("nve.bundle.prepare", parentSpan, opts = SpanOpts())

    NveAssetDownloader.LOG.info(
      "Preparing bundle: $bundleId at ${bundleDir.absolutePath}",
    )

    if (!bundleDir.exists()) bundleDir.mkdirs()

    var videoCount = 0
    var audioCount = 0
    var fontCount = 0
    var imageCount = 0

    try {
      // The document is written before any prefetch starts, so if this call throws, no downloads
      // begin.
      preparer.writeDocumentBundle(bundleDir, documentInput)

      // coroutineScope returns only after all four children finish. If one child fails, the others
      // are cancelled and the failure is rethrown here, where the catch blocks below handle it.
      coroutineScope {
        val videoDeferred = async {
          preparer.prefetchVideos(bundleDir, documentInput.videoFiles, span)
        }
        val audioDeferred = async {
          preparer.prefetchAudio(bundleDir, documentInput.audioFiles, span)
        }
        val fontDeferred = async {
          preparer.prefetchFonts(bundleDir, documentInput, span)
        }
        val imageDeferred = async {
          preparer.prefetchImages(bundleDir, documentInput, span)
        }
        // The awaits run in a fixed order, but the tasks run at the same time, so the total wait
        // is set by the slowest one.
        videoCount = videoDeferred.await()
        audioCount = audioDeferred.await()
        fontCount = fontDeferred.await()
        imageCount = imageDeferred.await()
      }

      NveAssetDownloader.LOG.info(
        "Bundle complete: $videoCount videos, $audioCount audio, $fontCount fonts, $imageCount images",
      )

      span.setIntAttribute(videoCount, "nve.bundle.video_count")
      span.setIntAttribute(audioCount, "nve.bundle.audio_count")
      span.setIntAttribute(fontCount, "nve.bundle.font_count")
      span.setIntAttribute(imageCount, "nve.bundle.image_count")
      span.markSuccess()

      return NveAssetDownloader.PrepareResult(
        bundleId = bundleId,
        bundlePath = bundleDir.absolutePath,
        videoCount = videoCount,
        audioCount = audioCount,
        fontCount = fontCount,
        imageCount = imageCount,
      )
    } catch (e: CancellationException) {
      // This catch must come before the generic Exception catch, because CancellationException is
      // itself an Exception. Rethrowing it lets cancellation reach the caller.
      span.markCanceled()
      if (bundleDir.exists()) {
        bundleDir.deleteRecursively()
      }
      throw e
    } catch (e: Exception) {
      // The exception's simple class name, such as "IOException", is recorded, while the error
      // type is always UNKNOWN.
      val errorType = e.javaClass.simpleName
      span.setAttribute("nve.asset.error_type", errorType)
      span.endWithError(DownloadErrorType.UNKNOWN)
      NveAssetDownloader.LOG.error(e, "Bundle preparation failed")
      // Clean up partial bundle on failure
      if (bundleDir.exists()) {
        bundleDir.deleteRecursively()
      }
      throw e
    }
  }
}

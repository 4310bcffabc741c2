/*
 * Builds one VideoDecoder per DecodableVideo and steps them together as a VideoDecoders.
 * Construction shrinks formats whose width times height exceeds maxSize.id, sorts videos by
 * descending source id, and creates the decoders. When creation throws IllegalStateException, it
 * halves every format's pixel count and retries. All decoders share one FrameTracker; the first in
 * sorted order decides rendering through the PlaybackCoordinator and alone signals end of stream.
 */
package com.lorretor.video.composer.video

import android.media.MediaFormat
import app.shared.common.geometry.Size
import logging.Logger
import app.shared.video.composer.decoder.DecodableVideo
import app.shared.video.composer.decoder.DecodableVideoDescriptions
import app.shared.video.composer.decoder.FrameTracker
import app.shared.video.composer.decoder.VideoDecoder
import app.shared.video.composer.decoder.VideoDecoder.Result
import app.shared.video.composer.decoder.VideoDecoders
import app.shared.video.playback.PlaybackCoordinator
import util.size.fitSize

internal class VideoDecodersImpl(
    decodableVideos: List<DecodableVideo>,
    playbackCoordinator: PlaybackCoordinator
) : VideoDecoders {

  init {

    log.info("init; $decodableVideos")

  }

  /**
   * Must stay above decoders, because Kotlin runs property initializers in declaration order and
   * createDecoders hands this tracker to every VideoDecoder.
   */
  private val frameTracker = FrameTracker(decodableVideos.map { it.id })

  private val decoders =
      (decodableVideos
          .map {
            // apply edits each video's MediaFormat in place, so the retry path later reads the
            // reduced width and height.
            it.apply {
              // adjust size to max size
              val maxAreaId = maxSize.id
              val inputFormat = format
              var width = inputFormat.getInteger(MediaFormat.KEY_WIDTH)
              var height = inputFormat.getInteger(MediaFormat.KEY_HEIGHT)
              // Pixel count compared against maxSize.id, e.g. 1920 x 1080 gives 2,073,600.
              val inputAreaId = (width * height)

              if (inputAreaId > maxAreaId) {

                val correctedSize = fitSize(width, height, maxAreaId)

                width = correctedSize.width
                height = correctedSize.height

                inputFormat.setInteger(MediaFormat.KEY_WIDTH, width)
                inputFormat.setInteger(MediaFormat.KEY_HEIGHT, height)
              }
            }
          }
          .sortedWith(DescendingSizeComparator())
          .let { createDecoders(it) })

  /**
   * The list is sorted descending by source.id, so the first decoder has the largest source.id. It
   * alone drives render decisions and end of stream.
   */
  private val longestDecoder: VideoDecoder = decoders.first()
  /**
   * decoders.first() throws NoSuchElementException if no videos were passed, so at least one is
   * required.
   */
  private val playbackTracker = PlaybackTracker(playbackCoordinator, longestDecoder)

  private fun createDecoders(decodableVideos: List<DecodableVideo>): List<VideoDecoder> {
    val decoders = ArrayList<VideoDecoder>()
    try {
      // mapTo fills decoders one by one, so when a later creation throws, the catch block can
      // close exactly those already built.
      decodableVideos.mapTo(decoders) { decodableVideo ->
        VideoDecoder(decodableVideo, frameTracker)
      }
    } catch (e: IllegalStateException) {
      // Decoder creation failed, destroy decoders we've already created
      decoders.forEach { it.close() }

      // Retry with a lower video size
      val descriptions = decodableVideos.joinToString(transform = DecodableVideoDescriptions::describe)
      log.warn("decrease size for ${decodableVideos.size} videos: $descriptions")
      decodableVideos.forEach { decodableVideo ->
        val currentMaxSize = minOf(decodableVideo.maxSize.id, decodableVideo.output.id)
        val inputFormat = decodableVideo.format
        val width = inputFormat.getInteger(MediaFormat.KEY_WIDTH)
        val height = inputFormat.getInteger(MediaFormat.KEY_HEIGHT)
        val currentSize = width * height
        val lowerMaxSize = (currentMaxSize / 16) // min video size is 1/16 of the max size

        if (currentSize <= lowerMaxSize) {
          log.warn("Smallest allowed video size reached: ${width} x ${height}")
          throw VideoDecoderException(e)
        }
        val originalSize = Size(width, height)
        val correctedSize = fitSize(width, height, currentSize / 2)
        // If fitSize cannot shrink the size any further, retrying would loop forever, so give up.
        if (correctedSize == originalSize) {
          log.warn("Smallest allowed video size reached: ${width} x ${height}")
          throw VideoDecoderException(e)
        }

        inputFormat.setInteger(MediaFormat.KEY_WIDTH, correctedSize.width)
        inputFormat.setInteger(MediaFormat.KEY_HEIGHT, correctedSize.height)
      }
      // Every video is shrunk, not only the one whose decoder failed, before all decoders are
      // created again.
      return createDecoders(decodableVideos)
    }
    return decoders
  }

  override fun allFramesRendered(): Boolean {
    return frameTracker.allFramesRendered()
  }

  override fun presentationTime() = decoders.map { it.presentationTime }.max() ?: 0L

  /**
   * forEach rather than any, so every decoder gets a chance to queue input each call even after
   * one succeeds.
   */
  override fun queueInputBuffers(): Boolean {
    var didQueueInputBuffer = false
    decoders.forEach { decoder ->
      if (decoder.queueInputBuffer()) {
        didQueueInputBuffer = true
      }
    }
    return didQueueInputBuffer
  }

  override fun decodeFrame(minWaitUs: Long): Boolean {
    var didDecodeFrame = false
    decoders.forEach { decoder ->
      if (playbackTracker.decodeFrame(decoder, minWaitUs)) {
        didDecodeFrame = true
      }
    }
    return didDecodeFrame
  }

  override fun reset() {
    decoders.forEach { it.reset() }
  }

  override fun close() {
    decoders.forEach { it.close() }
  }

  /**
   * Only the first decoder's output end is checked; the others are not consulted.
   */
  override fun isEndOfStream(): Boolean = longestDecoder.outputEnded

  override fun clearFrames() {
    frameTracker.clearFrames()
  }

  class PlaybackTracker(
      val coordinator: PlaybackCoordinator,
      val longestDecoder: VideoDecoder
  ) {
    /**
     * Starts true, so frames decoded before the longest decoder has decided are rendered.
     */
    var shouldRender: Boolean = true
  }

  /**
   * Other decoders come after longestDecoder in the list, so they reuse the shouldRender value it
   * set in the current decodeFrame round.
   */
  private fun PlaybackTracker.decodeFrame(decoder: VideoDecoder, minWaitUs: Long): Boolean {
    var didDecodeFrame = false
    // Repeats while the decoder asks for an immediate retry; CONSUMED and a retry count as
    // progress, NONE does not.
    decodeFrame@ do {
      // The coordinator is asked about the frame's presentation time shifted by minWaitUs.
      val result = decoder.decodeFrame { presentationTimeUs ->
        if (decoder == longestDecoder) {
          // The longest decoder decides whether decoded frames are rendered.
          shouldRender = coordinator.shouldRender(minWaitUs + presentationTimeUs)
        }
        return@decodeFrame shouldRender
      }
      when (result) {
        Result.CONSUMED -> {
          didDecodeFrame = true
        }
        Result.SHOULD_RETRY_IMMEDIATELY -> {
          didDecodeFrame = true
          continue@decodeFrame
        }
        Result.NONE -> {
          // Do nothing
        }
      }
    } while (result == Result.SHOULD_RETRY_IMMEDIATELY)
    return didDecodeFrame
  }

  /**
   * Keeps the cause's message as its own.
   */
  class VideoDecoderException(cause: Throwable) : RuntimeException(cause.message, cause)

  companion object {
    val log = Logger(VideoDecoders::class.java.simpleName)
  }
}

/*
 * Plays one composed scene within a larger timeline. start builds three decoder sets from the
 * scene's prepared state, and close releases them: GIF layers, Lottie layers, and video layers
 * whose decoders are prepared lazily. drainExtractors, drainDecoders, preRender and composeLayers
 * each require status STARTED. Each converts the timeline time into scene-local playback time by
 * subtracting startOffset. drainExtractors feeds compressed samples into codecs. drainDecoders
 * pulls decoded frames into surface textures and then advances GIF and Lottie layers, while
 * composeLayers clears and draws every visible layer. release closes the player if it is still
 * running and then closes the prepared scene state.
 */
package app.video

import android.graphics.SurfaceTexture
import android.media.MediaCodec
import android.media.MediaExtractor
import android.opengl.GLES20
import app.media4.MediaExtractorWrapper
import app.render.LayerTraversal
import app.render.VideoRenderer
import app.scene.ComposableScene
import app.scene.Transition
import app.util.isEndOfStream
import app.video.TimelineItem.Status.CLOSED
import app.video.TimelineItem.Status.NONE
import app.video.TimelineItem.Status.STARTED
import app.video.VideoLayerDecoder.DecoderProgress
import app.video.data.GifDecoderFactory

class ScenePlayer(
  private val scene: ComposableScene,
  private val program: VideoRenderer,
  private val gifDecoderFactory: GifDecoderFactory,
  private val startOffset: Long,
  private val endTime: Long, // actual time, i.e. not duration
  private val transition: Transition?,
) : GifPlayer {

  /**
   * Starts as NONE, becomes STARTED at the end of start and CLOSED in close; VideoTimeline reads
   * it to decide which scenes are live.
   */
  override var status = NONE
  /**
   * scene.prepare runs on the first access from getVideoCount, start or release, and all methods
   * share that one result.
   */
  private val preparedState by lazy { scene.prepare() }

  /**
   * These three are assigned only in start, so calling close before start throws
   * UninitializedPropertyAccessException.
   */
  private lateinit var videoDecoders: VideoDecoderPool
  private lateinit var gifDecoders: GifLayerCollection
  private lateinit var lottieDecoders: LottieLayerSet

  /**
   * Returns endTime, an absolute timeline time rather than a length; VideoTimeline closes the
   * scene once time reaches it.
   */
  override val duration: Long get() = endTime
  /**
   * The timeline time at which this scene begins; VideoTimeline starts the scene once time reaches
   * it.
   */
  override val position: Long get() = startOffset
  /**
   * The transition passed at construction; VideoTimeline reads it when this scene is the earlier
   * of two overlapping scenes.
   */
  override val frameInfo: Transition? get() = transition

  /**
   * Marks the player CLOSED, then closes the video, GIF and Lottie decoder sets.
   */
  override fun close() {
    status = CLOSED
    videoDecoders.close()
    gifDecoders.close()
    lottieDecoders.close()
  }

  /**
   * Counts the scene's playback items, preparing the scene first if that has not happened yet.
   */
  override fun getVideoCount(): Int {
    return preparedState.playbackItems.size
  }

  override fun preRender(time: Long) {
    check(status == STARTED) {
      "preRender was called in unexpected state: $status"
    }
    // For example, time 5_000_000 with startOffset 3_000_000 gives playback time 2_000_000, in the
    // same units as the layers' startUs.
    val playbackTime = time - startOffset
    LayerTraversal.forEachVisible(preparedState.layers, playbackTime, FrameTimeUpdater())
  }

  /**
   * Returns true if at least one active video decoder accepted a sample, and also true when no
   * video layer is active at this time.
   */
  override fun drainExtractors(time: Long): Boolean {
    check(status == STARTED) {
      "drainExtractors was called in unexpected state: $status"
    }
    val playbackTime = time - startOffset

    return LayerUtils.removeFinishedLayers(videoDecoders.videoDecoders, playbackTime)
      .map { layer ->
        val decoder = layer.get()
        // Set once any loop pass queues a real sample; the loop itself runs again only after a
        // CONSUMED step and stops on the first NONE.
        var fedAnySample = false
        var shouldRetryFeeding: DecoderProgress
        do {
          val codec = decoder.codec
          // endOfInput stays set after the end-of-stream buffer is queued, until drainDecoders
          // clears it when it loops the video.
          shouldRetryFeeding = if (decoder.endOfInput) {
            // no-op, this decoder is finished
            DecoderProgress.NONE
          } else {
            val extractor = decoder.extractor
            val mediaExtractor: MediaExtractor = extractor.mediaExtractor

            val extractorSampleTrackIndex: Int = mediaExtractor.sampleTrackIndex
            // If the extractor currently points at a different track, nothing is queued for this
            // decoder.
            if (extractorSampleTrackIndex >= 0 && extractorSampleTrackIndex != decoder.trackIndex) {
              // no-op, this layer is finished
              DecoderProgress.NONE
            } else {
              // A timeout of 0 makes this non-blocking; a negative index means no input buffer is
              // free right now.
              val inputBufIndex = codec.dequeueInputBuffer(0)
              when {
                inputBufIndex < 0 -> DecoderProgress.NONE
                // A negative track index means the extractor has no samples left, so an empty
                // buffer flagged end-of-stream is queued once.
                extractorSampleTrackIndex < 0 -> {
                  decoder.endOfInput = true
                  codec.queueInputBuffer(
                    inputBufIndex,
                    0,
                    0,
                    0L,
                    MediaCodec.BUFFER_FLAG_END_OF_STREAM
                  )
                  DecoderProgress.NONE
                }
                else -> {
                  val inputBuf =
                    try {
                      codec.getInputBuffer(inputBufIndex)
                    } catch (e: IllegalStateException) {
                      VideoLayerDecoder.logger.error(e, "getInputBuffer error")
                      null
                    }
                  if (inputBuf == null) {
                    DecoderProgress.NONE
                  } else {
                    val sampleSize =
                      mediaExtractor.readSampleData(inputBuf, 0)
                    val presentationTimeUs: Long = mediaExtractor.sampleTime

                    // Only the key-frame flag is passed on to the codec; any other extractor flags
                    // are dropped.
                    val flags = if (mediaExtractor.sampleFlags and MediaCodec.BUFFER_FLAG_KEY_FRAME != 0) {
                      MediaCodec.BUFFER_FLAG_KEY_FRAME
                    } else {
                      0
                    }

                    codec.queueInputBuffer(
                      inputBufIndex,
                      0, sampleSize,
                      presentationTimeUs, flags
                    )

                    // Advancing after queueing makes the next loop pass read the following sample.
                    mediaExtractor.advance()
                    DecoderProgress.CONSUMED
                  }
                }
              }
            }
          }
          if (shouldRetryFeeding != DecoderProgress.NONE) fedAnySample = true
        } while (shouldRetryFeeding != DecoderProgress.NONE)

        return@map fedAnySample
      }.takeIf {
        it.isNotEmpty()
      }?.any { it } ?: true
  }

  override fun composeLayers(time: Long) {
    check(status == STARTED) {
      "composeLayers was called in unexpected state: $status"
    }
    val playbackTime = time - startOffset

    // clear color
    GlUtils.clearColor(preparedState.sizeLimit)

    // Clears both buffers so nothing from the previous frame remains before the layers draw.
    GLES20.glClear(GLES20.GL_COLOR_BUFFER_BIT or GLES20.GL_DEPTH_BUFFER_BIT)

    LayerTraversal.forEachVisible(
      preparedState.layers,
      playbackTime,
      AnimationActions(0)
    )

    // Wait until the submitted GL commands have completed
    GLES20.glFinish()
  }

  /**
   * Returns false while any active video layer still lacks a ready frame, and in that case skips
   * GIF and Lottie. Otherwise it advances GIF and Lottie layers and returns true.
   */
  override fun drainDecoders(time: Long): Boolean {
    check(status == STARTED) {
      "drainDecoders was called in unexpected state: $status"
    }
    val playbackTime = time - startOffset

    // Decoders that already have a frame for this time are skipped, so their output is not pulled
    // further.
    LayerUtils.removeFinishedLayers(videoDecoders.videoDecoders, playbackTime)
      .filter { !VideoDecoderPool.hasReadyFrame(it, playbackTime) }
      .map { it.get() }
      .forEach { decoder ->
        val extractor = decoder.extractor
        var shouldRetry: DecoderProgress

        do {
          val trimmer = decoder.trimmer
          val codec = decoder.codec

          val out: MediaCodec.BufferInfo = decoder.bufferInfo

          // This dequeue does not block. The loop repeats only on SHOULD_RETRY_IMMEDIATELY, so
          // each decoder shows at most one frame per call.
          val outputBufIndex = codec.dequeueOutputBuffer(out, 0)
          shouldRetry = when (outputBufIndex) {
            MediaCodec.INFO_TRY_AGAIN_LATER -> {
              // decoder is not ready to provide output we'll try again on the next playing iteration
              DecoderProgress.NONE
            }
            // These codes carry no buffer, so another dequeue is tried at once.
            MediaCodec.INFO_OUTPUT_FORMAT_CHANGED,
            MediaCodec.INFO_OUTPUT_BUFFERS_CHANGED ->
              // not important for us, continue
              DecoderProgress.SHOULD_RETRY_IMMEDIATELY
            else -> {
              // The output counts as ended when it has the end-of-stream flag, its timestamp
              // reaches the trim end, or the loop-adjusted offset reaches the layer duration.
              val isPastTrimEnd = out.presentationTimeUs >= trimmer.trimInfo.endUs
              val isPastLayerEnd = trimmer.loopOffsetUs >= trimmer.layerDurationUs
              if (isEndOfStream(out) || isPastTrimEnd || isPastLayerEnd) {
                // If loops remain, the extractor seeks back to the trim start, both end flags are
                // cleared, and the codec is flushed so that no input from before the seek is
                // decoded.
                if (extractor.seekCount < trimmer.finalLoopIndex) {
                  // Seek to the beginning of the layer to loop
                  MediaExtractorWrapper.seekTo(extractor, trimmer.trimStartUs)
                  VideoLayerDecoder.logger.debug("Looped video (newLoop = ${extractor.seekCount})")
                  decoder.endOfInput = false
                  decoder.outputEnded = false
                  codec.flush()
                  DecoderProgress.SHOULD_RETRY_IMMEDIATELY
                } else {
                  // no-op, return last frame
                  VideoLayerDecoder.logger.debug(
                    "Video decoder end of stream {" +
                        "totalPresentationTime:${trimmer.loopOffsetUs}," +
                        "textureId:${decoder.layer.textureId}," +
                        "isEos:${isEndOfStream(out)}," +
                        "afterTrimEnd:$isPastTrimEnd," +
                        "afterLayerEnd:$isPastLayerEnd}"
                  )
                  // No loops remain, so outputEnded stops later calls from releasing more frames
                  // and the last shown frame stays in the texture.
                  decoder.outputEnded = true
                  extractor.isSeeking = true
                  out.size = 0
                  DecoderProgress.NONE
                }
              } else if (!decoder.outputEnded) {
                // Updates loopOffsetUs from the loop count and the frame time; the layer-end check
                // above and extractor.timestamp below both use it.
                trimmer.updateOffset(extractor.seekCount, out.presentationTimeUs)
                val shouldSkipFrame =
                  out.presentationTimeUs < trimmer.trimInfo.startUs
                // Passing true renders the buffer to the codec's output surface, while false
                // discards it.
                codec.releaseOutputBuffer(outputBufIndex, out.size > 0 && !shouldSkipFrame)

                if (out.size > 0 && !shouldSkipFrame) {
                  extractor.timestamp = trimmer.loopOffsetUs
                  val surfaceHolder: SurfaceHolder = decoder.surfaceHolder
                  check(!surfaceHolder.isReleased())
                  val surfaceTexture: SurfaceTexture =
                    requireNotNull(surfaceHolder.getSurfaceTexture())
                  // Blocks until the rendered frame reaches the surface. updateTexImage then
                  // latches the frame into the texture and needs the GL context current on this
                  // thread.
                  surfaceHolder.waitForNewImage()

                  try {
                    GlUtils.checkGlError()
                  } catch (t: RuntimeException) {
                    throw RenderException(t)
                  }

                  surfaceTexture.updateTexImage()
                }

                if (shouldSkipFrame)
                  DecoderProgress.SHOULD_RETRY_IMMEDIATELY
                else
                  DecoderProgress.CONSUMED
              } else {
                // The output has ended, so nothing is dequeued further and the last frame is kept.
                DecoderProgress.NONE
              }
            }
          }
        } while (shouldRetry == DecoderProgress.SHOULD_RETRY_IMMEDIATELY)
      }

    // Active layers are computed again; if any still lacks a ready frame, the method returns
    // before GIF and Lottie advance.
    if (!LayerUtils.removeFinishedLayers(videoDecoders.videoDecoders, playbackTime).all {
        VideoDecoderPool.hasReadyFrame(it, playbackTime)
      }
    ) {
      return false
    }

    for (layer in LayerUtils.removeFinishedLayers(gifDecoders.layers, playbackTime)) {
      val timeInAsset = playbackTime - layer.timingInfo.startUs
      val bitmapLayerDecoder = layer.get()
      // Stop updating GIF layers once a closed decoder is met
      if (bitmapLayerDecoder.closed) break
      // A new GIF frame is decoded only once the asset time reaches the decoder's timestampUs. For
      // example, with timestampUs 200_000 and timeInAsset 150_000, the current bitmap stays.
      if (timeInAsset >= bitmapLayerDecoder.timestampUs) {
        bitmapLayerDecoder.decodeNextFrame()
      }
      bitmapLayerDecoder.currentBitmap?.let { bitmapLayerDecoder.layer.setCurrentGifFrame(it) }
    }

    // Lottie layers are rendered until one of them reports false; the result doesn't affect readiness
    LayerUtils.removeFinishedLayers(lottieDecoders.layers, playbackTime).all { layer ->
      layer.get().renderFrame(playbackTime - layer.timingInfo.startUs)
    }
    return true
  }

  /**
   * Decoders are closed only when the status is STARTED. Reading preparedState here runs prepare
   * if no earlier access did.
   */
  override fun release() {
    if (status == STARTED) close()
    preparedState.close()
  }

  /**
   * Video items are sorted by TimestampComparator, and each is wrapped in a LazyLayer, so
   * item.prepare runs only when its layer is first fetched. Status becomes STARTED only after
   * every set is built.
   */
  override fun start() {
    gifDecoders = GifLayerCollection(preparedState.bitmapLayers, gifDecoderFactory)
    lottieDecoders = LottieLayerSet(preparedState.videoLayers)

    videoDecoders = preparedState
      .playbackItems
      .also {
        VideoDecoderPool.logger.debug("init; $it")
      }
      .sortedWith(TimestampComparator())
      .map { item ->
        LazyLayer(item.layerTimingInfo) {
          item.prepare(bufferPoolMode = true)
        }
      }
      .let(::VideoDecoderPool)
    status = STARTED
  }
}

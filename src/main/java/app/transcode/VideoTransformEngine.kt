package app.transcode

import android.media.MediaExtractor
import android.media.MediaFormat
import android.view.Surface
import app.logging.TagLogTree
import featureflags.FeatureFlag
import featureflags.FlagReader
import java.util.ArrayDeque
import telemetry.trace.TraceSpan
import telemetry.trace.addEvent

/**
 * Video Transform Engine that orchestrates a MediaExtractor, a MediaCodec decoder and encoder,
 * an OpenGL surface renderer and the muxer to re-encode video frames.
 */
class VideoTransformEngine(
    private val flags: FlagReader,
) {
    private val encoderFactory: (MediaFormat, MuxerWrapper) -> VideoEncoder = ::VideoEncoder
    private val decoderFactory: (MediaExtractor, MediaFormat, Surface) -> VideoDecoder = ::VideoDecoder
    private val transformSurfaceFactory: TransformSurfaceFactory = TransformSurfaceFactory()
    private val delayMs: (Long) -> Unit = Thread::sleep

    private fun transformFrames(
        decoder: VideoDecoder,
        encoder: VideoEncoder,
        renderer: SurfaceRenderer,
        span: TraceSpan,
    ) {
        // Skip initial frames until a decoder emits a keyframe
        // to ensure the encoder starts from a logical media boundary
        var decoderSentKeyframe = false
        var encoderEosSignaled = false
        var consecutiveStalls = 0

        // The loop ends only when the encoder emits its end-of-stream buffer, which follows
        // signalEndOfInputStream below.
        while (!encoder.outputEndOfStream) {
            // First, attempt to feed the decoder using the latest data
            val dataFedToDecoder = decoder.queueNextInput()

            // Then, drain the encoder - it might have more work to do
            val encoderAdvanced = encoder.drainEncoder()

            // Then, drain the decoder and render the frame it returns
            val frameAvailableFromDecoder = decoder.nextOutputFrame()
            val hasFrameFromDecoder = frameAvailableFromDecoder != null
            if (frameAvailableFromDecoder != null) {
                if (frameAvailableFromDecoder.isKeyFrame) {
                    decoderSentKeyframe = true
                }

                // Frames before the first keyframe are released without rendering, so the output
                // starts on a keyframe.
                if (decoderSentKeyframe) {
                    renderFrame(frameAvailableFromDecoder, renderer, false, span)
                } else {
                    frameAvailableFromDecoder.release(false)
                }
            }

            // If all frames have been decoded and rendered, signal the encoder to complete processing.
            if (!encoderEosSignaled && decoder.outputEndOfStream) {
                // Sent once; a second end-of-stream signal would be rejected by the codec.
                encoder.encoder.signalEndOfInputStream()
                // Reset counter since signaling EOS is actual progress
                consecutiveStalls = 0
                encoderEosSignaled = true
                // Loop again straight away so the encoder drains without a sleep after the signal.
                continue
            }

            // If any of these return true, we assume we need to continue and not sleep because we may
            //  still have useful work to do
            if (encoderAdvanced || dataFedToDecoder || hasFrameFromDecoder) {
                consecutiveStalls = 0
                continue
            }

            // Both encoder and decoder are stalled.
            consecutiveStalls += 1
            // The stall count only grows the log; there is no limit, so a codec that never
            // progresses keeps this loop running.
            LOG.logWarning(null, "Encoder and decoder both stalled, sleeping. (consecutive stalls: $consecutiveStalls)")

            // Sleep briefly instead of busy-waiting until a codec can make progress.
            delayMs(10)
        }
    }

    /**
     * Transform the video frames for each group of frames w/ the same keyframe.
     */
    private fun transformKeyframeGroups(
        extractor: MediaExtractor,
        decoder: VideoDecoder,
        encoder: VideoEncoder,
        renderer: SurfaceRenderer,
        sampleTimestamps: List<Long>,
        span: TraceSpan,
    ) {
        // Group the requested timestamps by their preceding keyframe
        // so the mapping tells us where to seek to before rendering each requested frame.
        val requestsByKeyframe = LinkedHashMap<Long, MutableList<Long>>()
        // Requests sharing a keyframe go in one group, so each keyframe is decoded once. For
        // example, requests at 1.2 s and 1.5 s with a keyframe at 1.0 s both land under 1.0 s.
        for (targetUs in sampleTimestamps.sorted()) {
            // Seeking to the previous sync sample yields the keyframe of the target
            extractor.seekTo(targetUs, MediaExtractor.SEEK_TO_PREVIOUS_SYNC)
            val keyframeUs = extractor.sampleTime
            requestsByKeyframe.getOrPut(keyframeUs) { mutableListOf() }.add(targetUs)
        }

        // Process each keyframe anchor:
        //  1. Seek to the keyframe and flush the decoder to get a clean reference.
        //  2. Feed frames into the decoder, drain encoder output AND decoder output.
        //  3. Render and encode any decoded frame at or after the next pending request.
        //  4. Move on to the next keyframe anchor once all requests of this group are served
        //     or the decoder has reached the end of the stream.
        var totalFramesWritten = 0

        for ((keyframeUs, requests) in requestsByKeyframe) {
            span.addEvent("video.processing_keyframe_group")
            extractor.seekTo(keyframeUs, MediaExtractor.SEEK_TO_PREVIOUS_SYNC)
            // Flush drops frames and timestamps left from the previous group, so output comes only
            // from the new seek position; the end-of-stream flags are reset because flush resumes
            // the codec.
            decoder.decoder.flush()
            @Suppress("AssignedValueIsNeverRead")
            decoder.inputEndOfStream = false
            @Suppress("AssignedValueIsNeverRead")
            decoder.outputEndOfStream = false
            decoder.pendingTimestamps.clear()

            // Track which request timestamps we still need to fulfill, earliest first
            val pendingRequests = ArrayDeque(requests.sorted())
            var framesWrittenInGroup = 0

            while (pendingRequests.isNotEmpty()) {
                // 1. Feed input
                val dataFedToDecoder = decoder.queueNextInput()

                // 2. Drain encoder output
                val encoderAdvanced = encoder.drainEncoder()

                // 3. Drain decoder output and render matching frames
                val decodedFrame = decoder.nextOutputFrame()
                val hasFrameFromDecoder = decodedFrame != null
                if (decodedFrame != null) {
                    val ts = decodedFrame.presentationTimeUs

                    // Frames before the earliest request serve only as references for later frames
                    // and are never rendered.
                    if (ts < pendingRequests.first()) {
                        // Haven't decoded up to the next requested timestamp yet - release frame and keep decoding
                        decodedFrame.release(false)
                    } else {
                        // Render the frame for the next pending request
                        val rendered = renderFrame(decodedFrame, renderer, true, span)
                        // A dropped frame leaves its request pending, so the next decoded frame is
                        // tried for it.
                        if (rendered) {
                            pendingRequests.removeFirst()
                            framesWrittenInGroup++
                        }
                    }
                }

                // 4. Decoder reached the end of the stream with nothing left to feed or output
                if (!dataFedToDecoder && !hasFrameFromDecoder && decoder.outputEndOfStream) {
                    // Requests past the last frame are left unserved rather than looping forever.
                    break
                }

                // 5. Check for buffer stall: both codecs stalled, sleep to avoid busy-wait
                if (!encoderAdvanced && !dataFedToDecoder && !hasFrameFromDecoder) {
                    delayMs(10)
                }
            }

            totalFramesWritten += framesWrittenInGroup
        }

        // Signal end of input and drain the encoder until it reaches the end of the stream
        encoder.encoder.signalEndOfInputStream()
        // This drain loop has no sleep or limit and spins until the encoder reports end of stream.
        while (!encoder.outputEndOfStream) {
            encoder.drainEncoder()
        }

        // Checked after the encoder finishes, so the codecs are closed by the caller's finally
        // even on this error.
        if (totalFramesWritten == 0) {
            error(
                "VideoTransform: no frames were encoded from the ${sampleTimestamps.size} requested sample timestamps"
            )
        }
    }

    /**
     * Releases the decoded frame to the renderer's surface and draws it into the encoder's input surface.
     *
     * @param release The decoded frame to render.
     * @param outputToSurface Whether to record frame events on the span.
     * @return `true` if the frame was successfully rendered.
     */
    private fun renderFrame(
        release: DecodedFrame,
        renderer: SurfaceRenderer,
        outputToSurface: Boolean,
        span: TraceSpan,
    ): Boolean {
        val presentationTimeUs = release.presentationTimeUs
        // Releasing with render set to true sends the frame to the renderer's surface, where
        // awaitNewImage picks it up.
        release.release(true)

        // False when no image arrived within the renderer's timeout; the frame is then counted as
        // dropped.
        val rendered = renderer.awaitNewImage()

        if (rendered) {
            renderer.drawImage()
            // Converts microseconds to the nanoseconds the surface expects, e.g. 33,366 us becomes
            // 33,366,000 ns.
            renderer.setPresentationTime(presentationTimeUs * THOUSAND)
            renderer.swapBuffers()
            if (outputToSurface) {
                span.addEvent("video.frame_encoded")
            }
            return true
        }
        if (outputToSurface) {
            span.addEvent("video.frame_dropped")
        }
        LOG.logDebug("Dropped frame with timestamp: ${presentationTimeUs}us")
        return false
    }

    /**
     * Decodes the selected video track, renders the frames through [SurfaceRenderer] into the
     * input surface of the [VideoEncoder] and writes the encoded output using [MuxerWrapper].
     * When sample timestamps are given, only the frames at those timestamps are encoded.
     */
    fun transform(
        videoExtractorSession: MediaExtractor,
        muxerManager: MuxerWrapper,
        config: VideoProcessingConfig,
        span: TraceSpan,
    ) {
        val sampleTimestamps: List<Long>? = config.sampleTimestamps
        val videoTrackInfo = config.videoTrackInfo
        val surfaceConfig = config.surfaceConfig

        // Validate before doing any setup work
        if (sampleTimestamps != null) {
            require(sampleTimestamps.isNotEmpty()) {
                "sampleTimestamps must be non-empty if provided"
            }
        }

        // Consume the selected video frames from the source file
        videoExtractorSession.selectTrack(videoTrackInfo.trackIndex)
        // Starts from the sync sample closest to zero, so a frames-only transform begins at the
        // first keyframe.
        videoExtractorSession.seekTo(0L, MediaExtractor.SEEK_TO_CLOSEST_SYNC)

        // Create the video encoder using the target format's mime type
        val encoder: VideoEncoder = encoderFactory(config.outputVideoFormat, muxerManager)

        // Per-frame wait for the renderer, read from a flag and given in milliseconds.
        val timeoutMs =
            flags.getValue<Int>(FeatureFlag.VideoTransformFrameTimeoutMsFlag).toLong()

        // Create the transformation surface from the encoder's input surface
        val renderer = transformSurfaceFactory.create(
            encoder.inputSurface, surfaceConfig.outputWidth, surfaceConfig.outputHeight, surfaceConfig.rotation, timeoutMs
        )

        // Create the decoder for the source file's mime type
        val decoder = try {
            decoderFactory(
                videoExtractorSession, videoTrackInfo.mediaFormat, renderer.surface
                    ?: error("Input surface not initialized")
            )
        } catch (e: Throwable) {
            encoder.close()
            renderer.cancel()
            throw e
        }

        try {
            if (sampleTimestamps == null) {
                transformFrames(decoder, encoder, renderer, span)
            } else {
                transformKeyframeGroups(
                    videoExtractorSession, decoder, encoder, renderer, sampleTimestamps, span
                )
            }
        } finally {
            // The encoder is closed first, before the renderer that draws into its input surface
            // is cancelled.
            encoder.close()
            decoder.close()
            renderer.cancel()
        }
    }

    private companion object {
        private const val THOUSAND = 1000L

        @JvmStatic
        val LOG: TagLogTree =
            TagLogTree(VideoTransformEngine::class.java.simpleName)
    }
}

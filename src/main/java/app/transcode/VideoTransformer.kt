/*
 * Transcodes a local video into an MP4 file, keeping only the requested video and audio tracks,
 * optionally downscaling and sampling frames, and deriving a new bitrate, while recording span
 * attributes along the way. transform records the request options on a span, validates them, and
 * then calls runTransform. runTransform opens two extractors on the same input, picks the tracks,
 * and builds a video encoder config and an audio plan. It then creates the muxer wrapper and hands
 * all of these to MuxingCoroutine.process. Any exception becomes a Failure result after the span
 * is ended with an error, and extractors and muxer are released in finally whatever the outcome.
 */
package app.transcode

import android.content.Context
import android.media.MediaCodecInfo.CodecCapabilities
import android.media.MediaExtractor
import android.media.MediaFormat
import android.media.MediaMetadataRetriever
import android.media.MediaMuxer
import android.net.Uri
import app.transcode.TransformEngine.TransformParams
import app.transcode.TransformEngine.TransformResult
import app.media5.CodecUtils
import app.nve.player.HasDecoderForMediaFormat
import app.telemetry.DownloadErrorType
import app.telemetry2.SpanAttributes
import app.util.TransformSurfaceHandler
import audio.transcode.AudioTranscoder
import audio.transcode.AudioProcessingConfig
import dispatchers.DispatchersProvider
import io.sentry.Sentry
import java.io.File
import java.io.IOException
import kotlin.math.ceil
import kotlin.math.max
import kotlin.math.min
import kotlinx.coroutines.coroutineScope
import telemetry.trace.AttributeType
import telemetry.trace.EventOpts
import telemetry.trace.SpanAttribute
import telemetry.trace.TraceSpan
import telemetry.trace.Tracer
import telemetry.trace.addEvent
import telemetry.trace.endWithError
import telemetry.trace.markSuccess

/**
 * Passes itself to MuxingCoroutine as this@VideoTransformer, so the injected collaborators and the
 * factory fields below are reachable from the muxing step; the factory fields are built here
 * rather than injected.
 */
class VideoTransformer(
    val context: Context,
    val tracer: Tracer,
    val videoTransformEngine: VideoTransformEngine,
    val transformSurfaceHandler: TransformSurfaceHandler,
    val dispatchersProvider: DispatchersProvider,
    val codecCapabilitiesFactory: CodecUtils,
    val audioEngine: AudioTranscoder,
) : TransformEngine {

    /**
     * Invoked with the chosen audio track and the container format to produce the
     * AudioProcessingConfig, but only when audio is requested and a track was found.
     */
    val audioProcessingPlannerFactory =
        AudioProcessingPlannerFactory()
    /**
     * A factory rather than one instance because runTransform needs two extractors per call, one
     * for video and one for audio, each with its own selected track and read position.
     */
    val mediaExtractorFactory: () -> MediaExtractor =
        ::MediaExtractor
    /**
     * Used by openTracks to skip video tracks the device cannot decode.
     */
    val hasDecoderForMediaFormat =
        HasDecoderForMediaFormat(1)
    /**
     * Called by prepareMuxer with the output file's absolute path and the MPEG-4 output format.
     */
    val mediaMuxerFactory =
        MediaMuxerFactory()
    /**
     * Wraps a MediaMuxer together with flags saying whether a video track and an audio track will
     * be written.
     */
    val muxerManagerFactory =
        MuxerManagerFactory()

    /**
     * Does not let exceptions escape: each exception category maps to a Failure with its own
     * fallback message, and Throwable must stay the last catch so the more specific clauses are
     * reached first.
     */
    override suspend fun transform(
        params: TransformParams,
        parentSpan: TraceSpan?,
    ): TransformResult {
        // The span starts before validation so that rejected parameters still produce a span ended
        // with an error.
        val currentSpan =
            tracer.startSpan("video.transform.request", parentSpan)
        // A value of -1 records that maxLongestEdge or quality was not given, so both attributes
        // are always present with a fixed type.
        currentSpan.addAttributes(
            listOf(
                SpanAttribute(
                    "video.max_longest_edge",
                    AttributeType.INT,
                    params.maxLongestEdge ?: -1,
                ),
                SpanAttribute(
                    "video.quality",
                    AttributeType.DOUBLE,
                    params.quality?.toDouble() ?: -1.0,
                ),
            ),
        )
        // Only the sampling options that were actually set are recorded; the config itself may be
        // absent.
        params.frameSamplingConfig?.let { config ->
            config.maxTotalFrames?.let { currentSpan.setIntAttribute(it, "video.frame_sampling.max_total_frames") }
            config.maxFramesPerSecond?.let { currentSpan.setAttribute("video.frame_sampling.max_frames_per_second", it) }
        }
        currentSpan.setAttribute("video.included_output_tracks", params.includedOutputTracks.joinToString(",") { it.name })

        val outputFile = params.outputFile
        return try {
            // Validation runs inside the try, so its IllegalArgumentException becomes a Failure
            // with the "Invalid parameters" fallback message.
            validateParams(params)
            val inputUri = params.localInputUri

            SpanAttributes.setInputAttributes(currentSpan, inputUri)
            runTransform(inputUri, outputFile, params, currentSpan)
            // Output attributes are read only after runTransform has returned, that is after
            // muxing has finished and runTransform's finally has released the muxer and
            // extractors.
            SpanAttributes.setOutputAttributes(currentSpan, outputFile)

            currentSpan.markSuccess()
            TransformResult.Success(outputFile)
        } catch (e: IOException) {
            buildErrorResult(currentSpan, e, "File operation failed")
        } catch (e: IllegalArgumentException) {
            buildErrorResult(currentSpan, e, "Invalid parameters for transformation")
        } catch (e: IllegalStateException) {
            buildErrorResult(currentSpan, e, "Invalid codec state during transformation")
        } catch (e: UnsupportedOperationException) {
            buildErrorResult(currentSpan, e, "Unsupported operation during transformation")
        } catch (e: Throwable) {
            buildErrorResult(currentSpan, e, "Unknown error during transformation")
        }
    }

    /**
     * Adds an error event stamped with the span's start time, then ends the span with the UNKNOWN
     * error type whatever the exception class. A null or blank message falls back to the caller's
     * text: an IOException with message "" yields "File operation failed".
     */
    fun buildErrorResult(
        currentSpan: TraceSpan,
        error: Throwable,
        fallbackMessage: String,
    ): TransformResult.Failure {
        currentSpan.addEvent(
            name = "video.transform.error",
            eventOpts = EventOpts(currentSpan.getStartTimeNanos()),
            attributes = listOf(
                SpanAttribute("error_description", AttributeType.STRING, error.message ?: "unknown"),
            ),
        )
        currentSpan.endWithError(DownloadErrorType.UNKNOWN)

        Sentry.configureScope { error }
        return TransformResult.Failure(error.message.takeIf { it?.isNotBlank() == true } ?: fallbackMessage)
    }

    /**
     * Runs the steps in a fixed order: open tracks, build the video config, plan audio, create the
     * muxer, then mux. The muxer variable lives outside the try so finally can release it, and it
     * stays null if a failure happens before prepareMuxer.
     */
    suspend fun runTransform(
        inputUri: Uri,
        outputFile: File,
        params: TransformParams,
        currentSpan: TraceSpan,
    ) {
        val videoExtractor = mediaExtractorFactory()
        val audioExtractor = mediaExtractorFactory()
        var muxerManagerResource: MuxerWrapper? = null

        try {
            // MP4 is the only container; prepareMuxer and buildEncoderConfig branch on it with
            // when.
            val containerFormat = ContainerFormat.MP4
            val videoIncluded = params.includedOutputTracks.contains(TrackType.VIDEO)
            val audioIncluded = params.includedOutputTracks.contains(TrackType.AUDIO)

            val (videoTrackInfo, audioTrackInfo) = openTracks(
                inputUri,
                videoExtractor,
                audioExtractor,
                videoIncluded,
                audioIncluded,
                currentSpan,
            )
            // Throws when no requested track was found. For example, with only VIDEO requested and
            // an input holding only audio, videoTrackInfo is null and the call fails even though
            // audio exists.
            if ((!videoIncluded || videoTrackInfo == null) && (!audioIncluded || audioTrackInfo == null)) {
                throw IllegalArgumentException("No processable tracks found in input")
            }

            // Duration is resolved first because buildEncoderConfig needs it to space sampled
            // frames and to compute the sampled frame rate.
            val videoConfig = if (videoIncluded && videoTrackInfo != null) {
                buildEncoderConfig(
                    videoTrackInfo,
                    params,
                    getDurationUs(videoTrackInfo.mediaFormat, inputUri),
                )
            } else {
                null
            }

            val audioEditStrategy = if (audioIncluded && audioTrackInfo != null) {
                audioProcessingPlannerFactory(audioTrackInfo, containerFormat)
            } else {
                null
            }

            // The muxer is created only after both configs exist, so the wrapper is told which
            // track kinds to expect; a null config means that track is never added.
            muxerManagerResource = prepareMuxer(containerFormat, outputFile, videoConfig, audioEditStrategy)
            // coroutineScope suspends until every child coroutine started by process completes, so
            // the finally block cannot release extractors that are still being read.
            coroutineScope {
                with(MuxingCoroutine(
                    videoConfig,
                    audioEditStrategy,
                    muxerManagerResource,
                    this@VideoTransformer,
                    currentSpan,
                    videoExtractor,
                    audioExtractor,
                )) { process() }
            }
        } finally {
            // The released check keeps the wrapper from being released a second time if process
            // already released it.
            muxerManagerResource?.let { if (!it.released) it.release() }
            videoExtractor.release()
            audioExtractor.release()
        }
    }

    /**
     * Rejects a sampling config with neither option set, a non-positive maxTotalFrames, and a
     * maxFramesPerSecond that is not greater than zero. Writing !(x > 0.0) also rejects NaN, since
     * NaN > 0.0 is false. An empty track set is rejected too.
     */
    fun validateParams(params: TransformParams) {
        val frameSampling = params.frameSamplingConfig
        val maxTotal = frameSampling?.maxTotalFrames
        val maxPerSecond = frameSampling?.maxFramesPerSecond
        if (frameSampling != null && maxTotal == null && maxPerSecond == null) {
            throw IllegalArgumentException("FrameSamplingConfig provided with no options specified.")
        }
        if (maxTotal != null && maxTotal <= 0) {
            throw IllegalArgumentException("FrameSamplingConfig.maxTotalFrames must be positive if specified.")
        }
        if (maxPerSecond != null && !(maxPerSecond > 0.0)) {
            throw IllegalArgumentException("FrameSamplingConfig.maxFramesPerSecond must be positive if specified.")
        }
        if (params.includedOutputTracks.isEmpty()) {
            throw IllegalArgumentException("At least one output track type must be included.")
        }
    }

    /**
     * The two Boolean flags come only from whether each config is null, so the wrapper expects
     * exactly the tracks runTransform configured.
     */
    private fun prepareMuxer(
        containerFormat: ContainerFormat,
        outputFile: File,
        videoConfig: VideoProcessingConfig?,
        audioEditStrategy: AudioProcessingConfig?,
    ) = when (containerFormat) {
        ContainerFormat.MP4 -> {
            mediaMuxerFactory(outputFile.absolutePath, MediaMuxer.OutputFormat.MUXER_OUTPUT_MPEG_4)
        }
    }.let { mediaMuxer ->
        muxerManagerFactory(
            mediaMuxer,
            videoConfig != null,
            audioEditStrategy != null,
        )
    }

    /**
     * Prefers the track's KEY_DURATION, which is already in microseconds. Otherwise it reads the
     * container metadata in milliseconds and multiplies by 1000: "12500" becomes 12_500_000. A
     * missing or non-numeric value throws IllegalArgumentException, and the retriever is released
     * even when setup fails.
     */
    fun getDurationUs(videoFormat: MediaFormat, inputUri: Uri): Long {
        if (videoFormat.containsKey(MediaFormat.KEY_DURATION)) {
            return videoFormat.getLong(MediaFormat.KEY_DURATION)
        }

        val retriever = MediaMetadataRetriever()
        try {
            context.contentResolver.openFileDescriptor(inputUri, "r")?.use { pfd ->
                retriever.setDataSource(pfd.fileDescriptor)
            } ?: throw IllegalStateException("Could not open file descriptor for $inputUri")

            return retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION)
                ?.toLongOrNull()
                ?.let { it * 1000L } // ms to us
                ?: throw IllegalArgumentException("Unable to extract video duration from input file")
        } finally {
            retriever.release()
        }
    }

    /**
     * Turns the input track format and request options into the output AVC format, a target
     * surface size and rotation, and an optional list of sample timestamps.
     */
    fun buildEncoderConfig(
        videoTrackInfo: TrackInformation,
        params: TransformParams,
        durationUs: Long,
    ): VideoProcessingConfig {
        val viFmt =
            videoTrackInfo.mediaFormat
        val desiredLongestEdge =
            params.maxLongestEdge

        val width = viFmt.getInteger(MediaFormat.KEY_WIDTH)
        val height = viFmt.getInteger(MediaFormat.KEY_HEIGHT)
        val rotation =
            if (viFmt.containsKey(
                    MediaFormat.KEY_ROTATION,
                )
            ) {
                viFmt.getInteger(
                    MediaFormat.KEY_ROTATION,
                )
            } else {
                0
            }

        // For rotation 90 or 270 the stored width and height swap, so a 1920x1080 track stored
        // with rotation 90 is treated as 1080x1920 when sizing the output.
        val effectiveWidth =
            if (rotation == 90 ||
                rotation ==
                270
            ) {
                height
            } else {
                width
            }
        val effectiveHeight =
            if (rotation == 90 ||
                rotation ==
                270
            ) {
                width
            } else {
                height
            }
        val currentLongestEdge =
            max(
                effectiveWidth,
                effectiveHeight,
            )

        // Only downscales: scale stays 1.0 when maxLongestEdge is absent or the video already
        // fits, so smaller inputs are never enlarged.
        val scale =
            if (desiredLongestEdge != null && currentLongestEdge > desiredLongestEdge) {
                desiredLongestEdge.toFloat() / currentLongestEdge
            } else {
                1.0f
            }

        // Truncates each scaled side and then rounds it down to an even number. For example,
        // 2000x1130 with maxLongestEdge 1000 gives scale 0.5, so 1000x565 becomes 1000x564.
        val scaledWidth =
            ((effectiveWidth * scale).toInt() /
                    2) * 2
        val scaledHeight =
            ((effectiveHeight * scale).toInt() /
                    2) * 2

        // The surface receives the post-rotation dimensions together with the rotation value.
        val targetSurfaceConfig =
            SurfaceConfig(
                scaledWidth,
                scaledHeight,
                rotation,
            )

        val samplingConfig = params.frameSamplingConfig
        val totalOutputFrames = samplingConfig?.maxTotalFrames
        val maxFramesPerSecond =
            samplingConfig?.maxFramesPerSecond
        val desiredQuality =
            params.quality?.toDouble() ?: 1.0

        // A null list means no sampling is configured, an empty list means sampling was configured
        // but produced no frames, and otherwise the list holds sample timestamps in microseconds.
        var frameChunks: List<Long>? = null
        if (samplingConfig != null) {
            var effectiveTotal =
                0
            // The per-second limit becomes a total by rounding up: 2.5 fps over 10.2 s gives
            // ceil(25.5) = 26.
            if (maxFramesPerSecond != null) {
                val durationInSeconds =
                    durationUs / 1_000_000.0
                effectiveTotal =
                    ceil(
                        maxFramesPerSecond * durationInSeconds,
                    ).toInt()
            }

            // With both limits set, the smaller total wins. If the rate-based total is 0, for
            // example when the duration is 0, maxTotalFrames is used alone.
            if (totalOutputFrames != null) {
                effectiveTotal =
                    if (effectiveTotal == 0) {
                        totalOutputFrames
                    } else {
                        min(
                            effectiveTotal,
                            totalOutputFrames,
                        )
                    }
            }

            // This branch is reached only when the rate-based total is 0 and no maxTotalFrames was
            // given.
            if (effectiveTotal <= 0) {
                frameChunks =
                    emptyList()
            } else {
                // Integer division spaces the samples from 0: 10_000_000 µs and 3 frames give an
                // interval of 3_333_333 and timestamps 0, 3_333_333 and 6_666_666, so the last
                // sample falls before the end.
                val interval = durationUs / effectiveTotal
                frameChunks =
                    (
                            0 until effectiveTotal
                            ).map {
                                it *
                                        interval
                            }
            }
        }

        val containerFormat = ContainerFormat.MP4
        val originalFrameRate =
            if (viFmt.containsKey(
                    MediaFormat.
                    KEY_FRAME_RATE,
                )
            ) {
                viFmt.getInteger(
                    MediaFormat.
                    KEY_FRAME_RATE,
                )
            } else {
                // Assumes 30 fps when the track does not report a frame rate.
                30
            }

        // When sampling, the output rate is the number of samples per second of duration, floored
        // at 1: 26 samples over 10.2 s gives about 2.55. An empty list gives 0, which becomes 1.0.
        val effectiveFramesPerSecond =
            if (frameChunks != null) {
                val frameChunkCount =
                    frameChunks.size
                val durationInSeconds =
                    durationUs / 1_000_000.0
                val required =
                    frameChunkCount / durationInSeconds
                max(
                    1.0,
                    required,
                )
            } else {
                originalFrameRate.toDouble()
            }

        val outputMediaFormat =
            when (containerFormat) {
                ContainerFormat.MP4 -> {
                    // When the input reports bitrate, frame rate and size, the input bitrate is
                    // scaled by output-to-input pixel area, by quality and by the frame-rate
                    // ratio. For example, 1920x1080 at 10_000_000 bps and 30 fps, output 960x540,
                    // quality 0.8 and 30 fps gives 0.25 × 10_000_000 × 0.8 × 1.0 = 2_000_000.
                    val outBitrate =
                        if (viFmt.containsKey(
                                MediaFormat.KEY_BIT_RATE,
                            ) &&
                            viFmt.containsKey(
                                MediaFormat.KEY_FRAME_RATE,
                            ) &&
                            viFmt.containsKey(
                                MediaFormat.KEY_WIDTH,
                            ) &&
                            viFmt.containsKey(
                                MediaFormat.KEY_HEIGHT,
                            )
                        ) {
                            val inBitrate =
                                viFmt.getInteger(
                                    MediaFormat.KEY_BIT_RATE,
                                )
                            val inFramesPerSecond =
                                viFmt.getInteger(
                                    MediaFormat.
                                    KEY_FRAME_RATE,
                                )
                            val inWidth =
                                viFmt.getInteger(
                                    MediaFormat.KEY_WIDTH,
                                )
                            val inHeight =
                                viFmt.getInteger(
                                    MediaFormat.KEY_HEIGHT,
                                )

                            // The input area uses the stored width and height, but the product is
                            // the same whichever way rotation swaps them.
                            val areaRatio =
                                (
                                        scaledWidth *
                                                scaledHeight
                                        ).toFloat() /
                                        (
                                                inHeight *
                                                        inWidth
                                                )
                            val targetDensity =
                                areaRatio *
                                        (
                                                inBitrate *
                                                        desiredQuality
                                                )

                            val targetFramesPerSecond =
                                effectiveFramesPerSecond.toFloat() /
                                        inFramesPerSecond
                            (
                                    targetFramesPerSecond *
                                            targetDensity
                                    ).toInt()
                        } else {
                            // Otherwise the bitrate is width × height × quality × fps, which is
                            // one bit per pixel per frame at quality 1.0: 1280x720 at 30 fps gives
                            // 27_648_000.
                            val targetDensity =
                                scaledWidth *
                                        (
                                                desiredQuality *
                                                        effectiveFramesPerSecond
                                                )
                            (
                                    scaledHeight *
                                            targetDensity
                                    ).toInt()
                        }

                    // Clamps the bitrate into the AVC encoder's reported range. If looking up the
                    // capabilities throws IllegalArgumentException, the unclamped value is used
                    // instead.
                    val clampedBitrate =
                        try {
                            val caps =
                                CodecUtils
                                    .findVideoCapabilities(
                                        MediaFormat.
                                        MIMETYPE_VIDEO_AVC,
                                    )
                            val range =
                                caps.bitrateRange
                            outBitrate.coerceIn(
                                range.first,
                                range.last,
                            )
                        } catch (e: IllegalArgumentException) {
                            outBitrate
                        }

                    // Keeps the input's key-frame interval, which MediaFormat expresses in
                    // seconds, and defaults to 1 when the input does not report one.
                    val iFrameInterval =
                        if (viFmt.containsKey(
                                MediaFormat.
                                KEY_I_FRAME_INTERVAL,
                            )
                        ) {
                            viFmt.getInteger(
                                MediaFormat.
                                KEY_I_FRAME_INTERVAL,
                            )
                        } else {
                            1
                        }

                    val format =
                        MediaFormat.createVideoFormat(
                            MediaFormat.MIMETYPE_VIDEO_AVC,
                            scaledWidth,
                            scaledHeight,
                        )
                    // COLOR_FormatSurface configures the encoder to take its frames from an input
                    // Surface instead of from byte buffers.
                    format.setInteger(
                        MediaFormat.
                            KEY_COLOR_FORMAT,
                        CodecCapabilities.
                            COLOR_FormatSurface,
                    )
                    format.setInteger(
                        MediaFormat.
                            KEY_BIT_RATE,
                        clampedBitrate,
                    )
                    // The fractional rate is truncated here, so a sampled rate of 2.55 is written
                    // as 2.
                    format.setInteger(
                        MediaFormat.
                            KEY_FRAME_RATE,
                        effectiveFramesPerSecond.toInt(),
                    )
                    format.setInteger(
                        MediaFormat.
                            KEY_I_FRAME_INTERVAL,
                        iFrameInterval,
                    )
                    format
                }
            }

        return VideoProcessingConfig(
            outputMediaFormat,
            videoTrackInfo,
            targetSurfaceConfig,
            frameChunks,
        )
    }

    /**
     * Each extractor gets its own file descriptor, which use closes as soon as setDataSource
     * returns. A null descriptor throws IllegalStateException, which transform reports with the
     * codec-state fallback message.
     */
    fun openTracks(
        inputUri: Uri,
        videoExtractor: MediaExtractor,
        audioExtractor: MediaExtractor,
        videoIncluded: Boolean,
        audioIncluded: Boolean,
        currentSpan: TraceSpan,
    ): Pair<TrackInformation?, TrackInformation?> {
        context.contentResolver.openFileDescriptor(inputUri, "r")?.use { pfd ->
            videoExtractor.setDataSource(pfd.fileDescriptor)
        } ?: throw IllegalStateException("Could not open file descriptor for $inputUri (video)")
        context.contentResolver.openFileDescriptor(inputUri, "r")?.use { pfd ->
            audioExtractor.setDataSource(pfd.fileDescriptor)
        } ?: throw IllegalStateException("Could not open file descriptor for $inputUri (audio)")

        var videoTrackInfo: TrackInformation? = null
        var audioTrackInfo: TrackInformation? = null

        // Picks the first track whose MIME type starts with "video/" and that has a decoder. A
        // video track without a decoder is skipped, and the search moves on to later tracks.
        if (videoIncluded) {
            for (i in 0 until videoExtractor.trackCount) {
                val format = videoExtractor.getTrackFormat(i)
                val mime = format.getString(MediaFormat.KEY_MIME)
                if (mime?.startsWith("video/") == true && hasDecoderForMediaFormat.invoke(
                        format,
                    )
                ) {
                    videoTrackInfo = TrackInformation(i, format)
                    break
                }
            }
            // Width, height and duration are recorded only when the format reports them; duration
            // is stored in seconds.
            videoTrackInfo?.let { track ->
                val format = track.mediaFormat
                if (format.containsKey(MediaFormat.KEY_WIDTH)) {
                    currentSpan.setIntAttribute(
                        format.getInteger(MediaFormat.KEY_WIDTH),
                        "video.input_width",
                    )
                }
                if (format.containsKey(MediaFormat.KEY_HEIGHT)) {
                    currentSpan.setIntAttribute(
                        format.getInteger(MediaFormat.KEY_HEIGHT),
                        "video.input_height",
                    )
                }
                currentSpan.setAttribute("video.input_video_codec", format.getString(MediaFormat.KEY_MIME) ?: "unknown")
                if (format.containsKey(MediaFormat.KEY_DURATION)) {
                    currentSpan.setAttribute(
                        "video.input_duration",
                        format.getLong(MediaFormat.KEY_DURATION) / 1_000_000.0,
                    )
                }
            }
        }

        // Picks the first track whose MIME type starts with "audio/", with no decoder check,
        // unlike the video search.
        if (audioIncluded) {
            for (i in 0 until audioExtractor.trackCount) {
                val format = audioExtractor.getTrackFormat(i)
                val mime = format.getString(MediaFormat.KEY_MIME)
                if (mime?.startsWith("audio/") == true) {
                    audioTrackInfo = TrackInformation(i, format)
                    currentSpan.setAttribute("video.contains_audio", true)
                    currentSpan.setAttribute(
                        "video.input_audio_codec",
                        audioTrackInfo.mediaFormat.getString(MediaFormat.KEY_MIME) ?: "unknown",
                    )
                    break
                }
            }
        }

        // A null slot means that track kind was either not requested or not found, and
        // runTransform's check above handles both cases the same way.
        return videoTrackInfo to audioTrackInfo
    }
}

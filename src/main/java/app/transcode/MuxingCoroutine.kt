package app.transcode

import android.media.MediaExtractor
import audio.transcode.AudioProcessingConfig
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.async
import telemetry.trace.TraceSpan

/**
 * Processes the video and audio tracks of a transformation concurrently and feeds both into one muxer.
 *
 * @param videoSource The configuration for video processing, or null when there is no video to process.
 * @param audioSource The configuration for audio processing, or null when there is no audio to process.
 * @param listener The muxer wrapper that receives the processed tracks.
 * @param transformer The video transformer for processing.
 * @param options The parent span for tracing.
 * @param videoExtractor The extractor for video data.
 * @param audioExtractor The extractor for audio data.
 */
internal class MuxingCoroutine(
    private val videoSource: VideoProcessingConfig?,
    private val audioSource: AudioProcessingConfig?,
    private val listener: MuxerWrapper,
    private val transformer: VideoTransformer,
    private val options: TraceSpan,
    private val videoExtractor: MediaExtractor,
    private val audioExtractor: MediaExtractor
) {
    /**
     * Starts video and audio processing in parallel, waits for the video job and then for the audio job.
     * The muxer is released if anything fails.
     *
     * @return null when there is no audio to process.
     */
    suspend fun CoroutineScope.process(): Unit? {
        val dispatchers = transformer.dispatchersProvider
        try {
            // Both jobs start before either is waited on, so video and audio run concurrently on
            // the IO dispatcher. A null config starts no job.
            val deferredVideoJob = videoSource?.run {
                async(dispatchers.io()) {
                    transformer.tracer.runTraced("video.transform.video_transform_engine.process_video", options) {
                        // this@run is the non-null config, the receiver of run.
                        TrackExtractionAction(
                            transformer,
                            videoExtractor,
                            listener,
                            this@run
                        )(it)
                    }
                }
            }

            val deferredAudioJob = audioSource?.run {
                async(dispatchers.io()) {
                    transformer.tracer.runTraced("video.transform.audio_engine.process_audio", options) {
                        ExtractionAction(
                            transformer,
                            audioExtractor,
                            listener,
                            this@run
                        ).invoke(it) as Unit
                    }
                }
            }

            // join only waits for the video job to complete. Its result is discarded.
            deferredVideoJob?.join()

            // await rethrows a failure of the audio job. With no audio config the result is null.
            return deferredAudioJob?.await()
        } catch (throwable: Throwable) {
            // Any throwable, including cancellation, releases the muxer and is then rethrown
            // unchanged.
            listener.release()
            throw throwable
        }
    }

}

/*
 * Exports video locally by polling sample readers until they all report ready, and creates the
 * MPEG-4 muxer that receives the output. runPipelines loops over the readers, reports their
 * average progress through the callback and sleeps between polls. enrichException fills missing
 * scene and audio counts of a LocalVideoExportException from the pipeline objects handed in.
 * createMuxer picks a file-descriptor or a path destination based on the Android SDK level.
 */
package app.media5

import android.content.ContentResolver
import android.media.MediaMuxer
import android.os.Build
import app.storage.AssetReader
import audio.AudioProcessingPlannerFactory
import audio.HostRpcDispatcher
import com.lorretor.video.util.LocalVideoExportException
import app.logging.TagLogTree
import app.media.ActionFunction
import app.video.render.VideoRenderEvent
import scene.SceneSource
import timeline.ProductionTimelineFactory
import timeline.VideoPipeline

class LocalVideoExporter(
    val assets: AssetReader,
    val contentResolver: ContentResolver,
    val audioPipelineFactory: AudioProcessingPlannerFactory,
    val productionTimelineFactory: ProductionTimelineFactory,
    val mimeType: String
) {

    companion object {
        val LOG = TagLogTree(LocalVideoExporter::class.java.simpleName)

        /**
         * Any other throwable is returned unchanged; for a LocalVideoExportException it builds a
         * copy whose null counts are filled in, and a count stays null when no matching pipeline
         * object exists or its lookup yields null.
         */
        @JvmStatic
        fun enrichException(
            e: Throwable,
            pipelineObjects: ArrayList<*>,
        ): Throwable {
            if (e !is LocalVideoExportException) {
                return e
            }

            return LocalVideoExportException(
                e.pipelineStep,
                e.supportedCodecCount,
                // Either use the count from the exception or take it from the first video pipeline
                e.videosInScene
                    ?: pipelineObjects.filterIsInstance<VideoPipeline>().firstOrNull()?.let { ctx ->
                        ctx.production.findScene(ctx.sceneId)?.videoCount()
                    },
                // Either use the count from the exception or take it from the first audio object
                e.audiosInDocument
                    ?: pipelineObjects.filterIsInstance<HostRpcDispatcher>().firstOrNull()?.audioCount,
                e.cause
            )
        }

        @JvmStatic
        fun runPipelines(
            pipelines: List<SampleReader>,
            timeline: ArrayList<ComponentScene>,
            onProgress: ActionFunction
        ) {
            // Total timeline length in microseconds; when it is zero or less, no progress is
            // reported.
            val durationUs = TransitionUtils.totalDurationUs(timeline)
            LOG.debug("runPipelines; durationUs: $durationUs")

            // Keep stepping until every pipeline reports ready; sleep briefly when none of them stepped
            outer@ while (pipelines.isNotEmpty()) {
                // Each pass scans from the first reader, and finding one not ready restarts the
                // scan after the wait; a full pass with every reader ready ends the loop, and an
                // empty list returns at once.
                for (reader in pipelines) {
                    if (!reader.isReady) {
                        if (Thread.currentThread().isInterrupted) {
                            throw InterruptedException("Local export interrupted.")
                        }

                        val anyFinished = pipelines
                            .map(SampleReader::isAtEnd)
                            .any { it }

                        if (durationUs > 0) {
                            // Mean of the readers' progress: with a positive duration, readers at
                            // 0.2 and 0.6 give 0.4 as the reported float.
                            val progress = pipelines
                                .asSequence()
                                .map { it.progressOf(durationUs) }
                                .average()

                            LOG.debug("runPipelines loop; durationUs: $durationUs, progress: $progress")
                            onProgress.invoke(VideoRenderEvent.VideoRenderProgress(progress.toFloat()))
                        }
                        // When some reader is already at its end, the scan restarts immediately
                        // without sleeping.
                        if (!anyFinished) {
                            LOG.debug("not stepped, sleeping for 10ms")
                            Thread.sleep(10L)
                        }
                        continue@outer
                    }
                }
                break
            }
        }
    }

    fun createMuxer(destination: SceneSource): MediaMuxer {
        val uri = destination.uri
        val muxer: MediaMuxer = if (Build.VERSION.SDK_INT >= 29) {
            val fd = uri?.let { contentResolver.openFileDescriptor(it, "w") }
            // use closes the descriptor once the muxer has been constructed; a null URI or a null
            // descriptor leads to IllegalStateException.
            fd.use {
                MediaMuxer(
                    fd?.fileDescriptor ?: throw IllegalStateException("Not able to open file $uri for writing"),
                    MediaMuxer.OutputFormat.MUXER_OUTPUT_MPEG_4
                )
            }
        } else {
            // Older SDK levels write to the file path, which must be non-null or the !! throws.
            MediaMuxer(destination.path!!, MediaMuxer.OutputFormat.MUXER_OUTPUT_MPEG_4)
        }
        return muxer
    }
}

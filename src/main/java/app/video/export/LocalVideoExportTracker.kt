/*
 * Counts running video tasks and sends export errors, warnings and stalled-progress reports to
 * Sentry. Task counts live in the shared RunningTasksRegistry and are changed only while holding
 * its lock. The first task to start tags the Sentry scope as video-related, and the last one to
 * finish removes the tags and clears breadcrumbs. Each report builds a ScopeCallback and passes it
 * to Sentry.configureScope, which fills in tags and extras and then captures the exception.
 * checkStuck is meant to be called again and again with the current progress, and its detector is
 * reset whenever a task starts.
 */
package app.video.export

import app.media4.FileType
import com.lorretor.common.util.CanvaSocketTimeoutException
import com.lorretor.crossplatform.video.nve.NveExportException
import com.lorretor.video.util.LocalVideoExportException
import io.reactivex.exceptions.CompositeException
import io.sentry.Sentry
import layers.ProductionInfo

class LocalVideoExportTracker(
    private val runningTasksRegistry: RunningTasksRegistry,
) : VideoCrashLogger {
    /**
     * Holds the last progress, the count of unchanged checks and whether a stuck report was sent,
     * across all checkStuck calls on this tracker.
     */
    private val stuckDetector = StuckDetector()

    companion object {
        // The number of unchanged-progress calls allowed after a progress change: the report fires
        // on the 2001st call with equal progress, because the test is count > 2000.
        private const val MAX_COUNT = 2000
        // One shared exception instance is captured for every stuck report, so each report carries
        // the same throwable.
        internal val stuckWarning = RuntimeException("LocalVideoExportStuckWarning")
    }

    override fun onTaskStarted(videoTask: VideoCrashLogger.VideoTask) {
        stuckDetector.reset()
        System.currentTimeMillis()
        synchronized(runningTasksRegistry) {
            // The tag is set only when no task was running before this one.
            if (runningTasksRegistry.runningTasks.isEmpty()) {
                Sentry.setTag("is_video_related", "true")
            }
            // Starting the same task again raises its count, for example from 1 to 2, so it must
            // finish twice before it leaves the map.
            runningTasksRegistry.runningTasks[videoTask] = (runningTasksRegistry.runningTasks[videoTask] ?: 0) + 1
            runningTasksRegistry.reportRunningTasks()
        }
    }

    override fun onTaskFinished(videoTask: VideoCrashLogger.VideoTask) {
        synchronized(runningTasksRegistry) {
            // A finish for a task that was never counted returns here and leaves Sentry unchanged.
            val runningCount = runningTasksRegistry.runningTasks[videoTask] ?: return
            if (runningCount == 1) {
                runningTasksRegistry.runningTasks.remove(videoTask)
            } else {
                runningTasksRegistry.runningTasks[videoTask] = runningCount - 1
            }
            // Once the map is empty, the video tags and breadcrumbs are cleared so later unrelated
            // events are not labelled as video. Otherwise the tag is rewritten with the tasks
            // still running.
            if (runningTasksRegistry.runningTasks.isEmpty()) {
                Sentry.removeTag("is_video_related")
                Sentry.removeTag("running_video_tasks")
                Sentry.clearBreadcrumbs()
            } else {
                runningTasksRegistry.reportRunningTasks()
            }
        }
    }

    override fun reportError(throwable: Throwable) {
        Sentry.configureScope(LocalVideoExportSentryLogAction(throwable))
    }

    override fun reportNveFailure(
        throwable: NveExportException,
        failure: NveExportFailure?,
    ) {
        Sentry.configureScope(NveExportErrorProcessor(failure, throwable))
    }

    override fun reportException(throwable: Throwable) {
        Sentry.configureScope(LocalVideoExportWarningSentryLogAction(throwable))
    }

    override fun checkStuck(
        progress: Float,
        scenesInfo: String,
    ) {
        val logAction = StuckVideoProcessor(progress, scenesInfo)
        // A change in progress restarts the count of unchanged checks
        if(stuckDetector.lastProgress != progress) {
            stuckDetector.lastProgress = progress
            stuckDetector.count = 0
            return
        }
        stuckDetector.count++
        if (stuckDetector.count > MAX_COUNT && !stuckDetector.reported) {
            // The reported flag makes one stall produce a single event, however many more
            // unchanged checks follow.
            Sentry.configureScope(logAction)
            stuckDetector.reported = true
        }
    }

    override fun reportExportFailure(
        throwable: Throwable,
        exportMeta: FileType?,
        scenes: ProductionInfo?,
        textureInfo: VideoProductionErrorDetails?,
    ) {
        // Only LocalVideoExportException supplies codec, video and audio counts. It and
        // CanvaSocketTimeoutException store their cause as the error, while other types keep the
        // throwable itself. An unknown type gets no pipelineStep.
        val errDetails = when(throwable) {
            is LocalVideoExportException -> {
                VideoExportErrorDetails(
                    pipelineStep = VideoExportErrorDetails.ErrorCodeResolver.resolveCode(throwable),
                    codecCount = throwable.supportedCodecCount,
                    videoCount = throwable.videosInScene,
                    audioCount = throwable.audiosInDocument,
                    error = throwable.cause,
                )
            }
            is CompositeException -> {
                VideoExportErrorDetails(
                    pipelineStep = VideoExportErrorDetails.ErrorCodeResolver.resolveCode(throwable),
                    error = throwable
                )
            }
            is CanvaSocketTimeoutException -> {
                VideoExportErrorDetails(
                    pipelineStep = VideoExportErrorDetails.ErrorCodeResolver.resolveCode(throwable),
                    error = throwable.cause
                )
            }
            else -> {
                VideoExportErrorDetails(
                    error = throwable
                )
            }
        }
        // The processor captures the original throwable, not the cause stored in the details.
        Sentry.configureScope(
            VideoExportErrorProcessor(
                details = errDetails,
                textureInfo = textureInfo,
                scenes = scenes,
                exportMeta = exportMeta,
                error = throwable
            )
        )
    }
}

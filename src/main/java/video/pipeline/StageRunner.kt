package video.pipeline

import com.lorretor.video.util.LocalVideoExportException

/**
 * Runs the [block] for the step described by [pipelineStepInfo].
 *
 * @param pipelineStepInfo pipeline step
 * @param [block] step runner
 * @return the result of [block]; any error it throws is rethrown wrapped in a
 *         [LocalVideoExportException]
 */
internal inline fun <R> runStep(pipelineStepInfo: PipelineStepInfo, crossinline block: () -> R): R =
    try {
      // Everything that escapes is wrapped, including Errors and existing
      // LocalVideoExportExceptions, which get wrapped again.
      block()
    } catch (error: Throwable) {
      // The step tag and both counts from pipelineStepInfo travel with the wrapped error.
      throw LocalVideoExportException(
          pipelineStepInfo.pipelineStep,
          videosInScene = pipelineStepInfo.videosInScene,
          audiosInDocument = pipelineStepInfo.audiosInDocument,
          cause = error
      )
    }

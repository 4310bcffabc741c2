/*
 * Builds the process exits for the report worker and reports them. It uses the arrays passed in
 * its input data, and scans for exits only when neither timestamp array is present. It returns
 * success in every case where the scan and the report return normally.
 */
package analytics5

import androidx.work.ListenableWorker
import com.lorretor.crossplatform.analytics.ReportProcessExitWorker

internal suspend fun ReportProcessExitWorker.doWorkCoroutine(): ListenableWorker.Result {
  val processExits = inputData

  // Use the process exits passed in the input data; if there are none, collect them here.
  val extraProcessExits =
    when {
      // If either timestamp array is present, the input data is used, and a missing array counts
      // as empty.
      processExits.getLongArray("anr_timestamps") != null ||
        processExits.getLongArray("low_memory_kill_timestamps") != null ->
        ProcessExits(
          anrs =
            (processExits.getLongArray("anr_timestamps") ?: longArrayOf()).mapIndexed {
              // A missing or empty description at index i becomes null, but the Anr is still kept.
              i,
              timestampMs ->
              val description =
                (processExits.getStringArray("anr_descriptions") ?: arrayOf())
                  .getOrNull(i)
                  .orEmpty().ifEmpty { null }
              ProcessExits.Anr(timestampMs, description)
            },
          lowMemoryKills =
            (processExits.getLongArray("low_memory_kill_timestamps") ?: longArrayOf())
              .mapIndexed { i, timestampMs ->
                (processExits.getStringArray("low_memory_kill_crash_details") ?: arrayOf())
                  .getOrNull(i)?.let { crashDetails ->
                    ProcessExits.LowMemoryKill(timestampMs, crashDetails)
                  }
              }
              .filterNotNull(),
        )
      else -> scanner.collectExitReasons()
    }

  // Low memory kills with no crash details at their index were dropped above.
  tracker.reportProcessExits(extraProcessExits)
  return ListenableWorker.Result.success()
}

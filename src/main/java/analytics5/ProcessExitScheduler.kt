package analytics5

import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner
import androidx.work.Constraints
import androidx.work.ExistingWorkPolicy
import androidx.work.NetworkType
import androidx.work.OneTimeWorkRequest
import app.context.UniqueWork
import app.context.UniqueWorkEnqueuer
import com.lorretor.crossplatform.analytics.ReportProcessExitWorker
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import java.util.concurrent.TimeUnit

class ProcessExitScheduler(
  private val processExitScanner: ProcessExitCollector,
  private val workManagerHelper: UniqueWorkEnqueuer,
  private val scope: CoroutineScope,
) : DefaultLifecycleObserver {

  override fun onCreate(owner: LifecycleOwner) {
    // Report any ANRs and low memory kills found when the app is created.
    scope.launch {
      // Failures in scanning or enqueueing are swallowed so app creation never crashes on
      // reporting.
      runCatching {
        val processExits = processExitScanner.collectExitReasons()
        // Only bother doing a work request if there's something to report.
        if (processExits.anrs.isNotEmpty() || processExits.lowMemoryKills.isNotEmpty()) {
          val rpeWorker =
            OneTimeWorkRequest.Builder(ReportProcessExitWorker::class.java)
              .setInputData(processExits.toData())
              .setConstraints(
                Constraints.Builder().setRequiredNetworkType(NetworkType.CONNECTED).build(),
              )
              .build()
          // APPEND_OR_REPLACE queues after any pending immediate report instead of dropping exits
          // found now; a failed or cancelled chain is replaced.
          workManagerHelper.enqueue(
            UniqueWork(
              rpeWorker,
              "ReportProcessExitWorkerImmediate",
              ExistingWorkPolicy.APPEND_OR_REPLACE,
            ),
          )
        }
      }
    }
  }

  /**
   * Runs on every start. REPLACE resets the six hour delay, so the deferred scan only fires after
   * six hours without a new start.
   */
  override fun onStart(owner: LifecycleOwner) {
    // Also schedule a deferred scan, six hours out, for process exits that happen while the app
    // is in use.
    val rpeWorker =
      OneTimeWorkRequest.Builder(ReportProcessExitWorker::class.java)
        .setInitialDelay(6, TimeUnit.HOURS)
        .setConstraints(
          Constraints.Builder().setRequiredNetworkType(NetworkType.CONNECTED).build(),
        )
        .build()
    // The deferred request has no input data, so the worker scans for exits itself.
    workManagerHelper.enqueue(
      UniqueWork(
        rpeWorker,
        "ReportProcessExitWorkerDeferred",
        ExistingWorkPolicy.REPLACE,
      ),
    )
  }
}

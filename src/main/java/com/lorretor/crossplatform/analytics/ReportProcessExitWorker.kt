/*
 * Runs process-exit reporting as a WorkManager job, holding the collector and crash reporter that
 * the job's work uses.
 */
package com.lorretor.crossplatform.analytics

import android.content.Context
import androidx.work.CoroutineWorker
import androidx.work.WorkerParameters
import analytics5.AppCrashReporter
import analytics5.ProcessExitCollector
import analytics5.doWorkCoroutine
import kotlinx.coroutines.NonCancellable
import kotlinx.coroutines.withContext

class ReportProcessExitWorker(
  context: Context,
  workerParams: WorkerParameters,
  val scanner: ProcessExitCollector,
  val tracker: AppCrashReporter
) : CoroutineWorker(context, workerParams) {

  override suspend fun doWork(): Result {
    // NonCancellable keeps doWorkCoroutine running to completion even if WorkManager cancels this
    // worker.
    return withContext(NonCancellable) { doWorkCoroutine() }
  }
}

/*
 * Builds one worker from the app context and parameters; MapWorkerFactory picks the provider by
 * the worker class's simple name.
 */
package app.context

import android.content.Context
import androidx.work.WorkerParameters
import androidx.work.ListenableWorker

/**
 * A factory interface for workers.
 */
interface WorkerProvider {
  fun create(
    appContext: Context,
    workerParameters: WorkerParameters
  ): ListenableWorker
}

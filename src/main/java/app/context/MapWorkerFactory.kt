/*
 * Creates WorkManager workers by looking up a WorkerProvider keyed by the simple name of the
 * requested worker class.
 */
package app.context

import android.content.Context
import androidx.work.WorkerParameters
import androidx.work.ListenableWorker
import androidx.work.WorkerFactory

class MapWorkerFactory(val factoryMap: Map<String, @JvmSuppressWildcards WorkerProvider>) :
    WorkerFactory() {
  override fun createWorker(
      appContext: Context,
      workerClassName: String,
      workerParameters: WorkerParameters
  ): ListenableWorker? {
    // A missing key, a class name that cannot be loaded, or a provider that throws all yield null.
    return kotlin.runCatching {
      factoryMap[Class.forName(workerClassName).simpleName]?.create(appContext, workerParameters)
    }.getOrNull()
  }
}

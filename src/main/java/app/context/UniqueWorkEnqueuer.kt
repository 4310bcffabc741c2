package app.context

import android.content.Context
import androidx.work.Configuration
import androidx.work.WorkManager
import java.util.Collections

/**
 * A class that can enqueue unique work to WorkManager.
 */
class UniqueWorkEnqueuer(val context: Context, val workerFactory: MapWorkerFactory) {
  /**
   * Each call enqueues a single request under the unique name, so the policy decides what happens
   * to existing work with that name.
   */
  fun enqueue(uniqueWork: UniqueWork) {
    val workManager = WorkManager.getInstance(context)
    // a unique continuation holding only this request
    workManager.beginUniqueWork(
        uniqueWork.uniqueWorkName,
        uniqueWork.existingWorkPolicy,
        Collections.singletonList(uniqueWork.work)).enqueue()
  }

  /**
   * Starts WorkManager for the process with the app's worker factory; called once, from the
   * application's init.
   */
  fun configuration() {
    WorkManager.initialize(context, Configuration.Builder().setWorkerFactory(workerFactory).build())
  }
}

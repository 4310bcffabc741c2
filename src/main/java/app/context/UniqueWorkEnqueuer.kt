package app.context

import android.content.Context
import java.util.Collections
import r2.l0
import r2.z_2

/**
 * A class that can enqueue unique work to WorkManager.
 */
class UniqueWorkEnqueuer(val context: Context, val workerFactory: MapWorkerFactory) {
  /**
   * Each call enqueues a single request under the unique name, so the policy decides what happens
   * to existing work with that name.
   */
  fun enqueue(uniqueWork: UniqueWork) {
    val workManager = l0.b(context)
    // a unique continuation holding only this request
    z_2(
        workManager,
        uniqueWork.uniqueWorkName,
        uniqueWork.existingWorkPolicy,
        Collections.singletonList(uniqueWork.request)).o0()
  }
}

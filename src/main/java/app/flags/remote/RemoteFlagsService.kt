/*
 * Keeps the flags and analytics-config holders loaded and refreshes them on every lifecycle start.
 * Construction loads both holders in parallel and completes initialized once both finish or the
 * initial delay runs out. refresh waits for that signal, then runs refreshFlags in appScope, where
 * the mutex and the stored refreshJob keep fetches from overlapping.
 */
package app.flags.remote

import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner
import com.lorretor.dynamicconfig.dto.AnalyticsConfigProto.AnalyticsConfig
import com.lorretor.dynamicconfig.dto.ClientFlagsProto.AndroidFlags
import com.lorretor.dynamicconfig.dto.EnvApiProto.GetClientFlagsV3Response
import flagvalues.RemoteFlagsFilter
import flagvalues.RemoteFlagsGetValue
import kotlinx.coroutines.CompletableDeferred
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.joinAll
import kotlinx.coroutines.launch
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock
import kotlinx.coroutines.withTimeoutOrNull
import app.logging.TagLogTree
import app.config.remote.AnalyticsConfigClient
import app.config.remote.RemoteFlagsClient
import app.update.UpdateCondition

class RemoteFlagsService(
  val remoteFlagsClient: RemoteFlagsClient,
  val analyticsEnvClient: AnalyticsConfigClient,
  val flagsHolder: RemoteFlagsValueHolder<GetClientFlagsV3Response, AndroidFlags?>,
  val experimentsHolder: RemoteFlagsValueHolder<AnalyticsConfig, Map<String, String>>,
  val remoteFlagsGetValue: RemoteFlagsGetValue,
  val remoteFlagsFilter: RemoteFlagsFilter,
  initialDelayMillis: Long,
  val refreshRemoteFlagsConditional: UpdateCondition,
  val appScope: CoroutineScope
) : DefaultLifecycleObserver {

  companion object {
    val logger = TagLogTree(RemoteFlagsService::class.java.simpleName)
  }

  /**
   * Completed by the init coroutine whether the loads finished or timed out, so waiters are
   * released in either case.
   */
  val initialized: CompletableDeferred<Unit> = CompletableDeferred()
  val mutex = Mutex()
  var refreshJob: Job? = null

  init {
    appScope.launch {
      // load both holders, giving up waiting once the time limit has passed
      withTimeoutOrNull(initialDelayMillis) {
        // Both loads are launched in appScope rather than in the timeout block, so a timeout only
        // ends the wait and the loads keep running.
        listOf(
          appScope.launch {
            RemoteFlagsValueHolderInitialize(flagsHolder)()
          },
          appScope.launch {
            RemoteFlagsValueHolderInitialize(experimentsHolder)()
          }
        ).joinAll()
      }
      initialized.complete(Unit)
    }
  }

  suspend fun refreshFlags() {
    // Cancelling before taking the lock lets a newer call end the running fetch, so its holder's
    // join returns and the mutex is released.
    refreshJob?.cancel(null)
    mutex.withLock {
      val job = appScope.launch {
        FetchFlagsAndAnalyticsAction(this@RemoteFlagsService)()
      }
      refreshJob = job
      job.join()
    }
  }

  fun refresh() {
    if (!initialized.isCompleted) {
      // wait for initial loading to be finished
      runBlocking {
        initialized.await()
      }
    }
    appScope.launch {
      refreshFlags()
    }
  }

  override fun onStart(owner: LifecycleOwner) {
    refresh()
  }
}

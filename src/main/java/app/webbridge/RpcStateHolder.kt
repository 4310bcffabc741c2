package app.webbridge

import io.reactivex.observers.DisposableSingleObserver
import kotlinx.coroutines.flow.MutableStateFlow
import java.util.UUID

internal class RpcStateHolder<T : Any> : DisposableSingleObserver<T>() {
  /**
   * Current result, starting as [RpcResult.Loading].
   */
  val state = MutableStateFlow<RpcResult<T>>(RpcResult.Loading())

  /**
   * Random id of this request.
   */
  val requestId: String = UUID.randomUUID().toString()

  /**
   * Only the first outcome is kept; an error after a success or failure is ignored.
   */
  override fun onError(e: Throwable) {
    if (state.value is RpcResult.Loading) {
      state.value = RpcResult.Failure(e)
    }
  }

  /**
   * Same first-outcome-wins rule as onError, so a late success cannot overwrite a failure.
   */
  override fun onSuccess(t: T) {
    if (state.value is RpcResult.Loading) {
      state.value = RpcResult.Success(t)
    }
  }

  /** Stops the request: its result is dropped and the state goes back to [RpcResult.Idle]. */
  fun cancel() {
    dispose()
    state.value = RpcResult.Idle()
  }
}

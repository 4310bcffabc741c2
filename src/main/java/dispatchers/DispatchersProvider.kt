package dispatchers

import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.Dispatchers

/**
 * The coroutine dispatchers the app runs its work on, given as a dependency so tests can swap them.
 */
interface DispatchersProvider {
  fun io(): CoroutineDispatcher

  fun main(): CoroutineDispatcher

  /** CPU-bound work. */
  fun background(): CoroutineDispatcher = Dispatchers.Default
}

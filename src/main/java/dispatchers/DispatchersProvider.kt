package dispatchers

import kotlinx.coroutines.CoroutineDispatcher

/**
 * The coroutine dispatchers the app runs its work on, given as a dependency so tests can swap them.
 */
interface DispatchersProvider {
  fun io(): CoroutineDispatcher

  fun main(): CoroutineDispatcher
}

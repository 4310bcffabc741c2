package dispatchers

import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.Dispatchers

/**
 * The standard dispatchers: [Dispatchers.IO] for disk and network, [Dispatchers.Main] for the UI.
 */
class DispatchersProviderImpl : DispatchersProvider {
  override fun io(): CoroutineDispatcher = Dispatchers.IO

  override fun main(): CoroutineDispatcher = Dispatchers.Main
}

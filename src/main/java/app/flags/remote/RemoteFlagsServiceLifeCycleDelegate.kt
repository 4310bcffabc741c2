/*
 * Ties remote flag refreshing to lifecycle starts. The service is resolved once from the injected
 * provider inside the app scope. Each start launches a coroutine that gets that shared service,
 * waits for its initialization, and then refreshes the flags only if needed.
 */
package app.flags.remote

import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner
import app.logging.TagLogTree
import javax.inject.Provider
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.async
import kotlinx.coroutines.launch

class RemoteFlagsServiceLifeCycleDelegate(
    private val appScope: CoroutineScope,
    remoteFlagsServiceProvider: Provider<RemoteFlagsService>
) : DefaultLifecycleObserver {

    // The service is obtained once and shared by every later start
    private val remoteFlagsService by lazy {
        // The async block starts on first access; if the provider throws, every later await
        // rethrows that failure.
        appScope.async { ServiceProviderCoroutine(remoteFlagsServiceProvider)() }
    }

    override fun onStart(owner: LifecycleOwner) {
        appScope.launch {
            remoteFlagsService.await().let {
                RefreshInBackgroundWait(it)()
                RefreshInBackgroundSync(it)()
            }
        }
    }

    companion object {
        private val TAG = TagLogTree(RemoteFlagsServiceLifeCycleDelegate::class.java.simpleName)
    }
}

/*
 * Acts as a lifecycle observer. On start it launches a coroutine in the owner's lifecycle scope,
 * waits for WebView start-up to settle, then registers the holder's service worker client with the
 * platform ServiceWorkerController. The holder is resolved lazily inside that coroutine. The
 * connected flag and syncJob stop later onStart calls from repeating work that has succeeded or is
 * still running.
 */
package app.injection

import android.webkit.ServiceWorkerController
import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.lifecycleScope
import dagger.Lazy
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import app.logging.TagLogTree
import app.webview.intercept.ServiceWorkerClientHolder
import app.core.WebViewStartUpInitializer

class ServiceWorkerClientInitializer(
    serviceWorkerFileClientConnector: Lazy<ServiceWorkerClientHolder>,
    @JvmField val webViewStartUpInitializer: WebViewStartUpInitializer,
) : DefaultLifecycleObserver {

    @JvmField
    val serviceWorkerFileClientConnector: Lazy<ServiceWorkerClientHolder> = serviceWorkerFileClientConnector

    @JvmField
    var connected = false
    @JvmField
    var syncJob: Job? = null

    override fun onStart(owner: LifecycleOwner) {
        // A call does nothing after a successful attempt or while one is still running. After a
        // failure, connected stays false, so the next onStart tries again.
        if (connected || syncJob?.isActive == true) return
        syncJob = owner.lifecycleScope.launch {
            webViewStartUpInitializer.awaitStartUpSettled()
            connected = runCatching {
                val clientHolder = serviceWorkerFileClientConnector.get()
                ServiceWorkerController.getInstance()
                    .setServiceWorkerClient(clientHolder.serviceWorkerClientImpl.get())
            }.onFailure { throwable ->
                LOG.warn(throwable, "Failed to connect service worker file client")
            }.isSuccess
        }
    }

    companion object {
        @JvmField
        val LOG = TagLogTree(ServiceWorkerClientInitializer::class.java.simpleName)
    }
}

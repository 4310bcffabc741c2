package app.webview.intercept

import app.inject.DeferredInstance

/**
 * Holds the client lazily so it is built only when first requested.
 */
class ServiceWorkerClientHolder(
    val serviceWorkerClientImpl: DeferredInstance<InterceptingServiceWorkerClient>
)

/*
 * Holds the intercepting service worker client behind dagger Lazy, so the client is created on the
 * first get().
 */
package app.webview.intercept

import dagger.Lazy

class ServiceWorkerClientHolder(
    val serviceWorkerClientImpl: Lazy<InterceptingServiceWorkerClient>
)

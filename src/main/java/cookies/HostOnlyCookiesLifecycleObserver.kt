package cookies

import androidx.lifecycle.DefaultLifecycleObserver

/**
 * Observes the lifecycle of a web screen for its host-only cookies; WebXActivity adds it to its lifecycle.
 * Written from WebXActivity (no implementation in the tree).
 */
interface HostOnlyCookiesLifecycleObserver : DefaultLifecycleObserver

package app.rxutil

import io.reactivex.Observable
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.rx2.asObservable

/**
 * A service's event flow as an rx2 stream for the web view host. Written from its one caller
 * (WebViewServiceHost, not in the tree): the flow is collected only while subscribed, so it ends
 * when the holder of the web view disposes its subscriptions on unload.
 */
fun <T : Any> Flow<T>.takeUntilViewUnloaded(): Observable<T> = asObservable()

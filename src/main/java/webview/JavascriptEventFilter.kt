package webview

import app.bridge2.CapabilityEvents
import com.lorretor.crossplatform.common.plugin.WebViewErrorObserver
import io.reactivex.functions.Predicate

/** Passes the page's lifecycle events from its JavaScript interface; its errors go the way of [ServiceWorkerErrorFilter]. */
object JavascriptEventFilter : Predicate<CapabilityEvents.Event> {
  override fun test(event: CapabilityEvents.Event) = event !is WebViewErrorObserver.WebViewErrorEvent
}

/** Passes the errors among the messages of the page's JavaScript interface (they go to the error holder). */
object ServiceWorkerErrorFilter : Predicate<CapabilityEvents.Event> {
  override fun test(event: CapabilityEvents.Event) = event is WebViewErrorObserver.WebViewErrorEvent
}

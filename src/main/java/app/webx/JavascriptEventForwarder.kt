package app.webx

import app.bridge2.CapabilityEvents
import com.lorretor.crossplatform.common.plugin.WebViewJavascriptInterface
import com.lorretor.crossplatform.feature.base.WebXViewHolderImpl
import io.reactivex.functions.Consumer

/**
 * Forwards the page's lifecycle events (from its JavaScript interface) to its holder's page events: a preloaded page
 * completes the holder's preload (the screen hears every event through the controller's interface events). Written
 * from its caller (WebXViewHolderImpl).
 */
class JavascriptEventForwarder(private val pageHost: WebXViewHolderImpl) : Consumer<CapabilityEvents.Event> {
    override fun accept(event: CapabilityEvents.Event) {
        if (event is WebViewJavascriptInterface.WebPreloadReady) {
            pageHost.preloadCompleted.tryEmit(Unit)
        }
    }
}

package app.webx

import app.bridge2.CapabilityEvents
import app.webview2.WebViewController
import com.lorretor.crossplatform.common.plugin.AppHostServiceImpl
import com.lorretor.crossplatform.feature.base.WebXViewHolderImpl
import io.reactivex.functions.Consumer
import localexport.FontSizeRequest

/**
 * Handles the events of a hosted page that its holder acts on itself: the page's request to exit closes the screen
 * (the holder's close requests complete); its text-size setting (FontSizeRequest) sets whether the page's font follows
 * the device's scale. The screen sees every event through the holder's native events. Written
 * from its caller (WebXViewHolderImpl).
 */
class WebViewEventHandler(
    private val pageHost: WebXViewHolderImpl,
    @Suppress("unused") private val holder: WebViewController,
) : Consumer<CapabilityEvents.Event> {
    override fun accept(event: CapabilityEvents.Event) {
        if (event == AppHostServiceImpl.Exit) {
            pageHost.closeRequests.onComplete()
        }
        if (event is FontSizeRequest) {
            pageHost.fontSizeViewModel.followDeviceScale(event.followDeviceScale)
        }
    }
}

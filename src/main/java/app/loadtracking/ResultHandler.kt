package app.loadtracking

import android.net.Uri
import app.provider2.DeepLinkEvent

// Lets every event through except a received URI that the filter rejects.
class ResultHandler(
    private val target: (Uri) -> Boolean,
) : (DeepLinkEvent) -> Boolean {
    /**
     * Only rejected URIs return false, e.g. UriReceived(x) with target(x) false. Every other event
     * kind passes.
     */
    override fun invoke(deepLink: DeepLinkEvent): Boolean {
        return deepLink !is DeepLinkEvent.UriReceived || target(deepLink.data)
    }
}

package app.loadtracking

import android.net.Uri
import app.provider2.DeepLinkEvent2

// Lets every event through except a received URI that the filter rejects.
class ResultHandler(
    private val target: (Uri) -> Boolean,
) : (DeepLinkEvent2) -> Boolean {
    /**
     * Only rejected URIs return false, e.g. UriReceived(x) with target(x) false. Every other event
     * kind passes.
     */
    override fun invoke(deepLink: DeepLinkEvent2): Boolean {
        return deepLink !is DeepLinkEvent2.UriReceived || target(deepLink.data)
    }
}

/*
 * Holds a deep-link router and an API host matcher, along with a fixed set of the two app paths
 * the router recognises.
 */
package localexport

import app.provider2.DeepLinkRouter
import deeplink.ApiHostMatcher

class AppLinkRouter(
        @JvmField val telriRiaHandler: DeepLinkRouter,
        @JvmField val hostnameValidator: ApiHostMatcher) {

    companion object {
        /** App paths recognised by the router. */
        @JvmField
        val allowedPaths: Set<String> = setOf("/apps/configured/app", "/apps/oauth/authorized/app")
    }
}

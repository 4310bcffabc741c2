package app.rx2

import lt.h_2
import webview.outdated.WebViewOutdatedChecker

class CredentialTypeMatcher : h_2<Any> {
    /**
     * Matches only WebViewOutdatedChecker.State.Outdated values, not any credential type.
     */
    override fun test(it: Any): Boolean = it is WebViewOutdatedChecker.State.Outdated
}

/*
 * Rx predicate that passes only values in the outdated web view state.
 */
package app.rx2

import io.reactivex.functions.Predicate
import webview.outdated.WebViewOutdatedChecker

class CredentialTypeMatcher : Predicate<Any> {
    override fun test(it: Any): Boolean = it is WebViewOutdatedChecker.State.Outdated
}

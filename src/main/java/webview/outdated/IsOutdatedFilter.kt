/*
 * A predicate that is true only for Outdated check results.
 */
package webview.outdated

internal object IsOutdatedFilter :
    (WebViewOutdatedChecker.CheckResult) -> Boolean by { it is WebViewOutdatedChecker.CheckResult.Outdated }

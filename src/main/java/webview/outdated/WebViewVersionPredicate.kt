package webview.outdated

import analytics.WebViewSpecificationProvider

internal class WebViewVersionPredicate(
  private val minVersion: Int
) : (WebViewSpecificationProvider.WebViewSpecification) -> WebViewOutdatedChecker.CheckResult {

  override fun invoke(
    it: WebViewSpecificationProvider.WebViewSpecification
  ): WebViewOutdatedChecker.CheckResult {
    val majorVersion = it.majorVersion
    val systemWebViewPackage = it.webViewPackage

    // A known major version at or above minVersion is up to date, e.g. 90 against a minimum of 90.
    if (majorVersion != null && majorVersion >= minVersion) {
      return WebViewOutdatedChecker.CheckResult.UpToDate
    }

    // Outdated is reported only when both the package and the major version are known.
    if (systemWebViewPackage != null && majorVersion != null) {
      return WebViewOutdatedChecker.CheckResult.Outdated()
    }

    // If we can't work out whether the WebView is outdated or not, then just assume it's up
    // to date and carry on.
    return WebViewOutdatedChecker.CheckResult.UpToDate
  }
}

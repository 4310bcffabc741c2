package analytics

import featureflags.FlagReader

/**
 * Config for WebView instances.
 */
class WebViewConfig(
  val webViewSpecificationProvider: WebViewSpecificationProvider,
  val flags: FlagReader,
  val enabled: Boolean
)

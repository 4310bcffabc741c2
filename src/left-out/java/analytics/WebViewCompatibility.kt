package analytics

import featureflags.FlagReader

/**
 * What CommonPropertiesBuilder reads to tell whether the device's WebView is too old for the web screens: the cached
 * WebView specification, the flags holding the minimum version, and whether the check is overridden (enabled: the
 * WebView counts as usable whatever its version). Written from that caller.
 */
class WebViewCompatibility(
  val webViewSpecificationProvider: WebViewSpecificationProvider,
  val flags: FlagReader,
  val enabled: Boolean,
)

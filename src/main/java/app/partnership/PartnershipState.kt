package app.partnership

import analytics.WebViewSpecificationProvider
import api.config.ApiClient
import featureflags.DebugFlag
import featureflags.FeatureFlag
import featureflags.FlagReader
import partnership.PartnershipConfig

class PartnershipState(
  val flags: FlagReader,
  val environment: ApiClient,
  val partnershipConfig: PartnershipConfig,
  webViewSpecificationProvider: WebViewSpecificationProvider,
) {

  /**
   * Re-read from the client on every access, so a flag change shows without rebuilding this
   * object.
   */
  val isEnvironmentFlagEnabled: Boolean
    get() = environment.evaluateFlag(DebugFlag.ShowWebViewsDuringLoading)

  /**
   * Evaluated on each read, not cached at construction.
   */
  val isFlagEnabled: Boolean
    get() = flags.isInRange(FeatureFlag.HideSpinnerForOtherPagesFlag)

  /**
   * Captured once at construction; later config changes do not update it.
   */
  val domain: String = environment.getConfig().domain

  /** The site the web app runs at (the origin setting); the WebView fallback opens it in the browser. */
  val url: String = environment.getConfig().baseUrl
}

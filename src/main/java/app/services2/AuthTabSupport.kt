package app.services2

import android.content.Context
import androidx.browser.customtabs.CustomTabsClient
import featureflags.FeatureFlag
import featureflags.FlagReader

/**
 * Holds the context and feature flags used to decide auth tab support.
 */
class AuthTabSupport(
  val context: Context,
  val featureFlags: FlagReader
) {
  /** Auth Tab is used when its flag is on for this build and the browser that would open the page supports it. */
  fun isAuthTabSupported(): Boolean =
    featureFlags.isInRange(FeatureFlag.EnableTelriRiaAuthTabsFlag) &&
      CustomTabsClient.getPackageName(context, null)?.let { CustomTabsClient.isAuthTabSupported(context, it) } == true
}

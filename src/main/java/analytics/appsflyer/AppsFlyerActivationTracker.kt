/*
 * Holds the fixed set of analytics event names counted as activation events, alongside the clock
 * and AppsFlyer preferences the tracker is built with.
 */
package analytics.appsflyer

import app.clock.Clock

class AppsFlyerActivationTracker(
  private val clock: Clock,
  private val appsFlyerPreferences: AppsFlyerPreferences,
) {

  companion object {
    val activationEvents = setOf(
      "design_publish",
      "design_shared",
      "document_collaborate_collaborate_completed",
      "document_collaborate_completed",
      "fullscreen_mode",
      "mobile_team_share_complete",
      "print_checkout_success",
      "publish_embed_link_copied",
    )
  }
}

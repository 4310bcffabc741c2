/*
 * Decides which URLs the Cordova web view may reach. External opens and resource requests are
 * always permitted. Page navigation is checked against a feature flag and a few URL prefixes.
 */
package com.lorretor.crossplatform.common.plugin

import api.ApiEndPoints
import com.lorretor.crossplatform.core.plugin.BaseCordovaPlugin
import config.Environment
import flags.Flags
import logging.Logger

class NavigationSecurityPlugin(
  private val apiEndPoints: ApiEndPoints,
  private val environment: Environment,
) : BaseCordovaPlugin() {

  override fun shouldOpenExternalUrl(url: String?): Boolean =
    true

  override fun shouldAllowRequest(url: String?): Boolean =
    true

  override fun shouldAllowNavigation(url: String?): Boolean {
    val allowNavigation =
      environment.isEnabled(Flags.Navigation.ALLOW_ANY_NAVIGATION) ||
          url?.startsWith(apiEndPoints.baseUrl) == true ||
          url?.startsWith("file://") == true ||
          url?.startsWith("about:blank") == true

    if (!allowNavigation) {
      // Blocked navigations are logged, while allowed ones are not.
      LOG.info("Navigation blocked for: $url")
    }
    return allowNavigation
  }

  companion object {
    private val LOG = Logger("NavigationSecurityPlugin")
  }
}

/*
 * Bundles the deep link router and host matcher used for browser sign-in.
 */
package app.signin

import app.provider2.DeepLinkRouter
import deeplink.ApiHostMatcher

class BrowserAuthDependencies(
  val telriRiaHandler: DeepLinkRouter,
  val hostnameValidator: ApiHostMatcher
)

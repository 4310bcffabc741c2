/*
 * Answers HTTP auth challenges from the Cordova WebView with the current environment's basic auth
 * user and password. A challenge is answered only when basic auth is enabled and the host equals,
 * or is a subdomain of, the API host or the configured basic auth host; otherwise the method
 * returns false.
 */
package com.lorretor.crossplatform.common.plugin

import android.net.Uri
import api.ApiEndPoints
import com.lorretor.crossplatform.core.plugin.BaseCordovaPlugin
import environment.Environment
import org.apache.cordova.CordovaWebView
import org.apache.cordova.ICordovaHttpAuthHandler

/**
 * Responds to WebView authentication requests for the API host or the configured basic auth host
 * with the basic auth credentials of the current [Environment].
 */
class BasicAuthPlugin(
  apiEndPoints: ApiEndPoints,
  private val environment: Environment
) : BaseCordovaPlugin() {

  private val apiHost = Uri.parse(apiEndPoints.baseUrl).host

  override fun onReceivedHttpAuthRequest(
    view: CordovaWebView,
    handler: ICordovaHttpAuthHandler,
    host: String,
    realm: String
  ): Boolean {
    if (environment.config().basicAuthEnabled) {
      if (matchesHost(host, apiHost) ||
          matchesHost(host, environment.config().basicAuthHost?.toString())) {
        handler.proceed(
          environment.config().basicAuthUser!!,
          environment.config().basicAuthPassword!!
        )
        return true
      }
    }
    return false
  }

  private fun matchesHost(host: String, domain: String?): Boolean {
    if (domain.isNullOrEmpty()) return false
    // A leading dot is added when missing, so domain "example.org" gives suffix ".example.org":
    // "api.example.org" matches but "badexample.org" does not.
    val suffix = if (domain.startsWith(".")) domain else ".$domain"
    return host.equals(domain, ignoreCase = true) || host.endsWith(suffix, ignoreCase = true)
  }
}

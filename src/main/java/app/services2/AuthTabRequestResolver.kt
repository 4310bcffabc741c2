package app.services2

import android.net.Uri
import app.logging.TagLogTree

class AuthTabRequestResolver(
  val authTabSupport: AuthTabSupport,
  val apiDomain: String
) {
  /** The Auth Tab launch for a flow's [url]: it redirects to the API domain's host at the flow's transfer path; null when Auth Tab is not used. */
  fun resolve(url: String): TelriRiaAuthTabRequest? {
    val redirect = AuthTabRedirect(Uri.parse(apiDomain).host ?: return null, resolveTransferPath(url) ?: return null)
    return if (authTabSupport.isAuthTabSupported()) TelriRiaAuthTabRequest(Uri.parse(url), redirect.host, redirect.path) else null
  }

  data class AuthTabRedirect(
    val host: String,
    val path: String
  )

  companion object {
    val LOG = TagLogTree(AuthTabRequestResolver::class.java.simpleName)

    // Maps the flow found in the URL to the path the auth tab redirects back to, or null if none matches.
    fun resolveTransferPath(url: String?): String? {
      return when {
        url?.contains("/login/sso") == true -> {
          "/login/sso/transfer"
        }
        url?.contains("/apps/oauth") == true -> {
          "/apps/oauth/authorized/app"
        }
        url?.contains("/apps/configure") == true -> {
          "/apps/configured/app"
        }
        url?.contains("/oauth") == true -> {
          "/oauth/transfer"
        }
        else -> null
      }
    }
  }
}

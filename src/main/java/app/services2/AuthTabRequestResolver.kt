package app.services2

import app.logging.TagLogTree

class AuthTabRequestResolver(
  val authTabSupport: AuthTabSupport,
  val apiDomain: String
) {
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

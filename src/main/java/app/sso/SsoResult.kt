package app.sso

/** How an SSO sign-in in the browser ended: the payload the site hands back, an error, or the user's cancel. */
sealed class SsoResult {
  data class Success(val payload: String) : SsoResult()
  object Error : SsoResult()
  object Cancelled : SsoResult()
}

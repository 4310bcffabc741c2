package app.sso

import io.reactivex.Single

/** Runs an SSO sign-in at a URL of the site and answers how it ended. */
fun interface SsoHandler {
  fun requireUrl(url: String): Single<SsoResult>
}

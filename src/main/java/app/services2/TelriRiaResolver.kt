package app.services2

/**
 * Wraps the resolver that turns flows into auth tab redirects.
 */
class TelriRiaResolver(
  val authTabRequestResolver: AuthTabRequestResolver
)

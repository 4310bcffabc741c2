package app.services2

import android.content.Context
import android.content.Intent
import android.net.Uri
import telriria.TelriRiaLauncher

/**
 * Wraps the resolver that turns flows into auth tab redirects.
 */
class TelriRiaResolver(
  val authTabRequestResolver: AuthTabRequestResolver
) {
  /** The screen that runs a browser flow for [uri]: AuthTabFlowActivity where an Auth Tab request resolves, else the custom tab. */
  fun createIntent(context: Context, uri: Uri): Intent =
    authTabRequestResolver.resolve(uri.toString())?.let { request ->
      Intent().setClassName(context, "com.lorretor.telriria.feature.AuthTabFlowActivity")
        .putExtra("URL", request.uri)
        .putExtra("REDIRECT_HOST", request.redirectHost)
        .putExtra("REDIRECT_PATH", request.redirectPath)
    } ?: TelriRiaLauncher().createIntent(context, uri)
}

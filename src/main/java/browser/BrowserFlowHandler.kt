package browser

import android.content.Context
import android.net.Uri
import app.loadtracking.ResultHandler
import app.provider2.DeepLinkEvent
import app.provider2.DeepLinkHandler
import app.provider2.NavigationAction
import app.services2.TelriRiaResolver
import android.content.Intent
import io.reactivex.Single
import telriria.TelriRiaResult
import telriria.TelriRiaType

/**
 * Runs a page in the browser (CustomTabFlowActivity opens it in a custom tab, AuthTabFlowActivity in an Auth Tab, as
 * TelriRiaResolver picks) and answers with what the flow ended with: the URI the browser handed back, or a dismissal.
 * Written from its callers (TelriRiaPlugin, the custom-tab screen and the flow's filter and mapper pieces); the class is
 * in no file.
 */
class BrowserFlowHandler(
  private val context: Context,
  private val resultManager: DeepLinkHandler,
  private val telriRiaResolver: TelriRiaResolver,
) {

  /**
   * Opens [url] and waits for the first result that [accept] takes (events that carry no URI always end the flow).
   * The screen is started on subscribe, after the wait begins, so a fast result is not missed.
   */
  fun resolve(url: String, accept: (Uri) -> Boolean): Single<NavigationAction> =
    resultManager.events
      .filter(ResultHandler(accept))
      .firstOrError()
      .map(DeepLinkEvent::toAction)
      .doOnSubscribe {
        // Started from the application context: the screen opens in a new task (the Auth Tab's where one is used).
        context.startActivity(telriRiaResolver.createIntent(context, Uri.parse(url))
          .addFlags(android.content.Intent.FLAG_ACTIVITY_NEW_TASK))
      }

  /** Whether a browser other than this app can open a flow's page (the custom tab's, or the plain view it falls back to). */
  val isWindowAvailable: Boolean
    get() = context.packageManager.queryIntentActivities(Intent(Intent.ACTION_VIEW, Uri.parse("https://")), 0)
      .any { it.activityInfo.packageName != context.packageName }

  /** Opens [url] as [resolve] does; the URI handed back is the redirect, a return without one cancels the flow. */
  @Suppress("UNUSED_PARAMETER")
  fun launch(url: String, type: TelriRiaType): Single<TelriRiaResult> =
    resolve(url) { true }.map { action ->
      when (action) {
        is NavigationAction.OpenUri -> TelriRiaResult.Redirect(action.data)
        NavigationAction.Dismiss -> TelriRiaResult.Cancelled
        NavigationAction.Ignore -> TelriRiaResult.Invalid
      }
    }
}

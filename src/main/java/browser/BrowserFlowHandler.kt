package browser

import android.content.Context
import android.net.Uri
import app.loadtracking.ResultHandler
import app.provider2.DeepLinkEvent2
import app.provider2.DeepLinkHandler
import app.provider2.NavigationAction
import io.reactivex.Single
import telriria.TelriRiaLauncher

/**
 * Runs a page in the browser (CustomTabFlowActivity opens it in a custom tab) and answers with what the flow ended
 * with: the URI the browser handed back, or a dismissal. Written from its callers (TelriRiaPlugin, the custom-tab
 * screen and the flow's filter and mapper pieces); the class is in no file.
 */
class BrowserFlowHandler(
  private val context: Context,
  private val resultManager: DeepLinkHandler,
) {

  /**
   * Opens [url] and waits for the first result that [accept] takes (events that carry no URI always end the flow).
   * The screen is started on subscribe, after the wait begins, so a fast result is not missed.
   */
  fun resolve(url: String, accept: (Uri) -> Boolean): Single<NavigationAction> =
    resultManager.events
      .filter(ResultHandler(accept))
      .firstOrError()
      .map(DeepLinkEvent2::toAction)
      .doOnSubscribe {
        // Started from the application context: the screen opens in a new task.
        context.startActivity(TelriRiaLauncher().createIntent(context, Uri.parse(url))
          .addFlags(android.content.Intent.FLAG_ACTIVITY_NEW_TASK))
      }
}

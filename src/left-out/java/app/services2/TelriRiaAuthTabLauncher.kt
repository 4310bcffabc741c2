/*
 * Opens a URL in the browser and waits for the deep-link event that the result manager emits. It
 * also reports whether any app can open a web link.
 */
package app.services2

import android.content.Context
import android.content.Intent
import android.net.Uri
import androidx.appcompat.widget.BrowserFlowConfig
import app.media4.PackageManagers
import app.provider2.ContextResources
import app.provider2.DeepLinkEvent
import app.provider2.DeepLinkEventMapper
import app.provider2.DeepLinkHandler
import app.provider2.DeepLinkRouter
import scheduling.Schedulers
import single.Task2

class TelriRiaAuthTabLauncher(
  val context: Context,
  val resultManager: DeepLinkHandler,
  val config: BrowserFlowConfig,
  val browserAvailabilityChecker: ContextResources,
  val telriRiaLauncher: TelriRiaResolver,
  val schedulers: Schedulers
) : DeepLinkRouter {
  override fun resolve(
    url: String,
    deeplinkPredicate: (String) -> Boolean
  ): Task2<String> {
    // The browser is launched in doOnSubscribe, after the subscription to events is in place, so
    // an event emitted by the launch is not missed. The first event that is not Handled, or is
    // Handled with data that passes the predicate, decides the result. If events ends before that,
    // firstOrError fails the task.
    return resultManager
      .events
      .filter { event ->
        event !is DeepLinkEvent.Handled || deeplinkPredicate(event.data)
      }
      .firstOrError()
      .flatMap(DeepLinkEventMapper(resultManager, deeplinkPredicate))
      .doOnSubscribe {
        launch(url)
      }
      .subscribeOn(schedulers.io())
  }

  override fun isReady(): Boolean {
    // This URL only checks for an app that handles http view intents; isReady is true when one
    // resolves and its activity is enabled.
    val intent = Intent(
      Intent.ACTION_VIEW,
      Uri.parse("http://www.example.com")
    )
    val packageManager = browserAvailabilityChecker.context.packageManager
    val info = PackageManagers.resolveActivity(packageManager, intent)
    val activityInfo = info?.activityInfo
    return activityInfo != null && activityInfo.isEnabled
  }
}

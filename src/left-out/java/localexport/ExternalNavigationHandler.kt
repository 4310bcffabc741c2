/*
 * Opens links that lead out of the app. handleExternalNavigation sends https links to the browser
 * helper. It turns any other scheme into an implicit intent and starts it only when some activity
 * can resolve it. handleNewWindowNavigation chooses between an adjacent window and a custom tab,
 * using either a stored preference or the answer to a dialog, and records that choice through
 * trackNavigation before opening the link. Each analytics event also records whether the screen is
 * compact and whether the activity is in multi-window mode.
 */
package localexport

import analytics.CrossplatformUiAnalyticsClient
import android.content.Intent
import android.net.Uri
import androidx.appcompat.app.AppCompatActivity
import browser.OpenBrowserHelper
import com.lorretor.analytics.protos.events.mobile.CommonEventAnalyticsProto
import coroutines.RxAwaits
import customtabs.CustomTabsHelper
import id.AppContext
import id.CompactScreenDetector
import app.localization.LocalizedStringFormatter
import app.logging.TagLogTree
import multiwindow.MultiWindowHelper
import app.external.navigation.OpenLinkAdjacentlyDialogSource
import navigation.openExternalUri
import reactive.Observables
import sources.CallbackSource

class ExternalNavigationHandler(
   val multiWindowHelper: MultiWindowHelper,
   val crossplatformUiAnalyticsClient: CrossplatformUiAnalyticsClient,
   val strings: LocalizedStringFormatter,
   val openBrowserHelper: OpenBrowserHelper,
   val compactScreenDetector: CompactScreenDetector,
   val customTabs: CustomTabsHelper,
   val activityResolver: AppContext
) {

   /**
    * Suspends until the choice is known. A failure while opening the link is logged, but one
    * raised while awaiting the choice is not caught here.
    */
   private suspend fun handleNewWindowNavigation(activity: AppCompatActivity, uri: Uri) {
      // Type 0 makes the action show on this activity whatever dialog state it is given.
      val showDialog = ActivityAction(activity, 0)
      val helper = multiWindowHelper
      val openAdjacently: Observables<Boolean>
      // A stored preference skips the dialog and always opens the link in an adjacent window
      if (helper.preferences.sharedPreferences.getBoolean("always_open_adjacently_key", false)) {
         openAdjacently = Observables.just(true)
      } else {
         openAdjacently = CallbackSource(OpenLinkAdjacentlyDialogSource(strings, showDialog, helper))
            .subscribeOn(helper.schedulers.io())
      }
      val adjacent = RxAwaits.await(openAdjacently)
      try {
         if (adjacent) {
            // The adjacent path reports true for both flags, while the custom tab path reports
            // false with a null choice.
            trackNavigation(activity, true, true)
            openExternalUri(activity, uri, true)
         } else {
            trackNavigation(activity, false, null)
            customTabs.launch(activity, uri)
         }
      } catch (e: Exception) {
         logger.logException(e, "Failed to open external navigation after the adjacent-window dialog")
      }
   }

   /**
    * Example: a tel URI becomes an ACTION_DIAL intent, a mailto URI an ACTION_SENDTO intent, and
    * any other non-https scheme, such as http, an ACTION_VIEW intent.
    */
   fun handleExternalNavigation(activity: AppCompatActivity, uri: Uri) {
      if (uri.scheme == "https") {
         openBrowserHelper.openUri(activity, uri)
         return
      }
      val intent = when (uri.scheme) {
         "tel" -> Intent(Intent.ACTION_DIAL, uri)
         "mailto" -> Intent(Intent.ACTION_SENDTO, uri)
         else -> Intent(Intent.ACTION_VIEW, uri)
      }
      // Without a resolving activity, startActivity would throw ActivityNotFoundException, so in
      // that case the link is only logged.
      if (intent.resolveActivity(activityResolver.context.packageManager) != null) {
         activity.startActivity(intent)
         return
      }
      logger.logMessage("No apps are available to resolve this intent")
   }

   /**
    * adjacentChoice is null when the link was opened in a custom tab.
    */
   private fun trackNavigation(activity: AppCompatActivity, openAdjacently: Boolean, adjacentChoice: Boolean?) {
      val notCompact = !compactScreenDetector.isCompactScreen(activity)
      val notMultiWindow = !activity.isInMultiWindowMode
      val properties = CommonEventAnalyticsProto.MobileExternalUriNavigatedEventProperties(
         notCompact,
         notMultiWindow,
         openAdjacently,
         adjacentChoice
      )
      crossplatformUiAnalyticsClient.tracker.track(properties, false, false)
   }

   companion object {
      val logger = TagLogTree(ExternalNavigationHandler::class.java.simpleName)
   }
}

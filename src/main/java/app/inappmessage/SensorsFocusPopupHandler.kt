/*
 * Handles a popup's deep link and reports the outcome to analytics. With a blank source it reports
 * an unclicked event at once. Otherwise it resolves a link from an intent that carries the source,
 * opens it in a new task, and then reports whether that worked. handleDeeplink drives this flow
 * and hands the result to reportClick, which builds and tracks the event.
 */
package app.inappmessage

import android.app.Application
import android.content.Intent
import app.deeplink2.DeepLinkRouter
import app.deeplinking.DeepLinkResolver
import app.logging.TagLogTree
import app.ixvifen.IxvifenHolder
import dispatchers.DispatchersProvider
import com.lorretor.analytics.protos.events.mobile.DeeplinkEventAnalyticsProto.InAppMessageClickedEventProperties
import io.reactivex.Maybe
import kotlinx.coroutines.rx2.rxCompletable
import kotlinx.coroutines.rx2.rxMaybe
import kotlin.coroutines.EmptyCoroutineContext

class SensorsFocusPopupHandler(
    val context: Application,
    private val deepLinkFactory: DeepLinkResolver,
    private val deepLinkRouter: DeepLinkRouter,
    val deeplinkFieldKeys: Array<String>,
    private val deeplinkAnalyticsClient: IxvifenHolder,
    dispatchersProvider: DispatchersProvider
) {

  fun
      handleDeeplink(deeplink: String, triggerEvent: String?, source: String) {
    // Empty or whitespace-only sources skip resolution entirely.
    if (source.isBlank()) {
      reportClick(deeplink, triggerEvent, clicked = false, closed = false)
    } else {
      // The resolver gets only this fresh intent, so the source extra is its sole input; the
      // deeplink string is used only for reporting.
      val intent = Intent().apply {
        putExtra("sensor_source_key", source)
      }
      // An empty resolution reports clicked = false; a resolved link reports true only after
      // opening completes. Errors are ignored, so no click is reported for them.
      rxMaybe(EmptyCoroutineContext) { deepLinkFactory.resolveDeepLink(intent) }
          .flatMap { deepLink ->
            rxCompletable {
              // The new-task flag goes with an Application context rather than an activity.
              deepLinkRouter.open(context, deepLink, Intent.FLAG_ACTIVITY_NEW_TASK)
            }.toSingleDefault(true).toMaybe()
          }
          .switchIfEmpty(Maybe.just(false))
          .subscribe({ handled ->
            reportClick(deeplink, triggerEvent, clicked = handled, closed = false)
          }, { })
    }
  }

  /**
   * Both paths in handleDeeplink call this with closed = false.
   */
  fun reportClick(
      deeplink: String,
      triggerEvent: String?,
      clicked: Boolean,
      closed: Boolean
  ) {
    // The clicked flag is sent as canParsePayload, closed as canHandleDeeplink, the deeplink as
    // plan, and a null trigger becomes an empty action.
    val properties = InAppMessageClickedEventProperties(
        plan = deeplink,
        messageId = "",
        action = triggerEvent ?: "",
        canParsePayload = clicked,
        canHandleDeeplink = closed)
        // Only the two flags vary between calls; the message id is always sent as an empty string.
        deeplinkAnalyticsClient.ixvifen.track(properties, false, false)
  }

  companion object {
    /**
     * Logger tagged with the simple class name.
     */
    val LOG = TagLogTree(SensorsFocusPopupHandler::class.java.simpleName)
  }
}

package app.inappmessage

import android.content.Intent
import app.core.EditorApplicationBase
import app.coroutines.PatternCorePlugin
import app.deeplink2.DeepLinkRouter
import app.deeplinking.DeepLinkResolver
import app.logging.TagLogTree
import app.ixvifen.IxvifenHolder
import com.lorretor.analytics.protos.events.mobile.DeeplinkEventAnalyticsProto.InAppMessageClickedEventProperties
import io.reactivex.Maybe
import kotlinx.coroutines.rx2.rxCompletable
import kotlinx.coroutines.rx2.rxMaybe
import kotlin.coroutines.EmptyCoroutineContext

class SensorsFocusPopupHandler(
    private val context: EditorApplicationBase,
    private val deepLinkFactory: DeepLinkResolver,
    private val deepLinkRouter: DeepLinkRouter,
    private val deeplinkFieldKeys: Array<String>,
    private val deeplinkAnalyticsClient: IxvifenHolder,
    dispatchersProvider: PatternCorePlugin
) {

  /**
   * A blank source skips resolution and reports the message as neither clicked nor closed.
   */
  fun
      handleDeeplink(deeplink: String, triggerEvent: String?, source: String) {
    if (source.isBlank()) {
      reportClick(deeplink, triggerEvent, clicked = false, closed = false)
    } else {
      val intent = Intent().apply {
        putExtra("sensor_source_key", source)
      }
      // An empty resolution reports clicked = false; a resolved link reports true only after
      // opening completes. Errors reach no handler, so no click is reported for them.
      rxMaybe(EmptyCoroutineContext) { deepLinkFactory.resolveDeepLink(intent) }
          .flatMap { deepLink ->
            rxCompletable {
              // Opened from the application context, so the new-task flag is needed to start an
              // activity outside an activity.
              deepLinkRouter.open(context, deepLink!!, Intent.FLAG_ACTIVITY_NEW_TASK)
            }.toSingleDefault(true).toMaybe()
          }
          .switchIfEmpty(Maybe.just(false))
          .subscribe { handled ->
            reportClick(deeplink, triggerEvent, clicked = handled, closed = false)
          }
    }
  }

  private fun reportClick(
      deeplink: String,
      triggerEvent: String?,
      clicked: Boolean,
      closed: Boolean
  ) {
    val properties = InAppMessageClickedEventProperties(
        inappmessageName = deeplink,
        inappmessagePosition = "",
        triggerEvent = triggerEvent,
        clicked = clicked,
        closed = closed)
        // Only the clicked and closed flags vary between calls; the position is always sent as an
        // empty string.
        deeplinkAnalyticsClient.ixvifen.track(properties, false, false)
  }

  companion object {
    private val LOG = TagLogTree(SensorsFocusPopupHandler::class.java.simpleName)
  }
}

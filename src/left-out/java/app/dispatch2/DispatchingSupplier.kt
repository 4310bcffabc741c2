/*
 * A zero-argument function whose i picks one of five deferred actions on obj. Three of them pass
 * obj to library helpers. One reports a load failure from a WebXActivity and closes it. The last
 * removes a file's path from UserOperationStore's active files.
 */
package app.dispatch2

import com.braze.events.BrazeUserChangeEvent
import com.braze.models.cards.Card
import com.lorretor.crossplatform.feature.base.MobileFeaturePageAnalytics
import com.lorretor.crossplatform.feature.base.WebXActivity
import datastore.UserOperationStore
import java.io.File
import app.loadtracking.LoadResult
import app.loadtracking.PageLoadError

public class DispatchingSupplier(val obj: Any, val i: Int) : () -> Any {

  override fun invoke(): Any =
      when (i) {
        0 -> com.braze.requests.c_2.a(obj)
        1 -> (obj as WebXActivity).run {
          // The event carries the WEBVIEW_OUTDATED reason with the activity's start time and load
          // count; the branch yields Unit because finish returns nothing.
          mobileFeaturePageAnalytics.loadEndedEvents.onNext(MobileFeaturePageAnalytics.LoadEndedEvent(LoadResult.ErrorResult(PageLoadError.Reason.WEBVIEW_OUTDATED), loadStartTimeMillis, loadCount))
          finish()
        }
        2 -> com.braze.managers.j.a(obj as BrazeUserChangeEvent)
        3 -> Card.k(obj as Card)
        else -> {
          val file = obj as File
          // The removal runs under UserOperationStore.lock, so it is serialized with other code
          // that holds the same lock.
          synchronized(UserOperationStore.lock) {
            UserOperationStore.activeFiles.remove(file.absolutePath)
          }
          Unit
        }
      }
}

/*
 * Implements one function with three branches chosen by kind. Kind 0 checks whether a stored blob
 * is still unexpired. Kind 1 completes the current stylus stroke and fades out its drawing. Any
 * other kind passes a location to a geofence manager call.
 */
package app.blobstorage

import android.graphics.Bitmap
import com.braze.managers.BrazeGeofenceManager
import com.braze.models.IBrazeLocation
import com.lorretor.crossplatform.common.plugin.StylusEvent
import com.lorretor.crossplatform.common.plugin.StylusStroke
import com.lorretor.crossplatform.editor.feature.views.InkView
import ink.StylusInkController
import kotlin.jvm.functions.Function1

class InkGeofenceDispatchFunction1(val target: Any, val kind: Int) : Function1<Any?, Any?> {
  override fun invoke(value: Any?): Any? {
    when (kind) {
      0 -> {
        val storage = target as BlobStorage
        val result = value as BlobStorage.StoredBlobResult
        // Expiry is inclusive: an expiry time of 1000 checked at clock time 1000 still counts as
        // valid.
        return result.meta.expiryTime >= storage.clock.currentTimeMillis()
      }
      1 -> {
        val controller = target as StylusInkController
        val view = controller.stylusInkView
        val events: io.reactivex.subjects.PublishSubject<StylusEvent> = view.events
        try {
          val stroke: StylusStroke = view.buildStroke(view.currentStroke!!)
          events.onNext(StylusEvent.StrokeCompleted(stroke))
          // The total feeds the fade duration below: 1500 points give 1500 / 3000 * 1000 = 500 ms,
          // while 6000 points would give 2000 ms and are capped to 1000.
          view.currentStroke!!.pointCount += stroke.points.size
          val inkView: InkView = view.inkView
          val bitmap: Bitmap? = inkView.captureBitmap()
          if (bitmap != null) {
            // Duration grows with the number of points, capped at one second.
            val duration = (view.currentStroke!!.pointCount / 3000.0f * 1000L).toLong()
            view.animateOut(bitmap, if (duration <= 1000L) duration else 1000L)
          }
          view.inkView.clear()
          // The count is cleared only after the bitmap has been captured and animated, so the next
          // stroke starts from zero.
          view.currentStroke!!.pointCount = 0
        } catch (e: RuntimeException) {
          events.onNext(StylusEvent.Cancelled)
          view.reset()
        }
        return Unit
      }
      else -> return BrazeGeofenceManager.h(target as BrazeGeofenceManager, value as IBrazeLocation)
    }
  }
}

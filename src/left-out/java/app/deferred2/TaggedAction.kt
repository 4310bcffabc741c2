/*
 * Runs a one-argument action chosen by kind, casting the stored target and the argument to that
 * kind's types, so a mismatch throws ClassCastException. The kinds cover a colour change, a team
 * switch, drawing a headless web view into snapshot bitmaps, event tracking, error forwarding and
 * returning a push event. Any kind from 5 upward, or a negative one, takes the last branch.
 */
package app.deferred2

import android.graphics.Bitmap
import android.graphics.Canvas
import analytics.appsflyer.AppsFlyerTrackerImpl
import app.colorpicker.ColorPickerProps
import app.navigation.SessionHostPlugin
import app.navigation.SwitchTeamFunction
import app.pipeline.ResultCallback
import app.push.PushEvent
import app.export4.Snapshot
import app.export4.SnapshotBox
import app.export4.SnapshotSession
import com.lorretor.crossplatform.core.webview.HeadlessSystemWebView
import com.lorretor.crossplatform.home.dto.SessionProto

class TaggedAction(val target: Any, val kind: Int) : (Any?) -> Any? {
    override fun invoke(p1: Any?): Any? {
        return when (kind) {
            0 -> {
                val props = target as ColorPickerProps
                props.onColorChanged(p1 as String)
                Unit
            }
            // The session load is chained with the computation scheduler and with
            // SwitchTeamFunction for this request. vt.d_2 then receives both the fixed completion
            // response and that chain.
            1 -> {
                val plugin = target as SessionHostPlugin
                val req = p1 as SessionProto.CompleteSwitchTeamAndNavigateToHomeRequest
                val switchUserObservable = plugin.sessionHandler().load()
                        .f(plugin.schedulers.computation())
                        .e(SwitchTeamFunction(plugin, req))
                val response = io.reactivex.Single.just(SessionProto.CompleteSwitchTeamAndNavigateToHomeResponse)
                vt.d_2(response, switchUserObservable)
            }
            // Each box gets its own ARGB_8888 bitmap of the box's size. Any exception stops the
            // work and fails the session result instead of being thrown, including a failed cast
            // or Bitmap.createBitmap rejecting a size of zero or less.
            2 -> {
                val view = target as HeadlessSystemWebView
                val session = p1 as SnapshotSession
                val observable = session.result
                try {
                    val boxes = session.boxes as Iterable<SnapshotBox>
                    val snapshots = boxes.map { box ->
                        val width = box.width.toInt()
                        val height = box.height.toInt()
                        val offset = box.offset
                        val bitmap = Bitmap.createBitmap(
                                width,
                                height,
                                Bitmap.Config.ARGB_8888
                        )
                        val canvas = Canvas(bitmap)
                        // The negative offset moves the box's corner to the bitmap origin. For
                        // example, offset (50, 200) draws page point (50, 200) at pixel (0, 0).
                        canvas.translate(-offset.x.toFloat(), -offset.y.toFloat())
                        // The clip follows the translate, so it is given in page coordinates. It
                        // covers offset to offset plus size, for example (50, 200) to (150, 260)
                        // for a 100 by 60 box.
                        canvas.clipRect(
                                offset.x.toFloat(), offset.y.toFloat(),
                                (offset.x + width).toFloat(), (offset.y + height).toFloat()
                        )
                        view.drawUnconditionally(canvas)
                        Snapshot(box, bitmap)
                    }
                    // The snapshots are delivered together, so a failure in any box means none are
                    // delivered.
                    observable.onSuccess(snapshots)
                } catch (e: Exception) {
                    observable.onError(e)
                }
            }
            3 -> {
                val tracker = target as AppsFlyerTrackerImpl
                val eventName = p1 as String
                // The event is tracked with an empty value map.
                tracker.appsFlyer.trackEvent(eventName, emptyMap<String, String>())
            }
            4 -> {
                val callback = target as ResultCallback
                val th = p1 as Throwable
                callback.onError(th)
            }
            else -> {
                val getuiEvent = target as PushEvent.GetuiEvent
                // The cast only checks that p1 is a Boolean. Its value is ignored, and the target
                // event is returned unchanged.
                p1 as Boolean
                getuiEvent
            }
        }
    }
}

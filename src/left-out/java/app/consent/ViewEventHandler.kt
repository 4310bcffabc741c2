/*
 * Runs one of several unrelated callbacks chosen by caseId, casting the stored target and the
 * single argument to whatever types that branch expects. The stylus branch is the only one with
 * state across calls: the ink view's pen sample is created on ACTION_DOWN, read by ACTION_MOVE and
 * ACTION_UP, and cleared by reset on ACTION_UP, ACTION_CANCEL or a failure. The web presenter
 * branch turns page lifecycle, export and error events into emissions on the controller's
 * publishers. The remaining branches forward consents, wrap downloaded bytes, build a team-switch
 * reply or start a tracker.
 */
package app.consent

import analytics.appsflyer.AppsFlyerTrackerImpl
import android.graphics.PointF
import android.view.MotionEvent
import app.actions.DeferredAction
import app.callbacks.RequestCallback
import app.dialog.DialogState
import app.export2.ExportEvent
import app.media4.Optional
import app.navigation.NavigateToCheckoutTask
import app.navigation.SessionHostPlugin
import app.touch.PenSample
import app.ui.DialogButtonAction
import app.video.data.DispatchFunction
import app.video.model.LottieFetchResult
import app.video.model.RemoteLottieFile
import app.views.ViewUtils
import app.webx2.WebXPresenter
import com.lorretor.crossplatform.common.plugin.PageLifecycleEvent
import com.lorretor.crossplatform.common.plugin.StrokeEvent
import com.lorretor.crossplatform.common.plugin.WebViewErrorObserver
import com.lorretor.crossplatform.editor.feature.v2.EditorXV2Activity
import com.lorretor.crossplatform.home.dto.SessionProto.CompleteSwitchTeamAndNavigateToCheckoutRequest
import com.lorretor.crossplatform.home.dto.SessionProto.CompleteSwitchTeamAndNavigateToCheckoutResponse
import featureflags.FeatureFlag
import featureflags.FlagValueOption
import layers.SceneList

/**
 * A target and caseId that do not match a branch's expected types fail with ClassCastException on
 * the first cast; any caseId outside 0 to 4 takes the else branch.
 */
public class ViewEventHandler(val target: Any, val caseId: Int) : Function1<Any?, Any?> {
  public override operator fun invoke(p1: Any?): Any? {
    return when (caseId) {
      0 -> {
        val updater = target as TrackingConsentUpdater
        val consents = p1 as List<Pair<String, String>>
        // Passes the string pairs on unchanged; the result is always Unit.
        updater.analyticsTracker.updateConsents(consents)
        Unit
      }

      1 -> {
        val activity = target as EditorXV2Activity
        val motionEvent = p1 as MotionEvent
        val stylusInkView = activity.binding.stylusInkView
        var handled = false
        // Only events that contain a stylus pointer are drawn as ink
        if (ViewUtils.isVisible(stylusInkView) &&
          (0 until motionEvent.pointerCount).any { motionEvent.getToolType(it) == MotionEvent.TOOL_TYPE_STYLUS }
        ) {
          // A MOVE with no pen sample (no stroke started, or already reset) is ignored entirely,
          // while DOWN, UP, CANCEL and other actions always pass.
          if (motionEvent.actionMasked != MotionEvent.ACTION_MOVE || stylusInkView.penSample != null) {
            // Moves the event into the ink view's frame; the matching offset at the end of this
            // block restores it, so the caller gets the event back with its original coordinates.
            motionEvent.offsetLocation(-stylusInkView.x, -stylusInkView.y)
            // Read before ACTION_DOWN replaces the sample, so the result reflects the previous
            // stroke; a DOWN that starts from no sample returns false.
            val sample = stylusInkView.penSample
            handled = sample != null && sample.handled
            stylusInkView.inkView.dispatchTouchEvent(motionEvent)
            val longPressDetector = stylusInkView.longPressDetector
            val strokeEvents = stylusInkView.strokeEvents
            when (motionEvent.actionMasked) {
              MotionEvent.ACTION_DOWN -> {
                // The stroke follows the first pointer's id, not its index, because indexes can
                // shift as pointers come and go; MOVE looks the id up again.
                val pointerId = motionEvent.getPointerId(0)
                val currentTimeMillis = System.currentTimeMillis()
                val x = motionEvent.x
                val y = motionEvent.y
                val toolType = stylusInkView.strokeTool!!.type
                val color = stylusInkView.inkView.color
                val pressureEnabled = stylusInkView.inkView.pressureEnabled
                val size = stylusInkView.strokeTool!!.size
                val widthRatio = stylusInkView.strokeTool!!.widthRatio
                val width = stylusInkView.width
                stylusInkView.penSample = PenSample(
                  pointerId, currentTimeMillis, x, y, toolType, color, pressureEnabled,
                  size, widthRatio * width
                )
                // An earlier long-press subscription, if any, is handed on here before the new
                // timer's subscription replaces it in the detector's field.
                val disposable = longPressDetector.disposable
                if (disposable != null) {
                  mt.c_2.b(disposable)
                }
                val timer = longPressDetector.timer.i(longPressDetector.schedulers.mainThread())
                val callback = DispatchFunction(longPressDetector, 1)
                longPressDetector.disposable = timer.j(callback::invoke, nt.a_2.e, nt.a_2.c)
              }

              MotionEvent.ACTION_UP -> {
                try {
                  // If the pen sample is missing, the !! throws a NullPointerException, which the
                  // RuntimeException handler turns into a Cancelled event.
                  val stroke = stylusInkView.createStroke(stylusInkView.penSample!!)
                  strokeEvents.onNext(StrokeEvent.Completed(stroke))
                  stylusInkView.penSample!!.sentPointCount += stroke.points.size
                  val bitmap = stylusInkView.inkView.captureBitmap()
                  if (bitmap != null) {
                    // Duration grows with the number of points, up to one second
                    val duration = (stylusInkView.penSample!!.sentPointCount / 3000.0f * 1000L).toLong()
                    stylusInkView.animateBitmap(bitmap, if (duration <= 1000L) duration else 1000L)
                  }
                } catch (e: RuntimeException) {
                  strokeEvents.onNext(StrokeEvent.Cancelled)
                }
                // Runs whether or not the stroke was sent, so the next DOWN always starts from a
                // fresh sample.
                stylusInkView.reset()
              }

              MotionEvent.ACTION_MOVE -> {
                try {
                  // Any RuntimeException while reading the pointer or building the chunk cancels
                  // the stroke and resets the view, so later MOVEs are skipped.
                  val pointerIndex = motionEvent.findPointerIndex(stylusInkView.penSample!!.pointerId)
                  val x = motionEvent.getX(pointerIndex)
                  val y = motionEvent.getY(pointerIndex)
                  longPressDetector.onMove(PointF(x, y))
                  val current = stylusInkView.penSample!!
                  // Long strokes are sent in chunks once 3000 unsent points have accumulated
                  if (stylusInkView.inkView.renderer.stroke.points.size - current.sentPointCount > 3000) {
                    val stroke = stylusInkView.createStroke(stylusInkView.penSample!!)
                    strokeEvents.onNext(StrokeEvent.Updated(stroke))
                    stylusInkView.penSample!!.sentPointCount += stroke.points.size
                  }
                } catch (e: RuntimeException) {
                  strokeEvents.onNext(StrokeEvent.Cancelled)
                  stylusInkView.reset()
                }
              }

              MotionEvent.ACTION_CANCEL -> {
                // A cancelled gesture sends no stroke, only the Cancelled event.
                strokeEvents.onNext(StrokeEvent.Cancelled)
                stylusInkView.reset()
              }
            }
            // Runs for every action handled above, including after a caught exception.
            motionEvent.offsetLocation(stylusInkView.x, stylusInkView.y)
          }
        }
        handled
      }

      2 -> {
        val lottieFile = target as RemoteLottieFile
        val bytes = p1 as ByteArray
        // Pairs the downloaded bytes with the file they belong to.
        LottieFetchResult.Success(lottieFile, bytes)
      }

      3 -> {
        val plugin = target as SessionHostPlugin
        val request = p1 as CompleteSwitchTeamAndNavigateToCheckoutRequest
        // Builds a chain from the team-switch call, the main-thread scheduler and a checkout
        // navigation task for this request, then joins it with a fixed response value.
        val completable = plugin.sessionChangesHandler
          .completeSwitchTeam()
          .f(plugin.schedulers.mainThread())
          .e(NavigateToCheckoutTask(plugin, request))
        vt.d_2(io.reactivex.Single.just(CompleteSwitchTeamAndNavigateToCheckoutResponse), completable)
      }

      4 -> {
        val controller = (target as WebXPresenter).controller
        when {
          p1 == PageLifecycleEvent.Loaded -> controller.loadEventListener.onLoaded()

          p1 == PageLifecycleEvent.Completed -> {
            val successfulSceneListPublisher = controller.successfulSceneListPublisher
            val successfulRegionRequests = controller.successfulRegionRequests
            val failureSceneListPublisher = controller.failureSceneListPublisher
            val currentPdfRenderState = controller.currentPdfRenderState
            // A pending PDF render state takes priority over collected pages: it is sent as a
            // failure and cleared, and any collected pages stay for the next completion.
            if (currentPdfRenderState != null) {
              failureSceneListPublisher.onNext(currentPdfRenderState)
              controller.currentPdfRenderState = null
            } else {
              // Pages are copied with toList before the clear below, so the published scene list
              // does not empty along with the buffer.
              val pages = if (!successfulRegionRequests.isEmpty()) successfulRegionRequests else null
              if (pages != null) {
                successfulSceneListPublisher.onNext(SceneList(pages.toList()))
                successfulRegionRequests.clear()
              } else {
                // With nothing rendered, both publishers receive an error, so subscribers to
                // either side see the load end.
                failureSceneListPublisher.onError(RuntimeException("No Pages were rendered"))
                successfulSceneListPublisher.onError(RuntimeException("No Pages were rendered"))
              }
            }
            // Sent on every Completed path, including the error path.
            controller.processingStatePublisher.onNext(false)
          }

          p1 is ExportEvent.GetRenderEvent -> {
            val currentStateDisposable = controller.currentStateDisposable
            val state = controller.state
            // The subscription carries the render event through its callback and is handed on
            // together with the controller's current state disposable.
            val subscription = ut.m_2(state).f(RequestCallback(p1, 3)::invoke, nt.a_2.e, nt.a_2.c)
            du.a_2.a(currentStateDisposable, subscription)
          }

          p1 is ExportEvent.NotifyCompleteEvent -> {
            // Only the debug flag value that pauses on notify shows a dialog; any other value
            // handles the event at once.
            if (controller.flags.getValue(FeatureFlag.LocalExportDebugMode) == FlagValueOption.PAUSE_ON_NOTIFY_COMPLETE) {
              // The event is held in a deferred action and given to the dialog's Continue button,
              // so handling waits for the button press.
              val continueAction = DeferredAction(2, controller, p1)
              val dialogStatePublisher = controller.dialogStatePublisher
              val dialogState = DialogState(
                title = "NotifyCompleteRequest received",
                message = "LocalExportX Debugger",
                button1Text = "Continue",
                button1Callback = DialogButtonAction(2, controller, continueAction)
              )
              dialogStatePublisher.onNext(Optional.Present(dialogState))
            } else {
              controller.handleButton1Click(p1)
            }
          }

          p1 is WebViewErrorObserver.WebViewErrorEvent -> {
            val error = p1 as WebViewErrorObserver.WebViewErrorEvent
            val loadEventListener = controller.loadEventListener
            // Client and HTTP errors go to different listener methods; any other subtype reaches
            // neither method.
            when (error) {
              is WebViewErrorObserver.WebViewErrorEvent.ClientError -> loadEventListener.onWebViewError(error)
              is WebViewErrorObserver.WebViewErrorEvent.HttpError -> loadEventListener.onHttpLoadError(error)
            }
            // Every web view error, whatever its subtype, also fails the scene list.
            controller.failureSceneListPublisher.onError(Throwable(error.localisedMessage))
          }
        }
        Unit
      }

      else -> {
        val tracker = target as AppsFlyerTrackerImpl
        val deviceId = p1 as String
        tracker.appsFlyer.run {
          // The id is set as additional data before start is called, so it is in place when the
          // tracker starts.
          setAdditionalData(mapOf(Pair("brazeCustomerId", deviceId)))
          start()
        }
        Unit
      }
    }
  }
}

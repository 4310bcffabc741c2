/*
 * Runs one of two deferred jobs picked by kind: kind 0 slides the label of an EditorXLoadingView
 * back into place, and any other kind checks the target's capture state and root view, then posts
 * a u_2 task built from it, the window and the view. The target must have the type the kind
 * expects, or the cast throws ClassCastException.
 */
package app.touch

import android.view.View
import com.lorretor.crossplatform.editor.feature.views.EditorXLoadingView
import io.sentry.android.replay.g0_2
import io.sentry.android.replay.j0_2
import io.sentry.android.replay.u_2
import io.sentry.r5_2

class DelayedAction(val target: Any, val kind: Int) : Runnable {
    override fun run() {
        when (kind) {
            0 -> {
                val view = target as EditorXLoadingView
                       view.binding.label
        .animate()
        .translationY(0f)
        .apply {
          // When the view is visible, the fade to full alpha runs with the slide; otherwise alpha
          // jumps straight to 1 without animating.
          if (view.visible) {
            alpha(1f)
          } else {
            view.binding.label.alpha = 1f
          }
        }
        .setDuration(
          view.resources.getInteger(android.R.integer.config_shortAnimTime).toLong()
        )
        .setListener(null)
            }
            else -> {
                val recorder = target as g0_2
                // A null j ends the run with no log.
                val screenshooter = recorder.j ?: return
                val options = screenshooter.b

        if (!screenshooter.m.get()) {
            if (options.sessionReplay.l) {
              options.logger.c(r5_2.DEBUG, "ScreenshotRecorder is paused, not capturing screenshot")
            }
            return
          }

        if (!screenshooter.l.get() && screenshooter.n.get()) {
            screenshooter.e.G(screenshooter.i)
            return
          }


        val root = screenshooter.f
        val view = root?.get() as View?
        if (view == null || view.width <= 0 || view.height <= 0 || !view.isShown) {
            options.logger.c(r5_2.DEBUG, "Root view is invalid, not capturing screenshot")
            return
          }

        val window =
            j0_2.a(view)
        if (window == null) {
            options.logger.c(r5_2.DEBUG, "Window is invalid, not capturing screenshot")
            return
          }

        val handler = screenshooter.c
        val recordingTask = u_2(screenshooter, window, view)
        handler.a.post(recordingTask)
            }
        }
    }

}

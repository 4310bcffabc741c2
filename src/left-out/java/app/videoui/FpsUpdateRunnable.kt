/*
 * A self-rescheduling tick for the FPS overlay. Each run increments frameTimeMs as a counter,
 * redraws the view and posts itself on updateHandler again 100 ms later, so it repeats until it is
 * removed from that handler.
 */
package app.videoui

import android.view.View
import com.lorretor.crossplatform.ui.views.video.FpsOverlayView

class FpsUpdateRunnable(private val overlay: FpsOverlayView) : Runnable {
    override fun run() {
        overlay.apply { frameTimeMs += 1L }

        // Logs on every 50th tick, which at the 100 ms interval is about every 5 seconds.
        if (overlay.frameTimeMs % 50L == 0L) {
            FpsOverlayView.LOG.e("updateRunnable #${overlay.frameTimeMs}, visibility=${overlay.visibility.let { vis -> when (vis) { View.VISIBLE -> "VISIBLE"; 4 -> "INVISIBLE"; View.GONE -> "GONE"; else -> "UNKNOWN($vis)" } }}, attached=${overlay.isAttachedToWindow}")
        }

        overlay.invalidate()
        overlay.updateHandler.postDelayed(this, 100L)
    }
}

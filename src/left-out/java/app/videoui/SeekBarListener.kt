/*
 * Connects seek bar gestures to the player controls. Progress is divided by 1000 to give a
 * fraction of durationMs. Starting a touch sets scrubbing and fires onSeekStart. Changes made by
 * the user update the time label and fire onSeekProgress. Ending the touch clears scrubbing, fires
 * onSeekEnd with the final fraction and reports to autotracking.
 */
package app.videoui

import android.widget.SeekBar
import app.format.DurationFormatter
import com.lorretor.crossplatform.ui.views.video.PlayerControlsView
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented

class SeekBarListener(private val controls: PlayerControlsView) : SeekBar.OnSeekBarChangeListener {

    override fun onProgressChanged(seekBar: SeekBar, progress: Int, fromUser: Boolean) {
        // Changes made from code are ignored, so only drags move the label and fire callbacks.
        if (fromUser) {
            // For example, progress 250 gives 0.25, and with durationMs 200000 the label shows
            // 50000 ms.
            val fraction = progress.toFloat() / 1000
            val positionMs = (controls.durationMs * fraction).toLong()
            controls.binding.b.text = DurationFormatter.formatDuration(positionMs)
            controls.onSeekProgress?.invoke(fraction)
        }
    }

    override fun onStartTrackingTouch(seekBar: SeekBar) {
        controls.scrubbing = true
        controls.onSeekStart?.invoke()
    }

    @SensorsDataInstrumented
    override fun onStopTrackingTouch(seekBar: SeekBar) {
        controls.scrubbing = false
        val fraction = seekBar.progress.toFloat() / 1000
        controls.onSeekEnd?.invoke(fraction)
        SensorsDataAutoTrackHelper.trackViewOnClick(seekBar)
    }
}

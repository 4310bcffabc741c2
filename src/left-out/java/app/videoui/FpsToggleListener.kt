/*
 * Handles the FPS overlay switch. It stores the checked state on the settings menu, logs it, tells
 * the menu's listener, then reports the click to Sensors Data autotracking.
 */
package app.videoui

import android.widget.CompoundButton
import com.lorretor.crossplatform.ui.views.video.SettingsMenuView
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper

class FpsToggleListener(private val menu: SettingsMenuView) : CompoundButton.OnCheckedChangeListener {
    override fun onCheckedChanged(buttonView: CompoundButton, isChecked: Boolean) {
        menu.fpsOverlayEnabled = isChecked
        SettingsMenuView.logger.e("FPS overlay toggled: $isChecked")
        // The listener may be null; when it is, only the stored flag changes.
        menu.listener?.onFpsOverlayChanged(isChecked)
        SensorsDataAutoTrackHelper.trackViewOnClick(buttonView)
    }
}

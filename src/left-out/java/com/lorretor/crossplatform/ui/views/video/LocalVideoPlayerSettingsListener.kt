/*
 * Forwards settings menu events to a LocalVideoPlayerView: dismissal hides that view's settings
 * menu, and the FPS switch sets its showFpsOverlay flag.
 */
package com.lorretor.crossplatform.ui.views.video

import android.view.View

class LocalVideoPlayerSettingsListener(private val playerView: LocalVideoPlayerView) : SettingsMenuView.SettingsMenuListener {
  override fun onHidden() {
    playerView.settingsMenu.visibility = View.GONE
    SettingsMenuView.logger.logMessage("Settings menu hidden")
  }

  override fun onFpsOverlayChanged(enabled: Boolean) {
    playerView.showFpsOverlay = enabled
  }
}

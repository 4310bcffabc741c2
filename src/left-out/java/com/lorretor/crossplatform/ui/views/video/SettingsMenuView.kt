/*
 * Builds a settings overlay that starts hidden and holds a card with an FPS switch. Its
 * constructor inflates the layout, checks that every required view exists, and attaches click and
 * toggle listeners built around this view. The switch state is mirrored by fpsOverlayEnabled, and
 * a SettingsMenuListener can be attached to receive hide and FPS events.
 */
package com.lorretor.crossplatform.ui.views.video

import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import android.widget.LinearLayout
import android.widget.Switch
import app.databinding.SettingsMenuBinding
import app.logging.TagLogTree
import app.videoui.ConsumeClickListener
import app.videoui.FpsToggleListener
import app.videoui.SettingsMenuClickListener
import com.lorretor.crossplatform.feature.base.WebXActivity
import com.lorretor.crossplatform.ui.R

class SettingsMenuView(context: WebXActivity) : FrameLayout(context) {

  private val binding: SettingsMenuBinding

  init {
    val view = LayoutInflater.from(context).inflate(R.layout.player_settings_menu, this, false)
    addView(view)
    val fpsSwitch: Switch = findRequiredView(view, R.id.fps_switch)
    // The toggle row must be present but is not kept in the binding.
    findRequiredView<LinearLayout>(view, R.id.fps_toggle_row)
    binding =
      SettingsMenuBinding(
        fpsSwitch = fpsSwitch,
        menuCard = findRequiredView(view, R.id.menu_card),
        menuRoot = view as FrameLayout,
      )

    logger.logMessage("SettingsMenuView created")

    // The menu starts hidden until something changes its visibility.
    visibility = GONE
    binding.fpsSwitch.setOnCheckedChangeListener(FpsToggleListener(this))
    binding.menuRoot.setOnClickListener(SettingsMenuClickListener(this))
    // Giving the card its own click listener makes the card take taps on itself, so only taps
    // outside it reach the root's listener.
    binding.menuCard.setOnClickListener(ConsumeClickListener())
  }

  var listener: SettingsMenuListener? = null

  var fpsOverlayEnabled = false
    set(value) {
      if (field == value) return
      field = value
      // Changing isChecked here also fires the checked-change listener set in init.
      binding.fpsSwitch.isChecked = value
    }

  interface SettingsMenuListener {
    fun onHidden()
    fun onFpsOverlayChanged(enabled: Boolean)
  }

  override fun onAttachedToWindow() {
    super.onAttachedToWindow()
    logger.logMessage("SettingsMenuView attached")
  }

  override fun onDetachedFromWindow() {
    super.onDetachedFromWindow()
    logger.logMessage("SettingsMenuView detached")
  }

  private fun <T : View> findRequiredView(root: View, id: Int): T =
    root.findViewById(id)
      ?: throw NullPointerException("Missing required view with ID: ${root.resources.getResourceName(id)}")

  companion object {
    // Public so that other classes, such as LocalVideoPlayerSettingsListener, log under this tag.
    val logger = TagLogTree(SettingsMenuView::class.java.simpleName)
  }
}

/*
 * Inflates a brand icon layout into this FrameLayout and starts it in its fallback state, with the
 * fallback view shown and the background and text views gone.
 */
package com.lorretor.team.feature.editor.collaborate

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.FrameLayout
import app.core.team.feature.databinding.LayoutBrandIconBinding
import f4.b0.ViewHelpers

class BrandIconView : FrameLayout {
  /**
   * This initializer runs before init, so the binding already exists when init calls showFallback.
   */
  val binding = LayoutBrandIconBinding.inflate(LayoutInflater.from(context), this)

  constructor(context: Context, attrs: AttributeSet?) : super(context, attrs, 0)

  init {
    showFallback()
  }

  /**
   * Sets all three views' visibility each time, so calling it again resets whatever visibility
   * they had before.
   */
  fun showFallback() {
    ViewHelpers.setVisibleOrGone(binding.fallback, true)
    ViewHelpers.setVisibleOrGone(binding.background, false)
    ViewHelpers.setVisibleOrGone(binding.text, false)
  }
}

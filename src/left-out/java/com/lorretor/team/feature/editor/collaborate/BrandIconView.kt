package com.lorretor.team.feature.editor.collaborate

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.FrameLayout
import app.core.team.feature.databinding.LayoutBrandIconBinding
import r0.y.t

class BrandIconView : FrameLayout {
  /**
   * This initializer runs before init, so the binding already exists when init calls showFallback.
   */
  val binding = LayoutBrandIconBinding.inflate(LayoutInflater.from(context), this)

  constructor(context: Context, attrs: AttributeSet?) : super(context, attrs, 0)

  init {
    showFallback()
  }

  fun showFallback() {
    t.b1(binding.fallback, true)
    t.b1(binding.background, false)
    t.b1(binding.text, false)
  }
}

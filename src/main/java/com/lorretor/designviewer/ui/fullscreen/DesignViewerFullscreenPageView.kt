/*
 * Holds one full-screen page, with its view binding attached once XML inflation finishes.
 */
package com.lorretor.designviewer.ui.fullscreen

import android.content.Context
import android.util.AttributeSet
import android.widget.FrameLayout
import app.main.designviewer.ui.databinding.DesignViewerFullscreenPageBinding

internal class DesignViewerFullscreenPageView(
  context: Context,
  attrs: AttributeSet?
) : FrameLayout(context, attrs, 0) {

  lateinit var binding: DesignViewerFullscreenPageBinding

  override fun onFinishInflate() {
    super.onFinishInflate()
    // Until this runs, reading binding throws, so an instance built in code rather than inflated
    // has no binding.
    binding = DesignViewerFullscreenPageBinding.bind(this)
  }
}

/*
 * Frame layout for one design viewer page that binds its children once inflation finishes and
 * exposes that binding through getBinding for click handling.
 */
package com.lorretor.designviewer.ui

import android.content.Context
import android.util.AttributeSet
import android.widget.FrameLayout
import com.lorretor.common.ui.lifecycle.DisposableBag
import app.core.designviewer.ui.databinding.DesignViewerPageBinding

class DesignViewerPageView(
  context: Context,
  attrs: AttributeSet?
) : FrameLayout(context, attrs, 0) {

  companion object {
    fun getBinding(view: DesignViewerPageView): DesignViewerPageBinding {
      return view.binding
    }
  }

  private lateinit var binding: DesignViewerPageBinding
  private val delegate = DisposableBag(this)

  override fun onFinishInflate() {
    super.onFinishInflate()
    // In layout editor preview the binding stays unset, so getBinding would throw there.
    if (isInEditMode) {
      return
    }

    binding = DesignViewerPageBinding.bind(this)

    isEnabled = false
  }
}

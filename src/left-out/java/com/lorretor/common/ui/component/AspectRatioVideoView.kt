/*
 * VideoView subclass that holds an aspect ratio, a header provider and an optional lifecycle
 * listener.
 */
package com.lorretor.common.ui.component

import android.view.View
import android.widget.VideoView
import com.app.headers.HeaderProvider

class AspectRatioVideoView protected constructor() : VideoView(null) {

  private var lifecycleListener: LifecycleListener? = null

  /**
   * lateinit, so reading it before assignment throws UninitializedPropertyAccessException.
   */
  lateinit var defaultHeaderProvider: HeaderProvider

  /**
   * Starts at 0f; only a changed value triggers requestLayout.
   */
  var aspectRatio = 0f
    set(value) {
      if (field != value) {
        field = value
        requestLayout()
      }
    }

  fun setLifecycleListener(lifecycleListener: LifecycleListener) {
    this.lifecycleListener = lifecycleListener
  }

  override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
    throw NullPointerException()
  }

  override fun onVisibilityChanged(changedView: View, visibility: Int) {
    super.onVisibilityChanged(changedView, visibility)
  }

  interface LifecycleListener
}

/*
 * A popup window that dismisses itself when the lifecycle it observes is destroyed.
 */
package com.lorretor.common.ui.android

import android.widget.PopupWindow
import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner

class KeyboardDetector : PopupWindow(), DefaultLifecycleObserver {

  override fun onDestroy(owner: LifecycleOwner) {
    dismiss()
  }
}

package com.lorretor.app.editor

import android.app.Activity
import android.view.View
import androidx.annotation.LayoutRes
import javax.inject.Inject

/**
 * Inflates a screen's layout as its content view; the screens bind their view binding to the
 * returned root.
 */
class ActivityInflater @Inject constructor() {

  fun inflate(activity: Activity, @LayoutRes layoutId: Int): View {
    val root = activity.layoutInflater.inflate(layoutId, null, false)
    activity.setContentView(root)
    return root
  }
}

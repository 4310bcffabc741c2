package com.lorretor.crossplatform.editor.feature.v2

import android.app.Activity
import androidx.appcompat.app.AlertDialog

/**
 * Makes the dialog that the web editor shows when its page stops loading (EditorXV2Activity.onPageStopped): it tells
 * the user the page is slow, and its button runs the given action. Written from its callers; the class is in no file.
 */
class ReloadDialogFactory {
  fun create(onContinue: () -> Unit): ReloadDialog = ReloadDialog(onContinue)

  class ReloadDialog(private val onContinue: () -> Unit) {
    fun show(activity: Activity) {
      AlertDialog.Builder(activity)
        .setMessage("The page is taking too long to load.")
        .setPositiveButton("Continue") { _, _ -> onContinue() }
        .show()
    }
  }
}

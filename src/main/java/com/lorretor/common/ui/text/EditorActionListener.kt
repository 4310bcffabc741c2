package com.lorretor.common.ui.text

import android.view.KeyEvent
import android.view.inputmethod.EditorInfo
import android.widget.TextView

/** Runs [action] when the keyboard's action key (done, go, next, send) or Enter is pressed in a text field. */
class EditorActionListener(private val action: () -> Unit) : TextView.OnEditorActionListener {
  override fun onEditorAction(view: TextView?, actionId: Int, event: KeyEvent?): Boolean {
    val enter = event?.keyCode == KeyEvent.KEYCODE_ENTER && event.action == KeyEvent.ACTION_DOWN
    if (actionId == EditorInfo.IME_NULL && !enter) return false
    action()
    return true
  }
}

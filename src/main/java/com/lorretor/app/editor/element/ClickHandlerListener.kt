/*
 * Adapts a Kotlin lambda to View.OnClickListener, passing on the clicked view, which may be null.
 */
package com.lorretor.app.editor.element

import android.view.View

class ClickHandlerListener(
    private val clickHandler: (view: View?) -> Unit
) : View.OnClickListener {
  override fun onClick(view: View?) {
    clickHandler(view)
  }
}

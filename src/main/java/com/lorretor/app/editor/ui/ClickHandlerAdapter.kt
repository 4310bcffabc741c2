/*
 * Adapts a Kotlin lambda to View.OnClickListener and passes the clicked view straight through.
 */
package com.lorretor.app.editor.ui

import android.view.View

class ClickHandlerAdapter(private val handler: (View) -> Unit) : View.OnClickListener {
    override fun onClick(view: View) = handler.invoke(view)
}

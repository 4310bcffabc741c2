/*
 * Full-screen black container that hosts one content view and closes itself on the back key.
 * setContentView adds the view at 95% of the display height. dismiss detaches that view, clears
 * its touch listener and removes this layout from the window manager immediately.
 */
package com.lorretor.common.ui.component

import android.content.Context
import android.graphics.Color
import android.util.DisplayMetrics
import android.view.KeyEvent
import android.view.View
import android.view.WindowManager
import android.widget.FrameLayout

class FrameLayoutDialog(
    context: Context
) : FrameLayout(context) {

    private var contentView : View? = null

    init {
        setBackgroundColor(Color.BLACK)
    }

    override fun dispatchKeyEvent(event: KeyEvent): Boolean {
        var filter = false
        // Only the back key press, not its release, dismisses the layout and is reported as
        // handled.
        if (event.action == KeyEvent.ACTION_DOWN && event.keyCode == KeyEvent.KEYCODE_BACK) {
            this.dismiss()
            filter = true
        }
        return filter
    }

    fun setContentView(view: View) {
        this.contentView = view
        val wm = context.getSystemService(Context.WINDOW_SERVICE) as WindowManager
        val displayMetrics = DisplayMetrics()
        wm.defaultDisplay.getMetrics(displayMetrics)
        // Example: a 2000 px tall display gives the view 1900 px of height at full width.
        this.addView(view, FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, (displayMetrics.heightPixels * 0.95).toInt()))
    }

    fun dismiss() {
        val view = contentView
        if (view != null) {
            view.setOnTouchListener(null)
            removeView(view)
        }
        // as? yields null if the service isn't a WindowManager, and then the removal is skipped.
        val wm = context.getSystemService(Context.WINDOW_SERVICE) as? WindowManager
        wm?.removeViewImmediate(this)
    }
}

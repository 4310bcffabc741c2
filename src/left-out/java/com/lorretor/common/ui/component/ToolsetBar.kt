package com.lorretor.common.ui.component

import android.content.Context
import android.util.AttributeSet
import android.view.Gravity
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuItem
import android.view.View
import android.widget.LinearLayout
import androidx.appcompat.view.SupportMenuInflater
import androidx.appcompat.widget.ActionMenuView
import com.lorretor.common.ui.R
import com.lorretor.common.ui.databinding.ToolsetBarBinding

class ToolsetBar @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) :
    LinearLayout(context, attrs) {
  private val binding: ToolsetBarBinding

  init {
    LayoutInflater.from(context).inflate(R.layout.toolset_bar, this)
    binding = ToolsetBarBinding.bind(this)

    with(SupportMenuInflater(context)) {
      // doneMenu reads the binding, so the binding has to be assigned before the menus are
      // inflated.
      inflate(R.menu.menu_done, doneMenu)
      inflate(R.menu.menu_history, historyMenu)
    }

    orientation = HORIZONTAL
    gravity = Gravity.CENTER_HORIZONTAL or Gravity.CENTER_VERTICAL

    binding.doneMenu.setOnMenuItemClickListener {
      doneListener?.invoke()
      // Returning false leaves the click unconsumed, so other handlers can still see it.
      false // Do not consume.
    }
  }

  /**
   * Gets the root [Menu] of this toolbar.
   */
  val menu: Menu
    get() = binding.menu.menu

  /**
   * Gets the [Menu] of the history buttons on this toolbar.
   */
  val historyMenu: Menu
    get() = binding.historyMenu.menu

  /**
   * Gets the view which contains the action bar items for undo and redo.
   */
  val historyMenuView: ActionMenuView
    get() = binding.historyMenu

  private val doneMenu: Menu
    get() = binding.doneMenu.menu

  private val doneItem: MenuItem
    get() = doneMenu.findItem(R.id.done)

  var doneListener: (() -> Unit)? = null
    /**
     * Sets a listener for when the user clicks "Done".
     */
    set(value) {
      field = value

      // Set the visibility of the confirm button.
      binding.doneMenu.visibility = if (value != null) {
        View.VISIBLE
      } else {
        View.GONE
      }
    }

}

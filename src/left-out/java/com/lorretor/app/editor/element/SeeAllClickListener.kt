/*
 * Routes a click on a See All item to its enclosing card's group click listener, just as a click
 * on the card does.
 */
package com.lorretor.app.editor.element

import android.view.View
import com.lorretor.features.editor.elements.ElementGroupCardItem

class SeeAllClickListener(
  private val item: ElementGroupCardItem.SeeAllItem
) : View.OnClickListener {
  override fun onClick(view: View?) {
    with(item.outer) {
      groupClickListener.onGroupClicked(group)
    }
  }
}

/*
 * Forwards a click on an element group card to the card's group click listener, passing that
 * card's group.
 */
package com.lorretor.app.editor.element

import android.view.View
import com.lorretor.features.editor.databinding.CardItemBinding
import com.lorretor.features.editor.elements.ElementGroupCardItem

class CardClickListener(
  private val card: ElementGroupCardItem,
  binding: CardItemBinding
) : View.OnClickListener {
  override fun onClick(view: View?) {
    card.groupClickListener.onGroupClicked(card.group)
  }
}

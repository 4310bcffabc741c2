package com.lorretor.app.editor.templatemarket

import android.view.View
import common.app.client.editor.templatemarket.ChinaCategoryCardItemV2

// Click listener of the card's see-all item; it acts on the enclosing card.
class ChinaCategoryCardItemV2SeeAllItemBindClickListener(
  private val card: ChinaCategoryCardItemV2
) : View.OnClickListener {
  /**
   * Reports the card's category, the same one ChinaCategoryCardItemV2BindClickListener reports.
   */
  override fun onClick(view: View?) {
    card.categoryClickListener.onCategoryClicked(card.category)
  }
}

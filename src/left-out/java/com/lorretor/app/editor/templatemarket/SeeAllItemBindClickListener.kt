/*
 * On click, passes the item's category to the item's category click listener.
 */
package com.lorretor.app.editor.templatemarket

import android.view.View
import common.app.client.editor.templatemarket.SeeAllItem

class SeeAllItemBindClickListener(
  private val item: SeeAllItem
) : View.OnClickListener {
  override fun onClick(view: View?) {
    item.categoryClickListener.onCategoryClicked(item.category)
  }
}

/*
 * On click, passes the item's category to the item's category click listener; the clicked view is
 * not used.
 */
package com.lorretor.app.editor.templatemarket

import android.view.View
import common.app.client.editor.templatemarket.ChinaCategoryCardItem

class ChinaCategoryCardItemBindClickListener(
  private val item: ChinaCategoryCardItem
) : View.OnClickListener {
  override fun onClick(view: View?) {
    item.categoryClickListener.onCategoryClicked(item.category)
  }
}

/*
 * On click, runs the item's onFavoriteClick callback if one is set; otherwise the click does
 * nothing.
 */
package com.lorretor.app.editor.templatemarket

import android.view.View
import common.app.client.editor.templatemarket.ChinaTemplateVideoCardItem

class ChinaTemplateVideoCardItemFavoriteClick2(
  private val item: ChinaTemplateVideoCardItem,
  favorite: Boolean
) : View.OnClickListener {
  override fun onClick(view: View?) {
    item.onFavoriteClick?.invoke()
  }
}

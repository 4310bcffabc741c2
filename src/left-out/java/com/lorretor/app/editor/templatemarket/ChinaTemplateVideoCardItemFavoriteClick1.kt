/*
 * On click, runs the item's onUnfavoriteClick callback if one is set; otherwise the click does
 * nothing.
 */
package com.lorretor.app.editor.templatemarket

import android.view.View
import common.app.client.editor.templatemarket.ChinaTemplateVideoCardItem

class ChinaTemplateVideoCardItemFavoriteClick1(
  private val item: ChinaTemplateVideoCardItem,
  favorite: Boolean
) : View.OnClickListener {
  override fun onClick(view: View?) {
    item.onUnfavoriteClick?.invoke()
  }
}

/*
 * On click, runs the item's onUnfavoriteClick callback if one is set; otherwise the click does
 * nothing.
 */
package com.lorretor.app.editor.templatemarket

import android.view.View
import common.app.client.editor.templatemarket.ChinaTemplateStaticCardItem

class ChinaTemplateStaticCardItemFavoriteClick1(
  private val item: ChinaTemplateStaticCardItem,
  favorite: Boolean
) : View.OnClickListener {
  override fun onClick(view: View?) {
    item.onUnfavoriteClick?.invoke()
  }
}

/*
 * On click, runs the item's onFavoriteClick callback if one is set; with none set, the click does
 * nothing.
 */
package com.lorretor.app.editor.templatemarket

import android.view.View
import common.app.client.editor.templatemarket.ChinaCategoryCardItemV2

class ChinaCategoryCardItemV2ItemDesignImageItemFavoriteClick2(
  private val item: ChinaCategoryCardItemV2.ItemDesignImageItem,
  favorite: Boolean
) : View.OnClickListener {
  override fun onClick(view: View?) {
    item.onFavoriteClick?.invoke()
  }
}

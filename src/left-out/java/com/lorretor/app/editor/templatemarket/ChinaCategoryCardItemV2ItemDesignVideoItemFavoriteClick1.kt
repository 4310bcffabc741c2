/*
 * On click, runs the item's onUnfavoriteClick callback if one is set; with none set, the click
 * does nothing.
 */
package com.lorretor.app.editor.templatemarket

import android.view.View
import common.app.client.editor.templatemarket.ChinaCategoryCardItemV2

class ChinaCategoryCardItemV2ItemDesignVideoItemFavoriteClick1(
  private val item: ChinaCategoryCardItemV2.ItemDesignVideoItem,
  favorite: Boolean
) : View.OnClickListener {
  override fun onClick(view: View?) {
    item.onUnfavoriteClick?.invoke()
  }
}

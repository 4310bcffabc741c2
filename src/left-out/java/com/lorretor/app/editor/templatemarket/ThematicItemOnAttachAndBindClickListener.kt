/*
 * On click, passes the thematic's id, name and image URL, plus the position given at construction,
 * to the item's onThematicClick callback.
 */
package com.lorretor.app.editor.templatemarket

import android.view.View
import common.app.client.editor.templatemarket.ThematicItem

class ThematicItemOnAttachAndBindClickListener(
  private val item: ThematicItem,
  private val position: Int
) : View.OnClickListener {
  override fun onClick(view: View?) {
    item.onThematicClick.invoke(
      item.thematic.id,
      item.thematic.name,
      item.thematic.imageUrl,
      position
    )
  }
}

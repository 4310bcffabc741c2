/*
 * On click, calls the item's onButtonClick callback unconditionally; the clicked view is ignored.
 */
package com.lorretor.app.editor.templatemarket

import android.view.View
import common.app.client.editor.templatemarket.PremiumButtonItem

class PremiumButtonItemBindClickListener(
  private val item: PremiumButtonItem
) : View.OnClickListener {
  override fun onClick(view: View?) {
    item.onButtonClick.invoke()
  }
}

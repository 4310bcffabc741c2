/*
 * Passes any click on the view to the item's onClick callback.
 */
package com.lorretor.common.ui.adapter.item

import android.view.View

internal class ErrorItemClickListener(
    private val item: ErrorItem
) : View.OnClickListener {
  override fun onClick(v: View?) {
    item.onClick.invoke()
  }
}

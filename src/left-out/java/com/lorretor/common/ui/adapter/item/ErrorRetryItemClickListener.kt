/*
 * Passes any click on the view to the item's onRetry callback.
 */
package com.lorretor.common.ui.adapter.item

import android.view.View

internal class ErrorRetryItemClickListener(
    private val item: ErrorRetryItem
) : View.OnClickListener {
  override fun onClick(v: View?) {
    item.onRetry.invoke()
  }
}

/*
 * Click listener that ignores the clicked view and runs the wrapped item's clickListener callback.
 */
package com.lorretor.home.feature.discoverability

import android.view.View
import app.ui.home.feature.discoverability.CategoryBubbleGridViewItem

class CategoryBubbleGridViewItemOnClickListener(private val item: CategoryBubbleGridViewItem) :
    View.OnClickListener {

  override fun onClick(view: View) {
    item.clickListener.invoke()
  }
}

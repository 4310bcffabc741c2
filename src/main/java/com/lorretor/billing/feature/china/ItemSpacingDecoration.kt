/*
 * Adds vertical spacing between list items, putting a fixed gap above every row after the first.
 */
package com.lorretor.billing.feature.china

import android.graphics.Rect
import android.view.View
import androidx.recyclerview.widget.RecyclerView

class ItemSpacingDecoration(private val spacing: Int) : RecyclerView.ItemDecoration() {
  override fun getItemOffsets(
    outRect: Rect,
    view: View,
    parent: RecyclerView,
    state: RecyclerView.State
  ) {
    val adapterPosition = parent.getChildAdapterPosition(view)
    // A position of -1, meaning the view has no adapter position, also gets no gap.
    if (adapterPosition > 0) {
      outRect.top += spacing
    }
  }
}

/*
 * Passes the item's own video to its select action when clicked.
 */
package com.lorretor.gallerystore.ui

import android.view.View

internal class GalleryVideoItemOnClickListener(
  val item: GalleryVideoItem
) : View.OnClickListener {
  override fun onClick(view: View) {
    item.selectMediaAction(item.video)
  }
}

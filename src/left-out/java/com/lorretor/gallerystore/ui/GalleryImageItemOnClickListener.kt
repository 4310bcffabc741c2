/*
 * Passes the item's own image to its select action when clicked.
 */
package com.lorretor.gallerystore.ui

import android.view.View

internal class GalleryImageItemOnClickListener(
  val item: GalleryImageItem
) : View.OnClickListener {
  override fun onClick(view: View) {
    item.selectMediaAction(item.item)
  }
}

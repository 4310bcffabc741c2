/*
 * Runs the picker item's pick media action when the view is clicked.
 */
package com.lorretor.gallerystore.ui

import android.view.View

internal class ImagePickerItemOnClickListener(
  val item: ImagePickerItem
) : View.OnClickListener {
  override fun onClick(view: View) {
    item.pickMediaAction()
  }
}

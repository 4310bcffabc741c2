/*
 * Starts the camera item's local gallery action when the view is clicked.
 */
package com.lorretor.gallerystore.ui

import android.view.View

internal class CameraItemOnClickListener(
  val item: CameraItem
) : View.OnClickListener {
  override fun onClick(view: View) {
    item.startLocalGallery()
  }
}

/*
 * Click listener that forwards every click to item.onItemClick, ignoring the view.
 */
package com.lorretor.magicresize

import android.view.View

class DesignSpecItemOnClickListener(private val item: DesignSpecItem) : View.OnClickListener {

  override fun onClick(view: View?) {
    item.onItemClick()
  }
}

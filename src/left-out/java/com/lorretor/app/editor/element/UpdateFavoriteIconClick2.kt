/*
 * A click listener that invokes the item's onUnfavorite callback and does nothing when that
 * callback is null.
 */
package com.lorretor.app.editor.element

import android.view.View
import app.shared.mobile.editor.element.ImageElementItem

class UpdateFavoriteIconClick2(private val item: ImageElementItem, hasFocus: Boolean) : View.OnClickListener {

    override fun onClick(view: View) {
        item.onUnfavorite?.invoke()
    }
}

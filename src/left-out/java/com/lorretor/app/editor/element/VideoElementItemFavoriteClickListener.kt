/*
 * On click, runs the item's favorite callback if one is set; when it is null, nothing happens.
 */
package com.lorretor.app.editor.element

import android.view.View
import app.core.editor.ui.element.VideoElementItem

class VideoElementItemFavoriteClickListener(private val item: VideoElementItem, isFavorited: Boolean) : View.OnClickListener {
    override fun onClick(v: View) {
        item.onFavoriteClick?.invoke()
    }
}

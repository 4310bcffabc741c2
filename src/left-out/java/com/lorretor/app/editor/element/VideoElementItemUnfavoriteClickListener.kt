/*
 * On click, runs the item's unfavorite callback if one is set; when it is null, nothing happens.
 */
package com.lorretor.app.editor.element

import android.view.View
import app.core.editor.ui.element.VideoElementItem

class VideoElementItemUnfavoriteClickListener(private val item: VideoElementItem, isFavorited: Boolean) : View.OnClickListener {
    override fun onClick(v: View) {
        item.onUnfavoriteClick?.invoke()
    }
}

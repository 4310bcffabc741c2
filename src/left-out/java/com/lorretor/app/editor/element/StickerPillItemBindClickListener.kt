/*
 * On click, sends the item's pill and the position given at construction to the item's listener.
 */
package com.lorretor.app.editor.element

import android.view.View
import app.core.editor.ui.element.StickerPillItem

class StickerPillItemBindClickListener(
    private val item: StickerPillItem,
    private val position: Int
) : View.OnClickListener {
    override fun onClick(v: View) {
        item.listener.onStickerPill(item.pill, position)
    }
}

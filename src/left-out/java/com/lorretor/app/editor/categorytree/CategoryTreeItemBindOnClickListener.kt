/*
 * Adapts a CategoryTreeItem to View.OnClickListener, calling the item's onClick on every click and
 * ignoring the view.
 */
package com.lorretor.app.editor.categorytree

import android.view.View
import app.main.editor.ui.categorytree.CategoryTreeItem

class CategoryTreeItemBindOnClickListener(val item: CategoryTreeItem) : View.OnClickListener {
    override fun onClick(view: View?) {
        item.onClick()
    }
}

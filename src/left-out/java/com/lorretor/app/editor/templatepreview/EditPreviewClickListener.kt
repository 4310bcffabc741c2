/*
 * Forwards every click to onEdit(), whichever view was clicked.
 */
package com.lorretor.app.editor.templatepreview

import android.view.View
import core.app.editor.feature.preview.EditPreviewActions

class EditPreviewClickListener(private val editPreviewActions: EditPreviewActions) : View.OnClickListener {
    override fun onClick(view: View) {
        editPreviewActions.onEdit()
    }
}

/*
 * Passes a click to the item's element-click callback with the model's root view and image, the
 * item's element, and the position fixed when the listener was created.
 */
package com.lorretor.app.editor.element

import android.view.View
import com.lorretor.features.editor.databinding.ThematicModel
import com.lorretor.features.editor.elements.ThematicItem

class ThematicClickListener(
    private val item: ThematicItem,
    private val model: ThematicModel,
    private val position: Int
) : View.OnClickListener {
  override fun onClick(view: View?) {
    with(item) {
      onElementClick(model.rootView, model.image, element, position)
    }
  }
}

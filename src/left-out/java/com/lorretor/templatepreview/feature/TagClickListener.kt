/*
 * Forwards a click on any view to the view model by passing this listener's fixed tag to its
 * onChipClicked consumer.
 */
package com.lorretor.templatepreview.feature

import android.view.View
import base.app.templatepreview.feature.TagsContainerViewModel
import com.google.android.material.chip.ChipGroup

class TagClickListener(
  private val tag: String,
  chipGroup: ChipGroup,
  private val presenter: TagsContainerViewModel
) : View.OnClickListener {
  /**
   * The clicked view is ignored; only the constructor's tag is sent.
   */
  override fun onClick(v: View?) {
    presenter.onChipClicked.accept(tag)
  }
}

/*
 * Turns any click on the attached view into a call to the view model's onEditClicked.
 */
package com.lorretor.templatepreview.feature

import android.view.View
import base.app.templatepreview.feature.TemplatePreviewViewModel

class TemplatePreviewClickListener(private val presenter: TemplatePreviewViewModel) :
  View.OnClickListener {
  override fun onClick(v: View?) {
    presenter.onEditClicked()
  }
}

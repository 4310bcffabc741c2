/*
 * A FrameLayout that inflates its toolbar layout into itself on construction and exposes the
 * generated binding so callers can reach its child views.
 */
package com.lorretor.templatepreview.feature

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.FrameLayout
import base.app.templatepreview.feature.databinding.ToolbarTemplatePreviewBinding

class ToolbarTemplatePreview
constructor(context: Context, attr: AttributeSet?) : FrameLayout(context, attr, 0) {

  val binding : ToolbarTemplatePreviewBinding

  init {
    // Passing true attaches the inflated views as children of this layout, and binding is set
    // before any caller can read it.
    binding = ToolbarTemplatePreviewBinding.inflate(LayoutInflater.from(context), this@ToolbarTemplatePreview, true)
  }
}

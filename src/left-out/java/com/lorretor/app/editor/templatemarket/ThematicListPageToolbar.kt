/*
 * A FrameLayout that inflates the thematic list toolbar layout into itself when it is constructed.
 */
package com.lorretor.app.editor.templatemarket

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.FrameLayout
import cn.canva.editor.R
import common.app.client.editor.databinding.TemplateMarketplaceThematicListToolbarBinding

class ThematicListPageToolbar(context: Context, attrs: AttributeSet?) :
        FrameLayout(context, attrs, 0) {
  /**
   * The binding is public so owners can reach the toolbar's views directly. The inflated view is
   * attached by addView inside also, because inflate is called with attachToRoot false.
   */
  val binding =
          TemplateMarketplaceThematicListToolbarBinding.bind(
                  LayoutInflater.from(context)
                          .inflate(
                                  R.layout.template_marketplace_thematic_list_toolbar,
                                  this,
                                  false
                          )
                          .also { addView(it) })
}

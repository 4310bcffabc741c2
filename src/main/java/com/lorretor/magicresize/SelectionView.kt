/*
 * A MaterialCardView that can be declared in XML and loads the blue selected-border drawable when
 * it is constructed.
 */
package com.lorretor.magicresize

import android.content.Context
import android.graphics.drawable.Drawable
import android.util.AttributeSet
import androidx.core.content.ContextCompat
import com.google.android.material.card.MaterialCardView

class SelectionView(
  context: Context,
  attrs: AttributeSet?
) : MaterialCardView(context, attrs, 0) {

  /**
   * The type is nullable because ContextCompat.getDrawable is declared to return null.
   */
  private val selectedBorder: Drawable? =
    ContextCompat.getDrawable(context, R.drawable.blue_border_selected)
}

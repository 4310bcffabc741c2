/*
 * Builds a horizontal row of tab buttons from titles, rebuilding all child views whenever a
 * different list is assigned. Each click emits that tab's index on tabSelections, and weighted
 * zero-size Space views spread the buttons across the row.
 */
package com.lorretor.common.ui.component

import android.annotation.SuppressLint
import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.Button
import android.widget.LinearLayout
import android.widget.Space
import androidx.vectordrawable.graphics.drawable.VectorDrawableCompat
import com.lorretor.common.ui.R
import io.reactivex.subjects.PublishSubject

class TabLayout(context: Context, attrs: AttributeSet?) : LinearLayout(context, attrs) {
  val tabSelections: PublishSubject<Int> = PublishSubject.create()
  private var activeButton: Button? = null
  private val buttons = mutableListOf<Button>()
  var titles: List<TabItem> = emptyList()
    set(titles) {
      // An equal list keeps the existing buttons.
      if (field == titles) return // no-op
      field = titles
      removeAllViews()
      buttons.clear()

      addSpace(4f)

      titles.forEachIndexed { i, title ->
        val button = LayoutInflater.from(context)
            .inflate(R.layout.tab_button, this, false) as Button
        addView(button)
        buttons += button
        button.text = context.getString(title.titleResId)

        val icon = title.iconResId
        if (icon != null) {
          @SuppressLint("RestrictedApi")
          val drawable = VectorDrawableCompat.create(resources, icon, null)

          // setCompoundDrawables draws with the drawable's current bounds, so they are set to its
          // intrinsic size first.
          drawable?.setBounds(0, 0, drawable.intrinsicWidth, drawable.intrinsicHeight)
          button.setCompoundDrawables(null, null, drawable, null)
        }

        button.setOnClickListener { tabSelections.onNext(i) }

        // Three titles give space 4, tab, space 1, tab, space 1, tab, space 4, so the spaces share
        // spare width 4:1:1:4.
        if (i < titles.size - 1) addSpace(1f)
      }

      addSpace(4f)
    }

  init {
    // Always horizontal.
    orientation = HORIZONTAL
  }

  private fun addSpace(weight: Float) {
    val space = Space(context)
    space.layoutParams = LayoutParams(0, 0, weight)
    addView(space)
  }
}

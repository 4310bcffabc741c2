/*
 * Builds one chip for a recommendation filter that can be checked. It inflates a layout with a
 * title and an image into itself and fills both from the filter. It then sizes itself with Flexbox
 * layout params so it can sit in a wrapping row. The overridden toggle passes the call to the
 * parent only while the item is unchecked.
 */
package com.lorretor.recommendation.view.widget

import android.content.Context
import android.graphics.Bitmap
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.appcompat.widget.AppCompatTextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import com.lorretor.common.ui.component.AspectRatioImageView
import com.lorretor.recommendation.R
import com.lorretor.recommendation.model.RecommendationFilter
import com.google.android.flexbox.FlexboxLayout
import f4.b0.ViewHelpers
import g.f.a.c
import g.f.a.m.u.j
import g.f.a.q.g_2

class RecommendationFilterItemView(
  context: Context,
  filter: RecommendationFilter?,
  private val preventToggle: Boolean
) : CheckableFrameLayout(context) {

  val filter = filter
  private val flexLayoutParams: FlexboxLayout.LayoutParams

  var analyticsPosition : Int? = null

  init {
    val itemView = LayoutInflater.from(context).inflate(R.layout.item_recommendation_filter, this, false)
    addView(itemView)
    val image = itemView.findViewById<AspectRatioImageView?>(R.id.image)
    val title = itemView.findViewById<AppCompatTextView?>(R.id.title)
    // Both child views are required, and the image is checked before the title, so the error names
    // the first ID that is missing.
    if (image == null || title == null) {
      val missingId = if (image == null) R.id.image else R.id.title
      throw NullPointerException(
        "Missing required view with ID: ${itemView.resources.getResourceName(missingId)}"
      )
    }
    itemView as ConstraintLayout

    // A null filter leaves the title text null.
    title.text = filter?.title

    // With no image URL, the image view keeps whatever visibility the layout gives it.
    filter?.imageUrl?.let {
      // show the image view
      ViewHelpers.setVisibleOrGone(image, true)
      // load as a bitmap without disk caching, cross-fading it in
      val requestOptions = g_2()
        .f(j.a_5)
      c.e(context)
        .c(Bitmap::class.java)
        .W(it)
        .K_2(requestOptions)
        .b0(g.f.a.m.w.d.g_2.c())
        .R(image)
    }

    setBackgroundResource(R.drawable.recommendation_filter_item_background)
    foreground = ContextCompat.getDrawable(context,
      R.drawable.recommendation_filter_item_foreground)

    // Only left and right padding are set here, because the height comes from the layout params
    // below.
    val horizontalPadding =
      context.resources.getDimensionPixelSize(R.dimen.keyline_16)
    setPadding(horizontalPadding, 0, horizontalPadding, 0)

    flexLayoutParams = FlexboxLayout.LayoutParams(
        ViewGroup.LayoutParams.WRAP_CONTENT,
        context.resources.getDimensionPixelSize(R.dimen.recommendation_filter_item_height))
      .apply {
        val margin = context.resources.getDimensionPixelSize(R.dimen.keyline_4)
        setMargins(margin, margin, margin, margin)
        this.c = 0f

      }

    setLayoutParams(flexLayoutParams)

    // This is set only when the filter's preselected flag is non-null, and it is true only when
    // preselected is true and preventToggle is false.
    filter?.preselected?.let { flexLayoutParams.j = it && !preventToggle }
  }

  /**
   * Calling toggle on a checked item does nothing, so toggle alone never unchecks it.
   */
  override fun toggle() {
    if (!isChecked) {
      super.toggle()
    }
  }
}

/*
 * Hosts a renew_button layout inside a FrameLayout and exposes its label: setDaysLeft fills it
 * with a plural string, and daysLeftVisible shows or hides it.
 */
package com.lorretor.billing.feature.components

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import app.core.billing.feature.databinding.RenewButtonBinding
import com.lorretor.billing.feature.R
import f4.b0.ViewHelpers

class RenewButton(
    context: Context,
    attrs: AttributeSet
) : FrameLayout(context, attrs) {

  private val binding: RenewButtonBinding

  init {
    val inflater = LayoutInflater.from(context)
    // Inflated without attaching so the root can be added explicitly; the binding val gets its
    // only assignment here.
    inflater.inflate(R.layout.renew_button, this, false).also { root ->
      addView(root)
      binding = RenewButtonBinding.bind(root)
    }
  }

  var daysLeftVisible: Boolean
    get() = ViewHelpers.g2(binding.renewLabel)
    set(value) {
      if (value) {
        binding.renewLabel.visibility = View.VISIBLE
      } else {
        binding.renewLabel.visibility = View.GONE
      }
    }

  fun setDaysLeft(days: Int) {
    // days is both the plural selector and the format argument, so 1 and 5 can pick different
    // plural forms.
    val label = context.resources.getQuantityString(
        R.plurals.renew_days_left,
        days,
        days
    )
    binding.renewLabel.text = label
  }

}

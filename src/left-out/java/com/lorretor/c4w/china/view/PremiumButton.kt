/*
 * A frame layout for a premium button that pairs a text label with an animated icon and a gradient
 * background. Both drawables are built once in init from color, integer and boolean settings.
 * startAnimations and stopAnimations run and halt them, and the caller decides when.
 */
package com.lorretor.c4w.china.view

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.FrameLayout
import androidx.core.content.ContextCompat
import app.core.c4w.china.databinding.LayoutPremiumButtonBinding
import app.core.common.ui.drawable.premium.AnimatedGradientDrawable
import app.core.common.ui.drawable.premium.PremiumIconDrawable
import com.lorretor.c4w.china.R

class PremiumButton(context: Context, attrs: AttributeSet?) : FrameLayout(context, attrs, 0) {
  private val binding: LayoutPremiumButtonBinding

  init {
    binding = LayoutPremiumButtonBinding.inflate(LayoutInflater.from(context), this, true)

    binding.premiumIcon.setImageDrawable(PremiumIconDrawable(context))
    binding.premiumBackground.background = AnimatedGradientDrawable(
      ContextCompat.getColor(context, R.color.premium_button_gradient_start_color),
      ContextCompat.getColor(context, R.color.premium_button_gradient_end_color),
      context.resources.getInteger(R.integer.premium_button_gradient_animation_duration),
      true
    )
  }

  /**
   * The as? casts skip any drawable that has been replaced with another type, and a null
   * gradientAnimator is skipped as well.
   */
  fun startAnimations() {
    (binding.premiumBackground.background as? AnimatedGradientDrawable)?.gradientAnimator?.start()
    (binding.premiumIcon.drawable as? PremiumIconDrawable)?.start()
  }

  fun stopAnimations() {
    (binding.premiumIcon.drawable as? PremiumIconDrawable)?.stop()
    (binding.premiumBackground.background as? AnimatedGradientDrawable)?.gradientAnimator?.cancel()
  }

  /**
   * A null value clears the label, and invalidate then asks this frame to redraw.
   */
  fun setText(text: String?) {
    binding.premiumText.text = text
    invalidate()
  }
}

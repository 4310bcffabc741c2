/*
 * Builds the profile header and reshapes it as it collapses. The constructor inflates the layout,
 * wires the upgrade and settings callbacks, and reads each pair of expanded and collapsed
 * dimensions into a range. CollapsibleHeaderBehavior then passes setOffsetY a translation between
 * minus the scroll range and 0. setOffsetY maps that offset linearly onto every range to move
 * guidelines, resize the avatar and shrink the name text.
 */
package com.lorretor.app.editor.me.view

import android.annotation.SuppressLint
import android.content.res.Resources
import android.util.TypedValue
import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.annotation.DimenRes
import androidx.core.content.ContextCompat
import androidx.core.view.isVisible
import cn.canva.editor.R
import com.app.common.ui.premium.drawable.PremiumButtonBackground
import com.app.common.ui.premium.drawable.PremiumIconDrawable
import com.app.editor.core.databinding.LayoutMeHeaderBinding
import com.app.editor.core.profile.model.AvatarInfo
import g.f.a.c
import g.f.a.m.u.j
import g.f.a.m.w.d.l
import g.f.a.q.g_2
import kotlin.math.abs

class MeHeader(
  parent: ViewGroup,
  upgradeListener: () -> Unit,
  settingsListener: () -> Unit
) : FrameLayout(parent.context) {

  private val binding: LayoutMeHeaderBinding
  /**
   * Distance in pixels the header can collapse: the expanded height minus the minimum height. This
   * is the same difference CollapsibleHeaderBehavior uses as its lowest translation, so offsets
   * here run from -headerScrollRange to 0.
   */
  private val headerScrollRange: Int
  /**
   * Each range holds the expanded value as first and the collapsed value as last. A range may run
   * downward and so be empty as an IntRange, which does no harm because interpolate reads only
   * first and last.
   */
  private val endGuidelineRange: IntRange
  private val proButtonMarginRange: IntRange
  private val avatarGuidelineRange: IntRange
  private val avatarSizeRange: IntRange
  private val settingsMarginTopRange: IntRange
  private val userNameTextSizeRange: IntRange
  private val nameGuidelineRange: IntRange

  init {
    val view = LayoutInflater.from(context)
        .inflate(R.layout.layout_me_header, this, false)
    addView(view)
    binding = LayoutMeHeaderBinding.bind(view)

    val upgradeButton = binding.upgrade
    upgradeButton.setOnClickListener { upgradeListener() }
    // The background animates between these two colors over the duration read from resources; the
    // animation is started and cancelled as the header attaches to and detaches from the window.
    val topColor = ContextCompat.getColor(
        upgradeButton.context, R.color.premium_button_gradient_start_color
    )
    val bottomColor = ContextCompat.getColor(
        upgradeButton.context, R.color.premium_button_gradient_end_color
    )
    upgradeButton.context.run {
      upgradeButton.background = PremiumButtonBackground(
          topColor,
          bottomColor,
          resources.getInteger(R.integer.premium_button_gradient_animation_duration).toLong(),
          true
      )
    }
    binding.premiumIcon.setImageDrawable(PremiumIconDrawable(context))

    binding.settings.setOnClickListener { settingsListener() }

    val resources = context.resources
    headerScrollRange = resources.getDimensionPixelSize(R.dimen.me_header_height) -
        resources.getDimensionPixelSize(R.dimen.me_header_height_min)

    endGuidelineRange = resources.createRange(
        R.dimen.me_header_guideline_margin_end,
        R.dimen.me_header_guideline_margin_end_min
    )
    // This range has no expanded resource, so it starts at 0 and grows to the max margin as the
    // header collapses.
    proButtonMarginRange = resources.createRange(
        null,
        R.dimen.me_header_pro_button_margin_right_max,
    )
    avatarGuidelineRange = resources.createRange(
        R.dimen.me_header_guideline_avatar_margin_begin,
        R.dimen.me_header_guideline_avatar_margin_begin_min
    )
    nameGuidelineRange = resources.createRange(
        R.dimen.me_header_guideline_name_margin_begin,
        R.dimen.me_header_guideline_name_margin_begin_min
    )
    avatarSizeRange = resources.createRange(R.dimen.me_avatar_size, R.dimen.me_avatar_min_size)
    settingsMarginTopRange = resources.createRange(
        R.dimen.me_header_settings_button_margin_top,
        R.dimen.me_header_settings_button_margin_top_max
    )
    userNameTextSizeRange = resources.createRange(
        R.dimen.me_user_name_text_size,
        R.dimen.me_user_name_text_size_min,
    )
  }

  /**
   * Linear map from offset to range, with the receiver as the scroll range. Offset 0 gives first,
   * and offset -this gives alpha -1 and so last. For example, with a scroll range of 100, offset
   * -50 and range 80..40, alpha is -0.5 and the result is 80 + (-0.5 * 40) = 60.
   */
  private fun Int.interpolate(offset: Float, range: IntRange): Int {
    // A little bit of junior high level math.
    val alpha = offset / this
    val a = range.first
    val b = range.last
    return (a + (alpha * (a - b))).toInt()
  }

  /**
   * A null resource id counts as 0 pixels.
   */
  private fun Resources.createRange(@DimenRes startRes: Int?, @DimenRes endRes: Int?): IntRange {
    val start = startRes?.let { getDimensionPixelSize(it) } ?: 0
    val end = endRes?.let { getDimensionPixelSize(it) } ?: 0
    return IntRange(
        start,
        end,
    )
  }

  /**
   * The header's animations run only while it is attached; onDetachedFromWindow stops them again.
   */
  override fun onAttachedToWindow() {
    super.onAttachedToWindow()
    (binding.upgrade.originalBackground as? PremiumButtonBackground)?.run { animator.start() }
    (binding.premiumIcon.drawable as? PremiumIconDrawable)?.start()
  }

  override fun onDetachedFromWindow() {
    super.onDetachedFromWindow()
    (binding.upgrade.originalBackground as? PremiumButtonBackground)?.run { animator.cancel() }
    (binding.premiumIcon.drawable as? PremiumIconDrawable)?.stop()
  }

  fun setUserName(name: String?) {
    binding.userProfileName.text = name
  }

  @SuppressLint("CheckResult")
  fun setAvatar(avatar: AvatarInfo?) {
    with(c.f(binding.root)) {
      // Without avatar info, the request loads the default headshot drawable instead of a url.
      val request = avatar?.run { s(url) } ?: q(R.drawable.ic_default_headshot)
      request.K_2(g_2().f(j.a_5).A(l())).R(binding.avatar)
    }
  }

  /**
   * Expects an offset from -headerScrollRange (collapsed) to 0 (expanded). Setting translationY
   * matters because CollapsibleHeaderBehavior reads it back as the previous offset on the next
   * scroll.
   */
  fun setOffsetY(offset: Float) {
    translationY = offset

    binding.movableGuideline.setGuidelineEnd(
        headerScrollRange.interpolate(offset, endGuidelineRange)
    )
    binding.endGuideline.setGuidelineEnd(
        headerScrollRange.interpolate(offset, proButtonMarginRange)
    )

    // Margin between left edge and avatar.
    binding.avatarGuideline.setGuidelineBegin(
        headerScrollRange.interpolate(offset, avatarGuidelineRange)
    )

    // Avatar's width and height.
    val avatarLayoutParams = binding.avatar.layoutParams
    val avatarSize = headerScrollRange.interpolate(offset, avatarSizeRange)
    // Using one size for width and height keeps the avatar square at every offset.
    avatarLayoutParams.run {
      width = avatarSize
      height = avatarSize
    }

    // Margin between top of the header and settings button.
    binding.topGuideline.setGuidelineBegin(
        headerScrollRange.interpolate(offset, settingsMarginTopRange)
    )

    // The unit is pixels because the range was read with getDimensionPixelSize.
    binding.userProfileName.setTextSize(
        /* unit = */ TypedValue.COMPLEX_UNIT_PX,
        /* size = */ headerScrollRange.interpolate(offset, userNameTextSizeRange).toFloat()
    )
    binding.nameGuideline.setGuidelineBegin(
        headerScrollRange.interpolate(offset, nameGuidelineRange)
    )
    // The badge shows only during the first half of the collapse. With a range of 100 it hides
    // once abs(offset) reaches 50; because of integer division, a range of 101 also gives 50.
    binding.userClassBadge.isVisible = (abs(offset) < headerScrollRange / 2)
  }
}

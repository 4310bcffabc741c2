/*
 * Shows a splash screen that fades in its logo, title, subtitle, proceed button and, if visible, a
 * partner footer in a staggered sequence, then removes itself from the parent fragment manager
 * when the button is tapped. onCreateView must run first because it sets the binding that every
 * later step reads. onViewCreated sets footer visibility from the "partner" argument before
 * scheduling the animations, because the footer fade depends on the visibility it finds.
 */
package com.lorretor.prelaunch.screen.feature

import android.animation.ObjectAnimator
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.animation.AccelerateDecelerateInterpolator

import androidx.core.animation.addListener
import androidx.fragment.app.Fragment

import app.media4.ErrorReporter
import app.core.prelaunch.screen.feature.Partner
import app.core.prelaunch.screen.feature.databinding.PrelaunchFragmentBinding

class PrelaunchFragment : Fragment() {

  lateinit var binding: PrelaunchFragmentBinding

  companion object {
    const val transitionStyle: Int = 0
  }

  fun fadeIn(view: View, duration: Long, delay: Long) {
    // Starts hidden so the view stays invisible through the start delay; the start listener, called
    // once the delay has passed, shows it for the fade.
    view.visibility = View.INVISIBLE
    ObjectAnimator.ofFloat(view, "alpha", 0f, 1f).apply {
      interpolator = AccelerateDecelerateInterpolator()
      this.duration = duration
      addListener(
          onEnd = {},
          onStart = {
            view.visibility = View.VISIBLE
          },
          onCancel = {},
          onRepeat = {}
      )
      startDelay = delay
      start()
    }
  }

  /**
   * Runs two animators with the same duration and delay. The first is the alpha fade of fadeIn,
   * whose start listener reveals the view. The second moves translationY from 40 px to 0, so the
   * view rises into place as it appears.
   */
  fun fadeInAndSlideUp(view: View, duration: Long, delay: Long) {
    view.visibility = View.INVISIBLE
    ObjectAnimator.ofFloat(view, "alpha", 0f, 1f).apply {
      interpolator = AccelerateDecelerateInterpolator()
      this.duration = duration
      addListener(
          onEnd = {},
          onStart = {
            view.visibility = View.VISIBLE
          },
          onCancel = {},
          onRepeat = {}
      )
      startDelay = delay
      start()
    }

    ObjectAnimator.ofFloat(view, "translationY", 40f, 0f).apply {
      interpolator = AccelerateDecelerateInterpolator()
      this.duration = duration
      startDelay = delay
      start()
    }
  }

  override fun onCreateView(
      inflater: LayoutInflater,
      container: ViewGroup?,
      savedInstanceState: Bundle?
  ): View {
    val rootView = inflater.inflate(R.layout.prelaunch_fragment, container, false)
    binding = PrelaunchFragmentBinding.bind(rootView)
    return rootView
  }

  override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
    // A null argument bundle or a missing key gives null, which falls to the else branch. That
    // branch only logs, so footer visibility stays as the layout sets it.
    val partnerString = arguments?.getString("partner")

    when (partnerString) {
      Partner.SAMSUNG.name -> with(binding.footer) { this.root.visibility = View.VISIBLE }
      Partner.NONE.name -> with(binding.footer) { this.root.visibility = View.GONE }
      else -> ErrorReporter.logException(
          IllegalArgumentException("Unknown partner in " + PrelaunchFragment::class.qualifiedName)
      )
    }

    binding.proceedButton.setOnClickListener {
      parentFragmentManager.beginTransaction().apply {
        // Only the exit fades out; enter and both pop animations are 0, meaning none.
        setCustomAnimations(
            /*enter=*/
            0,
            /*exit=*/
            android.R.anim.fade_out,
            /*popEnter=*/
            0,
            /*popExit=*/
            0
        )
      }.remove(this)
          .commit()
    }

    // Animations are scheduled only on first creation, not when the fragment is restored from
    // saved state.
    if (savedInstanceState == null) {
      val splashAnimationTime =
          requireContext().resources.getInteger(android.R.integer.config_longAnimTime).toLong()
      // With a config_longAnimTime of 500, segmentedTime is 166 by integer division. The logo then
      // starts at 800 ms, the title at 966, the subtitle at 1132, the button at 1298 and the
      // footer at 1630. Each runs 500 ms, so they overlap.
      val segmentedTime = splashAnimationTime / 3
      fadeIn(binding.logo, duration = splashAnimationTime, delay = 800)
      fadeInAndSlideUp(binding.title, duration = splashAnimationTime, delay = 800 + segmentedTime)
      fadeInAndSlideUp(binding.subtitle, duration = splashAnimationTime, delay = 800 + 2 * segmentedTime)
      fadeInAndSlideUp(binding.proceedButton, duration = splashAnimationTime, delay = 800 + 3 * segmentedTime)

      if (binding.footer.footer.visibility == View.VISIBLE) {
        fadeIn(
            binding.footer.footer,
            duration = splashAnimationTime,
            delay = 800 + 5 * segmentedTime
        )
      }
    }
  }
}

/*
 * Shows a coloured feedback bar with text and an optional progress indicator, inflated once in
 * init and updated through bind. Each bind cancels the running animation and applies the model. It
 * then plays a fade-in and a delayed fade-out one after the other, each only if the model asks for
 * it.
 */
package com.lorretor.common.ui.component

import android.animation.Animator
import android.animation.AnimatorSet
import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.LinearLayout
import androidx.core.content.res.ResourcesCompat
import androidx.core.view.isVisible
import com.lorretor.common.ui.R
import com.lorretor.common.ui.animation.ViewAnimations
import com.lorretor.common.ui.databinding.FeedbackBarBinding
import com.lorretor.common.ui.feedback.FeedbackUiModel

class FeedbackBarView @JvmOverloads constructor(context: Context, attrs: AttributeSet?) : LinearLayout(
    context,
    attrs,
    0
) {

    private val binding: FeedbackBarBinding

    private var animatorSet: AnimatorSet? = null

    init {
        val view = LayoutInflater.from(context).inflate(R.layout.feedback_bar, this, false)
        addView(view)
        binding = FeedbackBarBinding.bind(view)
    }

    fun bind(uiState: FeedbackUiModel) {
        // Stops the previous sequence, so an earlier fade-out does not keep running on the bar
        // this call shows.
        animatorSet?.cancel()
        binding.text.text = uiState.text

        binding.progressBar.isVisible = uiState.showProgress

        binding.root.apply {
            // set the background colour from the resource provided
            setBackgroundColor(ResourcesCompat.getColor(resources, uiState.colorRes, null))
            visibility = View.VISIBLE
        }

        val animators = mutableListOf<Animator>()
        if (uiState.animateIn) {
            val fadeInAnimator = ViewAnimations.fadeIn(binding.root)
            animators.add(fadeInAnimator)
        }
        if (uiState.animateOut && binding.root.visibility != View.GONE) {
            val fadeOutAnimator = ViewAnimations.fadeOut(binding.root).apply {
                // delayRes names an integer resource, used as the milliseconds the bar stays
                // before it fades out.
                startDelay = resources.getInteger(uiState.delayRes).toLong()
            }
            animators.add(fadeOutAnimator)
        }
        // With neither flag set the list is empty, and the set starts with nothing to play.
        animatorSet = AnimatorSet().also {
            it.playSequentially(animators)
        }
        animatorSet?.start()
    }
}

/*
 * Shows a referral link in loading, error or success form and lets the user copy it. On attach it
 * wires the buttons to the repository and subscribes to its UI state stream to switch between
 * three containers. It also subscribes to copy events to put the link on the clipboard with a
 * toast. The link load is requested only after both subscriptions are in the DisposableBag.
 */
package com.lorretor.referral.feature.common

import androidx.core.text.HtmlCompat
import android.annotation.SuppressLint
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import android.widget.Toast
import com.lorretor.common.ui.lifecycle.DisposableBag
import com.lorretor.referral.feature.R
import com.lorretor.referral.feature.databinding.LayoutReferralsCodeBinding
import f4.b0.ViewHelpers

/**
 * View used error/retry and copy to clipboard functionality for the referral link
 * */
@SuppressLint("ViewConstructor")
class ReferralsLinkView(parent: View, val viewModel: ReferralLinkRepository) : FrameLayout(parent.context) {

  /**
   * Inflated without attaching so that the init block adds the root itself; that addView call is
   * what puts the layout inside this frame.
   */
  private val binding: LayoutReferralsCodeBinding =
    LayoutReferralsCodeBinding.bind(LayoutInflater.from(context).inflate(R.layout.layout_referrals_code, this, false))
  private val disposables = DisposableBag(this)

  init {
    addView(binding.root)
  }

  override fun onAttachedToWindow() {
    super.onAttachedToWindow()

    with(binding) {
      copyReferralLink.setOnClickListener { viewModel.copyLink(false) }
      // Returning true consumes the long press, so no ordinary click follows it.
      referralLinkContainer.setOnLongClickListener {
        viewModel.copyLink(true)
        true
      }
      // The retry label is parsed as HTML in legacy mode, so markup in the string resource is
      // rendered rather than shown as text.
      btnReferralCodeRetry.setText(HtmlCompat.fromHtml(viewModel.strings.getString(R.string.referrals_link_retry), HtmlCompat.FROM_HTML_MODE_LEGACY))
      btnReferralCodeRetry.setOnClickListener { viewModel.loadReferralLink() }
    }

    disposables.add(viewModel.referralLinkUiState.subscribe(this::updateReferralLinkUi))

    disposables.add(
      viewModel.copyReferralLinkEvents()
          .subscribe {
            ViewHelpers.copyToClipboard(context, it.clipLabel, it.linkWithPrefix)
            Toast.makeText(context, R.string.referrals_link_copied, Toast.LENGTH_SHORT).show()
          }
    )

    // Called last so that the state and copy-event subscriptions already exist when loading
    // starts.
    viewModel.loadReferralLink()
  }

  /**
   * Each state shows exactly one of the success, progress and error containers and hides the other
   * two; Success splits the link into a prefix view and a view for the rest.
   */
  private fun updateReferralLinkUi(state: ReferralsLinkUiState) {
    when (state) {
      ReferralsLinkUiState.Loading -> {
        ViewHelpers.setVisibleOrGone(binding.referralCodeSuccessContainer, false)
        ViewHelpers.setVisibleOrGone(binding.referralCodeProgressBar, true)
        ViewHelpers.setVisibleOrGone(binding.referralCodeErrorContainer, false)
      }
      is ReferralsLinkUiState.Error -> {
        ViewHelpers.setVisibleOrGone(binding.referralCodeSuccessContainer, false)
        ViewHelpers.setVisibleOrGone(binding.referralCodeProgressBar, false)
        ViewHelpers.setVisibleOrGone(binding.referralCodeErrorContainer, true)
        binding.referralCodeErrorMessage.text = state.message
      }
      is ReferralsLinkUiState.Success -> {
        ViewHelpers.setVisibleOrGone(binding.referralCodeSuccessContainer, true)
        ViewHelpers.setVisibleOrGone(binding.referralCodeProgressBar, false)
        ViewHelpers.setVisibleOrGone(binding.referralCodeErrorContainer, false)
        binding.referralLinkPrefix.text = state.referralsCodeUi.linkPrefix
        binding.referralCode.text = state.referralsCodeUi.linkWithoutPrefix
      }
    }
  }
}

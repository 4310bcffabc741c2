/*
 * Displays the referral rewards screen for a logged-in user: it inflates and binds the layout,
 * prepares the EmailExtras view model and routes button clicks to view-model calls. Results come
 * back through Rx streams from the view model. Each subscription is added to compositeDisposable
 * and sent to a mapper or handler object, or to a method here. Referral-code states decide which
 * of the code, progress bar and error message are shown, and copy events put the link on the
 * clipboard and show a toast.
 */
package com.lorretor.referral.feature.reward

import androidx.core.text.HtmlCompat
import android.os.Bundle
import android.view.MenuItem
import android.widget.Toast

import androidx.activity.viewModels

import com.lorretor.common.feature.base.LoggedInActivity
import com.lorretor.common.ui.component.OfflineOverlayView
import app.viewmodel.ViewModelFactory
import com.lorretor.app.editor.ActivityInflater
import com.lorretor.referral.feature.R
import com.lorretor.referral.feature.databinding.ActivityRewardsV2Binding
import com.lorretor.referral.feature.model.ReferralCodeState
import com.lorretor.referral.feature.model.ReferralLink

import f4.b0.ViewHelpers

import io.reactivex.Observable
import io.reactivex.rxkotlin.plusAssign
import io.reactivex.rxkotlin.subscribeBy

import javax.inject.Inject
import javax.inject.Provider

class ReferralRewardsV2Activity : LoggedInActivity() {

  @Inject
  lateinit var activityInflater: ActivityInflater

  private lateinit var binding: ActivityRewardsV2Binding

  @Inject
  lateinit var viewModelFactory: Provider<ViewModelFactory<EmailExtras>>

  private val viewModel: EmailExtras by viewModels { viewModelFactory.get() }

  /**
   * Creating the overlay reads viewModel, so the view model is resolved from the injected factory
   * the first time this property is read.
   */
  private val offlineOverlay by lazy { OfflineOverlayView(this, ReferralOfflinePresenter(viewModel)) }

  override fun onCreateLoggedIn(savedInstanceState: Bundle?) {
    super.onCreateLoggedIn(savedInstanceState)
    val rootView = activityInflater.inflate(this, R.layout.activity_rewards_v2)
    binding = ActivityRewardsV2Binding.bind(rootView)
    // Runs before any of the event streams below is subscribed.
    viewModel.prepare()
    // Reading the lazy property creates the offline overlay for this activity.
    offlineOverlay
    setSupportActionBar(binding.toolbar)
    supportActionBar?.apply {
      setDisplayShowTitleEnabled(false)
      setDisplayHomeAsUpEnabled(true)
      setHomeAsUpIndicator(R.drawable.ic_arrow_left_dark)
    }

    // Button actions
    binding.linkCopyButton.setOnClickListener { viewModel.onCopyLinkClicked() }
    binding.linkEmailButton.setOnClickListener { viewModel.onEmailLinkClicked() }
    binding.linkShareButton.setOnClickListener { viewModel.onShareLinkClicked() }
    // Returning true consumes the long press, so a normal click does not fire after it.
    binding.referralCodeButton.setOnLongClickListener {
      viewModel.onReferralCodeLongClicked()
      true
    }
    // Setup UI
    binding.referralCodeErrorMessage.text =
        HtmlCompat.fromHtml(viewModel.stringProvider.getString(R.string.referrals_link_retry), HtmlCompat.FROM_HTML_MODE_LEGACY)
    binding.referralCodeErrorMessage.setOnClickListener { viewModel.retryReferralCode() }

    // Setup UI Actions
    compositeDisposable += viewModel.userReferralCreditEvents
        .observeOn(viewModel.schedulers.mainThread())
        .map(RewardsCreditMapper(viewModel))
        .subscribe(UpdateRewardsUi(this))

    // hide() hands out the subject only as an Observable, so this subscriber cannot push values
    // back into it.
    compositeDisposable += viewModel.referralLinkEventSubject
        .hide()
        .subscribe(::updateReferralLinkContainerUi)

    compositeDisposable += viewModel.copyLinkEventSubject
        .map(CopyLinkMapper(viewModel))
        .subscribe(::copyReferralLinkToClipboard)

    compositeDisposable += viewModel.referralSupportLinkEventSubject
        .hide()
        .subscribeBy(onNext = SupportLinkHandler(this))

    compositeDisposable += viewModel.shareReferralEventSubject
        .hide()
        .subscribe(ShareReferralHandler(this))

    // Observable.create runs ReferralShareOnSubscribe once for each subscriber, and here that is
    // once per onCreateLoggedIn.
    compositeDisposable += Observable.create(ReferralShareOnSubscribe(this))
        .subscribe(SharedWithHandler(this))

    compositeDisposable += viewModel.referralInviteEvents()
        .subscribeBy(onNext = ReferralInviteHandler(this))

    // This runs after the first action-bar block and turns the title back on, so the title ends up
    // shown.
    supportActionBar?.apply {
      setDisplayShowTitleEnabled(true)
      setDisplayHomeAsUpEnabled(true)
    }
  }

  override fun onOptionsItemSelected(item: MenuItem?): Boolean {
    // Only the up arrow (android.R.id.home) is handled here, and it closes the activity; a null
    // item or any other id returns false.
    return if (item?.itemId == android.R.id.home) {
      finish()
      true
    } else {
      false
    }
  }

  /**
   * Shows the referral code, a loading indicator or the error message for the given state.
   */
  private fun updateReferralLinkContainerUi(state: ReferralCodeState) {
    // referralCode stays visible in every state. For example, Error("x") hides the button and the
    // progress bar, shows the error message and replaces the retry HTML set in onCreateLoggedIn
    // with "x", so tapping it still calls retryReferralCode.
    when (state) {
      is ReferralCodeState.Success -> {
        ViewHelpers.setVisibleOrGone(binding.referralCode, true)
        ViewHelpers.setVisibleOrGone(binding.referralCodeButton, true)
        ViewHelpers.setVisibleOrGone(binding.referralCodeProgressBar, false)
        ViewHelpers.setVisibleOrGone(binding.referralCodeErrorMessage, false)
        binding.referralUrl.text = state.link.url
        binding.referralCode.text = state.link.code
      }
      ReferralCodeState.Loading -> {
        ViewHelpers.setVisibleOrGone(binding.referralCode, true)
        ViewHelpers.setVisibleOrGone(binding.referralCodeButton, false)
        ViewHelpers.setVisibleOrGone(binding.referralCodeProgressBar, true)
        ViewHelpers.setVisibleOrGone(binding.referralCodeErrorMessage, false)
      }
      is ReferralCodeState.Error -> {
        ViewHelpers.setVisibleOrGone(binding.referralCode, true)
        ViewHelpers.setVisibleOrGone(binding.referralCodeButton, false)
        ViewHelpers.setVisibleOrGone(binding.referralCodeProgressBar, false)
        ViewHelpers.setVisibleOrGone(binding.referralCodeErrorMessage, true)
        binding.referralCodeErrorMessage.text = state.message
      }
    }
  }

  /**
   * Passes the url and the code to the clipboard helper, then confirms with a short toast.
   */
  private fun copyReferralLinkToClipboard(link: ReferralLink) {
    ViewHelpers.copyToClipboard(this, link.url, link.code)
    Toast.makeText(this, R.string.referrals_link_copied, Toast.LENGTH_SHORT).show()
  }
}

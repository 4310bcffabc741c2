/*
 * Builds the referral reward screen for a logged-in user: it inflates and binds the layout, asks
 * the view model to refresh, and routes clicks to view model calls. Streams from the view model
 * drive the UI in return: link states toggle the share, code, progress and error views, clip data
 * goes to the clipboard, support URLs open in a viewer and share events open a chooser. Every
 * subscription is added to the inherited disposables. An offline stream shows an overlay and
 * refreshes again when it reports online.
 */
package com.lorretor.referral.feature.reward

import androidx.core.text.HtmlCompat
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.view.MenuItem
import android.widget.Toast
import androidx.activity.viewModels
import com.lorretor.common.feature.base.LoggedInActivity
import com.lorretor.common.share.ShareIntents
import com.lorretor.common.ui.util.ButtonIcons
import app.viewmodel.ViewModelFactory
import com.lorretor.app.editor.ActivityInflater
import com.lorretor.referral.feature.R
import com.lorretor.referral.feature.common.ReferralsLinkClipData
import com.lorretor.referral.feature.common.ReferralsLinkUiState
import com.lorretor.referral.feature.databinding.ActivityReferralsRewardBinding
import f4.b0.ViewHelpers
import io.reactivex.Observable
import io.reactivex.rxkotlin.plusAssign
import io.reactivex.rxkotlin.subscribeBy
import javax.inject.Inject
import javax.inject.Provider

class ReferralsRewardActivity : LoggedInActivity() {
  @Inject
  lateinit var activityInflater: ActivityInflater

  @Inject
  lateinit var viewModelFactory: Provider<ViewModelFactory<ReferralsRewardViewModel>>

  /**
   * The provider is read only on first access of viewModel, so injection must be complete by then;
   * onCreateLoggedIn first touches it when it calls refresh.
   */
  private val viewModel by viewModels<ReferralsRewardViewModel> { viewModelFactory.get() }

  /**
   * Assigned in onCreateLoggedIn before any subscription is made, because every update method
   * below reads it.
   */
  private lateinit var binding: ActivityReferralsRewardBinding

  override fun onCreateLoggedIn(savedInstanceState: Bundle?) {
    super.onCreateLoggedIn(savedInstanceState)

    val view = activityInflater.inflate(this, R.layout.activity_referrals_reward)
    binding = ActivityReferralsRewardBinding.bind(view)

    // Refresh is requested before any stream below is subscribed; the offline subscription calls
    // it again each time isOffline emits false.
    viewModel.refresh()

    setSupportActionBar(binding.toolbar)
    supportActionBar?.apply {
      setDisplayShowTitleEnabled(false)
      setDisplayHomeAsUpEnabled(true)
      setHomeAsUpIndicator(R.drawable.ic_arrow_left_dark)
    }

    disposables += viewModel.userReferralInfoUiState().subscribe(::updateUserReferralInfoUi)

    ButtonIcons.setIcon(binding.btnShare, R.drawable.ic_share_arrow)
    binding.btnShare.setOnClickListener {
      viewModel.shareReferralLink()
    }

    // FROM_HTML_MODE_LEGACY turns the markup in the string resource into styled text.
    binding.learnMoreLink.text = HtmlCompat.fromHtml(viewModel.strings.getString(R.string.referrals_reward_learn_more), HtmlCompat.FROM_HTML_MODE_LEGACY)
    binding.learnMoreLink.setOnClickListener {
      // The URL goes into the view model's subject, and the subscription further down opens
      // whatever that subject emits with ACTION_VIEW.
      viewModel.referralSupportLinkEventSubject.onNext(viewModel.learnMoreUrl)
    }

    // A long press copies with true while the copy button passes false; returning true marks the
    // long press as consumed.
    binding.referralCodeButton.setOnLongClickListener {
      viewModel.copyReferralLink(true)
      ViewHelpers.Q4(this@ReferralsRewardActivity, 1L, 50)
      true
    }
    binding.copyReferralLink.setOnClickListener {
      viewModel.copyReferralLink(false)
    }

    binding.referralCodeErrorMessage.text = HtmlCompat.fromHtml(viewModel.strings.getString(R.string.referrals_link_retry), HtmlCompat.FROM_HTML_MODE_LEGACY)
    binding.referralCodeErrorMessage.setOnClickListener {
      viewModel.retryReferralLink()
    }

    binding.layoutOverlayOffline.retryButton.setOnClickListener {
      viewModel.onOfflineRetryClicked()
    }

    // hide() hands out the subject as a plain Observable, so this subscriber can read events but
    // cannot push them.
    disposables += viewModel.referralLinkEventSubject.hide().subscribe(::updateReferralLinkUi)
    disposables += viewModel.copyReferralLinkClipData().subscribe(::copyReferralLinkToClipboard)
    disposables += viewModel.referralSupportLinkEventSubject.hide().subscribeBy { url ->
      startActivity(Intent(Intent.ACTION_VIEW).apply { data = Uri.parse(url) })
    }

    supportActionBar?.apply {
      setDisplayShowTitleEnabled(true)
      setDisplayHomeAsUpEnabled(true)
    }

    // ChooserWithCallback gives ShareIntents the text, title and a broadcast intent with a custom
    // action; Chooser shares title and text only.
    disposables += viewModel.shareReferralEventSubject.hide().subscribe { event ->
      when (event) {
        is ShareUrlEvent.ChooserWithCallback -> {
          ShareIntents.shareWithCallback(
            this,
            event.text,
            event.title,
            0,
            Intent("com.lorretor.editor.REFERRAL_URL_SHARED")
          )
        }
        is ShareUrlEvent.Chooser -> {
          ShareIntents.share(this, event.title, event.text)
        }
      }
    }

    // Each result emitted by ReferralSharedOnSubscribe carries componentSharedWith, which is
    // passed on to onReferralShared.
    disposables += Observable.create(ReferralSharedOnSubscribe(this))
      .subscribe { result -> viewModel.onReferralShared(result.componentSharedWith) }

    // Shows the offline overlay while offline and reloads once the connection is back.
    disposables += viewModel.isOffline().subscribeBy { isOffline ->
      ViewHelpers.setVisibleOrGone(binding.layoutOverlayOffline.layoutOverlayOffline, isOffline)
      if (!isOffline) {
        viewModel.refresh()
      }
    }
  }

  /**
   * The home item finishes this activity instead of navigating up to a parent; any other item goes
   * to the superclass.
   */
  override fun onOptionsItemSelected(item: MenuItem): Boolean = when (item.itemId) {
    android.R.id.home -> {
      finish()
      true
    }
    else -> super.onOptionsItemSelected(item)
  }

  /**
   * The illustration container is made visible on every emission; state.illustration is used as a
   * drawable resource id.
   */
  private fun updateUserReferralInfoUi(state: ReferralsRewardViewModel.UserReferralInfoUiState) {
    ViewHelpers.setVisibleOrGone(binding.illustrationContainer, true)
    binding.illustration.setImageResource(state.illustration)
    binding.referralCreditTitle.text = state.title
    binding.referralCreditSubtitle.text = state.subtitle
  }

  private fun copyReferralLinkToClipboard(data: ReferralsLinkClipData) {
    ViewHelpers.copyToClipboard(this, data.label, data.link)
    Toast.makeText(this, R.string.referrals_link_copied, Toast.LENGTH_SHORT).show()
  }

  /**
   * Each branch sets the visibility of all six views, so the result never depends on which state
   * came before.
   */
  private fun updateReferralLinkUi(referralLinkUiState: ReferralsLinkUiState) {
    with(binding) {
      when (referralLinkUiState) {
        is ReferralsLinkUiState.Content -> {
          ViewHelpers.setVisibleOrGone(btnShare, true)
          ViewHelpers.setVisibleOrGone(referralCode, true)
          ViewHelpers.setVisibleOrGone(referralCodeButton, true)
          ViewHelpers.setVisibleOrGone(referralCodeProgressBar, false)
          ViewHelpers.setVisibleOrGone(referralCodeErrorMessage, false)
          ViewHelpers.setVisibleOrGone(copyReferralLink, true)
          referralUrl.text = referralLinkUiState.data.url
          referralCode.text = referralLinkUiState.data.code
        }
        // referralCode stays visible here, so any code text left from an earlier Content state
        // stays on screen beside the progress bar.
        ReferralsLinkUiState.Loading -> {
          ViewHelpers.setVisibleOrGone(btnShare, false)
          ViewHelpers.setVisibleOrGone(referralCode, true)
          ViewHelpers.setVisibleOrGone(referralCodeButton, false)
          ViewHelpers.setVisibleOrGone(referralCodeProgressBar, true)
          ViewHelpers.setVisibleOrGone(copyReferralLink, false)
          ViewHelpers.setVisibleOrGone(referralCodeErrorMessage, false)
        }
        is ReferralsLinkUiState.Error -> {
          ViewHelpers.setVisibleOrGone(btnShare, false)
          ViewHelpers.setVisibleOrGone(referralCode, false)
          ViewHelpers.setVisibleOrGone(referralCodeButton, false)
          ViewHelpers.setVisibleOrGone(referralCodeProgressBar, false)
          ViewHelpers.setVisibleOrGone(copyReferralLink, false)
          ViewHelpers.setVisibleOrGone(referralCodeErrorMessage, true)
          // This replaces the HTML retry text set in onCreateLoggedIn, but the click listener
          // still calls retryReferralLink.
          referralCodeErrorMessage.text = referralLinkUiState.message
        }
      }
    }
  }
}

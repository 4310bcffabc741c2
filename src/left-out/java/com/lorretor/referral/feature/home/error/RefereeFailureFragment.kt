/*
 * Shows a bottom sheet that lets a referee who hit a failure still invite friends. A tap on the
 * invite button pushes Unit into the view model's invite subject. That subject is switch-mapped
 * through InviteClickedFunction into ReferralShareUrlEvent values, which open either a share
 * chooser or a direct share. Share results from ReferralShareEventSource are also subscribed. All
 * subscriptions go into the inherited disposables, and viewModel must be assigned before
 * onViewCreated runs.
 */
package com.lorretor.referral.feature.home.error

import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import app.core.common.util.ShareHelper
import app.core.referral.feature.databinding.LayoutRefereeFailureBinding
import app.core.referral.feature.home.error.InviteClickedFunction
import app.core.referral.feature.home.error.RefereeFailureViewModel
import app.core.referral.feature.share.ReferralShareEventSource
import app.core.referral.feature.share.ReferralShareUrlEvent
import com.lorretor.common.feature.base.BaseBottomSheetDialogFragment
import io.reactivex.Observable
import io.reactivex.rxkotlin.subscribeBy

class RefereeFailureFragment : BaseBottomSheetDialogFragment() {

  /**
   * Assigned in onCreateView; reading it earlier throws UninitializedPropertyAccessException.
   */
  lateinit var binding: LayoutRefereeFailureBinding

  /**
   * Must be set before onViewCreated, because both the click listener and the subscriptions read
   * it right away.
   */
  lateinit var viewModel: RefereeFailureViewModel

  override fun onCreateView(
    inflater: LayoutInflater,
    container: ViewGroup?,
    savedInstanceState: Bundle?
  ): View {
    binding = LayoutRefereeFailureBinding.inflate(inflater, container, false)
    return binding.root
  }

  override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
    super.onViewCreated(view, savedInstanceState)

    // View events
    binding.invite.setOnClickListener {
      // The tap feeds the same subject that the chain below listens on, so a new tap switches away
      // from any mapping still running for an earlier tap.
      viewModel.inviteClickedEventSubject.onNext(Unit)
    }

    // Events
    disposables.add(
        viewModel.inviteClickedEventSubject
          .switchMap(InviteClickedFunction(viewModel))
          .subscribeBy(
            onNext = {
              activity?.apply {
                // With no attached activity the event is dropped and nothing is shared.
                when (it) {
                  is ReferralShareUrlEvent.Chooser -> {
                    ShareHelper
                      .shareWithChooser(this, it.referralsUrl, it.shareableText, 0, Intent("com.lorretor.editor.REFERRAL_URL_SHARED"))
                  }
                  is ReferralShareUrlEvent.Direct -> {
                    ShareHelper
                      .shareDirectly(this, it.shareableText, it.referralsUrl)
                  }
                }
              }
            }
          )
    )

    activity?.let { ac ->
      disposables.add(
          Observable.create(ReferralShareEventSource(ac))
            .subscribe { result ->
              // The share target is read but not tracked
              viewModel
              result.targetType
            }
      )
    }
  }
}

/*
 * Shows a cancelable bottom sheet welcoming a referee. onCreateView inflates the view and attaches
 * a WelcomeLayoutListener, and onViewCreated wires the button and the title through viewModel,
 * which must be assigned before then.
 */
package com.lorretor.referral.feature.home.welcome

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import app.base.referrals.feature.databinding.LayoutRefereeWelcomeBinding
import app.base.referrals.feature.screens.welcome.RefereeWelcomeViewModel
import app.base.referrals.feature.screens.welcome.WelcomeLayoutListener
import com.lorretor.common.feature.base.BaseBottomSheetDialogFragment
import com.lorretor.referral.feature.R
import io.reactivex.Observable
import io.reactivex.rxkotlin.plusAssign

class RefereeWelcomeFragment : BaseBottomSheetDialogFragment() {
  lateinit var binding: LayoutRefereeWelcomeBinding
  /**
   * Not set in this class, so reading it before something else assigns it throws
   * UninitializedPropertyAccessException.
   */
  lateinit var viewModel: RefereeWelcomeViewModel

  override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
    binding = LayoutRefereeWelcomeBinding.inflate(inflater, container, false)
    dialog?.setCancelable(true)
    binding.root.viewTreeObserver.addOnGlobalLayoutListener(WelcomeLayoutListener(this))
    return binding.root
  }

  override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
    super.onViewCreated(view, savedInstanceState)
    // The click only emits on dismissSubject, and the subscription below dismisses the sheet on
    // each emission, whatever its source.
    binding.startDesigning.setOnClickListener { viewModel.dismissSubject.onNext(Unit) }
    disposables += viewModel.dismissSubject.subscribe { dismiss() }
    // just emits once on subscribe, so the title is set at once; quantity 1 picks the singular
    // plural form and also fills its format argument with 1.
    disposables += Observable.just(
      RefereeWelcomeViewModel.UiState(
        viewModel.strings.getQuantityString(R.plurals.referee_welcome_title_without_referee, 1, 1)
      )
    ).subscribe { binding.title.text = it.title }
  }
}

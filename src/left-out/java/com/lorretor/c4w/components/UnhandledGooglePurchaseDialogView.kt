/*
 * Dialog-styled view that reports on purchases held by UnhandledPurchaseViewModel. When attached,
 * it fetches subscription details for each purchase and passes each result through two mappers to
 * get a UI state. It renders the loading state first and then each mapped state. Each state
 * controls the spinner, title, message and primary button, and chooses whether the button
 * dismisses or reloads. The subscription lasts from attach to detach and is held in one
 * CompositeDisposable.
 */
package com.lorretor.c4w.components

import android.annotation.SuppressLint
import android.content.Context
import android.view.LayoutInflater
import android.widget.FrameLayout
import androidx.appcompat.view.ContextThemeWrapper
import com.lorretor.billing.service.SubscriptionDetailsFetcher
import com.lorretor.c4w.R
import com.lorretor.c4w.UiStateMapper
import com.lorretor.c4w.UiStateMappers
import com.lorretor.c4w.UnhandledPurchaseViewModel
import com.lorretor.common.ui.databinding.DialogBinding
import io.reactivex.Observable
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.rxkotlin.plusAssign
import f4.b0.ViewHelpers

/**
 * The constructor takes the view model and callbacks instead of AttributeSet, so this view is
 * built in code, not inflated from XML.
 */
@SuppressLint("ViewConstructor")
class UnhandledGooglePurchaseDialogView(
    context: Context,
    private val viewModel: UnhandledPurchaseViewModel,
    private val dismissCallback: () -> Unit,
    private val reloadCallback: () -> Unit
) : FrameLayout(
    ContextThemeWrapper(context, R.style.PositiveNegativeDialogTheme)
) {

  private val binding =
    DialogBinding.inflate(LayoutInflater.from(context), this, true)
  private val disposables = CompositeDisposable()

  override fun onAttachedToWindow() {
    super.onAttachedToWindow()

    binding.title.text = context.getString(R.string.unhandled_subscription_dialog_success_title)
    binding.primaryButton.text = context.getString(R.string.all_got_it)

    val subscriptionService = viewModel.subscriptionService
    val purchases = viewModel.purchases

    // With no purchases the stream completes at once, so only the loading state from startWith is
    // rendered.
    val detailObservable = if (purchases.isEmpty()) {
      Observable.empty()
    } else {
      // flatMap merges the per-purchase fetches, so their results can arrive in any order, not the
      // order of the purchases.
      Observable.fromIterable(viewModel.purchases)
          .flatMap(SubscriptionDetailsFetcher(subscriptionService))
    }
    // observeOn moves results to the main scheduler before the subscriber touches views, and
    // startWith emits the loading state at subscription, before any fetch result.
    disposables += detailObservable
        .observeOn(viewModel.scheduler.main())
        .share()
        .map(UiStateMappers.INSTANCE)
        .flatMap(UiStateMapper(viewModel))
        .startWith(viewModel.loadingState)
        .subscribe { uiState ->
          ViewHelpers.setVisibleOrGone(binding.progressSpinner, uiState.isSpinnerVisible)
          ViewHelpers.setVisibleOrGone(binding.title, uiState.isTitleVisible)

          uiState.message?.let {
            binding.message.text = it
            ViewHelpers.setVisibleOrGone(binding.message, true)
          } ?: run {
            ViewHelpers.setVisibleOrGone(binding.message, false)
          }
          // Each state with an action replaces the button's click listener, so the latest state
          // decides which callback a tap runs. A null action hides the button.
          uiState.action?.let {
            when (it) {
              UnhandledPurchaseViewModel.Action.DISMISS_DIALOG ->
                binding.primaryButton.setOnClickListener { dismissCallback() }
              UnhandledPurchaseViewModel.Action.RELOAD_COMPONENT ->
                binding.primaryButton.setOnClickListener { reloadCallback() }
            }
            ViewHelpers.setVisibleOrGone(binding.primaryButton, true)
          } ?: run {
            ViewHelpers.setVisibleOrGone(binding.primaryButton, false)
          }
        }
  }

  override fun onDetachedFromWindow() {
    super.onDetachedFromWindow()
    // Disposing stops pending fetches from updating views after the view leaves the window.
    disposables.dispose()
  }
}

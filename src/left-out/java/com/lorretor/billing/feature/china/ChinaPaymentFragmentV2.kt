/*
 * Hosts a payment screen: it inflates a view binding, forwards every button, provider and
 * credit-pack interaction to the view model, and redraws the views from the view model's state
 * stream. One-off events from the view model (dialogs, the paywall, the terms screen and pay
 * requests) are handled here because they need a Context, Activity or FragmentManager. Every
 * subscription is added to the inherited disposables. Animations started in onViewCreated are
 * stopped in onDestroyView.
 */
package com.lorretor.billing.feature.china

import android.graphics.drawable.Animatable
import android.content.Intent
import android.os.Bundle
import android.text.method.LinkMovementMethod
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import androidx.core.view.isVisible
import com.lorretor.billing.feature.china.databinding.ChinaPurchaseFragmentV2Binding
import com.lorretor.billing.ui.PurchaseSummaryView
import com.lorretor.c4w.CanvaProTermsActivity
import com.lorretor.c4w.china.view.ChinaPaymentProviderSelection
import com.lorretor.common.feature.base.BaseFragment
import com.lorretor.common.ui.graphics.drawable.GradientBorderDrawable
import com.lorretor.common.ui.graphics.drawable.PremiumIconDrawable
import com.lorretor.common.ui.navigation.BackPressHandler
import com.lorretor.paywall.PaywallRouter
import io.reactivex.rxkotlin.plusAssign
import io.reactivex.rxkotlin.subscribeBy

class ChinaPaymentFragmentV2 : BaseFragment(), BackPressHandler {

  /**
   * Must be assigned before onViewCreated, onBackPressed or onDestroy runs, or Kotlin throws
   * UninitializedPropertyAccessException.
   */
  lateinit var viewModel: ChinaPaymentViewModel
  lateinit var paywallRouter: PaywallRouter

  /**
   * Reassigned on every onCreateView, so a recreated view gets a fresh binding that all later
   * callbacks read.
   */
  lateinit var binding: ChinaPurchaseFragmentV2Binding

  override fun onCreateView(
      inflater: LayoutInflater,
      container: ViewGroup?,
      savedInstanceState: Bundle?
  ): View {
    // attachToRoot is false because the fragment manager adds the returned view to the container
    // itself.
    binding = ChinaPurchaseFragmentV2Binding.inflate(
        inflater,
        container,
        false
    )
    return binding.root
  }

  override fun onBackPressed(): Boolean {
    // The view model alone decides whether the back press is handled, and its Boolean is returned
    // unchanged.
    return viewModel.onBackPressed()
  }

  override fun onDestroy() {
    super.onDestroy()
    // Runs after the fragment's own teardown, so the view model is told last.
    viewModel.onDestroy()
  }

  /**
   * Stops the two animations started in onViewCreated; the safe casts turn each stop into a no-op
   * when the drawable is not Animatable.
   */
  override fun onDestroyView() {
    super.onDestroyView()
    (binding.subscribeButtonContainer.originalBackground as? Animatable)?.stop()
    (binding.premiumIcon.drawable as? Animatable)?.stop()
  }

  override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
    binding.providerSelection.apply {
      // Method references are bound once, so each callback goes straight to the view model with
      // its argument.
      setOnProviderSelected(viewModel::onProviderClicked)
    }
    binding.purchaseSummaryView.apply {
      setOnClosePressed(viewModel::onCloseCreditSelectionClicked)
      setOnCreditPackClicked(viewModel::onCreditPackClicked)
      setOnTopUpClicked(viewModel::onTopUpButtonClicked)
    }
    binding.downloadDraftButton.setOnClickListener {
      viewModel.onDownloadDraftClicked()
    }
    binding.termsAndConditions.movementMethod = LinkMovementMethod.getInstance()
    binding.subscribeButtonContainer.apply {
      setOnClickListener {
        viewModel.onSubscribeClicked()
      }
      // Animated gradient behind the subscribe button
      background = GradientBorderDrawable(
          ContextCompat.getColor(context, R.color.premium_button_gradient_start_color),
          ContextCompat.getColor(context, R.color.premium_button_gradient_end_color),
          context.resources.getInteger(R.integer.premium_button_gradient_animation_duration).toLong(),
          true
      ).apply {
        // The gradient starts moving right away and runs until onDestroyView stops it.
        movingGradient.start()
      }
    }
    binding.payButton.setOnClickListener {
      // Paying needs the host Activity, so it is passed in at click time.
      viewModel.pay(requireActivity())
    }
    binding.premiumIcon.setImageDrawable(PremiumIconDrawable(view.context).apply {
      start()
    })

    // Each emitted state rebinds every view, so the screen shows only the latest state and no
    // earlier emission leaves anything behind.
    disposables +=
        viewModel
            .viewState()
            .subscribeBy { viewState ->
              with(viewState) {
                binding.downloadDraftButton.setText(downloadDraftButtonText)
                binding.downloadDraftButton.isVisible = downloadDraftButtonVisible
                binding.payButton.setText(payButtonText)
                binding.payButton.setLoading(isPayButtonLoading)
                binding.subscribeButton.text = chinaSubscribeButtonText
                binding.subscriptionViews.isVisible = chinaSubscribeVisible
                binding.termsAndConditions.text = termsAndConditionsText
                binding.providerSelection.isVisible = paymentProvidersShowing
                binding.providerSelection.bind(
                    ChinaPaymentProviderSelection.UiModel(
                        availablePaymentProviders,
                        selectedPaymentProvider
                    )
                )
                // This flag picks the summary model: when it is true, the price, balance, packs,
                // selection and top-up flag are shown; when it is false, only prettyPrice is
                // shown.
                if (creditSelectorShowing) {
                  binding.purchaseSummaryView.update(
                      PurchaseSummaryView.Model.Credits(
                          prettyPrice,
                          creditBalance,
                          availableCreditPacks,
                          selectedCreditPack,
                          topupPacksShowing
                      )
                  )
                } else {
                  binding.purchaseSummaryView.update(
                      PurchaseSummaryView.Model.TotalPriceOnly(prettyPrice)
                  )
                }
              }
            }

    disposables += viewModel.dialogs()
        .subscribe {
          // The view model builds each dialog, and the fragment only supplies the current Context
          // to show it.
          it.show(requireContext())
        }

    disposables += viewModel.showPaywallEvents()
        .subscribe { args ->
          paywallRouter.open(parentFragmentManager, args)
        }

    disposables += viewModel.showTermsAndConditionsEvents()
        .subscribe {
          requireContext().apply {
            startActivity(Intent(this, CanvaProTermsActivity::class.java))
          }
        }

    // Calls the same pay path as the pay button, with the host Activity, whenever the view model
    // asks for it.
    disposables += viewModel.requestPayFromActivityEvents()
        .subscribeBy {
          viewModel.pay(requireActivity())
        }
  }

}

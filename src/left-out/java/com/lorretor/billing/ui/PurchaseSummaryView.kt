/*
 * Shows a purchase summary whose content comes from an inflated binding, switching between a plain
 * total-price display and a credits display according to the sealed Model given to update. After
 * construction, callers push state through update and register callbacks for closing the pack
 * selector, tapping top-up and choosing a pack, which are stored on the child views.
 */
package com.lorretor.billing.ui

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.FrameLayout

import app.core.billing.model.CreditPack
import app.core.billing.ui.databinding.PurchaseSummaryViewBinding

import f4.b0.ViewHelpers

class PurchaseSummaryView(context: Context, attrs: AttributeSet?) : FrameLayout(context, attrs) {

  private val binding: PurchaseSummaryViewBinding

  sealed class Model {
    abstract val totalPrice: String

    data class TotalPriceOnly(
      override val totalPrice: String
    ) : Model() {
      constructor() : this("")
    }

    data class Credits(
      override val totalPrice: String,
      val availableCredits: String,
      val showCreditPackSelector: Boolean,
      val selectedPack: CreditPack?,
      val creditPacks: List<CreditPack>
    ) : Model() {
      constructor() : this("", "", false, null, emptyList())
    }
  }

  init {
    // Inflated with attachToParent false, so the explicit addView below is what puts the root into
    // this layout; without it the view stays empty.
    binding = PurchaseSummaryViewBinding.inflate(LayoutInflater.from(context), this, false)
    addView(binding.root)
  }

  fun update(model: Model) {
    // Set for both variants before branching, since totalPrice is declared on the base Model.
    binding.purchaseCalculation.totalAmount.text = model.totalPrice
    // Shows or hides the calculation, available credits and pack selector for the model type
    when (model) {
      is Model.TotalPriceOnly -> {
        ViewHelpers.setVisibleOrGone(binding.purchaseCalculation.root, true)
        ViewHelpers.setVisibleOrGone(binding.purchaseCalculation.availableSection, false)
        ViewHelpers.setVisibleOrGone(binding.creditSelectorView, false)
      }

      is Model.Credits -> {
        ViewHelpers.setVisibleOrGone(binding.purchaseCalculation.availableSection, true)
        // Calculation and selector are mutually exclusive: with showCreditPackSelector true the
        // calculation is gone and the selector visible, and the reverse when false.
        ViewHelpers.setVisibleOrGone(binding.purchaseCalculation.root, !model.showCreditPackSelector)
        ViewHelpers.setVisibleOrGone(binding.creditSelectorView, model.showCreditPackSelector)
        ViewHelpers.setVisibleOrGone(binding.purchaseCalculation.topUpButton, model.creditPacks.isNotEmpty())
        binding.purchaseCalculation.availableAmount.text = model.availableCredits
        binding.creditSelectorView.update(
          model.creditPacks,
          model.selectedPack
        )
      }
    }
  }

  fun setOnClosePressed(block: () -> Unit) {
    binding.creditSelectorView.onClosePressed = block
  }

  fun onTopUpButtonClicked(block: () -> Unit) {
    // Each call replaces the previous listener, so only the latest block runs.
    binding.purchaseCalculation.topUpButton.setOnClickListener {
      block()
    }
  }

  fun setOnCreditPackClicked(block: (CreditPack) -> Unit) {
    binding.creditSelectorView.onCreditPackClicked = block
  }
}

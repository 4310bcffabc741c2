/*
 * Two-option picker for the annual and monthly subscription plans, where a tap on either row sets
 * selectedType and publishes the choice on onTypeSelected. The selectedType setter is the one
 * place that redraws the rows, so each click first updates the state and visuals, then emits. The
 * continue button only emits Unit, so a listener reads selectedType to learn the chosen plan.
 */
package com.lorretor.c4w.components

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.FrameLayout
import com.lorretor.c4w.databinding.AnnuallySubVariantLayoutBinding
import com.lorretor.c4w.model.SubscriptionType
import com.jakewharton.rxbinding3.view.clicks
import io.reactivex.Observable
import io.reactivex.subjects.PublishSubject
import f4.b0.ViewHelpers

class ChooseSubscriptionView(
  context: Context,
  attrs: AttributeSet?
) : FrameLayout(context, attrs) {

  val binding = AnnuallySubVariantLayoutBinding.inflate(
      LayoutInflater.from(context), this, false)

  init {
    addView(binding.root)

    // The setter runs before the emission, so subscribers that read selectedType see the new
    // value.
    binding.annually.root.setOnClickListener {
      selectedType = SubscriptionType.ANNUALLY
      typeSubject.onNext(selectedType)
    }
    binding.monthly.root.setOnClickListener {
      selectedType = SubscriptionType.MONTHLY
      typeSubject.onNext(selectedType)
    }
  }

  /**
   * The click listeners above use this field before its declaration, but they only run on a click,
   * after construction has set it.
   */
  private val typeSubject = PublishSubject.create<SubscriptionType>()
  /**
   * hide() hands out a read-only Observable, so only the row clicks can push values.
   */
  val onTypeSelected: Observable<SubscriptionType> = typeSubject.hide()
  val onContinueClicks: Observable<Unit> = binding.continueBtn.clicks()

  var selectedType: SubscriptionType = SubscriptionType.MONTHLY
    set(value) {
      field = value
      setSelected(value)
    }

  /**
   * The two rows are exclusive: exactly one gets isSelected and a visible checkmark, and the
   * other's checkmark is set to gone.
   */
  private fun setSelected(subscriptionType: SubscriptionType) {
    binding.annually.root.isSelected = subscriptionType == SubscriptionType.ANNUALLY
    ViewHelpers.setVisibleOrGone(binding.annually.checkmark, subscriptionType == SubscriptionType.ANNUALLY)

    binding.monthly.root.isSelected = subscriptionType == SubscriptionType.MONTHLY
    ViewHelpers.setVisibleOrGone(binding.monthly.checkmark, subscriptionType == SubscriptionType.MONTHLY)
  }
}

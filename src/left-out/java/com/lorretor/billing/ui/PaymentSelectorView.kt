/*
 * Offers a choice between WeChat Pay and Alipay plus a pay button, and exposes them as Rx
 * subjects: selectedSubject holds the current method and payClicks emits on each pay tap. Button
 * clicks feed the subject, and a subscription made on attach keeps the buttons' checked state in
 * line with it. Setters let the host toggle Alipay, a loading state and the total row.
 */
package com.lorretor.billing.ui

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout

import core.app.billing.ui.SelectablePaymentService
import core.app.billing.ui.databinding.SelectablePaymentOptionsBinding
import core.app.common.ui.disposables.ViewDisposables

import io.reactivex.subjects.BehaviorSubject
import io.reactivex.subjects.PublishSubject

import f4.b0.ViewHelpers

class PaymentSelectorView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null
) : FrameLayout(context, attrs) {

    private val binding = SelectablePaymentOptionsBinding.bind(
        LayoutInflater.from(context).inflate(R.layout.selectable_payment_options, this, false)
            .also(::addView))

    /**
     * A BehaviorSubject, so any subscriber, including the one made on attach, immediately gets the
     * current method; WeChat Pay stays selected until a click changes it.
     */
    val selectedSubject = BehaviorSubject.createDefault(SelectablePaymentService.WECHAT_PAY)

    /**
     * Emits only to observers subscribed at the moment of the tap; earlier taps are not replayed.
     */
    val payClicks: PublishSubject<Unit> = PublishSubject.create()

    private val disposables = ViewDisposables(this)

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        // Runs on every attach, so the checked state is restored from the subject straight away;
        // the subscription is held in disposables tied to this view.
        disposables += selectedSubject.subscribe(::setButtonSelected)
        binding.wechatButton.setOnClickListener {
            selectedSubject.onNext(SelectablePaymentService.WECHAT_PAY)
        }
      binding.alipayButton.setOnClickListener {
            selectedSubject.onNext(SelectablePaymentService.ALIPAY)
        }
      binding.payButton.setOnClickListener {
            payClicks.onNext(Unit)
        }
    }

    /**
     * Checks exactly the button whose method equals the selection and unchecks the other.
     */
    private fun setButtonSelected(selection: SelectablePaymentService) = mapOf(
        binding.wechatButton to SelectablePaymentService.WECHAT_PAY,
        binding.alipayButton to SelectablePaymentService.ALIPAY
    ).forEach { (button, paymentMethod) ->
      button.isChecked = selection == paymentMethod
    }

    /**
     * Disabling also swaps the enabled and disabled Alipay views; INVISIBLE keeps the hidden
     * view's space, so the layout does not shift.
     */
    fun setAlipayEnabled(isEnabled: Boolean) {
      binding.alipayButton.isEnabled = isEnabled
        if (isEnabled) {
          binding.enabledAlipay.visibility = View.VISIBLE
          binding.disabledAlipay.visibility = View.INVISIBLE
        } else {
          binding.disabledAlipay.visibility = View.VISIBLE
          binding.enabledAlipay.visibility = View.INVISIBLE
        }
    }

    fun setPayButtonLoading(isLoading: Boolean) {
      binding.payButton.isLoading = isLoading
    }

    /**
     * Shows or hides the amount and its label together, and hiding removes both from the layout.
     */
    fun setTotalConstVisible(isVisible: Boolean) {
      ViewHelpers.setVisibleOrGone(binding.totalAmount, isVisible)
      ViewHelpers.setVisibleOrGone(binding.totalLabel, isVisible)
    }

    /**
     * Sets the text exactly as given, with no formatting.
     */
    fun setTotalCostAmount(totalCost: String) {
      binding.totalAmount.text = totalCost
    }
}

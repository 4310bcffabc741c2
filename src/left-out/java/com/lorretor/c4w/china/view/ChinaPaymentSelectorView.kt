/*
 * A payment chooser that holds the chosen service in a BehaviorSubject, starting at WeChat Pay,
 * and mirrors it onto two checkable buttons. A tap on either button or its backsplash pushes a new
 * value, and the subscription made on attach re-checks the buttons. The pay button emits on
 * payClicks for the owner to collect, while the other setters change the total, the pay button and
 * the Alipay views directly.
 */
package com.lorretor.c4w.china.view

import androidx.core.view.isVisible
import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.FrameLayout
import app.core.billing.ui.SelectablePaymentService
import app.core.billing.ui.databinding.ChinaSelectablePaymentOptionsBinding
import app.core.common.ui.rx.ViewDisposables
import io.reactivex.subjects.BehaviorSubject
import io.reactivex.subjects.PublishSubject
import r0.y.t

class ChinaPaymentSelectorView(context: Context, attrs: AttributeSet?) :
  FrameLayout(context, attrs) {

  private val binding: ChinaSelectablePaymentOptionsBinding

  init {
    binding = ChinaSelectablePaymentOptionsBinding.inflate(LayoutInflater.from(context), this, true)
  }

  /**
   * A BehaviorSubject replays its latest value, so the subscription made on attach checks WeChat
   * Pay at once the first time and restores the last choice on later attaches.
   */
  private val selectedSubject =
    BehaviorSubject.createDefault<SelectablePaymentService>(SelectablePaymentService.WECHAT_PAY)
  val payClicks: PublishSubject<Unit> = PublishSubject.create<Unit>()

  private val disposables = ViewDisposables(this)
  override fun onAttachedToWindow() {
    super.onAttachedToWindow()

    disposables.add(
      selectedSubject.subscribe { service -> setButtonSelected(service) }
    )

    binding.wechatButton.setOnClickListener { selectedSubject.onNext(SelectablePaymentService.WECHAT_PAY) }
    // This path checks the buttons right away and then publishes, which runs setButtonSelected
    // again through the subscription with the same outcome.
    binding.wechatBacksplash.setOnClickListener {
      setButtonSelected(SelectablePaymentService.WECHAT_PAY)
      selectedSubject.onNext(SelectablePaymentService.WECHAT_PAY)
    }
    binding.alipayButton.setOnClickListener { selectedSubject.onNext(SelectablePaymentService.ALIPAY) }
    binding.alipayBacksplash.setOnClickListener {
      setButtonSelected(SelectablePaymentService.ALIPAY)
      selectedSubject.onNext(SelectablePaymentService.ALIPAY)
    }
    binding.payButton.setOnClickListener { payClicks.onNext(Unit) }
  }

  fun setTotalCostAmount(totalCost: String) {
    binding.totalAmount.text = totalCost
  }

  fun setTotalConstVisible(visible: Boolean) {
    f4.b0.ViewHelpers.setVisibleOrGone(binding.totalAmount, visible)
    f4.b0.ViewHelpers.setVisibleOrGone(binding.totalLabel, visible)
  }

  fun setPayButtonLoading(isLoading: Boolean) {
    binding.payButton.setLoading(isLoading)
  }

  fun setPayButtonText(text: String) {
    binding.payButton.setText(text)
  }

  fun setAlipayVisible(visible: Boolean) {
    f4.b0.ViewHelpers.setVisibleOrGone(binding.enabledAlipay, visible)
    f4.b0.ViewHelpers.setVisibleOrGone(binding.disabledAlipay, visible)
    f4.b0.ViewHelpers.setVisibleOrGone(binding.alipayBacksplash, visible)
    f4.b0.ViewHelpers.setVisibleOrGone(binding.alipayButton, visible)
  }

  fun setAlipayEnabled(enabled: Boolean) {
    // Nothing to update while the Alipay views are hidden
    if (!binding.alipayButton.isVisible &&
      !binding.alipayBacksplash.isVisible &&
      !binding.enabledAlipay.isVisible &&
      !binding.enabledAlipay.isVisible) return

    binding.alipayButton.isEnabled = enabled
    binding.alipayBacksplash.isEnabled = enabled
    // Swaps which Alipay indicator shows, using INVISIBLE rather than GONE so the hidden indicator
    // keeps its space in the layout.
    if (enabled) {
      binding.enabledAlipay.visibility = VISIBLE
      binding.disabledAlipay.visibility = INVISIBLE
    } else {
      binding.disabledAlipay.visibility = VISIBLE
      binding.enabledAlipay.visibility = INVISIBLE
    }
  }

  /**
   * Pairs each button with its service and checks only the matching one: WECHAT_PAY or ALIPAY
   * leaves exactly one button checked, and any other value leaves neither checked.
   */
  fun setButtonSelected(selectablePaymentService: SelectablePaymentService) {
    mapOf(
      binding.wechatButton to SelectablePaymentService.WECHAT_PAY,
      binding.alipayButton to SelectablePaymentService.ALIPAY
    ).forEach { (button, service) ->
      button.isChecked = selectablePaymentService == service
    }
  }
}

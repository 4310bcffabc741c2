/*
 * A frame layout that shows whether WeChat Pay or Alipay is the chosen payment service. The caller
 * pushes state in through bind with a UiModel and gets taps back through setOnProviderSelected.
 * The view keeps no selection of its own.
 */
package com.lorretor.c4w.china.view

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.FrameLayout
import app.core.billing.ui.SelectablePaymentService
import app.core.billing.ui.databinding.ChinaPaymentProviderSelectionBinding
import f4.b0.ViewHelpers

class ChinaPaymentProviderSelection(context: Context, attrs: AttributeSet?) :
  FrameLayout(context, attrs, 0) {
  private val binding: ChinaPaymentProviderSelectionBinding

  init {
    binding = ChinaPaymentProviderSelectionBinding.inflate(
      LayoutInflater.from(context),
      this,
      true
    )
  }

  data class UiModel(
    val selected: SelectablePaymentService,
    val alipayEnabled: Boolean
  )

  /**
   * Each selection control is checked only when its service equals model.selected, so any other
   * value leaves both unchecked. When Alipay is disabled, the clickable alipay row is gone and
   * alipayDisabled is shown instead.
   */
  fun bind(model: UiModel) {
    binding.wechatSelection.isChecked = model.selected == SelectablePaymentService.WECHAT_PAY
    binding.alipaySelection.isChecked = model.selected == SelectablePaymentService.ALIPAY
    ViewHelpers.setVisibleOrGone(binding.alipayDisabled, !model.alipayEnabled)
    ViewHelpers.setVisibleOrGone(binding.alipay, model.alipayEnabled)
  }

  /**
   * Clicks only report the tapped service, and nothing changes on screen until the caller binds a
   * new model.
   */
  fun setOnProviderSelected(block: (SelectablePaymentService) -> Unit) {
    binding.alipay.setOnClickListener { block(SelectablePaymentService.ALIPAY) }
    binding.wechat.setOnClickListener { block(SelectablePaymentService.WECHAT_PAY) }
  }
}

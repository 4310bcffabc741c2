/*
 * Bottom sheet that shows a payment selector and reports the chosen payment service to its parent
 * fragment. A pay button click is pushed into the view model's paymentServiceSelected subject. The
 * dialog also subscribes to that subject, forwards each value to the parent and dismisses itself.
 */
package com.lorretor.c4w.components

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.lorretor.billing.ui.PaymentSelectorView
import com.lorretor.billing.ui.PaymentService
import com.lorretor.c4w.payment.PaymentViewModel
import com.lorretor.common.feature.base.BaseBottomSheetDialogFragment
import com.lorretor.feature.flags.Flags
import io.reactivex.rxkotlin.plusAssign

class SelectPaymentServiceDialog : BaseBottomSheetDialogFragment() {

  interface PaymentServiceListener {
    fun onPaymentServiceSelected(paymentService: PaymentService)
  }

  /**
   * This must be assigned before onCreateView runs, or reading it throws
   * UninitializedPropertyAccessException.
   */
  internal lateinit var viewModel: PaymentViewModel

  override fun onCreateView(
    inflater: LayoutInflater,
    container: ViewGroup?,
    savedInstanceState: Bundle?
  ): View? {
    val paymentSelectorView = PaymentSelectorView(requireActivity())

    paymentSelectorView.isAlipayEnabled = viewModel.featureFlags.isEnabled(Flags.ALIPAY)

    // With a "total_cost_key" string argument the total is shown with that text. Without one, the
    // total is hidden.
    arguments?.getString("total_cost_key")?.let {
      paymentSelectorView.isTotalConstVisible = true
      paymentSelectorView.setTotalCostAmount(it)
    } ?: run {
      paymentSelectorView.isTotalConstVisible = false
    }
    disposables += paymentSelectorView.payButtonClicks()
        .subscribe { viewModel.paymentServiceSelected.onNext(it) }

    // Any emission on the shared subject closes the dialog, even one not sent by this dialog's
    // button. If the parent does not implement PaymentServiceListener, the value is dropped but
    // the dialog still dismisses.
    disposables += viewModel.paymentServiceSelected
        .hide()
        .subscribe { selectedPaymentService ->
          (parentFragment as? PaymentServiceListener)
              ?.onPaymentServiceSelected(selectedPaymentService)
          dismiss()
        }

    return paymentSelectorView
  }
}

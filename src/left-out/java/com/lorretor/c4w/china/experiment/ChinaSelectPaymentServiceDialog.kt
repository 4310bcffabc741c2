/*
 * Shows a bottom sheet where the user picks WeChat Pay or Alipay and starts a purchase through an
 * injected view model. The constructor's payment detail fills in the total and the option rows.
 * The radio buttons and the view model form a loop: a checked button pushes its service name into
 * the view model's relay, and the selected service stream sets the buttons' checked state.
 * Pressing pay locks the sheet until the welcome or error stream unlocks it and dismisses it.
 * Subscriptions live in one composite that is disposed with the view.
 */
package com.lorretor.c4w.china.experiment

import android.content.Context
import android.content.DialogInterface
import android.os.Bundle
import android.text.method.LinkMovementMethod
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.CompoundButton
import androidx.appcompat.view.ContextThemeWrapper
import androidx.core.view.isVisible
import com.lorretor.c4w.china.R
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import dagger.android.support.AndroidSupportInjection
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.functions.Consumer
import io.reactivex.rxkotlin.plusAssign
import javax.inject.Inject
import shared.app.feature.china.databinding.ChinaExperimentSelectablePaymentOptionsBinding
import shared.app.feature.china.viewmodel.ChinaSelectPaymentServiceViewModel
import shared.app.feature.china.viewmodel.ChinaSelectPaymentServiceViewModel.PaymentDetail
import shared.app.payments.model.PaymentService

class ChinaSelectPaymentServiceDialog(private val paymentDetail: PaymentDetail) :
  BottomSheetDialogFragment() {

  /**
   * Nullable because it is injected in onAttach and cleared in onDismiss; every later use goes
   * through a null check.
   */
  @Inject @JvmField var viewModel: ChinaSelectPaymentServiceViewModel? = null

  private val disposables = CompositeDisposable()

  private lateinit var binding: ChinaExperimentSelectablePaymentOptionsBinding

  override fun onAttach(context: Context) {
    // Injection runs before super.onAttach, so the view model is set before any later callback
    // reads it.
    AndroidSupportInjection.inject(this)
    super.onAttach(context)
  }

  override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
    // The layout is inflated with no parent, through a context wrapped in the light theme, so that
    // theme applies whatever the host's theme is.
    binding = ChinaExperimentSelectablePaymentOptionsBinding.bind(
        LayoutInflater.from(
            ContextThemeWrapper(
                inflater.context,
                R.style.LightTheme
            )
        ).inflate(
            R.layout.china_experiment_selectable_payment_options,
            null,
            false
        )
    )
    return binding.root
  }

  override fun onDestroyView() {
    super.onDestroyView()
    disposables.dispose()
  }

  override fun onDismiss(dialog: DialogInterface) {
    super.onDismiss(dialog)
    // After dismissal, button events and pay clicks reach no view model and do nothing.
    viewModel = null
    binding.premiumButton.stopAnimations()
  }

  override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
    super.onViewCreated(view, savedInstanceState)

    binding.totalAmount.text = paymentDetail.totalAmount
    // Only options whose id is the WECHAT_PAY or ALIPAY name show a row. Other ids are skipped.
    paymentDetail.paymentOptions.forEach { paymentOption ->
      if (paymentOption.id == PaymentService.WECHAT_PAY.name) {
        binding.enabledWechat.isVisible = true
        binding.wechatLabel.text = paymentOption.label
        binding.wechatIcon.setImageResource(paymentOption.iconRes)
      } else if (paymentOption.id == PaymentService.ALIPAY.name) {
        binding.enabledAlipay.isVisible = true
        binding.alipayLabel.text = paymentOption.label
        binding.alipayIcon.setImageResource(paymentOption.iconRes)
      }
    }

    // Both buttons share one listener, which tells them apart by view id.
    binding.wechatButton.setOnCheckedChangeListener(ALIPAY)
    binding.alipayButton.setOnCheckedChangeListener(ALIPAY)

    binding.premiumButton.startAnimations()

    binding.payButton.setOnClickListener {
      // The sheet stays locked and shows the spinner until resetPaymentState runs on a welcome or
      // error event.
      binding.payButton.isEnabled = false
      binding.premiumButton.isVisible = false
      binding.loadingProgress.isVisible = true
      setCancelableState(false)
      viewModel?.purchase(requireActivity())
    }

    // With no view model, no stream is subscribed, so the buttons, label and terms never update.
    val viewModel = viewModel ?: return
    disposables += viewModel.selectedPaymentServiceObservable.subscribe(WECHAT)
    disposables += viewModel.subscribeButtonTxtObservable
        .subscribe(SubscriptionClick(this))
    // The state is reset before dismissing, so a reused view is not left locked.
    disposables += viewModel.showWelcomeObservable.subscribe {
      resetPaymentState()
      dismissAllowingStateLoss()
    }
    disposables += viewModel.errorObservable.subscribe {
      resetPaymentState()
      dismissAllowingStateLoss()
    }
    disposables += viewModel.termsObservable.subscribe {
      binding.termsOfUser.text = it
      binding.termsOfUser.movementMethod = LinkMovementMethod.getInstance()
    }
  }

  /**
   * Sets the premium button's label to each string the label stream emits.
   */
  private class SubscriptionClick(private val dialog: ChinaSelectPaymentServiceDialog) :
    Consumer<String> {
    override fun accept(label: String) {
      dialog.binding.premiumButton.setText(label)
    }
  }

  private fun resetPaymentState() {
    binding.payButton.isEnabled = true
    binding.premiumButton.isVisible = true
    binding.loadingProgress.isVisible = false
    setCancelableState(true)
  }

  // Keeps the radio buttons in sync with the selected payment service id.
  private val WECHAT = Consumer<String> { id ->
    if (id == PaymentService.WECHAT_PAY.name) {
      // Setting isChecked fires the shared listener. The button that is unchecked is ignored
      // there. Ids matching neither service leave both buttons unchanged.
      binding.apply {
        wechatButton.isChecked = true
        alipayButton.isChecked = false
      }
    } else if (id == PaymentService.ALIPAY.name) {
      binding.apply {
        wechatButton.isChecked = false
        alipayButton.isChecked = true
      }
    }
  }

  // Reports the checked radio button's payment service to the view model.
  private val ALIPAY =
    CompoundButton.OnCheckedChangeListener { button, isChecked ->
      if (button.id == R.id.wechat_button) {
        // Any button other than the WeChat button is reported as Alipay, and only when it becomes
        // checked.
        if (isChecked) {
          viewModel?.selectedOptionRelay?.accept(PaymentService.WECHAT_PAY.name)
        }
      } else {
        if (isChecked) {
          viewModel?.selectedOptionRelay?.accept(PaymentService.ALIPAY.name)
        }
      }
    }

  private fun setCancelableState(isCancelable: Boolean) {
    // While false, back presses and outside taps do not dismiss the sheet.
    this.isCancelable = isCancelable
  }

}

/*
 * Drives the China payment screen. It inflates a view binding, wires each control to a
 * ChinaPaymentViewModel method, and redraws the screen from every UI state the view model emits.
 * It also subscribes to dialogs, paywall requests for PaywallRouter and pay requests, and collects
 * these subscriptions in disposables. binding is assigned in onCreateView, so onViewCreated relies
 * on that call having run first. As a BackPressHandler, it lets the host activity close the
 * provider picker before leaving.
 */
package com.lorretor.billing.feature.china

import android.os.Bundle
import android.text.method.LinkMovementMethod
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import app.modules.billing.feature.china.ChinaPaymentViewModel
import app.modules.billing.feature.china.databinding.ChinaPurchaseFragmentBinding
import app.modules.billing.model.PurchaseInProgress
import app.modules.common.ui.navigation.BackPressHandler
import app.modules.paywall.PaywallRouter
import com.lorretor.billing.ui.PurchaseSummaryView
import com.lorretor.c4w.china.view.ChinaPaymentProviderSelection
import com.lorretor.common.feature.base.BaseFragment
import io.reactivex.rxkotlin.plusAssign
import io.reactivex.rxkotlin.subscribeBy

class ChinaPaymentFragment : BaseFragment(), BackPressHandler {
    lateinit var viewModel: ChinaPaymentViewModel
    lateinit var paywallRouter: PaywallRouter
    lateinit var binding: ChinaPurchaseFragmentBinding

    /**
     * Returns true only when no purchase is in progress and the provider picker is showing. In
     * that case it emits ShowProviderSelection(false) to hide the picker. During a purchase, or
     * with the picker closed, it returns false and the host handles the press.
     */
    override fun onBackPressed(): Boolean {
        val model = viewModel
        return if (model.currentState.purchaseStatus !is PurchaseInProgress && model.currentState.showProviderSelection) {
            model.providerSelectionSubject.onNext(ChinaPaymentViewModel.ShowProviderSelection(false))
            true
        } else {
            false
        }
    }

    override
    fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // attachToParent is false because the fragment manager adds the returned root to the
        // container itself.
        binding = ChinaPurchaseFragmentBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onDestroy() {
        super.onDestroy()
        // This disposes the view model's own subscriptions when the fragment is destroyed, not
        // when only its view is destroyed.
        viewModel.disposables.dispose()
    }

    /**
     * binding.run lets the view names below resolve as binding properties.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) = binding.run {
        providerSelection.setOnProviderClickListener(viewModel::onProviderClicked)
        purchaseSummaryView.setOnCloseCreditSelectionListener(viewModel::onCloseCreditSelectionClicked)
        purchaseSummaryView.setOnCreditPackClickListener(viewModel::onCreditPackClicked)
        purchaseSummaryView.setOnTopUpClickListener(viewModel::onTopUpButtonClicked)
        // requireActivity throws if the fragment is not attached when the button is clicked.
        payButton.setOnClickListener { viewModel.pay(requireActivity()) }
        downloadDraftButton.setOnClickListener { viewModel.onDownloadDraftClicked() }
        subscribeButton.setOnClickListener { viewModel.onSubscribeClicked() }
        // Each emitted state sets every widget, so what is shown depends only on the latest state.
        // Setting LinkMovementMethod makes links in the terms text clickable.
        disposables += viewModel.uiState().subscribeBy(onNext = { state ->
            binding.downloadDraftButton.setText(state.downloadDraftButtonText)
            f4.b0.ViewHelpers.setVisibleOrGone(binding.downloadDraftButton, state.showDownloadDraftButton)
            binding.payButton.setText(state.payButtonText)
            binding.payButton.setLoading(state.isPayButtonLoading)
            binding.subscribeButton.setText(state.subscribeButtonText)
            f4.b0.ViewHelpers.setVisibleOrGone(binding.subscriptionViews, state.showSubscriptionViews)
            binding.termsAndConditions.text = state.termsAndConditions
            binding.termsAndConditions.movementMethod = LinkMovementMethod.getInstance()
            f4.b0.ViewHelpers.setVisibleOrGone(binding.providerSelection, state.showProviderSelection)
            binding.providerSelection.render(
                ChinaPaymentProviderSelection.State(state.paymentServices, state.selectedPaymentService)
            )
            if (state.showCredits) {
                // When showCredits is set, the summary also shows the balance, the packs, the
                // selected pack and whether the credit picker is open. Otherwise it shows the
                // plain summary only.
                binding.purchaseSummaryView.render(
                    PurchaseSummaryView.Mode.WithCredits(
                        state.purchaseSummary,
                        state.creditBalance,
                        state.creditPacks,
                        state.selectedCreditPack,
                        state.isCreditSelectionOpen
                    )
                )
            } else {
                binding.purchaseSummaryView.render(PurchaseSummaryView.Mode.WithoutCredits(state.purchaseSummary))
            }
        })
        // Each emitted dialog is shown using the fragment's current context.
        disposables += viewModel.dialogs().subscribe { it.show(requireContext()) }
        // hide() turns the subject into a plain Observable. Each value it emits is handed to the
        // router together with parentFragmentManager.
        disposables += viewModel.showPaywallSubject.hide().subscribe {
            paywallRouter.open(parentFragmentManager, it)
        }
        // Pay requests emitted by the view model come back through here, so they reach pay with
        // requireActivity(), the same way the pay button does.
        disposables += viewModel.requestPayFromActivity.hide().subscribeBy(onNext = {
            viewModel.pay(requireActivity())
        })
    }
}

/*
 * Runs a purchase screen that shows the cart's items in a vertical list, adds a payment sheet
 * fragment and ends with a numbered activity result. Rendering is driven by the view model's UI
 * state stream. The view model's one-shot completion signals each call finishWithResult, which
 * sets the result and finishes. Back and Up both go to cancelPurchase, but back first asks the
 * payment sheet whether it handles the press. Every subscription is added to autoDispose.
 */
package com.lorretor.billing.feature.china

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.MenuItem
import androidx.activity.viewModels
import androidx.fragment.app.commit
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.lorretor.billing.dto.PaymentRequest
import com.lorretor.billing.feature.china.databinding.ChinaPurchaseActivityBinding
import com.lorretor.billing.model.ShoppingCart
import com.lorretor.common.feature.base.LoggedInActivity
import com.lorretor.common.feature.fragment.ChinaPurchaseInjectableFragment
import com.lorretor.common.ui.showIf
import com.lorretor.common.util.getParcelableValue
import com.lorretor.common.viewmodel.LoggingViewModelFactory
import com.lorretor.app.editor.ActivityInflater
import com.xwray.groupie.GroupAdapter
import com.xwray.groupie.GroupieViewHolder
import dagger.android.AndroidInjector
import dagger.android.DispatchingAndroidInjector
import dagger.android.HasAndroidInjector
import io.reactivex.rxkotlin.plusAssign
import javax.inject.Inject
import javax.inject.Provider

/**
 * HasAndroidInjector lets fragments hosted here, such as the payment sheet, get their Dagger
 * injector from this activity.
 */
class ChinaPurchaseActivity : LoggedInActivity(), HasAndroidInjector {
  @Inject
  lateinit var androidInjector: DispatchingAndroidInjector<Any>

  @Inject
  lateinit var activityInflater: ActivityInflater

  @Inject
  lateinit var viewModelFactory: Provider<LoggingViewModelFactory<ChinaPurchaseViewModel>>

  @Inject
  lateinit var paymentFramentFactory: ChinaPurchaseFragmentFactory

  private lateinit var binding: ChinaPurchaseActivityBinding
  /**
   * The view model is created on first access through the injected factory provider, and
   * viewModels keeps it across configuration changes.
   */
  private val purchaseViewModel by viewModels<ChinaPurchaseViewModel> { viewModelFactory.get() }

  private val cart by lazy {
    intent?.extras?.getParcelableValue<ShoppingCart>("CART")
  }

  private val paymentRequest by lazy {
    intent?.extras?.getParcelableValue<PaymentRequest>("PAYMENT_REQUEST")
  }

  private val adapter = GroupAdapter<GroupieViewHolder>()

  override fun androidInjector(): AndroidInjector<Any> = androidInjector

  override fun onCreateLoggedIn(savedInstanceState: Bundle?) {
    super.onCreateLoggedIn(savedInstanceState)

    // The binding is bound to the view the inflater returns, so it must be set before anything
    // below touches binding.
    val view = activityInflater.inflate(this, R.layout.china_purchase_activity)
    binding = ChinaPurchaseActivityBinding.bind(view)
    binding.recyclerView.apply {
      layoutManager = LinearLayoutManager(
        this@ChinaPurchaseActivity,
        RecyclerView.VERTICAL,
        false
      )
      // The same adapter instance is updated by the UI state subscription below.
      adapter = this@ChinaPurchaseActivity.adapter
      addItemDecoration(
        ItemSpacingDecoration(
          this@ChinaPurchaseActivity.resources.getDimensionPixelSize(R.dimen.keyline_8)
        )
      )
    }
    setSupportActionBar(binding.toolbar)
    supportActionBar?.setDisplayHomeAsUpEnabled(true)

    // Observe view model states
    autoDispose += purchaseViewModel.uiState()
      .subscribe {
        // uiState emits Loading first, which shows the spinner and hides the draft button. Loaded
        // then hides the spinner, replaces the list items and shows the draft button only when the
        // view model's flag is true.
        when (it) {
          ChinaPurchaseViewModel.PurchaseUiState.Loading -> {
            binding.progressBar.showIf(true)
            binding.downloadDraft.showIf(false)
          }
          is ChinaPurchaseViewModel.PurchaseUiState.Loaded -> {
            binding.progressBar.showIf(false)
            adapter.update(it.items)
            binding.downloadDraft.showIf(it.showDownloadDraft)
          }
        }
      }

    // The view model completes its cancel-and-download-draft signal here, which ends the screen
    // with result 3.
    binding.downloadDraft.setOnClickListener {
      purchaseViewModel.downloadDraft()
    }

    // Result 1: paid
    autoDispose += purchaseViewModel.paymentFinished()
      .subscribe { finishWithResult(1) }

    // Result 2: subscribed
    autoDispose += purchaseViewModel.processingSubscription()
      .subscribe { finishWithResult(2) }

    // RESULT_CANCELED is 0, so it cannot be confused with results 1 to 3.
    autoDispose += purchaseViewModel.cancelled()
      .subscribe { finishWithResult(Activity.RESULT_CANCELED) }

    // Result 3: download draft
    autoDispose += purchaseViewModel.cancelAndDownloadDraft()
      .subscribe { finishWithResult(3) }

    // Inject new cart payment sheets
    supportFragmentManager.commit {
      // The tag must match the lookup in onBackPressed, or back presses will never reach the
      // sheet.
      add(
        binding.paymentSummaryContainer.id,
        paymentFramentFactory.createPaymentFragment(),
        "payment_sheet"
      )
    }
  }

  /**
   * super is not called, so back only closes the screen once the view model's cancelled signal
   * fires finishWithResult.
   */
  override fun onBackPressed() {
    // Check if the payment sheet consumed the event
    val paymentSheet = supportFragmentManager.findFragmentByTag("payment_sheet")
      as? ChinaPurchaseInjectableFragment
    // If the fragment is missing or is not that type, the safe call yields null, and the press
    // falls through to cancelling.
    if (paymentSheet?.consumeBack() == true) {
      return
    }

    purchaseViewModel.cancelPurchase()
  }

  override fun onOptionsItemSelected(item: MenuItem): Boolean {
    // The Up arrow enabled in onCreateLoggedIn cancels directly and does not ask the payment sheet
    // first.
    if (item.itemId == android.R.id.home) {
      purchaseViewModel.cancelPurchase()
      return true
    }
    return super.onOptionsItemSelected(item)
  }

  private fun finishWithResult(result: Int) {
    setResult(
      result,
      Intent().apply {
        // Both extras are read from the view model, so every result code carries the same document
        // reference and payment request.
        putExtra(
          "REMOTE_DOC_REF",
          purchaseViewModel.cart.remoteDocRef
        )

        putExtra(
          "PAYMENT_REQUEST",
          purchaseViewModel.paymentRequest
        )
      }
    )

    finish()
  }
}

/*
 * Hosts the internal subscription management screen: a RecyclerView fed by one Groupie section
 * whose items come from the view model's UiState stream. Pull-to-refresh pushes into the view
 * model's refresh subject; Loading shows the spinner, and Loaded hides it and replaces the section
 * contents. Two more view model streams open the paywall or the cancel-instructions screen. Every
 * subscription is added to disposables.
 */
package com.lorretor.c4w.management

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.MenuItem
import androidx.activity.viewModels
import androidx.recyclerview.widget.LinearLayoutManager
import app.core.analytics.events.subscription.PaywallSource
import app.core.analytics.events.subscription.ProTypeDefaults
import app.core.analytics.events.subscription.location.SubscriptionManagementLocation
import com.lorretor.app.editor.ActivityInflater
import app.viewmodel.ViewModelFactory
import app.core.subscription.PaywallRouter
import app.core.subscription.databinding.ActivityInternalSubscriptionManagementBinding
import app.core.subscription.management.InternalSubscriptionManagementViewModel
import app.core.subscription.management.InternalSubscriptionManagementViewModel.UiState
import app.core.subscription.management.SpacingItemDecoration
import com.lorretor.c4w.OpenPaywallArguments
import com.lorretor.c4w.R
import com.lorretor.common.feature.base.LoggedInActivity
import com.xwray.groupie.GroupAdapter
import com.xwray.groupie.GroupieViewHolder
import com.xwray.groupie.Section
import javax.inject.Inject
import javax.inject.Provider

class InternalSubscriptionManagementActivity : LoggedInActivity() {
  companion object {
    /**
     * Needs no extras; the screen loads its own data through the view model.
     */
    fun start(context: Context) {
      val intent = Intent(context, InternalSubscriptionManagementActivity::class.java)
      context.startActivity(intent)
    }
  }

  @Inject
  lateinit var viewModelFactory: Provider<ViewModelFactory<InternalSubscriptionManagementViewModel>>
  /**
   * Created on first access via viewModels, using a factory taken from the provider, and retained
   * across configuration changes.
   */
  private val viewModel: InternalSubscriptionManagementViewModel by viewModels { viewModelFactory.get() }

  @Inject
  lateinit var activityInflater: ActivityInflater

  @Inject
  lateinit var paywallRouter: PaywallRouter

  /**
   * Not synchronized; the first access, at setUpToolbar, performs the inflation.
   */
  private val binding: ActivityInternalSubscriptionManagementBinding by lazy(LazyThreadSafetyMode.NONE) {
    val root = activityInflater.inflate(this, R.layout.activity_internal_subscription_management)
    ActivityInternalSubscriptionManagementBinding.bind(root)
  }

  /**
   * The adapter's only group; update on it diffs new items against the current ones.
   */
  private val itemSection = Section()
  private val adapter = GroupAdapter<GroupieViewHolder>()
      .apply { add(itemSection) }

  override fun onCreateLoggedIn(savedInstanceState: Bundle?) {
    super.onCreateLoggedIn(savedInstanceState)

    setUpToolbar(binding.toolbar)
    supportActionBar?.apply {
      setDisplayShowTitleEnabled(false)
      setDisplayHomeAsUpEnabled(true)
      setHomeAsUpIndicator(R.drawable.ic_arrow_left_dark)
    }

    binding.recyclerView.apply {
      // Qualified because inside apply a bare adapter would resolve to the RecyclerView's own
      // property.
      adapter = this@InternalSubscriptionManagementActivity.adapter
      layoutManager = LinearLayoutManager(context)

      val margin = resources.getDimensionPixelSize(R.dimen.keyline_16)
      // Spaces items by the keyline_16 dimension, in pixels.
      addItemDecoration(
          SpacingItemDecoration(spacing = margin)
      )
    }

    binding.swipeRefreshLayout.setOnRefreshListener {
      // The spinner stays on until the next Loaded state clears it.
      viewModel.refreshSubject.onNext(Unit)
    }

    disposables.add(
        viewModel.paywallRequests
            .subscribe {
              // Each request opens the paywall with its source fixed to the management location
              // and the default pro type.
              paywallRouter.showPaywall(
                  fragmentManager = supportFragmentManager,
                  args = OpenPaywallArguments(
                      PaywallSource(
                          SubscriptionManagementLocation,
                          ProTypeDefaults.proType
                      )
                  )
              )
            }
    )

    disposables.add(
        viewModel.showCancelSubscriptionInstructionRequests
            .subscribe {
              startActivity(Intent(this, CancelSubscriptionActivity::class.java))
            }
    )

    disposables.add(
        viewModel.uiState()
            .subscribe { state ->
              when (state) {
                // Loading turns the spinner on; Loaded turns it off and diffs the new items into
                // the section.
                UiState.Loading    -> binding.swipeRefreshLayout.isRefreshing = true
                is UiState.Loaded -> {
                  binding.swipeRefreshLayout.isRefreshing = false
                  itemSection.update(state.items)
                }
              }
            }
    )
  }

  override fun onOptionsItemSelected(item: MenuItem): Boolean =
      when (item.itemId) {
        android.R.id.home -> {
          // Returning true marks the up press as handled.
          onBackPressedDispatcher.onBackPressed()
          true
        }
        else              -> super.onOptionsItemSelected(item)
      }
}

/*
 * Shows a bottom sheet of three filter switches (images pro, free, contributor) inflated under a
 * light theme and kept in step with the view model. Each emitted UI state sets the switches. Each
 * click is passed to the view model. Each launch-paywall event opens the images-pro paywall. Both
 * subscriptions go into the base class's disposables.
 */
package com.lorretor.app.editor.editor

import android.os.Bundle
import android.view.ContextThemeWrapper
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import app.core.analytics.events.subscription.ProTypes
import app.core.analytics.events.subscription.trigger.PaywallTrigger
import app.core.design.ui.databinding.RemoteImageFilterMenuBinding
import app.core.design.ui.panel.filter.ContextualSearchFilterViewModel
import app.core.paywall.PaywallRouter
import cn.canva.editor.R
import com.lorretor.c4w.OpenPaywallArguments
import com.lorretor.common.feature.base.BaseBottomSheetDialogFragment
import io.reactivex.rxkotlin.plusAssign
import javax.inject.Inject

class ContextualSearchFilterFragment :
  BaseBottomSheetDialogFragment() {

  @Inject internal lateinit var viewModel: ContextualSearchFilterViewModel

  @Inject internal lateinit var paywallRouter: PaywallRouter

  /**
   * Set in onCreateView and read by onViewCreated and the state subscription, so those must run
   * after onCreateView.
   */
  private lateinit var binding: RemoteImageFilterMenuBinding

  override fun onCreateView(
    inflater: LayoutInflater,
    container: ViewGroup?,
    savedInstanceState: Bundle?
  ): View {
    // Force the view to use a light theme
    val lightBinding =
      RemoteImageFilterMenuBinding.inflate(
        inflater.cloneInContext(ContextThemeWrapper(context, R.style.LightTheme)),
        container,
        false
      )

    binding = lightBinding
    return lightBinding.root
  }

  override fun onDestroyView() {
    super.onDestroyView()
    // The view model is told only after the base class has run its own teardown.
    viewModel.onDestroyView()
  }

  override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
    super.onViewCreated(view, savedInstanceState)

    // Every state overwrites all three checked flags and the contributor enabled flag, so a tap's
    // visual toggle is replaced by whatever the view model emits next.
    disposables += viewModel.uiState().subscribe { uiState ->
      binding.apply {
        imagesProSwitch.isChecked = uiState.imagesPro
        freeSwitch.isChecked = uiState.free
        contributorSwitch.isChecked = uiState.contributor
        contributorSwitch.isEnabled = uiState.contributorEnabled
      }
    }

    // Opened on the parent fragment manager with a fixed trigger and pro type, whatever the event
    // carries.
    disposables += viewModel.launchPaywallEvents.subscribe {
      paywallRouter.openPaywall(
        parentFragmentManager,
        OpenPaywallArguments(PaywallTrigger.IMAGE_FILTER_MENU_PRO_FILTER, ProTypes.IMAGES_PRO)
      )
    }

    // Listeners only forward the click; the resulting state comes back through uiState.
    binding.contributorSwitch.setOnClickListener { viewModel.clickOnContributor() }
    binding.freeSwitch.setOnClickListener { viewModel.clickOnFree() }
    binding.imagesProSwitch.setOnClickListener { viewModel.clickOnProFilter() }
  }
}

/*
 * Shows a bottom-sheet menu whose rows are built from the view model's UI state and whose taps go
 * to HomeOptionsMenuFragmentItemClickListener. The view model and router are injected, and the
 * view model must be set before onViewCreated reads it. Subscriptions to UI and dismiss events are
 * held in the base class's disposables.
 */
package com.lorretor.app.editor.home

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import cn.canva.editor.R
import com.lorretor.common.feature.base.BaseBottomSheetDialogFragment
import io.reactivex.rxkotlin.plusAssign
import javax.inject.Inject
import shared.app.common.navigation.routing.ActivityRouter
import shared.app.editor.ui.databinding.BottomMenuBinding
import shared.app.editor.ui.home.HomeOptionsMenuViewModel

class HomeOptionsMenuFragment : BaseBottomSheetDialogFragment() {

  @Inject
  lateinit var viewModel: HomeOptionsMenuViewModel

  @Inject
  lateinit var menuCallbacks: ActivityRouter

  lateinit var binding : BottomMenuBinding

  override fun onCreateView(
    inflater: LayoutInflater,
    container: ViewGroup?,
    savedInstanceState: Bundle?
  ): View = inflater.inflate(R.layout.bottom_menu, container, false).also { v ->
    binding = BottomMenuBinding.bind(v)
  }

  override fun onDestroyView() {
    super.onDestroyView()
    viewModel.disposables.dispose()
  }

  override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
    super.onViewCreated(view, savedInstanceState)

    // Each emission appends one TextView per item, with the icon at the start edge and the label
    // taken from a string resource.
    disposables += viewModel.menuUiEvents().subscribe { uiState ->
      uiState.items.forEach { viewItem ->
        binding.items.addView(TextView(requireContext()).apply {
          setCompoundDrawablesRelativeWithIntrinsicBounds(viewItem.iconRes, 0, 0, 0)
          compoundDrawablePadding = context.resources.getDimensionPixelSize(R.dimen.margin_small)
          text = context.getString(viewItem.labelRes)
          setOnClickListener(HomeOptionsMenuFragmentItemClickListener(
              this@HomeOptionsMenuFragment,
              viewItem))
        })
      }
    }
    disposables += viewModel.dismissEvents().subscribe {
      dismiss()
    }
  }
}

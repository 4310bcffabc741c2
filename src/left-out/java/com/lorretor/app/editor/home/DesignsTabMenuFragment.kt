/*
 * Shows a bottom-sheet menu for choosing between the "your designs" and "shared with you" tabs.
 * The shared tab's button is shown only when its feature flag is on. Clicks go to
 * viewModel.selectTab, and events from the view model are handled by DesignsTabMenuEventHandler.
 * Dismissing the sheet sends COLLAPSE to the menu state.
 */
package com.lorretor.app.editor.home

import android.content.DialogInterface
import android.os.Bundle
import android.view.ContextThemeWrapper
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import app.shared.common.ui.view.ButtonIconHelper
import app.shared.editor.home.databinding.LayoutDesignsTabMenuBinding
import app.shared.editor.home.viewmodel.DesignsMenuStateHolder
import app.shared.editor.home.viewmodel.DesignsTab
import app.shared.editor.home.viewmodel.DesignsTabMenuEventHandler
import app.shared.editor.home.viewmodel.DesignsTabMenuViewModel
import app.shared.flags.features.SharedWithYouFlag
import cn.canva.editor.R
import com.lorretor.common.feature.base.BaseBottomSheetDialogFragment
import io.reactivex.rxkotlin.plusAssign
import io.reactivex.rxkotlin.subscribeBy
import javax.inject.Inject
import util.extensions.setVisible

class DesignsTabMenuFragment : BaseBottomSheetDialogFragment() {
    /**
     * Set in onCreateView, which runs before onViewCreated reads it.
     */
    private lateinit var binding: LayoutDesignsTabMenuBinding
    @Inject
    lateinit var viewModel: DesignsTabMenuViewModel

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // Inflate the menu with the light theme
        val overriddenContext = ContextThemeWrapper(context, R.style.LightTheme)
        // Cloning the inflater into the themed context makes the inflated views use LightTheme,
        // whatever the host's theme is.
        val localInflater = inflater.cloneInContext(overriddenContext)
        return localInflater
            .inflate(R.layout.layout_designs_tab_menu, container, false)
            .apply {
                binding = LayoutDesignsTabMenuBinding.bind(this)
            }
    }

    override fun onDismiss(dialog: DialogInterface) {
        super.onDismiss(dialog)
        // Every dismissal, however it happens, sends COLLAPSE to the shared menu state.
        viewModel.menuState.stateSubject.d(DesignsMenuStateHolder.State.COLLAPSE)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        ButtonIconHelper.setIcon(binding.btnYourDesign, R.drawable.ic_your_designs)
        ButtonIconHelper.setIcon(binding.btnSharedWithYou, R.drawable.ic_share)

        binding.btnSharedWithYou.setOnClickListener {
            viewModel.selectTab(DesignsTab.SharedWithYou)
        }

        // The flag only sets visibility. The click listener above is attached in either case.
        val props = viewModel.featureFlags.isEnabled(SharedWithYouFlag)
        binding.btnSharedWithYou.setVisible(props)

        binding.btnYourDesign.setOnClickListener {
            viewModel.selectTab(DesignsTab.YourDesigns)
        }

        // disposables comes from the base class. The handler gets this fragment so it can act on
        // each event.
        disposables += viewModel.events.subscribeBy(onNext = DesignsTabMenuEventHandler(this))
    }
}

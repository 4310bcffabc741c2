/*
 * Hosts a thematic template page: it inflates a layout and shows a toolbar title, a back button,
 * renew or crown upgrade buttons and an embedded search view. On attach it subscribes to the view
 * model's title and pro-icon streams on the main thread and wires the click listeners. It also
 * forwards search events into the view model and then signals that the page is visible. On detach
 * it releases the search view model and calls d() on the view model's composite disposable. The
 * nested listeners route clicks back to the view model, using the Thematic upgrade source.
 */
package com.lorretor.app.editor.templatemarket

import androidx.core.view.children
import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import cn.canva.editor.R
import core.app.common.navigation.event.NavigationEvent
import core.app.common.navigation.router.ActivityRouter
import com.lorretor.common.ui.lifecycle.DisposableBag
import core.app.editor.feature.databinding.ThematicListBinding
import core.app.editor.feature.pro.ProIconState
import core.app.editor.feature.thematic.ProIconMapper
import core.app.editor.feature.thematic.SearchEventForwarder
import core.app.editor.feature.thematic.ThematicPageViewModel
import core.app.upgrade.pro.source.ProUpgradeSource
import f4.b0.ViewHelpers
import io.reactivex.rxkotlin.plusAssign

class ThematicPageView(context: Context, val viewModel: ThematicPageViewModel, activityRouter: ActivityRouter) : FrameLayout(context) {

    val disposables: DisposableBag = DisposableBag(this)
    /**
     * The layout is inflated with this view as the parent for layout params but not attached, so
     * the init block can add its root once.
     */
    private val binding: ThematicListBinding =
        ThematicListBinding.bind(LayoutInflater.from(context).inflate(R.layout.template_marketplace_thematic_list, this, false))
    /**
     * Being lazy, the view is created on first attach and the same instance is reused on every
     * later attach, which the contains check below relies on.
     */
    private val searchTemplatesView: ChinaSearchTemplatesView by lazy {
        ChinaSearchTemplatesView(
            context, viewModel.searchTemplatesViewModel, viewModel.searchTemplatesDependencies
        )
    }

    init {
        addView(binding.root)
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        val titleDisposable = viewModel.titleSubject.hide().observeOn(viewModel.schedulers.mainThread()).subscribe { title ->
            binding.toolbar.binding.title.setText(title)
        }
        disposables.add(titleDisposable)
        binding.toolbar.binding.backButton.setOnClickListener(ThematicPageClickListener(0, this))
        val proIconDisposable = viewModel.proTabIconViewModel.proIconOptions().B0(ProIconMapper(viewModel))
            .observeOn(viewModel.schedulers.mainThread()).subscribe { option ->
                val hasNotSubscribedProUser = option == ProIconState.Option.Hidden
                val hasSubscribedProUser = option == ProIconState.Option.CrownOnly
                // Hidden hides both buttons, CrownOnly shows only the crown, and WithDaysLeft
                // shows only renew. Any other option leaves visibility as it was.
                if (hasNotSubscribedProUser) {
                    ViewHelpers.setVisibleOrGone(binding.renewButton, false)
                    ViewHelpers.setVisibleOrGone(binding.crownButton, false)
                } else if (hasSubscribedProUser) {
                    ViewHelpers.setVisibleOrGone(binding.renewButton, false)
                    ViewHelpers.setVisibleOrGone(binding.crownButton, true)
                } else if (option is ProIconState.Option.WithDaysLeft) {
                    ViewHelpers.setVisibleOrGone(binding.renewButton, true)
                    ViewHelpers.setVisibleOrGone(binding.crownButton, false)
                    // A null daysLeft hides the label and skips setDaysLeft, while a value such as
                    // 3 shows the label and sets it.
                    binding.renewButton.setDaysLeftVisible(option.daysLeft != null)
                    option.daysLeft?.let {
                        binding.renewButton.setDaysLeft(it)
                    }
                    // The listener is set again on every WithDaysLeft emission, replacing the
                    // previous one.
                    binding.renewButton.setOnClickListener(ThematicPageProIconClickListener(this))
                }
            }
        disposables.add(proIconDisposable)
        binding.crownButton.setOnClickListener(ThematicPageClickListener(1, this))

        // This subscription goes into the view model's compositeDisposable rather than this view's
        // bag, which is why onDetachedFromWindow handles it separately.
        val templateInputSubscribe = viewModel.searchTemplatesViewModel.searchEvents.subscribe(
            SearchEventForwarder(viewModel)
        )
        viewModel.compositeDisposable += templateInputSubscribe

        binding.belowSearchContainer.let {
            val container = it
            // Adding a view that already has a parent throws, so on a reattach the same lazy
            // instance must not be added twice.
            if (!container.children.contains(searchTemplatesView)) {
                container.addView(searchTemplatesView)
            }
        }

        // This is sent only after all subscriptions and listeners are in place.
        viewModel.pageVisibleSubject.onNext(true)
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        viewModel.searchTemplatesViewModel.dispose()
        viewModel.compositeDisposable.d()
    }

    // position 0 handles the toolbar back button, position 1 the crown button
    class ThematicPageClickListener(
        private val position: Int,
        private val target: ThematicPageView
    ) : View.OnClickListener {
        override fun onClick(view: View) {
            // Positions other than 0 and 1 do nothing.
            when (position) {
                0 -> target.viewModel.navigationSubject.onNext(NavigationEvent.Back)
                1 -> target.viewModel.proTabIconViewModel.onCrownButtonClicked(ProUpgradeSource.Thematic)
            }
        }
    }

    class ThematicPageProIconClickListener(
        private val owner: ThematicPageView
    ) : View.OnClickListener {
        override fun onClick(view: View) {
            owner.viewModel.proTabIconViewModel.onRenewButtonClicked(ProUpgradeSource.Thematic)
        }
    }
}

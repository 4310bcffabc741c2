/*
 * Hosts a home tab that shows one of three child views (your designs, a team stream or a design
 * preview) inside a single container. Construction inflates the layout and builds the binding.
 * Attaching waits on the lazily provided view model, then wires the settings and menu title
 * clicks, creates and adds the three children, and subscribes to the content, menu and title
 * streams. onTabLoad subscribes ahead of attach so the view model gets initialized once it is
 * created, and detaching disposes both sets of subscriptions and releases the view model.
 */
package com.lorretor.app.editor.home

import android.annotation.SuppressLint
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.RecyclerView

import app.core.analytics.api.model.screen.ScreenViewedEvent
import app.core.base.navigation.router.ActivityRouter
import app.core.base.provider.LazyViewModel
import scheduling.Schedulers
import app.core.config.UrlParams
import app.core.document.common.RefreshableView
import app.core.editor.shell.databinding.DesignsTabBinding
import app.core.editor.shell.home.DesignPreviewListener
import app.core.editor.shell.home.DesignsTabContent
import app.core.editor.shell.home.DesignsTabViewModel
import app.core.editor.shell.home.LazyTab
import app.core.editor.shell.home.MenuArrowConsumer
import app.core.editor.shell.home.MenuArrowMapper
import app.core.editor.shell.home.MenuStateBus
import app.core.editor.shell.home.MenuTitleConsumer
import app.core.editor.shell.home.MenuTitleMapper
import app.core.editor.shell.home.TabContentConsumer
import app.core.editor.shell.home.TabTransitionMapper
import app.core.editor.shell.home.TabViewHost
import app.core.editor.shell.home.TeamStreamListener
import app.core.editor.shell.home.YourDesignsListener
import app.core.tracking.location.home.DesignsTabScreen

import cn.canva.editor.R

import com.lorretor.designviewer.ui.v2.DesignPreviewView
import com.lorretor.team.feature.home.TeamStreamView

import f4.b0.m
import f4.b0.ViewHelpers

import j4.b.d0.f

/**
 * The view has no (Context, AttributeSet) constructor, so it can only be built in code; the lint
 * suppression covers that.
 */
@SuppressLint("ViewConstructor")
class DesignsTabView(
    parent: ViewGroup,
    val lazyViewModel: LazyViewModel<DesignsTabViewModel>,
    val activityRouter: ActivityRouter,
    val schedulers: Schedulers
) : FrameLayout(parent.context), RefreshableView, LazyTab, TabViewHost {

    val binding: DesignsTabBinding
    /**
     * Collects every subscription made in onAttachedToWindow; onDetachedFromWindow calls d() on
     * it.
     */
    val disposables = j4.b.c0.a()
    /**
     * Holds only the subscription from onTabLoad, separate from the attach subscriptions; it is
     * disposed before being replaced and again on detach.
     */
    var viewDisposable: j4.b.c0.b = g.q.b.b.f.O()

    /**
     * All three children stay null until the first attach delivers a view model, so onRefresh and
     * updateContent reach them through safe calls.
     */
    var yourDesigns: YourDesignsView? = null
    var teamStream: TeamStreamView? = null
    var designPreview: DesignPreviewView? = null

    init {
        // Inflated with attachToRoot false and then added explicitly, so the inflated root becomes
        // this FrameLayout's only child at this point.
        val view = LayoutInflater.from(context).inflate(R.layout.designs_tab, this, false)
        addView(view)

        // Every required child is looked up by ID, and a missing one throws at construction with
        // its resource name, not at a later use.
        val rootId = R.id.appbar
        val appbar = view.findViewById<android.widget.FrameLayout?>(rootId)
            ?: throw NullPointerException(
            "Missing required view with ID: " + view.resources.getResourceName(rootId)
        )
        val containerId = R.id.container
        val container = view.findViewById<android.widget.FrameLayout?>(containerId)
            ?: throw NullPointerException(
            "Missing required view with ID: " + view.resources.getResourceName(containerId)
        )
        val menuArrowId = R.id.menu_arrow
        val menuArrow = view.findViewById<android.widget.ImageView?>(menuArrowId)
            ?: throw NullPointerException(
            "Missing required view with ID: " + view.resources.getResourceName(menuArrowId)
        )
        val menuTitleId = R.id.menu_title
        val menuTitle = view.findViewById<android.widget.TextView?>(menuTitleId)
            ?: throw NullPointerException(
            "Missing required view with ID: " + view.resources.getResourceName(menuTitleId)
        )
        val menuTitleContainerId = R.id.menu_title_container
        val menuTitleContainer = view.findViewById<android.widget.LinearLayout?>(menuTitleContainerId)
            ?: throw NullPointerException(
            "Missing required view with ID: " + view.resources.getResourceName(menuTitleContainerId)
        )
        val progressBarId = R.id.progress_bar
        val progressBar = view.findViewById<android.widget.ProgressBar?>(progressBarId)
            ?: throw NullPointerException(
            "Missing required view with ID: " + view.resources.getResourceName(progressBarId)
        )
        val settingsId = R.id.settings
        val settings = view.findViewById<android.widget.ImageButton?>(settingsId)
            ?: throw NullPointerException(
            "Missing required view with ID: " + view.resources.getResourceName(settingsId)
        )
        val toolbarId = R.id.toolbar
        val toolbar = view.findViewById<android.widget.FrameLayout?>(toolbarId)
            ?: throw NullPointerException(
            "Missing required view with ID: " + view.resources.getResourceName(toolbarId)
        )

        // The cast requires designs_tab's root to be a ConstraintLayout; any other root throws
        // ClassCastException here.
        binding = DesignsTabBinding(view as ConstraintLayout,
            appbar,
            container,
            menuArrow,
            menuTitle,
            menuTitleContainer,
            progressBar,
            settings,
            toolbar)
    }

    /**
     * The progress bar shown here stays up until the attach callback hides it once the view model
     * is available.
     */
    override fun onTabLoad() {
        ViewHelpers.setVisibleOrGone(binding.progressBar, true)
        if (lazyViewModel.getOrNull() == null) {
            // Disposing first means repeated onTabLoad calls before creation leave a single
            // pending subscription instead of several.
            viewDisposable.dispose()
            viewDisposable = lazyViewModel.created
                .B(schedulers.mainThread())
                .J(ViewModelInitializer, j4.b.e0.b.a.e)
        }
    }

    /**
     * Does nothing and returns Unit while the view model is absent; otherwise the current content
     * picks the screen, e.g. TeamStream gives DesignsTabScreen.TEAM_STREAM's location.
     */
    override fun onTabSelected() =
        lazyViewModel.getOrNull()?.let { viewModel ->
            viewModel.analytics.trackScreen(ScreenViewedEvent(when (viewModel.contentBus.current()) {
                                           DesignsTabContent.YourDesigns -> DesignsTabScreen.YOUR_DESIGNS
                                           DesignsTabContent.TeamStream -> DesignsTabScreen.TEAM_STREAM
                                           is DesignsTabContent.DesignPreview -> DesignsTabScreen.DESIGN_PREVIEW
                                       }.location))
        } ?: Unit

    /**
     * Acts only when the view model exists and TeamStream is the current content. true starts a
     * refresh and then reports true to refreshingSubject, while false only reports false.
     */
    override fun setRefreshing(refreshing: Boolean) {
        lazyViewModel.getOrNull()
            ?.takeIf { it.contentBus.current() == DesignsTabContent.TeamStream }
            ?.also { viewModel ->
                val teamStreamViewModel = viewModel.teamStreamViewModel
                if (refreshing) {
                    teamStreamViewModel.refresher.refresh()
                }
                teamStreamViewModel.refreshingSubject.d(refreshing)
            }
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        g.q.b.b.f.o1(disposables, lazyViewModel
            .single
            .B(schedulers.mainThread())
            .J(object : f<DesignsTabViewModel> {
                override fun accept(viewModel: DesignsTabViewModel) {
                    // The settings button is hidden whenever the HideSettings flag is enabled.
                    ViewHelpers.setVisibleOrGone(binding.settings, !viewModel.flags.isEnabled(UrlParams.HideSettings))
                    ViewHelpers.setVisibleOrGone(binding.progressBar, false)

                    // With the DesignsMenu flag on, a title click gives MenuStateBus.State.EXPAND
                    // to the menu state subject before signalling menuTitleClicks.
                    if (viewModel.flags.get(UrlParams.DesignsMenu)) {
                        binding.menuTitleContainer.isClickable = true
                        binding.menuTitleContainer.setOnClickListener {
                            viewModel.menuState
                                .stateSubject
                                .d(MenuStateBus.State.EXPAND)

                            viewModel.menuTitleClicks.d(Unit)
                        }
                    } else {
                        binding.menuTitleContainer.isClickable = false
                    }

                    binding.settings.setOnClickListener {
                        viewModel.settingsClicks.d(Unit)
                    }

                    // The null checks keep the same child instances across repeated attach cycles.
                    // Each is added to the container only while it has no parent, and hidden at once.
                    if (yourDesigns == null) {
                        // Each child gets this view, its own view model taken from the tab view
                        // model, and a listener tied to both.
                        yourDesigns = YourDesignsView(this@DesignsTabView,
                            viewModel.yourDesignsViewModel,
                            activityRouter,
                            YourDesignsListener(this, viewModel))
                    }
                    if (yourDesigns?.parent == null) binding.container.addView(yourDesigns)
                    yourDesigns?.visibility = View.GONE

                    if (teamStream == null) {
                        teamStream = TeamStreamView(this@DesignsTabView,
                            viewModel.teamStreamViewModel,
                            TeamStreamListener(this, viewModel))
                    }
                    if (teamStream?.parent == null) binding.container.addView(teamStream)
                    teamStream?.visibility = View.GONE

                    if (designPreview == null) {
                        designPreview = DesignPreviewView(viewModel.designPreviewViewModel,
                            this@DesignsTabView,
                            DesignPreviewListener(viewModel))
                    }
                    if (designPreview?.parent == null) binding.container.addView(designPreview)
                    designPreview?.visibility = View.GONE

                    // The content subject is combined with initialTab and wired to
                    // TabTransitionMapper and TabContentConsumer; the subscription joins
                    // disposables so detach ends it.
                    g.q.b.b.f.o1(disposables, ViewHelpers.V2(viewModel.contentBus.contentSubject
                            .u0(viewModel.contentBus.initialTab))
                        .Z(TabTransitionMapper())
                        .x0(TabContentConsumer(this), j4.b.e0.b.a.e, j4.b.e0.b.a.c, j4.b.e0.b.a.d))

                    // The arrow subscription exists only under the same DesignsMenu flag that
                    // makes the title clickable.
                    if (viewModel.flags.get(UrlParams.DesignsMenu)) {
                        g.q.b.b.f.o1(disposables, viewModel.menuState.stateSubject
                            .Z(MenuArrowMapper.INSTANCE)
                            .x0(MenuArrowConsumer(this), j4.b.e0.b.a.e, j4.b.e0.b.a.c, j4.b.e0.b.a.d))
                    }

                    // The title subscription is made whatever the flag, so the title follows
                    // content changes even when the menu is off.
                    g.q.b.b.f.o1(disposables, viewModel.contentBus.contentSubject
                        .Z(MenuTitleMapper(viewModel))
                        .x0(MenuTitleConsumer(this), j4.b.e0.b.a.e, j4.b.e0.b.a.c, j4.b.e0.b.a.d))
                }
            },
            j4.b.e0.b.a.e))

    }

    /**
     * Attach subscriptions go first, then the pending onTabLoad one, then the view model is
     * released if created. The child views remain in their fields for the next attach.
     */
    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()

        disposables.d()
        viewDisposable.dispose()
        lazyViewModel.getOrNull()?.release()
    }

    /**
     * Forwards refresh to the two list children only; the design preview is untouched, and before
     * the first attach both calls are skipped.
     */
    override fun onRefresh() {
        yourDesigns?.documentsStream?.onRefresh()
        teamStream?.streamView?.onRefresh()
    }

    /**
     * A single stateless instance; the received value is cast to DesignsTabViewModel, so any other
     * type throws ClassCastException.
     */
    private object ViewModelInitializer : f<Any> {
        override fun accept(viewModel: Any) {
            (viewModel as DesignsTabViewModel).initialize()
        }
    }

    companion object {

        // Shows the view for the given tab content and hides the other two.
        @JvmStatic
        fun updateContent(view: DesignsTabView,
                          tab: DesignsTabContent,
                          animate: Boolean) {
            if (animate) {
                val transition = f4.b0.a()
                transition.n(RecyclerView::class.java, true)
                m.a(view.binding.container, transition)
            }

            // Exactly one child ends visible, e.g. YourDesigns sets yourDesigns VISIBLE and the
            // other two GONE.
            when (tab) {
                DesignsTabContent.TeamStream -> {
                    view.teamStream?.visibility = View.VISIBLE
                    view.yourDesigns?.visibility = View.GONE
                    view.designPreview?.visibility = View.GONE
                }
                DesignsTabContent.YourDesigns -> {
                    view.yourDesigns?.visibility = View.VISIBLE
                    view.teamStream?.visibility = View.GONE
                    view.designPreview?.visibility = View.GONE
                }
                is DesignsTabContent.DesignPreview -> {
                    // The preview is loaded with the design, title and tracking location and reset
                    // to page 0 before it is shown. If it is still null, nothing is loaded, but
                    // the other two are still hidden.
                    view.designPreview?.also {
                        it.viewModel.showDesign(tab.viewDesign, tab.title, tab.trackingLocation)
                        it.viewBinding.viewPager.currentItem = 0
                    }
                    view.yourDesigns?.visibility = View.GONE
                    view.teamStream?.visibility = View.GONE
                    view.designPreview?.visibility = View.VISIBLE
                }
            }
        }
    }
}

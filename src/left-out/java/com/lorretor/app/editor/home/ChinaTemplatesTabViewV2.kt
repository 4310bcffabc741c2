/*
 * Hosts the templates home tab and swaps its content among offline, create-design, search,
 * template-preview and thematic-page views as the view model's uiState stream emits. Each content
 * view is built lazily and added to one of two containers the first time it is shown, then reused
 * and toggled by visibility. Subscriptions are made in onAttachedToWindow and collected in a
 * DisposableBag, while detaching stops the keyboard detector, disposes the view model and stops
 * the crown animation. The search bar and suggestion list forward queries to the view model, and
 * the view model pushes query text, suggestions and keyboard height back.
 */
package com.lorretor.app.editor.home

import android.annotation.SuppressLint
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.core.view.children
import androidx.core.view.isVisible
import cn.canva.editor.R
import com.app.analytics.templates.SearchType
import com.app.analytics.templates.pro.ProIconSource
import com.app.analytics.templates.screen.TemplatesScreen
import com.app.common.bitmap.BitmapHelper
import com.app.common.navigation.events.NavigationEvent
import com.app.common.navigation.router.ActivityRouter
import com.app.common.ui.drawable.animated.CrownHighlightDrawable
import com.lorretor.common.ui.lifecycle.DisposableBag
import com.app.editor.main.databinding.ChinaTemplatesTabBinding
import com.app.editor.main.home.ChinaTemplatesTabViewModel
import com.app.editor.main.home.HomeTabView
import com.app.editor.main.home.OfflineRetryAction
import com.app.editor.main.home.PreviewTransitionEndAction
import com.app.editor.main.home.PreviewTransitionStartAction
import com.app.editor.main.home.ProTabIconViewModel.ProIconOption
import com.app.editor.main.home.TemplatesTabState
import com.app.editor.main.suggestions.SearchSuggestionItem
import com.app.home.tabs.RefreshableView
import com.app.referrals.navigation.ReferralsNavigator
import com.app.tracking.client.model.screen.ScreenViewedEvent
import com.lorretor.app.editor.templatemarket.ChinaSearchTemplatesView
import com.lorretor.app.editor.templatemarket.ThematicPageView
import com.lorretor.common.ui.component.OfflineOverlayView
import com.xwray.groupie.GroupAdapter
import com.xwray.groupie.GroupieViewHolder
import util.extensions.setQueryTextListeners
import util.extensions.toOptional

/**
 * The constructor takes a parent and collaborators instead of the standard View arguments, so this
 * view can only be created in code.
 */
@SuppressLint("ViewConstructor")
class ChinaTemplatesTabViewV2(
    parent: ViewGroup,
    private val viewModel: ChinaTemplatesTabViewModel,
    private val activityRouter: ActivityRouter,
    private val bitmapHelper: BitmapHelper,
    private val referralsNavigator: ReferralsNavigator
) : FrameLayout(parent.context), RefreshableView, HomeTabView {

    /**
     * Collects every subscription made in onAttachedToWindow.
     */
    private val disposables = DisposableBag(this)

    /**
     * Built only when a state first needs it, then added by setContentVisibility and kept for
     * later states.
     */
    private val createDesignView by lazy {
        ChinaCreateDesignViewV2(
            context,
            viewModel.createDesignViewModel,
            viewModel,
            bitmapHelper,
            referralsNavigator
        )
    }

    /**
     * Reads binding, which is declared further down; lazy delays that read until after binding is
     * initialized.
     */
    private val templatePreviewView by lazy {
        ChinaTemplatePreviewViewV2(context, viewModel.templatePreviewViewModel, binding.animation)
    }

    private val searchTemplatesView by lazy {
        ChinaSearchTemplatesView(
            context,
            viewModel.searchTemplatesViewModel,
            viewModel.searchTemplatesHelper
        ).apply {
            // Horizontal padding only, with the same dimension on both sides.
            recyclerView.overScrollMode = View.OVER_SCROLL_NEVER
            recyclerView.setPadding(
                context.resources.getDimensionPixelSize(R.dimen.recommendation_template_list_horizontal_padding),
                0,
                context.resources.getDimensionPixelSize(R.dimen.recommendation_template_list_horizontal_padding),
                0
            )
        }
    }

    private val offlineView: OfflineOverlayView by lazy {
        OfflineOverlayView(context, OfflineRetryAction(viewModel))
    }

    private val thematicPageView by lazy {
        ThematicPageView(
            context,
            viewModel.thematicPageViewModel,
            activityRouter
        )
    }
    /**
     * Shown on the crown button only while isProIconHighlighted emits true.
     */
    private val crownDrawable = CrownHighlightDrawable(context)

    /**
     * Inflated with attachToParent true, so the layout's views become children of this
     * FrameLayout.
     */
    private val binding = ChinaTemplatesTabBinding.inflate(LayoutInflater.from(context), this, true)

    /**
     * setContentVisibility cancels animations on these views and resets alpha to 1, so a state
     * change during a transition cannot leave them faded.
     */
    private val animatedViews = listOf(
        binding.belowSearchContainer,
        binding.fullPageContainer,
        binding.searchBar,
        binding.crownButton
    )

    init {
        val searchSuggestionAdapter = GroupAdapter<GroupieViewHolder>()
        // Sends an empty search text to the view model before any listener is attached.
        viewModel.onSearchTextChanged("")
        searchSuggestionAdapter.setOnItemClickListener { item, _ ->
            val query = (item as SearchSuggestionItem).query
            // Passes false here because the search is submitted through submitSearch with the
            // SEARCH_SUGGESTION type instead.
            binding.searchBar.setQuery(query, false)
            viewModel.submitSearch(query, SearchType.SEARCH_SUGGESTION)
            binding.searchBar.clearFocus()
        }

        binding.searchSuggestion.setSuggestionAdapter(searchSuggestionAdapter)

        binding.searchSuggestion.setOnClickListener {
            binding.searchBar.clearFocus()
        }

        // Stopped in onDetachedFromWindow; its height changes resize the suggestion list.
        viewModel.getKeyboardDetector().startKeyboardDetector(binding.root)

        with(binding.searchBar) {
            isFocusable = false
            setBackAction { viewModel.navigationEventSubject.onNext(NavigationEvent.Back.toOptional()) }

            // On gaining focus, a non-empty query is trimmed and given one trailing space, so
            // "cats  " becomes "cats ".
            setOnQueryTextFocusChangeListener { _, focused ->
                setFocusedState(focused)
                binding.searchSuggestion.onSearchFocusChanged(focused)
                val currentString = query.toString()
                if (focused && currentString.isNotEmpty()) {
                    setQuery("${currentString.trim()} ", false)
                }
            }

            // The submit handler returns true after searching as FREE_TEXT and dropping focus,
            // while the text-change handler forwards every change and returns false.
            setQueryTextListeners(
                { query ->
                    viewModel.submitSearch(query, SearchType.FREE_TEXT)
                    clearFocus()
                    true
                },
                { text ->
                    viewModel.searchTemplatesViewModel.onQueryTextChanged(text)
                    false
                }
            )
        }

        binding.crownButton.setOnClickListener {
            viewModel.proTabIconViewModel.onCrownClicked(ProIconSource.Templates)
        }

        // Gives the tab a fixed id of R.id.page_templates.
        id = R.id.page_templates
    }

    override fun navigateToCurrentLocation() {
        // Connectivity is checked before state, so while offline only the OFFLINE screen is
        // tracked whatever the state is.
        when {
            // While offline only the offline screen is reported
            !viewModel.connectivityMonitor.isConnected() -> {
                viewModel.analyticsTracker.trackScreen(ScreenViewedEvent(TemplatesScreen.OFFLINE.location))
            }
            else -> {
                // Report the screen that matches the current state
                val location = when (viewModel.stateChangeEvents.value?.state) {
                    TemplatesTabState.CreateDesign
                    -> TemplatesScreen.CREATE_DESIGNS
                    is TemplatesTabState.SearchTemplates -> TemplatesScreen.SEARCH
                    is TemplatesTabState.TemplatePreview -> TemplatesScreen.TEMPLATE_PREVIEW
                    is TemplatesTabState.ThematicPage, TemplatesTabState.Offline, null -> return
                }
                viewModel.analyticsTracker.trackScreen(ScreenViewedEvent(location.location))
            }
        }
    }

    override fun onPullToRefresh(isPullToRefresh: Boolean) {
        // A false flag is ignored; onRefresh refreshes unconditionally.
        if (!isPullToRefresh) return
        viewModel.refresh()
    }

    // Shows the given child in one container and hides everything in the other
    private fun setContentVisibility(
        visibleChild: View,
        isTemplatePreviewVisible: Boolean,
        isSearchViewVisible: Boolean,
        isSearchTemplatesVisible: Boolean,
        isProButtonVisible: Boolean,
        isThematicPageVisible: Boolean
    ) {
        // The first flag picks the container: offline, preview and thematic page go full page,
        // while create-design and search go below the search bar.
        val containers = if (isTemplatePreviewVisible) {
            binding.fullPageContainer to binding.belowSearchContainer
        } else {
            binding.belowSearchContainer to binding.fullPageContainer
        }

        val visibleContainer: FrameLayout = containers.first
        val invisibleContainer: FrameLayout = containers.second

        // Each child is added once and then reused, so repeated states do not stack duplicates.
        if (visibleChild !in visibleContainer.children) {
            visibleContainer.addView(visibleChild)
        }

        visibleContainer.children.forEach {
            // Identity comparison keeps exactly the requested child visible in its container.
            it.isVisible = it === visibleChild
        }
        invisibleContainer.children.forEach {
            it.isVisible = false
        }

        binding.searchBar.isVisible = isSearchViewVisible
        binding.searchBar.apply {
            isSearchResultsMode = isSearchTemplatesVisible
            setDefaultHintText(isSearchTemplatesVisible)
        }
        binding.animation.isVisible = isProButtonVisible

        animatedViews.forEach {
            it.animate().cancel()
            it.alpha = 1f
        }
        // Emits true for create-design, search and thematic page, and false for offline and
        // non-animated preview.
        viewModel.bottomBarVisibility.onNext(isThematicPageVisible)
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()

        // Called before the subscriptions; every stream below is added to disposables.
        viewModel.attach()

        viewModel.uiState()
            .subscribe { state ->
                when (state) {
                    TemplatesTabState.Offline -> hideAllForOffline()
                    TemplatesTabState.CreateDesign -> showCreateDesign()
                    is TemplatesTabState.SearchTemplates -> showSearchTemplates(state)
                    is TemplatesTabState.TemplatePreview -> showTemplatePreview(state)
                    is TemplatesTabState.ThematicPage -> showThematicPage(state)
                }
            }
            .run(disposables::add)

        viewModel.proIconOption()
            .subscribe {
                // Renew shows the renew button and sets its click listener again on every
                // emission, with the day count hidden when daysLeft is null.
                when {
                    it == ProIconOption.Hidden -> {
                        binding.renewButton.isVisible = false
                        binding.crownButton.isVisible = false
                    }
                    it == ProIconOption.Crown -> {
                        binding.renewButton.isVisible = false
                        binding.crownButton.isVisible = true
                    }
                    it is ProIconOption.Renew -> {
                        binding.renewButton.isVisible = true
                        binding.crownButton.isVisible = false
                        binding.renewButton.setDaysLeftVisible(it.daysLeft != null)
                        // daysLeft is converted with toInt before being passed to setDaysLeft.
                        it.daysLeft?.toInt()?.run(binding.renewButton::setDaysLeft)
                        binding.renewButton.setOnClickListener {
                            viewModel.proTabIconViewModel.onRenewClicked(ProIconSource.Templates)
                        }
                    }
                }
            }
            .run(disposables::add)

        viewModel.searchQueryUpdates()
            .subscribe {
                binding.searchBar.setQuery(it, false)
            }
            .run(disposables::add)

        viewModel.querySuggestions()
            .subscribe {
                binding.searchSuggestion.setSuggestions(it.suggestions, it.isPopularSearches)
            }
            .run(disposables::add)

        viewModel.openEditor()
            .subscribe { template ->
                activityRouter.openEditDocument(
                    this@ChinaTemplatesTabViewV2.context,
                    template
                )
            }
            .run(disposables::add)

        viewModel.getKeyboardDetector().keyboardHeightChanges()
            .subscribe { keyboardHeight ->
                binding.searchSuggestion.setHeight(binding.belowSearchContainer.height - keyboardHeight)
            }
            .run(disposables::add)

        viewModel.isProIconHighlighted()
            .subscribe { shouldHighLight ->
                if (shouldHighLight) {
                    // The animated drawable replaces the static crown and is started, while the
                    // else branch stops it before swapping back.
                    binding.crownButton.setImageDrawable(crownDrawable)
                    crownDrawable.start()
                } else {
                    crownDrawable.stop()
                    binding.crownButton.setImageResource(R.drawable.ic_transparent_crown)
                }
            }
            .run(disposables::add)
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        // Each of these is started or used during attach or construction.
        viewModel.getKeyboardDetector().stopKeyboardDetector()
        viewModel.dispose()
        crownDrawable.stop()
    }

    override fun onRefresh() {
        viewModel.refresh()
    }

    /**
     * Offline uses the full-page container and hides the search bar, crown animation and, through
     * the flag, the bottom bar.
     */
    private fun hideAllForOffline() {
        setContentVisibility(offlineView, true, false, false, false, false)
    }

    private fun showCreateDesign() {
        setContentVisibility(createDesignView, false, true, false, false, true)
        // Clears any previous query when returning to create-design.
        binding.searchBar.resetQuery()
    }

    private fun showSearchTemplates(state: TemplatesTabState.SearchTemplates) {
        setContentVisibility(searchTemplatesView, false, true, true, false, true)
        // The state's callback runs only after the search view has been made visible.
        state.afterShown.invoke()
    }

    private fun showTemplatePreview(state: TemplatesTabState.TemplatePreview) {
        // Without a description, the preview is shown directly in the full-page container with no
        // transition.
        if (state.description == null) {
            viewModel.templatePreviewViewModel.showPreview(
                state.template,
                isShareNavigationDisabled = state.isShareNavigationDisabled
            )
            setContentVisibility(templatePreviewView, true, false, false, true, false)
        } else {
            // For the transition path, the view is added as INVISIBLE, so it is measured and laid
            // out while hidden, unlike GONE.
            if (templatePreviewView !in binding.fullPageContainer.children) {
                templatePreviewView.visibility = View.INVISIBLE
                binding.fullPageContainer.addView(templatePreviewView)
            }

            if (templatePreviewView.visibility == GONE) {
                templatePreviewView.visibility = View.INVISIBLE
            }

            // Draws the animation view above the preview just added to the same parent.
            binding.animation.bringToFront()

            // Transition start and end actions receive this view, and setContentVisibility is not
            // called on this path.
            viewModel.templatePreviewViewModel.showPreview(
                state.template,
                state.description,
                PreviewTransitionStartAction(this),
                PreviewTransitionEndAction(this)
            )
        }
    }

    private fun showThematicPage(state: TemplatesTabState.ThematicPage) {
        // Made visible before its page is loaded.
        setContentVisibility(thematicPageView, true, false, false, false, true)
        state.pageViewModel.loadPage(state.page)
    }
}

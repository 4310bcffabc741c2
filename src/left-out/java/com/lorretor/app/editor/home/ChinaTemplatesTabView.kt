/*
 * A FrameLayout that serves as the templates tab and shows one content view at a time:
 * create-designs, search results, template preview, thematic page or an offline overlay. The view
 * model drives which one is shown. Its state stream is combined with network status, and each
 * state is drawn by a show method. Most of those methods go through switchContent, which puts the
 * view into the full-page container or the below-search container and hides every other child. The
 * init block connects the search bar and suggestion list to the view model and a shared
 * SearchController. onAttachedToWindow subscribes to the view model's streams, and
 * onDetachedFromWindow stops the keyboard detector and disposes the view model.
 */
package com.lorretor.app.editor.home

import android.annotation.SuppressLint
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.core.view.isGone
import androidx.core.view.isVisible
import cn.canva.editor.R
import com.lorretor.analytics.model.ScreenViewEvent
import com.lorretor.app.editor.databinding.ChinaTemplatesTabBinding
import com.lorretor.app.editor.search.SearchController
import com.lorretor.app.editor.search.SuggestionItem
import com.lorretor.app.editor.templatemarket.ThematicPageView
import com.lorretor.common.bitmap.BitmapHelper
import com.lorretor.common.ext.exhaustive
import com.lorretor.common.ext.filterPresent
import com.lorretor.common.ext.getChildren
import com.lorretor.common.ext.setOnQueryTextChangeListener
import com.lorretor.common.ext.toOptional
import com.lorretor.common.feature.navigation.NavigationEvent
import com.lorretor.common.feature.router.ActivityRouter
import com.lorretor.common.ui.component.OfflineOverlayView
import com.lorretor.common.ui.drawable.animation.CrownAnimation
import com.lorretor.common.ui.lifecycle.DisposableBag
import com.lorretor.home.tab.TemplatesTab
import com.lorretor.referral.navigation.ReferralsNavigator
import com.lorretor.templates.events.SearchSource
import com.lorretor.templates.events.market.TemplateMarketEvents
import com.lorretor.templates.events.screen.TemplatesScreen
import com.xwray.groupie.GroupAdapter
import com.xwray.groupie.GroupieViewHolder
import io.reactivex.Observable
import io.reactivex.functions.BiFunction
import io.reactivex.rxkotlin.plusAssign

/**
 * The view only has a constructor that takes a parent and dependencies, not the standard (Context,
 * AttributeSet) one, so it cannot be inflated from XML and the lint check is suppressed.
 */
@SuppressLint("ViewConstructor")
class ChinaTemplatesTabView(
    parent: ViewGroup,
    private val viewModel: ChinaTemplatesTabViewModel,
    private val activityRouter: ActivityRouter,
    private val bitmapHelper: BitmapHelper,
    private val referralsNavigator: ReferralsNavigator
) : FrameLayout(parent.context), TemplatesTab, TabViewHost {
    /**
     * Shared by the suggestion click handler and the search bar listeners, so focus, change and
     * submit events all reach one controller.
     */
    private val searchController = SearchController()
    /**
     * Holds the subscriptions made in onAttachedToWindow. The navigation and back-press
     * subscriptions go into the view model's compositeDisposable instead.
     */
    private val disposables = DisposableBag(this)

    /**
     * Each content view is lazy, so it is built only when its state is first shown. switchContent
     * then adds it to a container once and reuses it after that.
     */
    private val createDesignView by lazy {
        ChinaCreateDesignView(
            context,
            viewModel.createDesignViewModel,
            viewModel,
            bitmapHelper,
            referralsNavigator
        )
    }

    /**
     * This must stay lazy because it reads binding.animation. Property initializers run in
     * declaration order, and binding is declared further down.
     */
    private val templatePreviewView by lazy {
        ChinaTemplatePreviewView(context, viewModel.templatePreviewViewModel, binding.animation)
    }

    private val searchTemplatesView by lazy {
        SearchTemplatesView(context, activityRouter, viewModel.searchViewModel, viewModel.schemas)
            .apply {
                // The results list gets horizontal padding only and no overscroll glow.
                recyclerView.overScrollMode = View.OVER_SCROLL_NEVER
                val horizontalPadding = context.resources
                    .getDimensionPixelSize(R.dimen.recommendation_template_list_horizontal_padding)
                recyclerView.setPadding(horizontalPadding, 0, horizontalPadding, 0)
            }
    }

    private val offlineView by lazy {
        OfflineOverlayView(context, OfflineActions(viewModel))
    }

    private val thematicPageView by lazy {
        ThematicPageView(context, viewModel.thematicPageViewModel, activityRouter)
    }

    /**
     * One drawable is reused each time the crown highlight turns on or off. It is also stopped on
     * detach.
     */
    private val crownAnimation = CrownAnimation(context)

    /**
     * Inflating with attachToRoot set to true makes the layout a child of this FrameLayout.
     * focusableViews and init use binding, so they must stay below this line.
     */
    private val binding = ChinaTemplatesTabBinding.inflate(LayoutInflater.from(context), this, true)

    /**
     * In switchContent these views have any running animation cancelled and their alpha reset to
     * 1.
     */
    private val focusableViews = listOf<View>(
        binding.belowSearchContainer,
        binding.fullPageContainer,
        binding.searchBar,
        binding.crownButton
    )

    init {
        // initialize SearchSuggestion list
        val suggestionAdapter = GroupAdapter<GroupieViewHolder>()
        // Called once with an empty query, so the suggestion list has content before anything is
        // typed.
        viewModel.querySuggestions.updateSuggestions("")
        // A tapped suggestion follows the same steps as a typed submit, but tags the search as
        // SEARCH_SUGGESTION. setQuery is passed false, so filling in the bar does not fire the
        // submit callback a second time.
        suggestionAdapter.setOnItemClickListener { item, _ ->
            val suggestionItem = item as SuggestionItem
            val searchQuery = suggestionItem.query
            binding.searchBar.setQuery(searchQuery, false)
            viewModel.search(searchQuery, SearchSource.SEARCH_SUGGESTION)
            viewModel.navigationEventSubject.onNext(NavigationEvent.Search(searchQuery, true).toOptional())
            searchController.onQuerySubmitted(binding.searchBar, viewModel.searchViewModel, searchQuery)
        }
        binding.searchSuggestion.setSuggestionAdapter(suggestionAdapter)

        // A tap on the suggestion area clears the search bar's focus. The focus listener below
        // then tells the controller that focus was lost.
        binding.searchSuggestion.setOnClickListener {
            binding.searchBar.clearFocus()
        }

        // Keyboard heights reach the suggestion list through the keyboardHeightChanges
        // subscription in onAttachedToWindow.
        viewModel.keyboardDetector.startKeyboardDetector(binding.root)

        // initialize searchBar
        binding.searchBar.apply {
            setFocusable(false)
            // Back is sent as a navigation event, so it goes through the same merged handler as
            // every other navigation.
            setBackAction {
                viewModel.navigationEventSubject.onNext(NavigationEvent.Back.toOptional())
            }
            setOnQueryTextFocusChangeListener { _, hasFocus ->
                searchController.onFocusChanged(this, binding.searchSuggestion, hasFocus)
            }
            // Submit runs the search, sends a Search navigation event, tells the controller and
            // returns true. A text change only updates the controller and returns false.
            setOnQueryTextChangeListener(
                onQueryTextSubmit = {
                    viewModel.search(it, SearchSource.FREE_TEXT)
                    viewModel.navigationEventSubject.onNext(NavigationEvent.Search(it, true).toOptional())
                    searchController.onQuerySubmitted(this, viewModel.searchViewModel, it)
                    true
                },
                onQueryTextChange = {
                    searchController.onQueryChanged(viewModel.searchViewModel, it)
                    false
                }
            )
        }

        binding.crownButton.setOnClickListener {
            viewModel.proTabIconViewModel.onProIconClicked(TemplateMarketEvents.TemplatesHome)
        }

        // Gives the tab a fixed view id.
        id = R.id.page_templates
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()

        // Navigation events from four sub view models and from the tab's own subject all go into
        // one handler. Values from the subject are Optional: empty ones are dropped, and
        // ResetNavigationEvent runs on each remaining value before the handler does.
        viewModel.compositeDisposable += Observable.mergeArray<Any>(
            viewModel.templatePreviewViewModel.closeEvents,
            viewModel.searchViewModel.navigationEvents,
            viewModel.createDesignViewModel.navigationEvents,
            viewModel.thematicPageViewModel.navigationEvents,
            viewModel.navigationEventSubject
                .filterPresent()
                .doOnNext(ResetNavigationEvent(viewModel))
        ).subscribe(NavigationEventHandler(viewModel))

        // Back presses are moved to the main thread before the handler touches views.
        viewModel.compositeDisposable += viewModel.backInterceptor
            .observeOn(viewModel.schedulers.mainThread())
            .subscribe(BackPressHandler(viewModel))

        // startWith gives the tab a CreateDesigns state before any real event arrives.
        // combineLatest emits only once both streams have a value. Offline replaces any state:
        // Search with online false renders Offline, and when the network returns, Search is
        // rendered again.
        disposables.add(
            Observable
                .combineLatest(
                    viewModel.stateChangeEvents
                        .startWith(
                            ChinaTemplatesTabViewModel.StateChange(
                                state = TemplatesTabState.CreateDesigns,
                                forward = true,
                                visited = null
                            )
                        )
                        .p0(StateChangeFunction(viewModel))
                        .map { it.state },
                    viewModel.networkMonitor.onlineChanges(),
                    BiFunction { state: TemplatesTabState, isOnline: Boolean ->
                        if (isOnline) state
                        else TemplatesTabState.Offline
                    }
                )
                .observeOn(viewModel.schedulers.mainThread())
                .subscribe {
                    // exhaustive makes the when an expression, so adding a TemplatesTabState
                    // subtype without a branch fails to compile.
                    when (it) {
                        TemplatesTabState.Offline -> showOffline()
                        TemplatesTabState.CreateDesigns -> showCreateDesigns()
                        is TemplatesTabState.Search -> showSearch(it)
                        is TemplatesTabState.TemplatePreview -> showTemplatePreview(it)
                        is TemplatesTabState.ThematicPage -> showThematicPage(it)
                    }.exhaustive
                }
        )

        disposables.add(
            viewModel.proTabIconViewModel
                .proIconOption()
                .B0(ProIconOptionFunction(viewModel))
                .observeOn(viewModel.schedulers.mainThread())
                .subscribe { option ->
                    when (option) {
                        // Hidden hides both the crown and the renew button. Visible shows only the
                        // crown.
                        ProIconState.Option.Hidden -> {
                            binding.renewButton.isVisible = false
                            binding.crownButton.isVisible = false
                        }
                        ProIconState.Option.Visible -> {
                            binding.renewButton.isVisible = false
                            binding.crownButton.isVisible = true
                        }
                        is ProIconState.Option.DaysLeft -> {
                            // DaysLeft shows only the renew button. The day count is shown only
                            // when daysLeft is not null.
                            binding.renewButton.isVisible = true
                            binding.crownButton.isVisible = false
                            binding.renewButton.setDaysLeftVisible(option.daysLeft != null)
                            option.daysLeft?.let { daysLeft ->
                                binding.renewButton.setDaysLeft(daysLeft)
                            }
                            // The click listener is set again on each DaysLeft emission, and each
                            // new one replaces the previous listener.
                            binding.renewButton.setOnClickListener {
                                viewModel.proTabIconViewModel.onRenewClicked(TemplateMarketEvents.TemplatesHome)
                            }
                        }
                    }
                }
        )

        // Query text set in the view model is mirrored into the bar without submitting it, so the
        // mirroring does not trigger a new search.
        disposables.add(
            viewModel.searchViewModel.queryUpdates()
                .subscribe { text ->
                    binding.searchBar.setQuery(text, false)
                }
        )

        disposables.add(
            viewModel.querySuggestions.querySuggestionResults()
                .subscribe {
                    // The flag tells the list whether these results are popular searches or
                    // matches for the typed query.
                    binding.searchSuggestion.showSuggestions(it.suggestions, it.isPopularSearches)
                }
        )

        disposables.add(
            viewModel.openEditorEvents
                .subscribe { template ->
                    activityRouter.editDocument(context, template)
                }
        )

        disposables.add(
            viewModel.keyboardDetector
                .keyboardHeightChanges()
                .subscribe {
                    // The suggestion list fills the space above the keyboard. For example, a 1200
                    // px container with a 500 px keyboard gives a 700 px list.
                    binding.searchSuggestion.setHeight(binding.belowSearchContainer.height - it)
                }
        )

        // distinctUntilChanged stops a repeated true from restarting the animation, or a repeated
        // false from resetting the icon.
        disposables.add(
            viewModel.proTabIconViewModel.highlightedState
                .distinctUntilChanged()
                .observeOn(viewModel.schedulers.mainThread())
                .subscribe { hasCrownAnimation ->
                    if (hasCrownAnimation) {
                        // The animated drawable replaces the static icon only while the crown is
                        // highlighted. The false branch stops the animation before restoring the
                        // static icon.
                        binding.crownButton.setImageDrawable(crownAnimation)
                        crownAnimation.start()
                    } else {
                        crownAnimation.stop()
                        binding.crownButton.setImageResource(R.drawable.ic_transparent_crown)
                    }
                }
        )
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()

        // Stops keyboard detection, disposes the view model and stops the crown animation when the
        // tab leaves the window.
        viewModel.keyboardDetector.stopKeyboardDetector()
        viewModel.dispose()
        crownAnimation.stop()
    }

    override fun onRefresh() {
        viewModel.refresh()
    }

    /**
     * Only the start of a refresh triggers a reload. A false value is ignored.
     */
    override fun onRefreshing(isRefreshing: Boolean) {
        if (isRefreshing) {
            viewModel.refresh()
        }
    }

    /**
     * Offline is reported first, whatever the current state is. Otherwise the last state value
     * picks the screen name. ThematicPage, Offline or no value yet returns without tracking
     * anything.
     */
    override fun onNavigationRequested() {
        if (!viewModel.networkMonitor.isOnline()) {
            viewModel.analyticsClient.trackScreenView(ScreenViewEvent(TemplatesScreen.OFFLINE.location))
        } else {
            val screen = when (viewModel.stateChangeEvents.value?.state) {
                TemplatesTabState.CreateDesigns -> TemplatesScreen.CREATE_DESIGNS
                is TemplatesTabState.Search -> TemplatesScreen.SEARCH
                is TemplatesTabState.TemplatePreview -> TemplatesScreen.TEMPLATE_PREVIEW
                is TemplatesTabState.ThematicPage, TemplatesTabState.Offline, null -> return
            }
            viewModel.analyticsClient.trackScreenView(ScreenViewEvent(screen.location))
        }
    }

    /**
     * Create-designs sits below a search bar that is visible but disabled, and any typed query is
     * cleared.
     */
    private fun showCreateDesigns() {
        switchContent(createDesignView, allowOverlap = false, searchBarVisible = true, searchBarEnabled = false, templatePreviewVisible = false, scrollToTop = true)
        binding.searchBar.resetQuery()
    }

    /**
     * The offline overlay covers the full page and hides the search bar.
     */
    private fun showOffline() {
        switchContent(offlineView, allowOverlap = true, searchBarVisible = false, searchBarEnabled = false, templatePreviewVisible = false, scrollToTop = false)
    }

    /**
     * onClear runs after the results view is shown with search enabled.
     */
    private fun showSearch(it: TemplatesTabState.Search) {
        switchContent(searchTemplatesView, allowOverlap = false, searchBarVisible = true, searchBarEnabled = true, templatePreviewVisible = false, scrollToTop = true)
        it.onClear()
    }

    /**
     * The thematic page covers the full page, and onPageShown gets the page after the view is
     * visible.
     */
    private fun showThematicPage(e: TemplatesTabState.ThematicPage) {
        switchContent(thematicPageView, allowOverlap = true, searchBarVisible = false, searchBarEnabled = false, templatePreviewVisible = false, scrollToTop = true)
        e.onPageShown(e.page)
    }

    private fun showTemplatePreview(it: TemplatesTabState.TemplatePreview) {
        val transitiveTime = it.sourceViewBounds
        // Without source bounds the preview is shown at once, otherwise it is animated in from them
        if (transitiveTime == null) {
            // This path shows the preview right away and passes isLastVisible. Only this path goes
            // through switchContent.
            viewModel.templatePreviewViewModel.showPreview(
                presentationStyleId = it.template,
                isLastVisible = it.isLastVisible
            )
            switchContent(templatePreviewView, allowOverlap = true, searchBarVisible = false, searchBarEnabled = false, templatePreviewVisible = true, scrollToTop = false)
        } else {
            // The animated path skips switchContent, so the current content stays visible under
            // the transition. The preview view is added to fullPageContainer once, starting
            // invisible.
            if (binding.fullPageContainer.getChildren().none { c -> c == templatePreviewView }) {
                templatePreviewView.visibility = View.INVISIBLE
                binding.fullPageContainer.addView(templatePreviewView)
            }
            // A preview hidden by an earlier switchContent is GONE. Making it INVISIBLE keeps it
            // in layout while the enter transition prepares it.
            if (templatePreviewView.isGone) {
                templatePreviewView.visibility = View.INVISIBLE
            }
            // Brings the animation view in front of its siblings so it draws above them during the
            // transition.
            binding.animation.bringToFront()
            // The enter and exit transition providers both get this tab view and are handed to the
            // preview view model together with the source bounds.
            val y = TemplatePreviewEnterTransitionProvider(this)
            val x = TemplatePreviewExitTransitionProvider(this)
            viewModel.templatePreviewViewModel.showPreview(
                presentationStyleId = it.template,
                sourceViewBounds = transitiveTime,
                enterTransition = y,
                exitTransition = x
            )
        }
    }

    private fun switchContent(
        content: View,
        allowOverlap: Boolean,
        searchBarVisible: Boolean,
        searchBarEnabled: Boolean,
        templatePreviewVisible: Boolean,
        scrollToTop: Boolean
    ) {
        // Overlapping content goes into fullPageContainer, which covers the search bar area. Other
        // content goes into belowSearchContainer, and the container not chosen is emptied of
        // visible children.
        val (visibleLayout, invisibleLayout) = when (allowOverlap) {
            true -> binding.fullPageContainer to binding.belowSearchContainer
            false -> binding.belowSearchContainer to binding.fullPageContainer
        }

        // The view is added only on first use. Later calls find it already there.
        if (visibleLayout.getChildren().none { it == content }) {
            visibleLayout.addView(content)
        }

        // Only the requested view stays visible in its container. Every child of the other
        // container is hidden, including a preview left from an animated show.
        visibleLayout.getChildren().forEach { view ->
            view.isVisible = view === content
        }
        invisibleLayout.getChildren().forEach { view ->
            view.isVisible = false
        }
        binding.searchBar.apply {
            isVisible = searchBarVisible
            searchEnabled = searchBarEnabled
            // searchEnabled is assigned and updateSearchEnabled is called with the same value.
            updateSearchEnabled(searchBarEnabled)
        }
        // The animation view is shown only for the immediate template preview path.
        binding.animation.isVisible = templatePreviewVisible
        // Cancelling animations and resetting alpha means no view is left faded or mid-animation
        // after the switch.
        focusableViews.forEach {
            it.animate().cancel()
            it.alpha = 1f
        }
        // Sends the scrollToTop flag for the new content. It is true for create-designs, search,
        // the thematic page and the immediate preview path.
        viewModel.contentVisibility.onNext(scrollToTop)
    }
}

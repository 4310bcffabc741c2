/*
 * Hosts a tab whose body switches between search, template preview, offline and create-design
 * content, driven by the view model's uiState stream. Each content view is built lazily the first
 * time it is shown and is then added to one of two containers. setContentVisibility shows only the
 * requested child and restores any faded views. Listeners are wired while the binding is built
 * during construction, and stream subscriptions start in onAttachedToWindow. onDetachedFromWindow
 * stops the keyboard detector that the constructor started and calls viewModel.dispose().
 */
package com.lorretor.app.editor.home

import android.annotation.SuppressLint
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.core.view.ViewCompat
import cn.canva.editor.R
import com.lorretor.common.ui.component.OfflineOverlayView
import com.lorretor.templatepreview.feature.TemplatePreviewView
import com.xwray.groupie.GroupAdapter
import com.xwray.groupie.GroupieViewHolder
import core.app.analytics.client.model.events.ScreenViewedEvent
import core.app.base.bitmap.BitmapHelper
import core.app.base.navigation.events.NavigationEvent
import core.app.base.navigation.router.ActivityRouter
import com.lorretor.common.ui.lifecycle.DisposableBag
import core.app.editor.ui.databinding.TemplatesTabBinding
import core.app.editor.ui.search.SearchBarController
import core.app.editor.ui.search.SuggestionItem
import core.app.editor.ui.templates.NavigationEventReset
import core.app.editor.ui.templates.OfflineRetryAction
import core.app.editor.ui.templates.PreviewAnimationProgress
import core.app.editor.ui.templates.PreviewClipPathProgress
import core.app.editor.ui.templates.PreviewEventConsumer
import core.app.editor.ui.templates.PreviewEventFilter
import core.app.editor.ui.templates.ProIconState
import core.app.editor.ui.templates.TabViewHost
import core.app.editor.ui.templates.TemplatesTabEventConsumer
import core.app.editor.ui.templates.TemplatesTabState
import core.app.editor.ui.templates.TemplatesTabViewModel
import core.app.metrics.props.screens.ScreenName
import core.app.metrics.props.upgrade.ProSource
import core.app.referrals.navigation.ReferralsNavigator
import core.app.tabs.host.HomeTab
import io.reactivex.Observable
import io.reactivex.rxkotlin.plusAssign
import support.ext.childViews
import support.ext.filterPresent
import support.ext.setQueryTextListeners
import support.ext.toOptional
import support.ext.visible

/**
 * The constructor takes the view model and helpers directly, so this view can only be created in
 * code and not inflated from XML.
 */
@SuppressLint("ViewConstructor")
class TemplatesTabView constructor(
  parent: ViewGroup,
  private val viewModel: TemplatesTabViewModel,
  private val activityRouter: ActivityRouter,
  private val bitmapHelper: BitmapHelper,
  private val referralsNavigator: ReferralsNavigator
) : FrameLayout(parent.context), HomeTab, TabViewHost {

  private val searchController = SearchBarController()
  /**
   * Holds the view-level subscriptions added with += in onAttachedToWindow; event routing
   * subscriptions go into viewModel.disposables instead.
   */
  private val disposables = DisposableBag(this)
  private val createDesignViewLazy = lazy {
    CreateDesignView(
      context,
      viewModel.moves,
      viewModel,
      bitmapHelper,
      referralsNavigator
    )
  }
  private val createDesignView
    get() = createDesignViewLazy.value
  /**
   * The lambda reads binding, which is declared further down; this only works because lazy defers
   * it until first use, after construction has finished.
   */
  private val templatePreviewViewLazy = lazy {
    TemplatePreviewView(
      context,
      viewModel.templatePreviewViewModel,
      binding.animation
    )
  }
  private val templatePreviewView
    get() = templatePreviewViewLazy.value
  private val searchTemplatesViewLazy = lazy {
    SearchTemplatesView(
        context,
        activityRouter,
        viewModel.search,
        viewModel.searchConfig
    )
  }
  private val searchTemplatesView
    get() = searchTemplatesViewLazy.value
  private val offlineViewLazy = lazy {
    OfflineOverlayView(context, OfflineRetryAction(viewModel))
  }
  private val offlineView
    get() = offlineViewLazy.value
  /**
   * Inflated with attachToRoot true, so this FrameLayout becomes the layout's parent. It must be
   * initialised before fadeViews and init, which both read it.
   */
  private val binding: TemplatesTabBinding = TemplatesTabBinding.inflate(
    LayoutInflater.from(context), this, true
  ).apply {
    val suggestionAdapter = GroupAdapter<GroupieViewHolder>().apply {
      viewModel.querySuggestions.updateQuery("")
      // A tapped suggestion is written into the bar without submitting it, then reported to the
      // view model and submitted through the same controller path as a typed query.
      setOnItemClickListener { item, _ ->
        val suggestion = (item as SuggestionItem).query
        searchBar.setQuery(suggestion, false)
        viewModel.onSuggestionClicked(suggestion)
        searchController.submitQuery(searchBar, viewModel.search, suggestion)
      }
    }
    searchSuggestion.setSuggestionAdapter(suggestionAdapter)
    // Tapping the suggestion area drops focus from the search bar, which fires the focus listener
    // below so the controller can update the suggestion view.
    searchSuggestion.setOnClickListener {
      searchBar.clearFocus()
    }
    // Started with the layout root here and stopped in onDetachedFromWindow; keyboard heights from
    // it resize the suggestion list after attach.
    viewModel.keyboardDetector.startKeyboardDetector(root)
    searchBar.apply {
      setFocusable(false)
      setBackAction {
        viewModel.navigationEventSubject.onNext(NavigationEvent.Back.toOptional())
      }
      setOnQueryTextFocusChangeListener(object : View.OnFocusChangeListener {
        override fun onFocusChange(v: View?, hasFocus: Boolean) {
          searchController.onFocusChange(searchBar, searchSuggestion, hasFocus)
        }
      })
      setQueryTextListeners(
        { query ->
          viewModel.onQuerySubmitted(query)
          searchController.submitQuery(searchBar, viewModel.search, query)
          true
        },
        { newText ->
          searchController.onQueryTextChange(viewModel.search, newText)
          false
        }
      )
    }
    crownButton.setOnClickListener {
      viewModel.proTabIconViewModel.onCrownClicked(ProSource.TemplatesTab)
    }
  }
  /**
   * Views that may have their alpha changed by animations; setContentVisibility cancels any
   * running animation on them and resets alpha to 1.
   */
  private val fadeViews = listOf<View>(
    binding.belowSearchContainer, binding.fullPageContainer, binding.searchBar, binding.crownButton
  )

  init {
    id = R.id.page_templates

    // Places the guideline below the status bar plus the search toolbar. For example, a 63px top
    // inset and a 56px toolbar put it at 119px. The suggestion list is padded by the bottom inset
    // so it clears the navigation bar.
    ViewCompat.setOnApplyWindowInsetsListener(this) { _, insets ->
      binding.guideline.apply {
        val toolbarHeight = resources.getDimensionPixelSize(R.dimen.search_toolbar_height)
        setGuidelineBegin(insets.systemWindowInsetTop + toolbarHeight)
        requestLayout()
      }
      binding.searchSuggestion.setPadding(0, 0, 0, insets.systemWindowInsetBottom)
      insets
    }
  }

  /**
   * Connectivity is checked first, so being offline is tracked as OFFLINE whatever the current
   * state. The Offline state and a missing state value track nothing.
   */
  override fun trackScreenView() {
    if (!viewModel.connectivityMonitor.isOnline()) {
      viewModel.analyticsClient.trackScreenViewed(ScreenViewedEvent(ScreenName.OFFLINE.location))
    } else when (viewModel.stateChangeEvents.value?.state) {
      TemplatesTabState.Offline -> {
      }
      is TemplatesTabState.TemplatePreview -> viewModel.analyticsClient.trackScreenViewed(ScreenViewedEvent(ScreenName.TEMPLATE_PREVIEW.location))
      TemplatesTabState.CreateDesign -> viewModel.analyticsClient.trackScreenViewed(ScreenViewedEvent(ScreenName.CREATE_DESIGNS.location))
      is TemplatesTabState.Search -> viewModel.analyticsClient.trackScreenViewed(ScreenViewedEvent(ScreenName.SEARCH.location))
    }
  }

  /**
   * Only the switch to refreshing triggers a reload; false is ignored.
   */
  override fun onRefreshingChanged(refreshing: Boolean) {
    if (refreshing) viewModel.refresh()
  }

  override fun onAttachedToWindow() {
    super.onAttachedToWindow()

    // Preview, history, create-design and present navigation events are merged into one consumer.
    // Each navigation event first passes through NavigationEventReset. These subscriptions are
    // held by the view model, not by this view's bag.
    viewModel.disposables += Observable.merge(
      viewModel.templatePreviewViewModel.previewEvents,
      viewModel.search.historyActions,
      viewModel.moves.createDesignEvents,
      viewModel.navigationEventSubject.filterPresent().doOnNext(NavigationEventReset(viewModel))
    )
      .subscribe(TemplatesTabEventConsumer(viewModel))

    // previewEvents is subscribed a second time here, so matching preview events reach both
    // consumers.
    viewModel.disposables += viewModel.templatePreviewViewModel.previewEvents
      .filter(PreviewEventFilter)
      .subscribe(PreviewEventConsumer(viewModel))

    // Each state maps to exactly one show function, and each of these ends up making one content
    // view visible.
    disposables += viewModel.uiState()
      .subscribe { viewState ->
        when (viewState) {
          is TemplatesTabState.Search -> showSearch(viewState)
          is TemplatesTabState.TemplatePreview -> showTemplatePreview(viewState)
          TemplatesTabState.Offline -> showOffline()
          TemplatesTabState.CreateDesign -> showCreateDesign()
        }
      }

    // At most one of the renew and crown buttons is visible. The renew click listener is set again
    // on every Renew emission.
    disposables += viewModel.proIconOption()
      .subscribe { proIconOption ->
        when (proIconOption) {
          ProIconState.Option.Hidden -> {
            binding.renewButton.visible(false)
            binding.crownButton.visible(false)
          }
          ProIconState.Option.Crown -> {
            binding.renewButton.visible(false)
            binding.crownButton.visible(true)
          }
          is ProIconState.Option.Renew -> {
            binding.renewButton.visible(true)
            binding.crownButton.visible(false)
            // The days-left label is shown only when daysLeft is non-null; the Long value is
            // narrowed with toInt.
            binding.renewButton.setDaysLeftVisible(proIconOption.daysLeft != null)
            proIconOption.daysLeft?.let { daysLeft ->
              binding.renewButton.setDaysLeft(daysLeft.toInt())
            }
            binding.renewButton.setOnClickListener {
              viewModel.proTabIconViewModel.onRenewClicked(ProSource.TemplatesTab)
            }
          }
        }
      }

    disposables += viewModel.search.queryUpdates().subscribe {
      // false sets the text without submitting it, so query updates do not loop back through the
      // submit listener.
      binding.searchBar.setQuery(it, false)
    }

    disposables += viewModel.querySuggestions.suggestions().subscribe {
      binding.searchSuggestion.setSuggestions(it.suggestions, it.isPopularSearches)
    }

    disposables += viewModel.openEditor().subscribe { template ->
      activityRouter.editDocument(context, template)
    }

    // The suggestion list fills the space above the keyboard, for example a 1800px container with
    // a 700px keyboard gives 1100px.
    disposables += viewModel.keyboardDetector.keyboardHeights().subscribe { keyboardHeight ->
      binding.searchSuggestion.setHeight(binding.fullPageContainer.height - keyboardHeight)
    }
  }

  /**
   * Without a thumbnail box the preview is shown at once and the containers are switched here.
   * With a box, the preview is only prepared and the animation runs from that box, with progress
   * reported back to this view.
   */
  private fun showTemplatePreview(state: TemplatesTabState.TemplatePreview) {
    if (state.thumbnailBoxOnScreen == null) {
      viewModel.templatePreviewViewModel.showPreview(state.template, onAnimationSuccess = state.onAnimationSuccess)
      setContentVisibility(
        newView = templatePreviewView,
        hasNavbar = true,
        showSearchBar = false,
        showToolbarImage = false,
        showBelowSearchContainer = true,
        useClipPath = false
      )
    } else {
      // Animate the preview out of the thumbnail shown on screen
      if (templatePreviewView !in binding.fullPageContainer.childViews()) {
        templatePreviewView.visibility = View.INVISIBLE
        binding.fullPageContainer.addView(templatePreviewView)
      }
      // A preview hidden as GONE by setContentVisibility is turned back to INVISIBLE so it takes
      // part in layout before it appears.
      if (templatePreviewView.visibility == View.GONE) {
        templatePreviewView.visibility = View.INVISIBLE
      }
      // Keeps the animation view drawn above the preview and other children of its parent.
      binding.animation.bringToFront()
      viewModel.templatePreviewViewModel.showPreview(
        template = state.template,
        thumbnailBoxOnScreen = state.thumbnailBoxOnScreen,
        animationProgress = PreviewAnimationProgress(this),
        clipPathAnimationProgress = PreviewClipPathProgress(this)
      )
    }
  }

  private fun showSearch(state: TemplatesTabState.Search) {
    setContentVisibility(
      newView = searchTemplatesView,
      hasNavbar = false,
      showSearchBar = true,
      showToolbarImage = true,
      showBelowSearchContainer = false,
      useClipPath = true
    )
    // Called only after the search view is visible.
    state.onShown()
  }

  private fun showOffline() = setContentVisibility(
    newView = offlineView,
    hasNavbar = true,
    showSearchBar = false,
    showToolbarImage = false,
    showBelowSearchContainer = false,
    useClipPath = false
  )

  private fun showCreateDesign() {
    setContentVisibility(
        newView = createDesignView,
        hasNavbar = false,
        showSearchBar = true,
        showToolbarImage = false,
        showBelowSearchContainer = false,
        useClipPath = true
    )
    // The search bar is reset after switching to create-design content.
    binding.searchBar.reset()
  }

  private fun setContentVisibility(
    newView: View,
    hasNavbar: Boolean,
    showSearchBar: Boolean,
    showToolbarImage: Boolean,
    showBelowSearchContainer: Boolean,
    useClipPath: Boolean
  ) {
    // hasNavbar selects fullPageContainer as the target, otherwise belowSearchContainer. The other
    // container has all its children hidden.
    val (showContainer, hideContainer) = if (hasNavbar) {
      binding.fullPageContainer to binding.belowSearchContainer
    } else {
      binding.belowSearchContainer to binding.fullPageContainer
    }

    // addView would throw if the view already had this parent, so it is added only on first use.
    if (newView !in showContainer.childViews()) {
      showContainer.addView(newView)
    }

    showContainer.childViews().forEach { v ->
      v.visible(v == newView)
    }
    hideContainer.childViews().forEach { v ->
      v.visible(false)
    }

    binding.searchBar.visible(showSearchBar)
    binding.searchBar.toolbarImageEnabled = showToolbarImage
    binding.searchBar.updateToolbarImage(showToolbarImage)
    // The animation view's visibility follows showBelowSearchContainer.
    binding.animation.visible(showBelowSearchContainer)

    // We have to reset all the views that may have been faded
    fadeViews.forEach {
      it.animate().cancel()
      it.alpha = 1.0f
    }

    // useClipPath is sent last, after all visibility changes have been applied.
    viewModel.pageStateSubject.onNext(useClipPath)
  }

  override fun onDetachedFromWindow() {
    super.onDetachedFromWindow()

    viewModel.keyboardDetector.stopKeyboardDetector()
    viewModel.dispose()
  }

  /**
   * Unlike onRefreshingChanged, this refreshes with no condition.
   */
  override fun onRefresh() {
    viewModel.refresh()
  }
}

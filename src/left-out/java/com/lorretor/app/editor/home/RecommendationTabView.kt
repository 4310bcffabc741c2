/*
 * A home tab view that shows template recommendations under a search bar, with query suggestions,
 * an offline overlay and a pro or renew button. Init inflates the layout and wires click, focus
 * and query listeners that track searches and forward them to the view model. On attach it
 * subscribes Rx streams chosen by two feature flags for categories or templates and for industry
 * selection, plus connectivity-driven loading, content and offline states, suggestions, keyboard
 * height, pro icon state and the search drop shadow. Subscriptions go into three bags: the view's
 * own, viewModel.disposables and the templates view model's, and detach clears the latter two and
 * disposes the template pager.
 */
package com.lorretor.app.editor.home

import android.annotation.SuppressLint
import android.view.LayoutInflater
import android.view.ViewGroup
import android.view.animation.AccelerateDecelerateInterpolator
import android.widget.FrameLayout
import app.shared.analytics.events.NavigationSource
import app.shared.analytics.events.OverlaySource
import app.shared.analytics.events.SearchEntryPoint
import app.shared.analytics.events.upsell.TemplateMarketEvents
import app.shared.editor.home.databinding.RecommendationTabBinding
import app.shared.editor.home.suggestion.SuggestionItem
import app.shared.editor.home.templates.AppConfigIndustriesMapper
import app.shared.editor.home.templates.CarouselQueryFilter
import app.shared.editor.home.templates.CarouselSubmitter
import app.shared.editor.home.templates.CategorySourceStateMapper
import app.shared.editor.home.templates.CategoryStateCallback
import app.shared.editor.home.templates.CombinedCategoryFilter
import app.shared.editor.home.templates.CombinedTemplateFilter
import app.shared.editor.home.templates.IndustriesLoadedCallback
import app.shared.editor.home.templates.IndustryChangeErrorLogger
import app.shared.editor.home.templates.IndustryChangeHandler
import app.shared.editor.home.templates.IndustryTemplatesConsumer
import app.shared.editor.home.templates.IndustryTemplatesSwitcher
import app.shared.editor.home.templates.IndustryUpdateErrorLogger
import app.shared.editor.home.templates.RecommendationSearchTemplatesViewModel
import app.shared.editor.home.templates.SelectedIndustryCallback
import app.shared.editor.home.templates.SelectedIndustryErrorLogger
import app.shared.editor.home.templates.SelectedIndustryMapper
import app.shared.editor.home.templates.TemplateSourceStateMapper
import app.shared.editor.home.templates.TemplateStateCallback
import app.shared.editor.home.viewmodel.BannerActionConsumer
import app.shared.editor.home.viewmodel.ProTabIconViewModel
import app.shared.editor.home.viewmodel.RecommendationTabViewModel
import app.shared.editor.home.viewmodel.RecommendationTabViewModel.UiState
import app.shared.editor.home.viewmodel.SearchRequest
import app.shared.editor.home.viewmodel.SearchTemplatesStateConsumer
import app.shared.editor.home.viewmodel.TabViewHost
import app.shared.editor.home.viewmodel.UiStateMapper
import app.shared.feature.flags.IndustrySelectionFlag
import app.shared.feature.flags.RecommendationCategoriesFlag
import app.shared.home.tabs.TabView
import app.shared.industry.remote.service.IndustryIdFilter
import app.shared.industry.remote.service.IndustryIdMapper
import app.shared.industry.remote.service.IndustryUpdater
import app.shared.navigation.api.model.request.NavigationRequest
import com.lorretor.common.ui.lifecycle.DisposableBag
import app.shared.ui.tracking.search.ScreenSource
import cn.canva.editor.R
import com.lorretor.app.editor.recommendation.RecommendationSearchTemplatesView
import com.lorretor.common.ui.component.OfflineOverlayView
import com.xwray.groupie.GroupAdapter
import com.xwray.groupie.GroupieViewHolder
import f4.b0.ViewHelpers
import io.reactivex.rxkotlin.Observables
import io.reactivex.rxkotlin.plusAssign
import io.reactivex.rxkotlin.subscribeBy
import java.util.concurrent.TimeUnit

/**
 * The constructor takes a parent and a view model instead of the standard view constructors, so
 * lint's ViewConstructor warning is suppressed.
 */
@SuppressLint("ViewConstructor")
class RecommendationTabView(
  parent: ViewGroup,
  private val viewModel: RecommendationTabViewModel
) : FrameLayout(parent.context), TabView, TabViewHost {

  private val disposables = DisposableBag(this)
  /**
   * The integer resource is converted to Long because ViewPropertyAnimator.setDuration, used for
   * the drop shadow fade, takes milliseconds as a long.
   */
  private val animationDuration = context.resources.getInteger(R.integer
      .recommendation_animation_duration).toLong()
  private val interpolator = AccelerateDecelerateInterpolator()

  /**
   * The retry action first asks the connectivity monitor to check again, then navigates with the
   * HOME source and OFFLINE_OVERLAY value; the overlay starts gone so that only the UI state
   * stream shows it.
   */
  private val offlineOverlay: OfflineOverlayView =
      OfflineOverlayView(context) {
        viewModel.connectivityMonitor.checkConnectivity(true)
        viewModel.navigator.navigate(
            NavigationRequest(NavigationSource.HOME.type, OverlaySource.OFFLINE_OVERLAY.value)
        )
      }.apply { ViewHelpers.setVisibleOrGone(this, false) }

  /**
   * Built from the shared templates view model and placed into searchResultContainer during init.
   */
  private val searchTemplatesView = RecommendationSearchTemplatesView(context,
      viewModel.searchTemplatesViewModel)

  private val binding: RecommendationTabBinding

  init {
    // Inflating with attachToRoot true makes the layout a child of this FrameLayout, so the
    // overlay and results view can be added into its containers right away.
    binding = RecommendationTabBinding.inflate(LayoutInflater.from(context), this, true).apply {
      recommendationTab.addView(offlineOverlay)
      searchResultContainer.addView(searchTemplatesView)

      val suggestionAdapter = GroupAdapter<GroupieViewHolder>()
      // The cast assumes every item in this adapter is a SuggestionItem. The query is put in the
      // bar without submitting, tracked, searched with the SEARCH_SUGGESTION entry point, and then
      // the suggestions are cleared so the list empties after a pick.
      suggestionAdapter.setOnItemClickListener { item, _ ->
        val query = (item as SuggestionItem).item
        searchBar.setQuery(query, false)
        viewModel.searchTracker.trackSearch(ScreenSource.RECOMMENDATION, ScreenSource.TEMPLATES,
            SearchRequest.Query(query))
        viewModel.search(query, SearchEntryPoint.SEARCH_SUGGESTION)
        suggestionAdapter.clear()
      }
      searchSuggestion.setSuggestionAdapter(suggestionAdapter)

      // Clearing focus makes the focus listener below run with hasFocus false, which disables the
      // suggestion view.
      searchSuggestion.setOnClickListener {
        searchBar.clearFocus()
      }

      crownButton.setOnClickListener {
        viewModel.proTabIconViewModel.onCrownClicked(TemplateMarketEvents.HomeTab)
      }
      // Pull to refresh signals the refresh subject and reloads the template pager; the spinner is
      // only stopped when a Content state arrives in the UI state stream.
      contentRefresher.setOnRefreshListener {
        viewModel.refreshSubject.onNext(Unit)
        viewModel.searchTemplatesViewModel.templatePager.reload()
      }
      searchBar.apply {
        // The bar starts unfocusable, non-collapsible and collapsed.
        setFocusable(false)
        isCollapsible = false
        setExpanded(false)
        setBackAction { onQueryTextFocusGone() }
        setOnQueryTextFocusChangeListener { _, hasFocus ->
          searchBar.onFocusChange(hasFocus)
          searchSuggestion.enabled(hasFocus)

          val query = searchBar.query.toString()
          // Runs only when focus is gained and the text is non-empty; for example "  red dress  "
          // becomes "red dress " without being submitted.
          if (hasFocus && query.isNotEmpty()) {
            // Re-apply the trimmed query with a single trailing space.
            searchBar.setQuery(query.trim() + " ", false)
          }
        }

        // The first lambda tracks the text, searches with the FREE_TEXT entry point, drops focus
        // and returns true; the second only forwards each edit to the suggestions view model and
        // returns false.
        ViewHelpers.F3(
            this,
            { query: String ->
              viewModel.searchTracker.trackSearch(ScreenSource.RECOMMENDATION, ScreenSource.TEMPLATES,
                  SearchRequest.Query(query))
              viewModel.search(query, SearchEntryPoint.FREE_TEXT)
              onQueryTextFocusGone()
              true
            },
            { newText: String ->
              viewModel.querySuggestionsViewModel.onQueryChanged(newText, false)
              false
            }
        )
      }
    }
  }

  /**
   * These tab callbacks do nothing for this tab.
   */
  override fun onTabVisibilityChanged(visible: Boolean) = Unit
  override fun onTabReselected() = Unit
  override fun onRefresh() = Unit

  override fun onAttachedToWindow() {
    super.onAttachedToWindow()
    val templatesViewModel = viewModel.searchTemplatesViewModel

    // Both consumers run on the main thread and go into viewModel.disposables, which detach clears
    // so a later attach does not leave duplicate subscriptions running.
    viewModel.disposables += templatesViewModel.searchState
        .observeOn(viewModel.schedulers.mainThread())
        .subscribe(SearchTemplatesStateConsumer(viewModel))
    viewModel.disposables += templatesViewModel.bannerSubject.hide()
        .observeOn(templatesViewModel.schedulers.mainThread())
        .subscribe(BannerActionConsumer(viewModel))

    // A one-shot read of the app config mapped to industries; no error handler is passed here.
    templatesViewModel.disposables += templatesViewModel.configClientService.appConfig()
        .map(AppConfigIndustriesMapper.INSTANCE)
        .subscribeBy(onSuccess = IndustriesLoadedCallback(templatesViewModel))
    // The else-if tests the negated flag, so only one of the category and template pipelines is
    // subscribed.
    if (templatesViewModel.featureFlags.isEnabled(RecommendationCategoriesFlag)) {
      val categoryStates = templatesViewModel.categorySource.states
          .map(CategorySourceStateMapper.INSTANCE)
      // combineLatest emits nothing until both category states and refreshes have emitted once,
      // then emits again on each new value from either, passing only pairs that
      // CombinedCategoryFilter accepts.
      templatesViewModel.disposables += Observables.combineLatest(categoryStates,
          templatesViewModel.refreshTrigger.refreshes())
          .filter(CombinedCategoryFilter.INSTANCE)
          .observeOn(templatesViewModel.schedulers.mainThread())
          .subscribeBy(onNext = CategoryStateCallback(templatesViewModel))

      // Repeated identical carousel values are dropped; with industry selection on, each accepted
      // value is held 500 ms before submission, otherwise it is submitted at once.
      templatesViewModel.disposables += templatesViewModel.carouselSubject.distinctUntilChanged()
          .filter(CarouselQueryFilter(templatesViewModel))
          .delay(
              if (templatesViewModel.featureFlags.isEnabled(IndustrySelectionFlag)) 500L else 0L,
              TimeUnit.MILLISECONDS
          )
          .subscribe(CarouselSubmitter(templatesViewModel))

      if (templatesViewModel.featureFlags.isEnabled(IndustrySelectionFlag)) {
        val industryService = templatesViewModel.industryService
        // Sampling keeps at most the latest distinct id per 30-second window, so five quick picks
        // within one window cause one update; the update runs on the io scheduler and an error is
        // logged and ends this subscription.
        templatesViewModel.disposables += industryService.selectedIndustryIdSubject
            .filter(IndustryIdFilter.INSTANCE)
            .map(IndustryIdMapper.INSTANCE)
            .distinctUntilChanged()
            .sample(30L, TimeUnit.SECONDS)
            .observeOn(industryService.schedulers.io())
            .flatMapCompletable(IndustryUpdater(industryService))
            .subscribeBy(onError = IndustryUpdateErrorLogger(RecommendationSearchTemplatesViewModel.logger))

        // Industry changes are deduplicated on the io scheduler and delayed 500 ms before the
        // handler runs; an error is logged and ends the stream.
        templatesViewModel.disposables += templatesViewModel.industryChangedSubject.hide()
            .observeOn(templatesViewModel.schedulers.io())
            .distinctUntilChanged()
            .delay(500L, TimeUnit.MILLISECONDS)
            .flatMapCompletable(IndustryChangeHandler(templatesViewModel))
            .subscribeBy(onError = IndustryChangeErrorLogger(RecommendationSearchTemplatesViewModel.logger))

        // A single read of the selected industry, mapped and handed to the callback, with errors
        // logged.
        templatesViewModel.disposables += templatesViewModel.industryService.getSelectedIndustry()
            .map(SelectedIndustryMapper(templatesViewModel))
            .subscribeBy(
                onError = SelectedIndustryErrorLogger(RecommendationSearchTemplatesViewModel.logger),
                onSuccess = SelectedIndustryCallback(templatesViewModel)
            )
      }
    } else if (!templatesViewModel.featureFlags.isEnabled(RecommendationCategoriesFlag)) {
      // Same combine-and-filter scheme as the category branch, but over template source states.
      val templateStates = templatesViewModel.templateSource.states
          .map(TemplateSourceStateMapper.INSTANCE)
      templatesViewModel.disposables += Observables.combineLatest(templateStates,
          templatesViewModel.refreshTrigger.refreshes())
          .filter(CombinedTemplateFilter.INSTANCE)
          .observeOn(templatesViewModel.schedulers.mainThread())
          .subscribeBy(onNext = TemplateStateCallback(templatesViewModel))

      // switchMap drops the templates stream of the previous industry as soon as a new industry is
      // emitted.
      templatesViewModel.disposables += templatesViewModel.selectedIndustryObservable
          .switchMap(IndustryTemplatesSwitcher(templatesViewModel))
          .subscribe(IndustryTemplatesConsumer(templatesViewModel))
    }

    // startWith puts Loading first so the spinner shows before connectivity reports, and switchMap
    // drops the previous mapping whenever online status changes; this subscription lives in the
    // view's own bag.
    disposables.add(viewModel.connectivityMonitor.isOnline()
        .switchMap(UiStateMapper(viewModel))
        .startWith(UiState.Loading)
        .observeOn(viewModel.schedulers.mainThread())
        .subscribe { state ->
          when (state) {
            // In each state exactly one of spinner, content and offline overlay is visible.
            UiState.Loading -> {
              ViewHelpers.setVisibleOrGone(binding.loadingSpinner, true)
              ViewHelpers.setVisibleOrGone(binding.recommendationContainer, false)
              ViewHelpers.setVisibleOrGone(offlineOverlay, false)
            }
            UiState.Content -> {
              ViewHelpers.setVisibleOrGone(binding.loadingSpinner, false)
              ViewHelpers.setVisibleOrGone(binding.recommendationContainer, true)
              ViewHelpers.setVisibleOrGone(offlineOverlay, false)
              // Ends any pull-to-refresh indicator started by the refresh listener.
              binding.contentRefresher.isRefreshing = false
            }
            UiState.Offline -> {
              ViewHelpers.setVisibleOrGone(binding.loadingSpinner, false)
              ViewHelpers.setVisibleOrGone(binding.recommendationContainer, false)
              ViewHelpers.setVisibleOrGone(offlineOverlay, true)
            }
          }
        })

    // Each emission is a query and its suggestions, passed on together so the view can match
    // results to the query; no observeOn is applied here.
    disposables.add(viewModel.querySuggestionsViewModel.suggestions()
        .subscribe { (query, suggestions) ->
          binding.searchSuggestion.onSuggestionsReceived(query, suggestions)
        })

    disposables.add(viewModel.keyboardDetector.keyboardHeight().subscribe { keyboardHeight ->
      with(binding) {
        // The suggestion panel fills the refresher height above the keyboard; for example 1800 and
        // 700 give 1100.
        searchSuggestion.setHeight(contentRefresher.height - keyboardHeight)
      }
    })

    disposables.add(viewModel.proTabIconViewModel.iconState()
        .observeOn(viewModel.schedulers.mainThread())
        .subscribe { updateProIcon(it) })

    // distinctUntilChanged stops repeated equal values from restarting the fade; true fades the
    // shadow to full opacity, false fades it out.
    disposables.add(viewModel.dropShadowState
        .distinctUntilChanged()
        .observeOn(viewModel.schedulers.mainThread())
        .subscribe {
          binding.searchContainerDropshadow.animate()
              .alpha(if (it) 1f else 0f)
              .setDuration(animationDuration)
              .setInterpolator(interpolator)
              .start()
        })
  }

  /**
   * Maps pro icon state to the buttons so that at most one of renew and crown is visible.
   */
  private fun updateProIcon(state: ProTabIconViewModel.State) {
    when (state) {
      ProTabIconViewModel.State.Hidden -> {
        ViewHelpers.setVisibleOrGone(binding.renewButton, false)
        ViewHelpers.setVisibleOrGone(binding.crownButton, false)
      }
      ProTabIconViewModel.State.Visible -> {
        ViewHelpers.setVisibleOrGone(binding.renewButton, false)
        ViewHelpers.setVisibleOrGone(binding.crownButton, true)
      }
      is ProTabIconViewModel.State.Active -> {
        ViewHelpers.setVisibleOrGone(binding.renewButton, true)
        ViewHelpers.setVisibleOrGone(binding.crownButton, false)
        // A null daysLeft hides the count and leaves the last set value untouched.
        binding.renewButton.setDaysLeftVisible(state.daysLeft != null)
        state.daysLeft?.let { daysLeft ->
          binding.renewButton.setDaysLeft(daysLeft)
        }
        // Each Active state sets the listener again, replacing the previous one.
        binding.renewButton.setOnClickListener {
          viewModel.proTabIconViewModel.onRenewClicked(TemplateMarketEvents.HomeTab)
        }
      }
    }
  }

  override fun onDetachedFromWindow() {
    super.onDetachedFromWindow()
    // Clears the view model's subscriptions and the templates view model's, then disposes the
    // template pager; the subscriptions in the view's own bag are not cleared here.
    viewModel.disposables.clear()
    val templatesViewModel = viewModel.searchTemplatesViewModel
    templatesViewModel.disposables.clear()
    templatesViewModel.templatePager.dispose()
  }
}

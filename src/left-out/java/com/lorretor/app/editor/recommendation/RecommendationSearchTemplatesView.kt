/*
 * Shows a recommendation screen built on one RecyclerView whose adapter receives seven sections:
 * banners, categories, industry title, industries, filters, templates and a loading row. The
 * constructor sets up the list and, on first layout, picks a staggered grid or a linear layout
 * manager from the INDUSTRY_TEMPLATE feature flag. onAttachedToWindow subscribes to the view
 * model's streams to fill the header sections and topper containers. It also combines banners,
 * categories and filter/industry selections into template searches whose states reach render on
 * the main thread. render swaps in template, placeholder or loading rows and drives the
 * ScrollAnimator, which exists only in the grid layout.
 */
package com.lorretor.app.editor.recommendation

import android.annotation.SuppressLint
import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.StaggeredGridLayoutManager
import app.core.banner.FeatureBanner
import app.core.config.UrlParams
import app.core.editor.main.databinding.RecommendationSearchTemplatesBinding
import app.core.editor.main.items.ProTemplateItem
import app.core.editor.main.items.TemplateItem
import app.core.editor.main.model.CategoryDiscovery
import app.core.editor.main.model.NavigationEvent
import app.core.editor.main.recommendation.RecommendationSearchTemplatesViewModel
import app.core.editor.main.recommendation.RecommendationSearchTemplatesViewModel.LayoutType
import app.core.editor.main.recommendation.RecommendationSearchTemplatesViewModel.RecommendationSearchTemplatesUiState
import app.core.editor.main.recommendation.ScrollAnimator
import app.core.editor.main.recommendation.TemplateMarginItem
import logging.Logger
import app.core.recommendation.ui.CategoryItem
import app.core.recommendation.ui.ScrollPositions
import app.core.recommendation.ui.items.CategoryListItem
import app.core.recommendation.ui.items.FilterItems
import app.core.recommendation.ui.items.ImageBannersItem
import app.core.recommendation.ui.items.IndustryItems
import app.core.recommendation.ui.items.IndustryTitleItem
import com.lorretor.common.ui.lifecycle.DisposableBag
import app.core.ui.common.list.items.HeaderItem
import app.core.ui.common.scroll.AnimatorScrollListener
import app.core.ui.common.scroll.ItemVisibilityAdapter
import cn.canva.editor.R
import com.lorretor.app.editor.categorytree.CategoryTreeActivity
import com.lorretor.recommendation.view.widget.FilterGroupView
import com.lorretor.recommendation.view.widget.IndustryGroupView
import com.lorretor.recommendation.view.widget.RecommendationImageBanner
import f4.b0.ViewHelpers
import g.s.a.d
import g.s.a.j
import j4.b.q
import kotlin.math.ceil
import kotlin.math.max

/**
 * The view only has a (Context, view model) constructor, so it cannot be inflated from XML, and
 * the matching lint warning is suppressed.
 */
@SuppressLint("ViewConstructor")
class RecommendationSearchTemplatesView(
  context: Context,
  private val viewModel: RecommendationSearchTemplatesViewModel
) : FrameLayout(context) {

  companion object {
    private val LOG =
      Logger(RecommendationSearchTemplatesView::class.java.simpleName)
  }

  /**
   * Stays null in the linear layout, so every animator call below is skipped in that mode.
   */
  private var scrollAnimator: ScrollAnimator? = null

  /**
   * Holds the selection triple of the most recent search; it is written inside the search stream
   * and read by the main-thread subscriber, which may run on different threads.
   */
  @Volatile
  private var latestSelection: Any? = null

  /**
   * Collects every subscription made in onAttachedToWindow, including the nested selectedFilter
   * subscriptions.
   */
  private val disposables = DisposableBag(this)

  /**
   * A single reused row that is put into the loading section while a page is loading.
   */
  private val loadingItem = HeaderItem()

  private val bannersSection = j()
  private val categoriesSection = j()
  private val industryTitleSection = j()
  private val industriesSection = j()
  private val filtersSection = j()
  private val templatesSection = j()
  private val loadingSection = j()

  private val recycledViewPool = RecyclerView.RecycledViewPool()

  /**
   * Inflated with attachToParent set to true, so the layout becomes this FrameLayout's child right
   * away.
   */
  val binding = RecommendationSearchTemplatesBinding.inflate(
      LayoutInflater.from(context), this, true)

  init {
    // The refresh gesture is off; render only ever resets isRefreshing to false.
    binding.swipeRefresh.isEnabled = false

    val topperContainer = if (!viewModel.featureFlags.isEnabled(UrlParams.Experiment.INDUSTRY_TEMPLATE)) {
      binding.filterTopperContainer
    } else {
      binding.industryTopperContainer
    }

    val adapter = d<Nothing>().apply {
      e(bannersSection)
      e(categoriesSection)
      e(industryTitleSection)
      e(industriesSection)
      e(filtersSection)
      e(templatesSection)
      e(loadingSection)
    }

    binding.recyclerView.apply {
      this.adapter = adapter
      setHasFixedSize(true)
      // With no item animator, RecyclerView runs none of its own add, remove or change animations
      // when sections are replaced.
      itemAnimator = null
    }

    // The layout manager is chosen here rather than in the constructor because the grid span count
    // needs the measured recyclerView width.
    binding.recyclerViewContainer.onLayout {
      val layoutType = if (viewModel.featureFlags.isEnabled(UrlParams.Experiment.INDUSTRY_TEMPLATE)) {
        LayoutType.LINEAR
      } else {
        LayoutType.STAGGEREDGRID
      }
      val recyclerView = binding.recyclerView
      val spanCount = when (layoutType) {
        LayoutType.STAGGEREDGRID -> {
          val resources = recyclerView.resources
          val width = recyclerView.width
          val maxCardWidth = resources.getDimensionPixelSize(R.dimen.designcard_max_width)
          if (viewModel.featureFlags.isEnabled(UrlParams.Experiment.INDUSTRY_TEMPLATE)) {
            1
          } else {
            // Fits as many columns as needed to keep cards no wider than designcard_max_width,
            // with at least two; for example, width 1000 and max width 300 give ceil(3.33) = 4
            // columns, and width 400 gives ceil(1.33) = 2.
            max(2, ceil(width.toDouble() / maxCardWidth).toInt())
          }
        }
        // The linear layout passes a span count of 0 on to TemplateMarginItem.
        LayoutType.LINEAR -> 0
      }
      val layoutManager: RecyclerView.LayoutManager = when (layoutType) {
        LayoutType.STAGGEREDGRID -> {
          val manager = StaggeredGridLayoutManager(spanCount, StaggeredGridLayoutManager.VERTICAL)
          // The animator is tied to the grid manager and fed scroll events, and it is kept in
          // scrollAnimator so visibility changes and render can pause or resume it.
          val animator = ScrollAnimator(manager)
          binding.recyclerView.addOnScrollListener(AnimatorScrollListener(animator))
          scrollAnimator = animator
          manager
        }
        LayoutType.LINEAR -> LinearLayoutManager(context)
      }

      recyclerView.apply {
        addOnScrollListener(
            ItemVisibilityAdapter(layoutManager) {
              // paginate templates
              viewModel.onLoadMoreRequested()
            })
        setLayoutManager(layoutManager)
        addOnScrollListener(object : RecyclerView.OnScrollListener() {
          override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
            // templates start animating once the header rows are in place
            if (getAnimationTriggerPosition() >= 0) {
              scrollAnimator?.resume()
            }
          }
        })
        val horizontalPadding =
          resources.getDimensionPixelSize(R.dimen.recommendation_template_list_horizontal_padding)
        // Template margins use the same spanCount chosen above, so the grid and linear modes get
        // different decorations.
        addItemDecoration(TemplateMarginItem(spanCount, horizontalPadding))
      }
    }
  }

  /**
   * Animations pause whenever this view is not VISIBLE and resume when it becomes visible again.
   */
  public override fun onVisibilityChanged(changedView: View, visibility: Int) {
    super.onVisibilityChanged(changedView, visibility)
    if (visibility == VISIBLE) {
      scrollAnimator?.resume()
    } else {
      scrollAnimator?.pause()
    }
  }

  public override fun onAttachedToWindow() {
    super.onAttachedToWindow()

    // Banners start out as an empty list, so the combined stream below does not wait for the
    // banner service.
    val banners = viewModel.featureBannerService.get().P()
        .A0(q.Y(emptyList()))
        .l0(emptyList())
    // Category discovery runs on the io scheduler and is gated by the experiment check, with an
    // empty list as its starting value.
    val categories = viewModel.categoryDiscoveryService.get().N(viewModel.schedulers.io())
        .t { viewModel.experimentHelper.isCategoryDiscoveryEnabled() }
        .S()
        .A0(q.Y(emptyList()))
        .l0(emptyList())
    // The current filter and industry selections are paired, so a change to either one produces a
    // new pair.
    val selections = q.n(viewModel.selectedFilters, viewModel.selectedIndustries) { filter, industry ->
      Pair(filter, industry)
    }
        .C()
    // Each banner/category/selection triple is stored in latestSelection before searchTemplates is
    // called, and every state from that search is tagged with the same triple.
    val uiStates = q.m(banners, categories, selections) { banner, category, industry ->
      Triple(banner, category, industry)
    }
        .N({ selection ->
          latestSelection = selection
          viewModel.searchTemplates(selection).N({ state -> q.Y(Pair(selection, state)) }, false, Int.MAX_VALUE)
        }, false, Int.MAX_VALUE)
    // delivers the states on the main thread
    val mainThreadUiStates = g.d.b.a.a.w(
        viewModel.schedulers, uiStates, "Observables.combineLates\u2026(schedulers.mainThread())")

    // subscribes with (source, onError, onComplete, onNext); the last argument keeps the default onComplete
    disposables.add(j4.b.i0.i.k(mainThreadUiStates, LOG::e, null, { (selection, state) ->
      if (selection === latestSelection) {
        // States are matched by identity, so results from a search for an older triple are dropped
        // after a newer triple has started.
        render(state)
      }
    }, 2))

    // The app bar drop shadow is tied to the list's vertical scroll offsets.
    disposables.add(ViewHelpers.showWhileScrolled(ViewHelpers.verticalScrollOffsets(binding.recyclerView), binding.appbarDropshadow))

    disposables.add(j4.b.i0.i.k(viewModel.banners, LOG::e, null, { banners ->
      if (banners.isEmpty()) {
        bannersSection.C(emptyList())
      } else {
        val onBannerClicked = { banner: FeatureBanner, position: Int ->
          viewModel.onBannerClicked(banner, position)
        }
        // Each banner's click reports its index in the emitted list.
        val contents = banners.mapIndexed { position, banner ->
          RecommendationImageBanner.ImageBannerContent(banner.url, { onBannerClicked(banner, position) })
        }
        bannersSection.C(listOf(ImageBannersItem(contents)))
      }
    }, 2))

    disposables.add(j4.b.i0.i.k(viewModel.categoryDiscoveryList, LOG::e, null, { categoryDiscoveryList ->
      if (categoryDiscoveryList.isEmpty()) {
        categoriesSection.C(emptyList())
      } else {
        val allCategoriesTitle = context.getString(R.string.all_categories)
        val onAllCategoriesClicked = { viewModel.onAllCategoriesClicked() }
        val onCategoryClicked = { position: Int, category: CategoryDiscovery ->
          viewModel.onCategoryClicked(position, category)
        }
        // The position passed to onCategoryClicked is the index in categoryDiscoveryList, so the
        // first real category reports 0 even though it comes after the All categories entry.
        val categories = categoryDiscoveryList.mapIndexed { position, category ->
          CategoryItem(category.name, category.id, { onCategoryClicked(position, category) })
        }
        val allCategories = listOf(CategoryItem(allCategoriesTitle, onClick = {
          onAllCategoriesClicked()
        }))
        // The All categories entry is placed before the discovered categories, and the list item
        // also gets onAllCategoriesClicked as its own callback.
        categoriesSection.C(listOf(CategoryListItem(allCategories + categories, {
          onAllCategoriesClicked()
        })))
      }
    }, 2))

    disposables.add(j4.b.i0.i.k(viewModel.pageNavigation, LOG::e, null, { event ->
      when (event) {
        // A Search event opens the category tree at its root, while a Category event opens it with
        // that category's id and name.
        NavigationEvent.Search -> CategoryTreeActivity.start(context)
        is NavigationEvent.Category -> CategoryTreeActivity.startWithCategory(context, event.id, event.name)
      }
    }, 2))

    disposables.add(j4.b.i0.i.k(viewModel.industryTitle, LOG::e, null, { industryTitle ->
      industryTitleSection.C(listOf(IndustryTitleItem(industryTitle, {
        viewModel.onIndustryTitleClicked()
      }, viewModel.industryTitleStyle)))
    }, 2))

    disposables.add(j4.b.i0.i.k(viewModel.filters, LOG::e, null, { filters ->
      if (filters.isEmpty()) {
        filtersSection.C(emptyList())
        binding.filterTopperContainer.removeAllViews()
      } else {
        // The same filters are shown twice: as a list item and as a FilterGroupView in the topper
        // container, and both follow selectedFilter through their own subscriptions.
        val filterItems = FilterItems(filters, viewModel::onFilterClicked)
        disposables.add(j4.b.i0.i.k(viewModel.selectedFilter, LOG::e, null, {
          filterItems.setSelected(it)
        }, 2))
        filtersSection.C(listOf(filterItems))
        val filterGroupView = FilterGroupView(context)
        filterGroupView.setFilters(filters, viewModel::onFilterClicked, true)
        val filterTopperContainer = binding.filterTopperContainer
        // Old topper views are removed first so only the newest FilterGroupView stays in the
        // container.
        filterTopperContainer.removeAllViews()
        filterTopperContainer.addView(filterGroupView)
        disposables.add(j4.b.i0.i.k(viewModel.selectedFilter, LOG::e, null, {
          filterGroupView.setSelected(it)
        }, 2))
      }
    }, 2))

    disposables.add(j4.b.i0.i.k(viewModel.industries, LOG::e, null, { industries ->
      if (industries.isEmpty()) {
        industriesSection.C(emptyList())
        binding.industryTopperContainer.removeAllViews()
      } else {
        val industryItems = IndustryItems(industries, viewModel::onIndustryClicked)
        // The industry items recompute their layout whenever the list container is laid out.
        binding.recyclerViewContainer.onLayout {
          industryItems.updateLayout()
        }
        industriesSection.C(listOf(industryItems))
        val industryGroupView = IndustryGroupView(context)
        industryGroupView.setIndustries(industries, viewModel::onIndustryClicked)
        val industryTopperContainer = binding.industryTopperContainer
        industryTopperContainer.removeAllViews()
        industryTopperContainer.addView(industryGroupView)
        // The industry group view asks for a new layout each time its topper container is laid
        // out.
        industryTopperContainer.onLayout {
          industryGroupView.requestLayout()
        }
      }
    }, 2))
  }

  private fun render(state: RecommendationSearchTemplatesUiState) {
    when (state) {
      is RecommendationSearchTemplatesUiState.Paused -> {
        val animator = scrollAnimator
        // The state is only switched, and applyState only called, when the animator is not already
        // paused.
        if (animator != null && animator.state != ScrollAnimator.State.PAUSE) {
          animator.state = ScrollAnimator.State.PAUSE
          animator.applyState()
        }
      }

      is RecommendationSearchTemplatesUiState.Templates -> {
        binding.swipeRefresh.isRefreshing = false
        ViewHelpers.setVisibleOrGone(binding.recyclerViewContainer, true)
        val page = state.page
        // The empty label follows page.isEmpty, while the list container stays visible either way.
        ViewHelpers.setVisibleOrGone(binding.emptyLabel, page.isEmpty)
        loadingSection.x()
        // While a page is loading, the loading row is shown and the templates section keeps its
        // old contents.
        if (page.isLoading) {
          loadingSection.z(loadingItem)
        } else {
          templatesSection.C(page.templates.map { template ->
            if (template.info.media.isPro) {
              ProTemplateItem(viewModel::onProTemplateClicked, template, {
                viewModel.onTemplateLongClicked(template)
              }, viewModel.thumbnailLoader, {
                viewModel.onProTemplateShown(template)
              })
            } else {
              TemplateItem(viewModel::onTemplateClicked, template, {
                viewModel.onTemplateLongClicked(template)
              }, viewModel.thumbnailLoader, {
                viewModel.onTemplateShown(template)
              })
            }
          })
        }
        if (page.scrollToTop) {
          // Scrolls to the index given by getScrollTopPosition, which is the last header row.
          ScrollPositions.scrollTo(getScrollTopPosition(), binding.recyclerView.layoutManager)
        }
        val animator = scrollAnimator
        if (animator != null) {
          val recyclerView = binding.recyclerView
          // Resuming is only triggered on the switch into RESUMING; queued items are applied at
          // once, and visible items start animating after a 300 ms delay.
          if (animator.state != ScrollAnimator.State.RESUMING) {
            animator.state = ScrollAnimator.State.RESUMING
            if (animator.pendingItems.isNotEmpty()) {
              animator.applyState()
            }
            val startAnimations = { animator.animateVisibleItems(recyclerView) }
            recyclerView.postDelayed(startAnimations, 300L)
          }
        }
      }

      is RecommendationSearchTemplatesUiState.Placeholders -> {
        binding.swipeRefresh.isRefreshing = false
        ViewHelpers.setVisibleOrGone(binding.recyclerViewContainer, true)
        val page = state.page
        ViewHelpers.setVisibleOrGone(binding.emptyLabel, page.isEmpty)
        loadingSection.x()
        if (page.isLoading) {
          loadingSection.z(loadingItem)
        } else {
          // Placeholder rows, one HeaderItem per template, are held back until the list container
          // has been laid out.
          binding.recyclerViewContainer.onLayout {
            templatesSection.C(page.templates.map { HeaderItem() })
          }
        }
        if (page.scrollToTop) {
          ScrollPositions.scrollTo(getScrollTopPosition(), binding.recyclerView.layoutManager)
        }
      }
    }
  }

  /**
   * Adds up the values reported by the five sections above the templates and subtracts one; for
   * example, values 1, 1, 0, 0, 1 give 2, and all zeros give -1.
   */
  private fun getAnimationTriggerPosition(): Int {
    var position = 0
    position += bannersSection.l()
    position += categoriesSection.l()
    position += industryTitleSection.l()
    position += industriesSection.l()
    position += filtersSection.l()
    return position - 1
  }

  /**
   * Uses the same index as the animation trigger, so scrolling to the top lands on the last header
   * row and not on the first row of the list.
   */
  private fun getScrollTopPosition(): Int {
    return getAnimationTriggerPosition()
  }
}

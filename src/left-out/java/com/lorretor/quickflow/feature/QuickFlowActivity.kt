/*
 * Shows a horizontal carousel of pages with an optional filter row, a local media section, a
 * blank-preview option and toolbar menu actions. onCreateLoggedIn inflates and wires the views,
 * then subscribes to view model streams for filters, snackbars, loading, navigation to the editor,
 * and the carousel itself. Clicks, scrolls and page changes go back into QuickFlowViewModel, and
 * its streams then redraw the views. Each carousel position keeps its own CompositeDisposable in a
 * cache, and onDestroyLoggedIn disposes them all.
 */
package com.lorretor.quickflow.feature

import android.os.Bundle
import android.view.Menu
import android.view.MenuItem
import androidx.activity.viewModels
import androidx.core.view.doOnLayout
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.lorretor.common.feature.base.LoggedInActivity
import com.lorretor.common.model.LocalMediaFillData
import com.lorretor.common.ui.util.SnackbarHandler
import com.lorretor.core.navigation.router.ActivityRouter
import com.lorretor.core.resource.getStringFromResource
import app.viewmodel.ViewModelFactory
import com.lorretor.doctype.UnitDimensions
import com.lorretor.doctype.dto.DoctypeV2Proto.Units
import com.lorretor.gallerystore.ui.LocalMediaView
import com.lorretor.quickflow.feature.databinding.ActivityQuickflowBinding
import com.lorretor.app.editor.ActivityInflater
import com.google.common.cache.CacheBuilder
import com.xwray.groupie.GroupAdapter
import com.xwray.groupie.GroupieViewHolder
import com.xwray.groupie.Section
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.functions.Consumer
import io.reactivex.rxkotlin.plusAssign
import io.reactivex.rxkotlin.subscribeBy
import javax.inject.Inject
import javax.inject.Provider
import kotlin.math.roundToInt
import r0.y.t

/**
 * Activity to show the QuickFlow carousel.
 */
class QuickFlowActivity: LoggedInActivity() {

  companion object {
    private val DEFAULT_DIMENSIONS = UnitDimensions(
        1080.0,
        1920.0,
        Units.PIXELS
    )
  }

  @Inject lateinit var activityInflater: ActivityInflater
  @Inject lateinit var activityRouter: ActivityRouter
  @Inject lateinit var viewModelFactory: Provider<ViewModelFactory<QuickFlowViewModel>>

  /**
   * The factory lambda runs only when the view model is first created, so the injected Provider is
   * read after injection.
   */
  private val viewModel: QuickFlowViewModel by viewModels { viewModelFactory.get() }
  private lateinit var binding: ActivityQuickflowBinding
  private val snackbarHandler = SnackbarHandler()
  private val filterAdapter = Section()
  /**
   * Each intent extra is read lazily on first access with no locking, and is null when the extra
   * is absent.
   */
  private val category by lazy(LazyThreadSafetyMode.NONE) {
    intent.getStringExtra("quicfklow_category")
  }
  private val skipToEditor by lazy(LazyThreadSafetyMode.NONE) {
    intent.getParcelableExtra<SkipToEditor>("quicfklow_skip_to_editor")
  }
  private val initialSelection by lazy(LazyThreadSafetyMode.NONE) {
    intent.getParcelableExtra<LocalMediaFillData>("quickflow_initial_selection")
  }
  /**
   * Maps carousel position to the subscriptions of the item shown there; no size limit or expiry
   * is set, so entries stay until destroy.
   */
  private val quickFlowItemCarouselDisposableCache = CacheBuilder.newBuilder()
      .build<Int, CompositeDisposable>()

  override fun onCreateLoggedIn(savedInstanceState: Bundle?) {
    super.onCreateLoggedIn(savedInstanceState)
    // The layout is inflated through the injected inflater and then bound, so views must exist in
    // that layout under these ids.
    val quickflowBinding = ActivityQuickflowBinding.bind(activityInflater.inflate(this, R.layout.activity_quickflow))
    binding = quickflowBinding
    val localMediaView = LocalMediaView(quickflowBinding.bottomSection, viewModel.localMediaState)
    quickflowBinding.bottomSection.addView(localMediaView)
    quickflowBinding.blankPreview.setOnClickListener {
      viewModel.onBlankClicked()
    }
    quickflowBinding.filters.adapter = GroupAdapter<GroupieViewHolder>().apply { add(filterAdapter) }
    quickflowBinding.filters.layoutManager = LinearLayoutManager(
        /* context = */ this,
        /* orientation = */ RecyclerView.HORIZONTAL,
        /* reverseLayout = */ false
    )

    setSupportActionBar(quickflowBinding.toolbar)
    supportActionBar?.apply {
      setDisplayShowTitleEnabled(false)
      setHomeAsUpIndicator(R.drawable.ic_arrow_left_dark)
      setDisplayHomeAsUpEnabled(true)
    }

    // Every stream subscription goes into the inherited disposables rather than being held here.
    disposables += viewModel.filterUiState().subscribe(::setFilterState)
    disposables += viewModel.snackbars().subscribe {
      snackbarHandler.handle(binding.root, it)
    }
    disposables += viewModel.loading().subscribeBy(onNext = { isLoading ->
      f4.b0.ViewHelpers.setVisibleOrGone(binding.progressbar, isLoading)
    })
    // Routes to the editor with the emitted info, then finishes so this screen does not stay
    // behind the editor.
    disposables += viewModel.editDocument().subscribe { editDocumentInfo ->
      t.e0(activityRouter, this, editDocumentInfo, false, null, true, null, 44, null)
      finish()
    }
    disposables += viewModel.uiState().subscribe { uiState ->
      t.c1(binding.blankPreview, uiState.showBlank)
      t.c1(binding.carousel, uiState.showCarousel)
      binding.toolbarText.text = getStringFromResource(uiState.title)
      // Items fill the carousel's height, so width is the first page's aspect ratio times that
      // height; a 0.5 ratio on a 1000 px carousel gives 500 px items. Setup waits for layout so
      // the height is known, and an empty page list makes first() throw.
      if (uiState.showCarousel) binding.carousel.doOnLayout {
        // Items are as tall as the carousel, so their width follows the first page's aspect ratio
        val carouselHeight = binding.carousel.height.toDouble()
        val itemWidth = uiState.pages.first().aspectRatio * carouselHeight
        val itemSpacing = resources.getDimensionPixelSize(R.dimen.keyline_8)
        // Selects the first page before the carousel is set up, so the view model has a selection
        // before any scroll or page callback arrives.
        viewModel.selectPage(uiState.pages[0])
        binding.carousel.setup(
            itemWidth.roundToInt(),
            itemSpacing,
            onScrolled = viewModel::onCarouselScrolled,
            onPageSelected = { position -> viewModel.selectPage(uiState.pages[position]) }
        )
        binding.carousel.setItems(
            uiState.pages,
            { itemView, position ->
              val itemDisposables = quickFlowItemCarouselDisposableCache.get(position) { CompositeDisposable() }
              // A position is rebound whenever its view is reused, so the previous item's
              // subscriptions are dropped first; without this they would keep writing into a view
              // now showing another page.
              itemDisposables.clear()
              itemDisposables += viewModel.bindCarouselItem(itemView, uiState.pages[position])
            },
            R.layout.carousel_quickflow_item,
            { page -> page.id },
            { oldPage, newPage -> oldPage.id == newPage.id },
            { oldPage, newPage -> oldPage == newPage }
        )
      }
    }
  }

  override fun onDestroyLoggedIn() {
    lifecycle.removeObserver(screenshotDetector)
    // Disposes each per-position subscription set still held in the cache.
    quickFlowItemCarouselDisposableCache.asMap().values.forEach(CompositeDisposable::dispose)
  }

  override fun onCreateOptionsMenu(menu: Menu?): Boolean {
    menuInflater.inflate(R.menu.menu_quickflow, menu)
    // Each call adds another subscription that keeps the Next and Blank items' visibility in step
    // with the view model.
    disposables += viewModel.menuState().subscribe(MenuVisibilityConsumer(menu))
    return true
  }

  /**
   * Home closes the screen, Next and Blank go to the view model, and any other item falls through
   * to the default handling.
   */
  override fun onOptionsItemSelected(item: MenuItem): Boolean {
    if (item.itemId == android.R.id.home) {
      finish()
      return true
    } else if (item.itemId == R.id.next) {
      viewModel.onNextClicked()
      return true
    } else if (item.itemId == R.id.blank) {
      viewModel.onBlankClicked()
      return true
    }
    return super.onOptionsItemSelected(item)
  }

  /**
   * An empty list hides the filter row and skips the update, so the old items stay in the section
   * while hidden.
   */
  private fun setFilterState(filters: List<QuickFlowViewModel.FilterUiState>) {
    f4.b0.ViewHelpers.setVisibleOrGone(binding.filters, filters.isNotEmpty())
    if (filters.isNotEmpty()) {
      // Section.update diffs the new items against the current ones, and each item reports its
      // filter id back through the click callback.
      filterAdapter.update(filters.map { filterState ->
        QuickFlowFilterItem(filterState.filter, filterState.isSelected) { filterId ->
          viewModel.onFilterClicked(filterId)
        }
      })
    }
  }

  private class MenuVisibilityConsumer(private val menu: Menu?) : Consumer<List<QuickFlowMenuItem>> {

    /**
     * With state [NEXT], Next becomes visible and Blank hidden; a null menu makes this do nothing.
     */
    override fun accept(state: List<QuickFlowMenuItem>) {
      menu?.findItem(R.id.next)?.apply {
        isVisible = state.contains(QuickFlowMenuItem.NEXT)
      }
      menu?.findItem(R.id.blank)?.apply {
        isVisible = state.contains(QuickFlowMenuItem.BLANK)
      }
    }

  }
}

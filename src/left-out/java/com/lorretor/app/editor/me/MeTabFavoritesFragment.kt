/*
 * Shows the user's favorite elements in a grid with filter chips, an empty state and
 * swipe-to-refresh, with the data coming from FavoritesViewModel. The view model's streams are
 * subscribed in onViewCreated, and consumer and callback objects that hold this fragment call back
 * into it to bind filters, compute spans or build rows. Grid scroll position is saved into the
 * view model in onStop and applied once, after the next layout, in onViewStateRestored. Those
 * subscriptions are tied to the view's lifecycle through viewDisposables.
 */
package com.lorretor.app.editor.me

import android.content.Context
import android.content.res.Resources
import android.os.Bundle
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import androidx.fragment.app.viewModels
import app.core.base.ui.navigation.relay.NavigationRelay
import app.core.common.navigation.tab.NavigationTab
import app.core.common.ui.list.item.RetryItem
import app.viewmodel.ViewModelFactory
import app.core.editor.ui.databinding.FragmentMeTabFavoritesBinding
import app.core.editor.ui.favorites.FavoriteFiltersConsumer
import app.core.editor.ui.favorites.FavoritesRefreshListener
import app.core.editor.ui.favorites.FavoritesStateConsumer
import app.core.editor.ui.favorites.FavoritesViewModel
import app.core.editor.ui.favorites.FilterUiState
import app.core.editor.ui.favorites.FilterUiStateCombiner
import app.core.editor.ui.favorites.FilterUiStateConsumer
import app.core.editor.ui.favorites.HasFavoritesConsumer
import app.core.editor.ui.favorites.HasFavoritesMapper
import app.core.editor.ui.favorites.NavigationActionConsumer
import app.core.editor.ui.favorites.RecyclerViewLayoutCallback
import app.core.editor.ui.shared.LockState
import app.core.editor.ui.shared.MediaElementItem
import app.core.editor.ui.shared.ScrollTracker
import app.core.editor.ui.shared.TemplateElementItem
import app.core.editor.ui.shared.model.favorite.FavoriteElement
import cn.canva.editor.R
import com.lorretor.app.editor.element.FragmentViewStateDisposable
import com.xwray.groupie.GroupAdapter
import com.xwray.groupie.GroupieViewHolder
import com.xwray.groupie.Section
import f4.b0.ViewHelpers
import g.q.b.b
import io.reactivex.Observable
import javax.inject.Inject
import javax.inject.Provider
import kotlin.math.ceil
import kotlin.math.max

class MeTabFavoritesFragment : Fragment() {

  /**
   * Must be set before viewModel is first read, because the viewModels delegate calls get() on it
   * lazily at that point.
   */
  @Inject lateinit var viewModelFactory: Provider<ViewModelFactory<FavoritesViewModel>>
  /**
   * Nullable, so onPause and onResume skip scroll tracking when nothing was injected.
   */
  @JvmField @Inject var scrollTracker: ScrollTracker? = null

  private val viewModel: FavoritesViewModel by viewModels { viewModelFactory.get() }

  private lateinit var binding: FragmentMeTabFavoritesBinding

  /**
   * Holds every view subscription made in onViewCreated and is tied to this fragment's lifecycle
   * there.
   */
  private val viewDisposables = FragmentViewStateDisposable()

  private val favoritesSection = Section()
  private val filtersSection = Section()
  /**
   * The lambda reads viewModel only when it runs, so building this item at construction does not
   * touch the not-yet-injected factory.
   */
  private val refreshHeader = RetryItem { viewModel.itemController.loader.source.retry() }

  /**
   * Sections are added in this order, so favorites rows come before filter rows in the list.
   */
  private val adapter = GroupAdapter<GroupieViewHolder>().apply {
    add(favoritesSection)
    add(filtersSection)
  }
  private val navigationRelay = NavigationRelay()

  override fun onAttach(context: Context) {
    b.f.z0(this)
    super.onAttach(context)
  }

  override fun onCreateView(
    inflater: LayoutInflater,
    container: ViewGroup?,
    savedInstanceState: Bundle?
  ): View? {
    // Binding is assigned here, and onResume, onStop and onViewStateRestored all read it as a
    // lateinit property.
    return inflater.inflate(R.layout.fragment_me_tab_favorites, container, false)
        .also { view ->
          binding = FragmentMeTabFavoritesBinding.bind(view)
        }
  }

  override fun onPause() {
    super.onPause()
    scrollTracker?.pause()
  }

  override fun onResume() {
    super.onResume()
    val scrollTracker = scrollTracker ?: return
    scrollTracker.resume(binding.recyclerView)
  }

  override fun onStop() {
    // Saves the layout manager's state into the view model, which outlives this view, so it can be
    // reapplied when the view is recreated.
    super.onStop()
    with(binding) {
      recyclerView.layoutManager?.onSaveInstanceState()
      ?.let { viewModel.scrollState = it }
    }
  }

  override fun onViewStateRestored(savedInstanceState: Bundle?) {
    super.onViewStateRestored(savedInstanceState)

    // view (re)created so restore state
    val previous = viewModel.scrollState?.also {
      viewModel.scrollState = null
    }
    if (previous != null) {
      // Restoring is deferred until the container has been laid out.
      binding.recyclerViewContainer.doOnLayout {
        binding.recyclerView.layoutManager?.onRestoreInstanceState(previous)
      }
    }

    viewModel.itemController.restore()
  }

  override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
    super.onViewCreated(view, savedInstanceState)

    with(binding.recyclerView) {
      adapter = this@MeTabFavoritesFragment.adapter
      setHasFixedSize(true)
      // A null item animator turns off the default add, remove and change animations.
      itemAnimator = null

      val marginHorizontal = context.resources.getDimensionPixelOffset(R.dimen.keyline_12)
      setPadding(marginHorizontal, 0, marginHorizontal, 0)
    }

    // The callback gets both the list and this fragment, so it can call back into public methods
    // such as calculateSpanCount.
    binding.recyclerViewContainer.doOnLayout(
      RecyclerViewLayoutCallback(this.binding.recyclerView, this@MeTabFavoritesFragment)
    )
    this.binding.swipeRefresh.setOnRefreshListener(FavoritesRefreshListener(this))

    with(binding.emptyCreateLayout) {
      image.setImageDrawable(ContextCompat.getDrawable(root.context, R.drawable.ic_start_explorer))
      title.setText(root.context.getText(R.string.me_tab_favorites_empty_title))
      subtitle.setText(root.context.getText(R.string.me_tab_favorites_empty_subtitle))
      createButton.setText(root.context.getText(R.string.me_tab_favorites_empty_start_explorer))
      createButton.setOnClickListener {
        // Switches from the ME tab to the TEMPLATES tab, passing null as the third argument.
        viewModel.tabNavigator.navigate(
          NavigationTab.ME,
          NavigationTab.TEMPLATES,
          null
        )
      }

      val header = resources.getDimensionPixelSize(R.dimen.me_header_height)
      val headerMin = resources.getDimensionPixelSize(R.dimen.me_header_height_min)
      root.layoutParams = FrameLayout.LayoutParams(
        ViewGroup.LayoutParams.MATCH_PARENT,
        ViewGroup.LayoutParams.MATCH_PARENT
      ).apply {
        // Shifts the centered empty state up by the gap between the full and minimum header
        // heights. For example, 200 and 56 px give a 144 px bottom margin.
        bottomMargin = header - headerMin
        gravity = Gravity.CENTER
      }
    }

    val context = view.context
    with(viewDisposables) {
      registerLifecycle(this@MeTabFavoritesFragment)
      addDisposable(ViewHelpers.showWhileScrolled(ViewHelpers.verticalScrollOffsets(binding.recyclerView), binding.dropshadow))
      addDisposable(
        viewModel.favoriteState
          .observeOn(viewModel.schedulers.mainThread())
          .subscribe(FavoritesStateConsumer(this@MeTabFavoritesFragment, context))
      )
      addDisposable(
        viewModel.favoriteFilterState()
          .observeOn(viewModel.schedulers.mainThread())
          .subscribe(FavoriteFiltersConsumer(this@MeTabFavoritesFragment, context))
      )
      addDisposable(
        viewModel.filterState()
          .map(HasFavoritesMapper.INSTANCE)
          .distinctUntilChanged()
          .observeOn(viewModel.schedulers.mainThread())
          .subscribe(HasFavoritesConsumer(this@MeTabFavoritesFragment))
      )
      // Has no observeOn, so the consumer runs on whichever thread the navigation stream emits on.
      addDisposable(viewModel.navigationActions.subscribe(NavigationActionConsumer(this@MeTabFavoritesFragment)))
      addDisposable(
        Observable.combineLatest(
          viewModel.filterState(),
          viewModel.selectedFilterIndexState.distinctUntilChanged(),
          FilterUiStateCombiner()
        )
          .observeOn(viewModel.schedulers.mainThread())
          .subscribe(FilterUiStateConsumer(this@MeTabFavoritesFragment))
      )
    }
  }

  fun calculateSpanCount(resources: Resources, width: Int): Int {
    val maxCardWidth = resources.getDimensionPixelSize(R.dimen.designcard_max_width)
    // Divides width by the max card width, rounds up and keeps at least two columns. With a 400 px
    // max width, 1080 px gives ceil(2.7) = 3, while 300 px gives ceil(0.75) = 1, raised to 2.
    return max(2, ceil(width.toDouble() / maxCardWidth).toInt())
  }

  fun bindFilters(filters: FilterUiState) {
    // a hidden chip can't stay selected, so fall back to the first visible one
    if (!filters.chips[filters.selectedIndex].visible) {
      binding.chipGroup.b(
        filters.chips.indexOfFirst { it.visible }
      )
    } else {
      binding.chipGroup.b(filters.selectedIndex)
    }

    // Each chip is matched to a chip group child by its own index field, not by its position in
    // the list.
    filters.chips
      .forEach {
        ViewHelpers.setVisibleOrGone(
          binding.chipGroup.getChildAt(it.index),
          it.visible
        )
      }
  }

  /**
   * The lock state picks both flags: the premium icon shows only when permanently locked, and the
   * card background is used only when unlocked. Every other state, null included, gives resource
   * id 0.
   */
  fun createTemplateAdapter(context: Context, element: FavoriteElement): TemplateElementItem =
    TemplateElementItem(
      loadTemplateThumbnail = viewModel::loadTemplateItemThumbnail,
      loadMediaThumbnail = viewModel::loadMediaItemThumbnail,
      mediaItem = element,
      isPremiumIconVisible = with(viewModel) { lockStateOf(element.license) } ==
          LockState.IS_PERMANENTLY_LOCKED,
      backgroundResId = when (with(viewModel) { lockStateOf(element.license) }) {
        LockState.UNLOCKED -> R.drawable.element_group_card_item_background
        LockState.IS_TEMPORARILY_LOCKED -> 0
        LockState.IS_PERMANENTLY_LOCKED -> 0
        null -> 0
      },
      overflowAction = { _: View, _: ImageView, item: FavoriteElement ->
        viewModel.showElementMenu(item)
      },
      selectionDelegate = viewModel.itemController,
      selectionAction = { selected: Boolean ->
        viewModel.onSelectionChanged(selected, element.id, element.type)
      },
      horizontalPadding = context.resources.getDimensionPixelSize(R.dimen.keyline_4)
    )

  /**
   * Builds a media row with the same lock-state, menu and selection wiring as
   * createTemplateAdapter, differing only in the item type it returns.
   */
  fun createMediaAdapter(context: Context, element: FavoriteElement): MediaElementItem =
    MediaElementItem(
      loadTemplateThumbnail = viewModel::loadTemplateItemThumbnail,
      loadMediaThumbnail = viewModel::loadMediaItemThumbnail,
      mediaItem = element,
      isPremiumIconVisible = with(viewModel) { lockStateOf(element.license) } ==
        LockState.IS_PERMANENTLY_LOCKED,
      backgroundResId = when (with(viewModel) { lockStateOf(element.license) }) {
        LockState.UNLOCKED -> R.drawable.element_group_card_item_background
        LockState.IS_TEMPORARILY_LOCKED -> 0
        LockState.IS_PERMANENTLY_LOCKED -> 0
        null -> 0
      },
      overflowAction = { _: View, _: ImageView, item: FavoriteElement ->
        viewModel.showElementMenu(item)
      },
      selectionDelegate = viewModel.itemController,
      selectionAction = { selected: Boolean ->
        viewModel.onSelectionChanged(selected, element.id, element.type)
      },
      horizontalPadding = context.resources.getDimensionPixelSize(R.dimen.keyline_4)
    )
}

/*
 * Shows a list of thematic elements in a RecyclerView fed by one Groupie adapter that holds a
 * header section followed by a content section. Dependencies are injected in onAttach, and the
 * view model is created lazily from the injected factory. onViewCreated wires the click, refresh
 * and layout listeners and subscribes observers to the view model's streams, passing each observer
 * the fragment itself; every subscription is collected in viewStateDisposable. The list's scroll
 * position is kept in the view model across view recreation, and tracking runs only between
 * onResume and onPause.
 */
package com.lorretor.app.editor.element

import android.content.Context
import android.content.res.Resources
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.fragment.app.viewModels
import androidx.navigation.fragment.findNavController
import androidx.navigation.fragment.navArgs
import cn.canva.editor.R
import com.app.common.ui.list.item.RetryItem
import app.viewmodel.ViewModelFactory
import com.app.design.ui.element.cache.ElementRemovableItemCache
import com.app.editor.main.databinding.FragmentSearchThematicElementsBinding
import com.app.editor.main.element.ElementGroupStyle
import com.app.editor.main.element.ElementPreviewAction
import com.app.editor.main.element.ElementThematicArgs
import com.app.editor.main.element.ElementThematicViewModel
import com.app.editor.main.element.ElementsObserver
import com.app.editor.main.element.MediaAdapter
import com.app.editor.main.element.ProIconObserver
import com.app.editor.main.element.RecyclerViewScrollListener
import com.app.editor.main.element.RecyclerViewTracker
import com.app.editor.main.element.SearchTypesObserver
import com.app.editor.main.element.SwipeRefreshListener
import com.app.editor.main.element.TemplateAdapter
import com.app.editor.main.element.TitleObserver
import com.app.editor.main.element.UiStateObserver
import com.app.editor.main.element.model.group.ElementGroup
import com.support.injection.Injection
import com.xwray.groupie.GroupAdapter
import com.xwray.groupie.GroupieViewHolder
import com.xwray.groupie.Section
import f4.b0.ViewHelpers
import javax.inject.Inject
import javax.inject.Provider
import kotlin.math.ceil
import unnamed.ElementClickListener

class ElementThematicListFragment : Fragment() {

  private val viewStateDisposable = FragmentViewStateDisposable()

  /**
   * A Provider, so get() runs only when the viewModels delegate first needs a factory, which must
   * be after onAttach has injected this field.
   */
  @Inject
  lateinit var viewModelFactory: Provider<ViewModelFactory<ElementThematicViewModel>>

  /**
   * Created on first access; reading it before injection would throw because viewModelFactory is
   * still uninitialized.
   */
  internal val viewModel: ElementThematicViewModel by viewModels {
    viewModelFactory.get()
  }
  private val argsLazy = navArgs<ElementThematicArgs>()
  internal lateinit var binding: FragmentSearchThematicElementsBinding

  internal val headerSection = Section()
  internal val contentSection = Section()
  /**
   * The retry lambda reads viewModel only when invoked, so building this item while the fragment
   * is constructed does not create the view model before injection.
   */
  internal val loadingState = RetryItem(retry = { viewModel.retry() })
  internal val itemCache: ElementRemovableItemCache = ElementRemovableItemCache()
  /**
   * Adding headerSection first keeps header items above every content item in the combined list.
   */
  internal val adapter = GroupAdapter<GroupieViewHolder>().apply {
    add(headerSection)
    add(contentSection)
  }
  /**
   * Stays null until something assigns it; the safe calls in onPause and onResume then simply skip
   * tracking.
   */
  internal var recyclerViewTracker: RecyclerViewTracker? = null

  override fun onAttach(context: Context) {
    // Injection runs before super.onAttach so the injected fields are set before any later
    // lifecycle step can touch viewModel.
    Injection.Fragments.inject(this)
    super.onAttach(context)
  }

  override fun onCreateView(
    inflater: LayoutInflater,
    container: ViewGroup?,
    savedInstanceState: Bundle?
  ): View {
    // attachToParent is false because the fragment manager adds the returned root to the container
    // itself.
    binding = FragmentSearchThematicElementsBinding.inflate(
        inflater,
        container,
        false
    )
    return binding.root
  }

  override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
    super.onViewCreated(view, savedInstanceState)

    binding.recyclerView.apply {
      adapter = this@ElementThematicListFragment.adapter
      // Item changes are declared not to change the RecyclerView's own size, and a null
      // itemAnimator turns off change animations.
      setHasFixedSize(true)
      itemAnimator = null
      context.apply {
        val keyLinePixelForm = resources.getDimensionPixelOffset(R.dimen.keyline_12)
        // Only left and right padding are set, both to the same keyline offset; top and bottom are
        // zero.
        setPadding(keyLinePixelForm, 0, keyLinePixelForm, 0)
      }
    }
    binding.recyclerViewContainer.addOnLayoutListener(RecyclerViewScrollListener(binding.recyclerView, this))
    binding.swipeRefresh.setOnRefreshListener(SwipeRefreshListener(this))
    binding.crownButton.setOnClickListener(ElementClickListener(1, this))
    binding.backButton.apply {
      setOnClickListener(ElementClickListener(0, this@ElementThematicListFragment))
      androidx.appcompat.widget.TooltipCompat.setTooltipText(this, context.getString(R.string.all_go_back))
    }

    val context = view.context

    // The container is attached to this fragment before any subscription is added to it.
    viewStateDisposable.attach(this)

    viewStateDisposable.add(
        viewModel.uiState()
            .subscribe(UiStateObserver(this)))

    viewStateDisposable.add(
        viewModel.proIconOption()
            .subscribe(ProIconObserver(this)))

    // Shows the toolbar shadow while the list is scrolled
    viewStateDisposable.add(ViewHelpers.showWhileScrolled(ViewHelpers.verticalScrollOffsets(binding.recyclerView), binding.dropshadow))

    viewStateDisposable.add(
        viewModel.title()
            .subscribe(TitleObserver(this))
    )

    viewStateDisposable.add(
        viewModel.elements()
            .subscribe(ElementsObserver(this, context))
    )

    val searchTypesDisposable = viewModel.searchTypes()
        .subscribe(SearchTypesObserver(this, context))
    viewStateDisposable.add(searchTypesDisposable)

    val search = argsLazy.value.search
    // The search argument is applied only while the view model reports no earlier search update,
    // so a recreated view does not apply it again.
    if (search != null && !viewModel.isSearchStateUpdated()) viewModel.updateSearchState(search)

    val templateItemThumbnailLoaderDisposable = viewModel.forwardToPreview().subscribe {
      val action = ElementPreviewAction(it)
      val navController = findNavController()
      // Navigating only when the current destination defines this action avoids the exception
      // Navigation throws when the action is missing, for example after a second quick emission
      // once the destination has already changed.
      if (navController.currentDestination?.getAction(action.actionId) != null) navController.navigate(action)
    }
    viewStateDisposable.add(templateItemThumbnailLoaderDisposable)

  }

  override fun onPause() {
    super.onPause()
    // Tracking runs only while the fragment is resumed.
    recyclerViewTracker?.stopTracking()
  }

  override fun onResume() {
    super.onResume()
    recyclerViewTracker?.startTracking(binding.recyclerView)
  }

  override fun onStop() {
    super.onStop()
    // The scroll state is stored in the view model, which outlives the view; it becomes null if no
    // layout manager is set.
    viewModel.layoutManagerState = binding.recyclerView.layoutManager?.onSaveInstanceState()
  }

  override fun onViewStateRestored(savedInstanceState: Bundle?) {
    super.onViewStateRestored(savedInstanceState)

    // Restoring waits for the next layout so the adapter has items to scroll to; the saved state
    // is not cleared afterwards, so it is applied on every restore.
    viewModel.layoutManagerState?.let { savedState ->
      binding.recyclerViewContainer.addOnLayoutListener {
        binding.recyclerView.layoutManager?.onRestoreInstanceState(savedState)
      }
    }
  }

  /**
   * getGroupStyle is called once for each derived value, and a null style is treated like PLAIN:
   * FOREGROUND gives foreground true with background 0, while CARD gives foreground false with the
   * card background.
   */
  fun createTemplateAdapter(
    context: Context,
    elementGroup: ElementGroup
  ) = TemplateAdapter(
      templateItemThumbnailLoader = viewModel::loadTemplateItemThumbnail,
      mediaItemThumbnailLoader = viewModel::loadMediaItemThumbnail,
      elementGroup = elementGroup,
      // Only the third group style uses the foreground drawable
      useCompatForegroundDrawable = when (viewModel.getGroupStyle(elementGroup.id)) {
        ElementGroupStyle.CARD, ElementGroupStyle.PLAIN -> false
        ElementGroupStyle.FOREGROUND -> true
        null -> false
      },
      // Only the card style gets a background; 0 means none
      backgroundDrawableResId = when (viewModel.getGroupStyle(elementGroup.id)) {
        ElementGroupStyle.CARD -> R.drawable.element_group_card_item_background
        ElementGroupStyle.PLAIN, ElementGroupStyle.FOREGROUND -> 0
        null -> 0
      },
      elementItemSpacing =
      context.resources.getDimensionPixelSize(R.dimen.keyline_4),
      elementListener = { _, _, el -> viewModel.onElementItemClicked(el) },
      selectedElementItems = viewModel.selectedElementItems,
      onAddToRecentsClicked = { addToRecents -> viewModel.maybeAddGroupToRecents(addToRecents, elementGroup) }
  )

  /**
   * Takes the same arguments and uses the same style mapping as createTemplateAdapter; a change to
   * either mapping must be made in both.
   */
  fun createMediaAdapter(
    context: Context,
    elementGroup: ElementGroup
  ) = MediaAdapter(
      templateItemThumbnailLoader = viewModel::loadTemplateItemThumbnail,
      mediaItemThumbnailLoader = viewModel::loadMediaItemThumbnail,
      elementGroup = elementGroup,
      // Only the third group style uses the foreground drawable
      useCompatForegroundDrawable = when (viewModel.getGroupStyle(elementGroup.id)) {
        ElementGroupStyle.CARD, ElementGroupStyle.PLAIN -> false
        ElementGroupStyle.FOREGROUND -> true
        null -> false
      },
      // Only the card style gets a background; 0 means none
      backgroundDrawableResId = when (viewModel.getGroupStyle(elementGroup.id)) {
        ElementGroupStyle.CARD -> R.drawable.element_group_card_item_background
        ElementGroupStyle.PLAIN, ElementGroupStyle.FOREGROUND -> 0
        null -> 0
      },
      elementItemSpacing =
      context.resources.getDimensionPixelSize(R.dimen.keyline_4),
      elementListener = { _, _, el -> viewModel.onElementItemClicked(el) },
      selectedElementItems = viewModel.selectedElementItems,
      onAddToRecentsClicked = { addToRecents ->
        viewModel.maybeAddGroupToRecents(
            addToRecents,
            elementGroup
        )
      }
  )

  // Number of columns that fit the given width, at least two
  internal fun calculateSpanCount(resources: Resources, width: Int): Int {
    // For example, a width of 1000 with a dimension of 300 gives ceil(3.33) = 4 columns, and a
    // width of 200 gives ceil(0.67) = 1, which is raised to 2.
    val minWidth = resources.getDimensionPixelSize(R.dimen.designcard_max_width)
    return Math.max(
        2,
        ceil(width.toDouble().div(minWidth)).toInt()
    )
  }
}

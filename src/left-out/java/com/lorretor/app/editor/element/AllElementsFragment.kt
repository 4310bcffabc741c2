/*
 * Shows a paged list of element search results in a RecyclerView built from four Groupie sections,
 * with pull-to-refresh, online-state UI and navigation to an element preview. Injection runs in
 * onAttach, onCreateView keeps the binding, and onViewCreated wires the list, listeners and Rx
 * subscriptions. Those subscriptions are held by a FragmentViewStateDisposable tied to the view
 * lifecycle. Scroll state goes into the view model in onStop and is restored once in
 * onViewStateRestored. The companion exposes the private view model and a track-then-preview entry
 * point to code outside the class.
 */
package com.lorretor.app.editor.element

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.fragment.app.viewModels
import androidx.navigation.fragment.findNavController
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import cn.canva.editor.R
import com.lorretor.analytics.SearchSource
import com.lorretor.common.editor.logging.view.ViewLogger
import com.lorretor.core.ui.list.retry.RetryItem
import com.lorretor.core.ui.scroll.ItemVisibilityAdapter
import com.lorretor.core.ui.scroll.ItemVisibilityListener
import app.viewmodel.ViewModelFactory
import com.lorretor.features.editor.databinding.FragmentAllElementsBinding
import com.lorretor.features.editor.elements.AllElementsViewModel
import com.lorretor.features.editor.elements.ElementPreviewAction
import com.lorretor.features.editor.elements.OnlineStateMapper
import com.lorretor.features.editor.elements.PagingTrigger
import com.lorretor.features.editor.elements.RefreshListener
import com.lorretor.features.editor.elements.UiStateConsumer
import com.lorretor.features.editor.elements.VisibilityTracker
import com.lorretor.features.editor.elements.analytics.ElementsPage
import com.lorretor.features.editor.elements.models.groups.ElementGroup
import com.lorretor.search.results.SearchResult
import com.inject.android.FragmentInjector
import com.xwray.groupie.GroupAdapter
import com.xwray.groupie.GroupieViewHolder
import com.xwray.groupie.Section
import javax.inject.Inject
import javax.inject.Provider

class AllElementsFragment : Fragment() {
  @Inject
  lateinit var viewModelFactory: Provider<ViewModelFactory<AllElementsViewModel>>

  private lateinit var binding: FragmentAllElementsBinding

  private val viewStateDisposable = FragmentViewStateDisposable()
  private val visibilityTracker = VisibilityTracker()
  private val resultsSection = Section()
  private val loadingSection = Section()
  private val footerSection = Section()
  private val trailingSection = Section()
  private val recycledViewPool = RecyclerView.s()
  /**
   * Created lazily from the injected provider, so the first access must come after onAttach, or
   * the lateinit factory throws.
   */
  private val viewModel: AllElementsViewModel by viewModels { viewModelFactory.get() }
  private val adapter = GroupAdapter<GroupieViewHolder>().apply {
    e(resultsSection)
    e(loadingSection)
    e(footerSection)
    e(trailingSection)
  }
  /**
   * The lambda reads viewModel when the retry is clicked, not when the item is built, so it does
   * not touch the factory too early.
   */
  private val retryItem: RetryItem = RetryItem(onRetry = { viewModel.loader.pager.retry() })
  private val viewLogger = ViewLogger()

  override fun onAttach(context: Context) {
    // Injection runs before super.onAttach so viewModelFactory is set before any later lifecycle
    // step can read viewModel.
    FragmentInjector.inject(this)
    super.onAttach(context)
  }

  override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
    return inflater
        .inflate(R.layout.fragment_all_elements, container, false)
        .let {
          // The binding is lateinit, so every later callback relies on onCreateView having run
          // first.
          FragmentAllElementsBinding.bind(it)
              .also { binding = it }
              .root
        }
  }

  override fun onPause() {
    super.onPause()
    visibilityTracker.pause()
  }

  override fun onResume() {
    super.onResume()
    visibilityTracker.resume()
  }

  override fun onDestroyView() {
    // The adapter is a fragment field that outlives the view, so it is detached here to drop its
    // link to the destroyed RecyclerView.
    binding.recyclerView.adapter = null
    super.onDestroyView()
  }

  override fun onStop() {
    super.onStop()
    binding.recyclerView.apply {
      // Only non-null state is stored, so a missing layout manager never wipes state saved
      // earlier.
      layoutManager?.onSaveInstanceState()
          ?.let { viewModel.listState = it }
    }
  }

  override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
    super.onViewCreated(view, savedInstanceState)

    binding.recyclerView.apply {
      adapter = this@AllElementsFragment.adapter
      setHasFixedSize(true)
      itemAnimator = null

      // setup paging
      val manager = LinearLayoutManager(context)
      manager.C = true
      j(ItemVisibilityListener(manager, PagingTrigger(this, this@AllElementsFragment)))

      // setup visibility tracker
      visibilityTracker.visibleItems.clear()
      j(ItemVisibilityAdapter(visibilityTracker))

      layoutManager = manager
    }

    binding.swipeRefresh.setOnRefreshListener(
        RefreshListener(this)
    )

    val context = view.context

    // This must come before the addDisposable calls below, because addDisposable ignores
    // disposables while unattached, and ignored subscriptions would never be disposed.
    viewStateDisposable.registerLifecycle(this)

    // Online state is mapped through the view model and delivered on the main thread to
    // UiStateConsumer, which gets the view's context.
    viewStateDisposable.addDisposable(
        viewModel.connectivity.isOnline()
            .B0(OnlineStateMapper(viewModel))
            .observeOn(viewModel.schedulers.mainThread())
            .subscribe(UiStateConsumer(this, context))
    )

    val itemPrefetcher = f4.b0.ViewHelpers.verticalScrollOffsets(binding.recyclerView)

    // The drop shadow is driven by the list's vertical scroll offsets, and it is disposed with the
    // view.
    viewStateDisposable.addDisposable(
        f4.b0.ViewHelpers.showWhileScrolled(
            itemPrefetcher,
            binding.dropshadow
        )
    )

    viewStateDisposable.addDisposable(
        viewModel.previewForwards
            .subscribe {
              val action = ElementPreviewAction(it)
              val navController = findNavController()
              // Navigating with an action the current destination lacks throws in the Navigation
              // library, so a preview that arrives after leaving this destination is skipped.
              if (navController.currentDestination?.getAction(action.actionId) != null) navController.navigate(action)
            }
    )
  }

  override fun onViewStateRestored(savedInstanceState: Bundle?) {
    super.onViewStateRestored(savedInstanceState)
    viewModel.listState
        ?.also {
          // The state is cleared before it is applied, so it is restored only once and a later
          // view recreation without onStop does not reapply stale scroll.
          viewModel.listState = null
          binding.recyclerView.layoutManager
              ?.onRestoreInstanceState(it)
        }
  }

  companion object {
    @JvmStatic
    fun viewModelOf(fragment: AllElementsFragment): AllElementsViewModel =
        fragment.viewModel

    @JvmStatic
    fun trackAndPreviewElement(
      fragment: AllElementsFragment,
      searchResult: SearchResult,
      visibleResults: List<SearchResult>,
      group: ElementGroup
    ) {
      val viewModel = fragment.viewModel
      val searchType = group.searchType
      val groupId = group.id

      f4.b0.ViewHelpers.D4(
          searchResult,
          groupId,
          SearchSource.ELEMENTS.analyticsName,
          ElementsPage.ELEMENTS_PAGE_ALL.analyticsName,
          viewModel.sessionId,
          viewModel.correlationId
      )

      // build may return null, and then no preview request is emitted.
      viewModel
          .previewBuilder
          .build(searchResult, searchType, groupId, visibleResults)
          ?.also { viewModel.previewRequests.onNext(it) }
    }
  }
}

/*
 * Runs a sticker elements screen. It links a RecyclerView built from three Groupie sections,
 * pull-to-refresh, a crown button, search suggestions and a search bar to
 * StickerElementsViewModel. In onViewCreated, helper consumers subscribe to the view model's
 * view-state streams, and each subscription is collected in a holder bound to this fragment. The
 * list's scroll position is handed to the view model in onStop and applied once in
 * onViewStateRestored. The companion object gives the private binding and view model to the
 * listener and consumer classes that receive this fragment.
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
import app.core.base.ui.tracking.impression.ImpressionTracker
import app.core.editor.ui.databinding.FragmentStickerElementsBinding
import app.core.editor.ui.element.ContentUiStateConsumer
import app.core.editor.ui.element.ElementPreviewAction
import app.core.editor.ui.element.GroupAdapterListener
import app.core.editor.ui.element.KeyboardHeightConsumer
import app.core.editor.ui.element.OnlineStateConsumer
import app.core.editor.ui.element.ProIconConsumer
import app.core.editor.ui.element.ScrollVisibilityListener
import app.core.editor.ui.element.SearchBackAction
import app.core.editor.ui.element.SearchFocusListener
import app.core.editor.ui.element.SearchOverlayListener
import app.core.editor.ui.element.SearchSuggestionsConsumer
import app.core.editor.ui.element.SearchVisibilityListener
import app.core.editor.ui.element.StickerElementsViewModel
import app.core.editor.ui.element.SwipeRefreshListener
import app.core.editor.ui.element.search.model.SearchGroup
import app.core.search.result.SearchResult
import app.core.view.list.items.retry.RetryItem
import app.core.view.list.scroll.ItemVisibilityListener
import app.viewmodel.ViewModelFactory
import com.xwray.groupie.GroupAdapter
import com.xwray.groupie.GroupieViewHolder
import com.xwray.groupie.Item
import com.xwray.groupie.Section
import dagger.android.support.AndroidSupportInjection
import f4.b0.ViewHelpers
import javax.inject.Inject
import javax.inject.Provider

class StickerElementsFragment : Fragment() {

    /**
     * Set by AndroidSupportInjection in onAttach; it must be filled before viewModel is first
     * read, because the delegate below calls get() only at that moment.
     */
    @Inject
    lateinit var viewModelFactory: Provider<ViewModelFactory<StickerElementsViewModel>>

    private val disposables = FragmentViewStateDisposable()

    /**
     * The view model is created lazily and scoped to this fragment, so scrollState stored on it
     * outlives a destroyed and recreated view.
     */
    private val viewModel: StickerElementsViewModel by viewModels { viewModelFactory.get() }

    /**
     * Assigned in onCreateView; reading it before then, including through bindingOf, throws
     * because it is lateinit.
     */
    private lateinit var binding: FragmentStickerElementsBinding

    private val pillSection = Section()
    private val contentSection = Section()
    private val suggestionSection = Section()

    private val recycledViewPool = RecyclerView.RecycledViewPool()

    /**
     * The adapter lives as long as the fragment instance, and its three sections keep this order
     * in the list: pills first, then content, then suggestions.
     */
    private val adapter = GroupAdapter<GroupieViewHolder>().apply {
        add(pillSection)
        add(contentSection)
        add(suggestionSection)
    }

    /**
     * Despite its name this is a RetryItem, and its action asks the view model's pagination loader
     * to retry.
     */
    private val onBackPressedCallback = RetryItem(
        action = {
            viewModel.pagination.loader.retry()
        }
    )

    private val impressionTracker = ImpressionTracker()

    override fun onAttach(context: Context) {
        // Injection runs before super.onAttach so that viewModelFactory is already set when any
        // later lifecycle step touches viewModel.
        AndroidSupportInjection.inject(this)
        super.onAttach(context)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // attachToParent is false because the fragment machinery adds the returned root to the
        // container itself.
        binding = FragmentStickerElementsBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onStop() {
        super.onStop()
        // Save state of the RecyclerView
        val state = binding.recyclerView.layoutManager?.onSaveInstanceState()
        // With no layout manager or no saved state, nothing is written and any earlier scrollState
        // is kept.
        if (state != null) {
            viewModel.scrollState = state
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        binding.recyclerView.apply {
            adapter = this@StickerElementsFragment.adapter
            // A fixed size lets item changes skip relayout of the RecyclerView itself; a null
            // animator turns off item change animations.
            setHasFixedSize(true)
            itemAnimator = null

            val linearLayoutManager = LinearLayoutManager(context).apply {
                // When the RecyclerView is detached from the window, its children are sent to the
                // recycled view pool.
                recycleChildrenOnDetach = true
            }
            // The visibility listener reads from the same LinearLayoutManager that is installed as
            // the layout manager just below.
            addOnScrollListener(
                ItemVisibilityListener(
                    linearLayoutManager,
                    ScrollVisibilityListener(binding.recyclerView, this@StickerElementsFragment)
                )
            )
            layoutManager = linearLayoutManager
        }

        // pull to refresh
        binding.swipeRefresh.setOnRefreshListener(SwipeRefreshListener(this))

        binding.crownButton.setOnClickListener {
            // This path goes through onProTabIconClicked on the main view model, unlike
            // BindViewModelClickListener, which sends ProIconClicked straight to
            // proTabIconViewModel.
            viewModel.onProTabIconClicked()
        }

        binding.searchSuggestion.apply {
            // setup search suggestion view
            setSuggestionAdapter(GroupAdapter<GroupieViewHolder>().apply {
                // Suggestions use their own adapter, separate from the main list; item clicks go
                // to GroupAdapterListener together with that adapter and this fragment.
                setOnItemClickListener(GroupAdapterListener(this, this@StickerElementsFragment))
            })
            // A click on the suggestion view itself asks the view model to dismiss the
            // suggestions.
            setOnClickListener { viewModel.dismissSuggestion() }
        }

        // setup search bar view
        binding.searchBar.apply {
            setFocusable(false)
            y0 = false
            M(false)
            setBackAction(SearchBackAction(this))
            setOnQueryTextFocusChangeListener(SearchFocusListener(this, this@StickerElementsFragment))
            ViewHelpers.F3(
                this,
                SearchVisibilityListener(this, this@StickerElementsFragment),
                SearchOverlayListener(this@StickerElementsFragment)
            )
        }

        // Taken from the created view so that ContentUiStateConsumer gets the context of this
        // view.
        val context = view.context

        // disposables for view states
        disposables.disposeWith(this)

        // view state: proIconState
        disposables.add(viewModel.proIconOption()
            .subscribe(ProIconConsumer(this))
        )

        // view state: contentUiState
        disposables.add(viewModel.contentUiState()
            .subscribe(ContentUiStateConsumer(this, context))
        )

        // view state: uiState
        disposables.add(viewModel.uiState()
            .subscribe(OnlineStateConsumer(this))
        )

        // view state: recyclerViewScrollState
        disposables.add(ViewHelpers.showWhileScrolled(ViewHelpers.verticalScrollOffsets(binding.recyclerView), binding.dropshadow))

        // view state: currentSearchSuggestions
        disposables.add(viewModel.searchSuggestions()
            .subscribe(SearchSuggestionsConsumer(this))
        )

        // view state: keyboardHeight
        disposables.add(viewModel.getKeyboardDetection()
            .subscribe(KeyboardHeightConsumer(this))
        )

        // view state: previewEvents
        disposables.add(viewModel.forwardToPreview
            .subscribe { arg ->
                val action = ElementPreviewAction(arg)
                // Each preview event navigates only while the current destination still owns the
                // action; an event that arrives after a navigation has begun is dropped.
                val navController = findNavController()
                if (navController.currentDestination?.getAction(action.actionId) != null) {
                    navController.navigate(action)
                }
            })
    }

    override fun onViewStateRestored(savedInstanceState: Bundle?) {
        super.onViewStateRestored(savedInstanceState)
        // The state comes from the view model, written in onStop, and not from savedInstanceState;
        // clearing it right after reading means each saved state is applied to at most one view.
        val scrollState = viewModel.scrollState
        // Consume the parcelable
        viewModel.scrollState = null
        if (scrollState != null) {
            // If there is no layout manager, the state is lost, because the view model's copy was
            // already cleared.
            binding.recyclerView.layoutManager?.onRestoreInstanceState(scrollState)
        }
    }

    companion object {
        /**
         * JvmStatic makes this a static method on the class, so helper classes can reach the
         * private binding without the companion instance.
         */
        @JvmStatic
        fun bindingOf(fragment: StickerElementsFragment) = fragment.binding

        @JvmStatic
        fun viewModelOf(fragment: StickerElementsFragment) = fragment.viewModel

        @JvmStatic
        fun onSearchResultSelected(fragment: StickerElementsFragment, result: SearchResult, items: List<Item<*>>, searchGroup: SearchGroup) {
            with(viewModelOf(fragment)) {
                // Inside the with block, this three-argument call resolves to the view model's
                // method, not to the four-argument companion function, so it does not recurse.
                onSearchResultSelected(result, items, searchGroup)
            }
        }
    }
}

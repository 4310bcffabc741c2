/*
 * A fragment that lists illustration elements in a recycler view, with a search bar, search
 * suggestions, a crown button and pull-to-refresh. onCreateView inflates the binding, and
 * onViewCreated wires the views to helper listener classes that receive this fragment. It then
 * subscribes observer classes to view-model streams: pro icon states, element states, online
 * status, search suggestions, keyboard heights and preview requests. Every subscription goes into
 * viewStateDisposable, which is bound to this fragment before anything is added. The scroll
 * position is written to the view model in onStop and applied once in onViewStateRestored.
 * Companion accessors let the helper classes reach the private view model and the binding.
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
import app.shared.analytics.PanelType
import app.shared.base.ui.motion.transition.TransitionHelper
import app.shared.common.ui.recycler.item.RetryItem
import app.shared.common.ui.scroll.ItemVisibilityAdapter
import app.shared.common.ui.scroll.ItemVisibilityListener
import app.viewmodel.ViewModelFactory
import app.shared.mobile.editor.databinding.IllustrationElementsBinding
import app.shared.mobile.editor.element.ElementPreviewNavigation
import app.shared.mobile.editor.element.ElementsLayoutListener
import app.shared.mobile.editor.element.ElementsViewModel
import app.shared.mobile.editor.element.IllustrationStateFilter
import app.shared.mobile.editor.element.IllustrationsMapper
import app.shared.mobile.editor.element.IllustrationsObserver
import app.shared.mobile.editor.element.ItemVisibilityTracker
import app.shared.mobile.editor.element.KeyboardObserver
import app.shared.mobile.editor.element.OnlineMapper
import app.shared.mobile.editor.element.ProIconObserver
import app.shared.mobile.editor.element.SearchBackAction
import app.shared.mobile.editor.element.SearchFocusListener
import app.shared.mobile.editor.element.SearchSuggestionListener
import app.shared.mobile.editor.element.SearchSuggestionObserver
import app.shared.mobile.editor.element.SearchTextListener
import app.shared.mobile.editor.element.SuggestionAdapterListener
import app.shared.mobile.editor.element.SwipeRefreshListener
import app.shared.mobile.editor.element.UiStateObserver
import app.shared.mobile.editor.element.analytics.ElementsLocation
import app.shared.mobile.editor.element.panel.model.ElementGroup
import app.shared.search.model.SearchResult
import cn.canva.editor.R
import com.lorretor.app.editor.element.view.ElementPreviewArg
import com.xwray.groupie.GroupieViewHolder
import f4.b0.ViewHelpers
import unnamed.IndexedClickListener

class IllustrationElementsFragment : Fragment() {

    /**
     * Holds the subscriptions made in onViewCreated; bind must run before add, as it does below.
     */
    private val viewStateDisposable: FragmentViewStateDisposable = FragmentViewStateDisposable()

    private val suggestionSection = g.s.a.j()

    private val contentSection = g.s.a.j()

    /**
     * Assigned in onCreateView, so reading it earlier, including through bindingOf or onStop,
     * throws UninitializedPropertyAccessException.
     */
    lateinit var binding: IllustrationElementsBinding

    private val visibilityTracker = ItemVisibilityTracker()

    private val viewPool = RecyclerView.s()

    /**
     * Must be assigned before the first read of viewModel, because the viewModels lambda calls
     * get() only on that first access.
     */
    lateinit var viewModelFactory: k4.a.a<ViewModelFactory<ElementsViewModel>>

    /**
     * Scoped to this fragment, so it outlives view recreation; that is why savedState is kept here
     * rather than in a field.
     */
    private val viewModel: ElementsViewModel by viewModels { viewModelFactory.get() }

    /**
     * The recycler view adapter, holding the suggestion section followed by the content section.
     */
    private val adapter: g.s.a.d<GroupieViewHolder> = g.s.a.d<GroupieViewHolder>().apply {
        e(suggestionSection)
        e(contentSection)
    }

    /**
     * Clicking this item calls retry on the element source's pager.
     */
    private val renewBanner = RetryItem(onClick = { viewModel.elementSource.pager.retry() })

    private val transitionHelper: TransitionHelper = TransitionHelper()

    override fun onAttach(context: Context) {
        g.q.b.`b$f`.z0(this)
        super.onAttach(context)
    }

    override fun onCreateView(
            inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        val view = inflater.inflate(R.layout.fragment_illustration_elements, container, false)
        binding = IllustrationElementsBinding.bind(view)
        return binding.root
    }

    /**
     * Tracking is paused and resumed with the fragment, so items count as seen only while it is
     * resumed.
     */
    override fun onPause() {
        super.onPause()
        visibilityTracker.pause()
    }

    override fun onResume() {
        super.onResume()
        visibilityTracker.resume()
    }

    /**
     * Nothing is stored if the layout manager is missing or returns null.
     */
    override fun onStop() {
        super.onStop()
        // Save the scroll position.
        binding.recyclerView.layoutManager?.M0()?.let { viewModel.savedState = it }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Set up the content list.
        with(binding.recyclerView) {

            adapter = this@IllustrationElementsFragment.adapter
            // Fixed size lets adapter changes skip re-measuring the recycler itself, and a null
            // animator turns off item change animations.
            setHasFixedSize(true)
            itemAnimator = null

            val linearLayoutManager = LinearLayoutManager(context).apply {
                C = true
            }

            j(ItemVisibilityListener(
                    linearLayoutManager,
                    ElementsLayoutListener(this, this@IllustrationElementsFragment)
            ))

            // The tracker is a fragment field and outlives the view, so clearing it here stops a
            // recreated view from keeping items from the old list.
            visibilityTracker.trackedItems.clear()
            j(ItemVisibilityAdapter(visibilityTracker))

            layoutManager = linearLayoutManager
        }
        binding.swipeRefresh.setOnRefreshListener(SwipeRefreshListener(this))
        // The crown button passes index 1, and the suggestion view below passes 0, to the same
        // listener class with this fragment.
        binding.crownButton.setOnClickListener(IndexedClickListener(1, this))

        // Set up the suggested search view.
        binding.searchSuggestion.apply {
            setSuggestionAdapter(g.s.a.d<GroupieViewHolder>().apply {
                b_4 = SuggestionAdapterListener(this, this@IllustrationElementsFragment)
            })
            setOnClickListener(IndexedClickListener(0, this@IllustrationElementsFragment))
        }
        binding.searchBar.apply {
            // The search bar is not focusable on its own; focus changes are routed through
            // SearchFocusListener.
            isFocusable = false
            y0 = false
            M(false)
            setBackAction(SearchBackAction(this))
            setOnQueryTextFocusChangeListener(SearchFocusListener(this, this@IllustrationElementsFragment))
            ViewHelpers.F3(
                    this,
                    SearchTextListener(this, this@IllustrationElementsFragment),
                    SearchSuggestionListener(this@IllustrationElementsFragment))
        }

        val context = view.context

        viewStateDisposable.bind(this)

        // Each stream below is paired with an observer class that gets this fragment and updates
        // the views when values arrive.
        val proIconStates = viewModel.proTabIconViewModel.iconStates()
        viewStateDisposable.add(
                g.d.b.a.a.w(viewModel.schedulers, proIconStates, "proTabIconViewModel\n    \u2026(schedulers.mainThread())")
                        .x0(ProIconObserver(this), j4.b.e0.b.a.e, j4.b.e0.b.a.c, j4.b.e0.b.a.d))

        // Element states pass through IllustrationStateFilter and then IllustrationsMapper before
        // IllustrationsObserver sees them.
        val illustrationStates = viewModel.elementSource.states
                .K(IllustrationStateFilter.INSTANCE)
                .Z(IllustrationsMapper.INSTANCE)
        viewStateDisposable.add(
                g.d.b.a.a.w(viewModel.schedulers, illustrationStates, "elementSource.states\n   \u2026(schedulers.mainThread())")
                        .x0(IllustrationsObserver(this, context), j4.b.e0.b.a.e, j4.b.e0.b.a.c, j4.b.e0.b.a.d))

        // Online status is converted by OnlineMapper before UiStateObserver receives it.
        val onlineStates = viewModel.networkMonitor.isOnline().Z(OnlineMapper.INSTANCE)
        viewStateDisposable.add(
                g.d.b.a.a.w(viewModel.schedulers, onlineStates, "isOnline()\n      .map { \u2026(schedulers.mainThread())")
                        .x0(UiStateObserver(this), j4.b.e0.b.a.e, j4.b.e0.b.a.c, j4.b.e0.b.a.d))

        // Passes the recycler's vertical scroll offsets and the dropshadow view to
        // showWhileScrolled and keeps the result for disposal with the rest.
        viewStateDisposable.add(ViewHelpers.showWhileScrolled(ViewHelpers.verticalScrollOffsets(binding.recyclerView), binding.dropshadow))

        // Unlike the three streams above, suggestions and keyboard heights are subscribed without
        // the schedulers wrapper.
        viewStateDisposable.add(
                viewModel.suggestionProvider.searchSuggestions()
                        .x0(SearchSuggestionObserver(this), j4.b.e0.b.a.e, j4.b.e0.b.a.c, j4.b.e0.b.a.d))

        viewStateDisposable.add(
                viewModel.keyboardDetector.keyboardHeights()
                        .x0(KeyboardObserver(this), j4.b.e0.b.a.e, j4.b.e0.b.a.c, j4.b.e0.b.a.d))

        viewStateDisposable.add(
                viewModel.forwardToPreview.x0(object : j4.b.d0.f<ElementPreviewArg> {
                    // Each emitted preview argument starts one navigation, so findNavController
                    // needs this fragment to be inside a navigation host.
                    override fun accept(previewArg: ElementPreviewArg) {
                        val action = ElementPreviewNavigation(previewArg)
                        findNavController().navigate(action)
                    }
                }, j4.b.e0.b.a.e, j4.b.e0.b.a.c, j4.b.e0.b.a.d))
    }

    override fun onViewStateRestored(savedInstanceState: Bundle?) {
        super.onViewStateRestored(savedInstanceState)
        // Restore the last saved scroll position
        viewModel.savedState?.let {
            // The value is cleared before it is applied, so a later restore cannot apply the same
            // position twice; with no layout manager, the position is dropped.
            viewModel.savedState = null
            binding.recyclerView.layoutManager?.L0(it)
        }
    }

    companion object {
        @JvmStatic
        fun onSearchResult(fragment: IllustrationElementsFragment, searchResult: SearchResult, selectedItems: List<*>, group: ElementGroup) {
            val viewModel = fragment.viewModel
            val searchType = group.searchType
            val groupId = group.id
            ViewHelpers.D4(
                    searchResult,
                    groupId,
                    PanelType.ELEMENTS.analyticsName,
                    ElementsLocation.ELEMENTS_PAGE_ILLUSTRATION.analyticsName,
                    viewModel.trackingSource,
                    viewModel.trackingContext)
            val previewArg = viewModel.previewArgFactory.create(searchResult, searchType, groupId, selectedItems)
            if (previewArg != null) {
                viewModel.previewSubject.d(previewArg)
            }
        }

        @JvmStatic
        fun viewModelOf(fragment: IllustrationElementsFragment): ElementsViewModel = fragment.viewModel

        @JvmStatic
        fun bindingOf(fragment: IllustrationElementsFragment): IllustrationElementsBinding = fragment.binding
    }
}

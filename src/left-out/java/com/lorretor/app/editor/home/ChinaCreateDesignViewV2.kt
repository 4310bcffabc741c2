/*
 * A FrameLayout screen that shows its content in one vertical RecyclerView, built from Groupie
 * sections in a fixed order. The adapter, listeners and layout manager are set up once at
 * construction, and the view-model streams are subscribed each time the view is attached to a
 * window. Subscriptions go into the DisposableBag `presenter`, except the category load and the
 * continuation calls, which go into `viewModel.disposables`. Scrolling feeds three helpers:
 * `continuation.next()` runs through ItemVisibilityListener, VisibilityTracker plays or pauses
 * nested videos, and a child-attach listener reports whether the premium button is on screen.
 */
package com.lorretor.app.editor.home

import android.annotation.SuppressLint
import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import cn.canva.editor.R
import com.lorretor.app.editor.categorytree.CategoryTreeActivity
import com.lorretor.common.ui.component.AspectRatioVideoView
import com.lorretor.search.dto.SearchProto
import com.xwray.groupie.GroupAdapter
import com.xwray.groupie.GroupieViewHolder
import com.xwray.groupie.Section
import io.reactivex.Single
import kotlin.NoWhenBranchMatchedException
import shared.app.common.ui.items.placeholder.PlaceholderItem
import shared.app.core.bitmap.BitmapHelper
import shared.app.core.navigation.templates.category.CategoryItem
import com.lorretor.common.ui.lifecycle.DisposableBag
import shared.app.core.ui.list.retry.RetryItem
import shared.app.core.ui.predraw.PreDrawListener
import shared.app.core.ui.visibility.ItemVisibilityAdapter
import shared.app.core.ui.visibility.ItemVisibilityListener
import shared.app.core.ui.visibility.VisibilityObserver
import shared.app.editor.main.databinding.ChinaCreateDesignBinding
import shared.app.editor.main.home.CategoriesErrorConsumer
import shared.app.editor.main.home.CategoriesLoadedConsumer
import shared.app.editor.main.home.ChinaCreateDesignViewModel
import shared.app.editor.main.home.NavigationEvent
import shared.app.editor.main.home.ScrollKeyFilter
import shared.app.editor.main.home.ScrollKeyToFlag
import shared.app.editor.main.home.ScrollRequestToFlag
import shared.app.editor.main.home.TemplatesTabViewModel
import shared.app.editor.main.home.UiStateRenderer
import shared.app.editor.main.home.UiStateScrollKey
import shared.app.referrals.navigation.ReferralsNavigator
import util.view.dropShadowOnScrolledDown
import util.view.isVisible
import util.view.scrollY

/**
 * Lint flags this class because it lacks the standard (Context, AttributeSet) constructor, so it
 * can only be built in code and not inflated from XML.
 */
@SuppressLint("ViewConstructor")
class ChinaCreateDesignViewV2(
    context: Context,
    val viewModel: ChinaCreateDesignViewModel,
    val templatesTabViewModel: TemplatesTabViewModel,
    val bitmapHelper: BitmapHelper,
    val referralsNavigator: ReferralsNavigator) : FrameLayout(context) {

    val recycledViewPool = RecyclerView.RecycledViewPool()
    /**
     * Each section is added to the adapter once in init, and the order of those calls, not the
     * order here, decides where its rows appear.
     */
    val categoriesSection = Section()
    val loadingSection = Section()
    val emptySection = Section()
    val titleSection = Section()
    val bannerSection = Section()
    val errorSection = Section()
    val footerSection = Section()
    val spacerSection = Section()
    val templatesSection = Section()
    val placeholderItem = PlaceholderItem()
    /**
     * A row whose action retries the view model's pager.
     */
    val retryHelper: RetryItem = RetryItem(action = {
        viewModel.continuation.pager.retry()
    })
    /**
     * Inflated with attachToRoot true, so the layout becomes this FrameLayout's child. It must be
     * initialised before `recyclerView`, because property initialisers run top to bottom.
     */
    val binding = ChinaCreateDesignBinding.inflate(LayoutInflater.from(context), this, true)
    val presenter = DisposableBag(this)
    val recyclerView = binding.recyclerView
    val adapter = GroupAdapter<GroupieViewHolder>()
    /**
     * Set in init, and null-checked again in onVisibilityChanged.
     */
    var visibilityTracker: VisibilityTracker? = null

    // Plays the videos of the nested list in the middle of the visible rows and pauses them while that list is dragged
    class VisibilityTracker : VisibilityObserver {
        /**
         * Non-null exactly while a VideoScrollListener is installed on a nested list; invoking it
         * removes that listener.
         */
        var pendingAction: (() -> Unit)? = null
        /**
         * Filled by onItemsVisible and emptied only by onItemsHidden.
         */
        val visibleVideos = ArrayList<AspectRatioVideoView>()

        override fun findVisibleItems(recyclerView: RecyclerView): List<View> {
            return visibleViews(recyclerView)
        }

        override fun onItemsVisible(visibleItems: List<View>) {
            if (visibleItems.isEmpty()) {
                return
            }

            // Picks the middle visible entry: with 4 entries (4-1)/2 = 1, the second; with 5
            // entries, index 2. The cast throws ClassCastException if that entry is not a
            // RecyclerView.
            val stack = visibleItems[(visibleItems.size - 1) / 2] as RecyclerView

            // Collects at most three video views, found by R.id.video inside the nested list's
            // visible children.
            val channelViews = visibleViews(stack)
                .mapNotNull { it.findViewById<View>(R.id.video) as? AspectRatioVideoView }
                .take(3)

            // The pendingAction check keeps a second scroll listener from being stacked while one
            // is already installed.
            if (channelViews.isNotEmpty() && pendingAction == null) {
                val listener = VideoScrollListener()
                stack.addOnScrollListener(listener)

                pendingAction = {
                    stack.removeOnScrollListener(listener)
                }
            }

            visibleVideos += channelViews

            playVideos()
        }

        /**
         * Videos are paused before the list is cleared, so every tracked video is reached. Only
         * then is the scroll listener removed.
         */
        override fun onItemsHidden(previouslyVisibleItems: List<View>) {
            pauseVideos()
            visibleVideos.clear()

            pendingAction?.invoke()
            pendingAction = null
        }

        /**
         * Returns null when the item has no R.id.recycler_view child or that child is not a
         * RecyclerView.
         */
        override fun findNestedRecyclerView(item: View): View? {
            return item.findViewById<View>(R.id.recycler_view) as? RecyclerView
        }

        /**
         * Requires a LinearLayoutManager. On an empty list both finders return NO_POSITION (-1),
         * so the range is -1..-1, findViewByPosition(-1) yields null, and the result is an empty
         * list.
         */
        fun visibleViews(view: RecyclerView): List<View> {
            val manager = view.layoutManager as LinearLayoutManager
            return (manager.findFirstVisibleItemPosition()..manager.findLastVisibleItemPosition())
                .mapNotNull { manager.findViewByPosition(it) }
        }

        fun playVideos() {
            visibleVideos.forEach {
                it.play()
            }
        }

        fun pauseVideos() {
            visibleVideos.forEach { it.pause() }
        }

        inner class VideoScrollListener : RecyclerView.OnScrollListener() {
            /**
             * Any other state, such as SETTLING, leaves playback as it is.
             */
            override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
                when (newState) {
                    RecyclerView.SCROLL_STATE_IDLE -> playVideos()
                    RecyclerView.SCROLL_STATE_DRAGGING -> pauseVideos()
                }
            }
        }
    }

    init {
        recyclerView.overScrollMode = View.OVER_SCROLL_NEVER
        recyclerView.isVerticalScrollBarEnabled = false
        recyclerView.isHorizontalScrollBarEnabled = false
        adapter.add(titleSection)
        adapter.add(bannerSection)
        adapter.add(errorSection)
        adapter.add(categoriesSection)
        adapter.add(loadingSection)
        adapter.add(emptySection)
        adapter.add(spacerSection)
        adapter.add(footerSection)
        adapter.add(templatesSection)
        recyclerView.adapter = adapter
        // Tells RecyclerView that adapter changes do not change its own size, which lets it skip
        // relayout of itself.
        recyclerView.setHasFixedSize(true)
        // With no ItemAnimator, item changes are applied without animation.
        recyclerView.itemAnimator = null

        val layoutManager = LinearLayoutManager(context, RecyclerView.VERTICAL, false)
        // Children are recycled when the RecyclerView detaches from its window.
        layoutManager.recycleChildrenOnDetach = true
        // The callback hops to the main-thread scheduler before calling `continuation.next()`. Any
        // error is dropped by the empty consumer.
        recyclerView.addOnScrollListener(ItemVisibilityListener(layoutManager) {
            viewModel.disposables.add(
                Single.just(viewModel.continuation)
                    .observeOn(viewModel.schedulers.mainThread())
                    .subscribe({ it.next() }, {})
            )
        })
        visibilityTracker = VisibilityTracker()
        // The `!!` cannot fail here, because the tracker was assigned on the previous line.
        recyclerView.addOnScrollListener(ItemVisibilityAdapter(visibilityTracker!!))
        recyclerView.addOnChildAttachStateChangeListener(PremiumButtonAttachListener())
        // Set last; the ItemVisibilityListener was already given this same manager.
        recyclerView.layoutManager = layoutManager

    }

    /**
     * Runs on every attach, so each subscription below is created again on each attach.
     */
    override fun onAttachedToWindow() {
        super.onAttachedToWindow()

        // Load the categories shown on the home screen
        viewModel.disposables.add(
            viewModel.categorySearchService
                .loadCategories(SearchProto.ClientFeature.ANDROID_HOME, false)
                .observeOn(viewModel.schedulers.mainThread())
                .subscribe(CategoriesLoadedConsumer(viewModel), CategoriesErrorConsumer(viewModel))
        )

        // The pager is reset before the refresh request is emitted, so the refresh starts from a
        // cleared pager.
        binding.refreshLayout.setOnRefreshListener {
            val continuation = viewModel.continuation
            continuation.pager.reset()
            viewModel.refreshRequests.onNext(Unit)
        }

        // Rendering of UI states is deferred; this lambda only runs when PreDrawListener invokes
        // it.
        val actionOnAttach = {
            presenter += viewModel
                .uiStates()
                .subscribe(UiStateRenderer(this))
        }

        // The same listener is registered both for pre-draw and for attach-state changes of the
        // RecyclerView.
        val preDrawListener = PreDrawListener(recyclerView, actionOnAttach)
        preDrawListener.view.viewTreeObserver.addOnPreDrawListener(preDrawListener)
        preDrawListener.view.addOnAttachStateChangeListener(preDrawListener)

        // Turns UI states into scroll keys and lets a key through only when it changes and passes
        // ScrollKeyFilter. Each passing key becomes a Boolean flag, merged with explicit
        // scroll-to-top requests.
        presenter += viewModel
            .uiStates()
            .map(UiStateScrollKey)
            .distinctUntilChanged()
            .filter(ScrollKeyFilter)
            .map(ScrollKeyToFlag)
            .mergeWith(viewModel.scrollToTopRequests.map(ScrollRequestToFlag))
            .observeOn(viewModel.schedulers.mainThread())
            .subscribe {
                // true scrolls smoothly to the top; false jumps there at once.
                if (it) recyclerView.smoothScrollToPosition(0)
                else recyclerView.scrollToPosition(0)
            }

        presenter += viewModel.openSeeMore().subscribe {
            // Emits a one-element list holding the chosen category's id and name.
            templatesTabViewModel.navigationRequests.onNext(listOf(CategoryItem(it.id, it.name)))
        }

        presenter += viewModel.referralsLauncher.launches.subscribe {
            context?.let {
                referralsNavigator.openReferrals(it)
            }
        }

        presenter += viewModel.categoryTreeRequests.subscribe {
            // Init opens the category tree and SelectCategory opens it at the given category; any
            // other event throws.
            when (it) {
                NavigationEvent.Init -> CategoryTreeActivity.start(context)
                is NavigationEvent.SelectCategory -> CategoryTreeActivity.startWithCategory(
                    context, it.categoryId, it.categoryName)
                else -> throw NoWhenBranchMatchedException()
            }
        }

        // Drives the app bar shadow from the list's vertical scroll offset.
        presenter += recyclerView
            .scrollY()
            .dropShadowOnScrolledDown(binding.appbarShadow)
    }

    /**
     * Reports true or false to `premiumButton.inView` as the child with id
     * premium_button_container attaches or detaches; other children are ignored.
     */
    inner class PremiumButtonAttachListener : RecyclerView.OnChildAttachStateChangeListener {
        override fun onChildViewDetachedFromWindow(view: View) {
            if (view.id == R.id.premium_button_container) {
                viewModel
                    .premiumButton
                    .inView
                    .onNext(false)
            }
        }
        override fun onChildViewAttachedToWindow(view: View) {
            if (view.id == R.id.premium_button_container) {
                viewModel
                    .premiumButton
                    .inView
                    .onNext(true)
            }
        }
    }

    /**
     * Called when this view or an ancestor changes visibility. Plays the tracked videos when
     * `isVisible` reports this view visible, and pauses them otherwise.
     */
    override fun onVisibilityChanged(changedView: View, visibility: Int) {
        super.onVisibilityChanged(changedView, visibility)
        visibilityTracker?.apply {
            if (isVisible(this@ChinaCreateDesignViewV2)) {
                playVideos()
            } else {
                pauseVideos()
            }
        }
    }
}

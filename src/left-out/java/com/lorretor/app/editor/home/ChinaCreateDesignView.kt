/*
 * Builds a home-screen list as a FrameLayout that inflates its binding, stacks Groupie sections in
 * a fixed order into one vertical RecyclerView, and connects that list to CreateDesignViewModel
 * streams once the view is attached to a window. Two scroll listeners drive it: one asks the view
 * model's paging continuation for its next page on the main thread, and one feeds a nested helper
 * that plays and pauses videos in a horizontal carousel. onAttachedToWindow loads categories,
 * hooks pull-to-refresh, starts rendering UI states after a pre-draw, scrolls to the top on
 * search-state changes and routes navigation events. Subscriptions go either into the view model's
 * disposables or into a DisposableBag built from this view. Visibility changes resume or pause
 * whatever videos the helper is tracking.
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
import com.lorretor.search.dto.SearchProto.ClientFeature
import com.xwray.groupie.GroupAdapter
import com.xwray.groupie.GroupieViewHolder
import com.xwray.groupie.Section
import core.app.common.bitmap.BitmapHelper
import core.app.common.templates.category.model.CategoryItem
import com.lorretor.common.ui.lifecycle.DisposableBag
import core.app.common.ui.list.items.RetryItem
import core.app.common.ui.listeners.PreDrawListener
import core.app.common.ui.visibility.ItemVisibilityAdapter
import core.app.common.ui.visibility.ItemVisibilityListener
import core.app.common.ui.visibility.VisibilityObserver
import core.app.designs.ui.paging.items.LoadMoreItem
import core.app.editor.main.databinding.ChinaCreateDesignBinding
import core.app.editor.main.home.CategoriesErrorHandler
import core.app.editor.main.home.CategoriesSuccessHandler
import core.app.editor.main.home.CreateDesignViewModel
import core.app.editor.main.home.NavigationEvent
import core.app.editor.main.home.SearchStateFilter
import core.app.editor.main.home.TemplatesTabViewModel
import core.app.editor.main.home.ToBooleanMapper
import core.app.editor.main.home.ToVisibilityMapper
import core.app.editor.main.home.UiStateConsumer
import core.app.editor.main.home.UiStateMapper
import core.app.referrals.navigation.ReferralsNavigator
import core.rx.extensions.plusAssign
import io.reactivex.Single
import shared.extensions.bindAppbarShadow
import shared.extensions.isVisibleOnScreen
import shared.extensions.scrollChanges

/**
 * The only constructor takes injected dependencies, so the view is created in code and cannot be
 * inflated from XML; the lint warning about view constructors is suppressed for that reason.
 */
@SuppressLint("ViewConstructor")
class ChinaCreateDesignView(context: Context, val viewModel: CreateDesignViewModel, val templatesTabViewModel: TemplatesTabViewModel, val bitmapHelper: BitmapHelper, val referralsNavigator: ReferralsNavigator) : FrameLayout(context) {
    /**
     * Receives lists of outer rows that were hidden or shown, takes the middle shown row as a
     * carousel, and keeps a group of its videos playing or paused together.
     */
    class AutoPlayVideoHelper : VisibilityObserver {
        /**
         * Videos that are resumed and paused as one group; the list is emptied whenever the outer
         * rows are hidden.
         */
        val playingVideos = ArrayList<AspectRatioVideoView>()
        /**
         * Non-null while a scroll listener is installed on a carousel, so it also blocks a second
         * listener from being added.
         */
        var removeScrollListener: (() -> Unit)? = null

        override fun onItemsHidden(previouslyVisibleItems: List<View>) {
            // Videos are paused before the list is cleared, because after clearing nothing would
            // reach them to stop them.
            pauseVisibleVideos()
            playingVideos.clear()
            removeScrollListener?.invoke()
            removeScrollListener = null
        }

        override fun onItemsShown(visibleItems: List<View>) {
            if (visibleItems.isEmpty()) return

            // Middle index of the visible rows: with 4 rows (4 - 1) / 2 = 1, with 5 rows it is 2;
            // the cast requires that row to be a RecyclerView.
            val horizontalRecyclerView = visibleItems[(visibleItems.size - 1) / 2] as RecyclerView
            val views = getVisibleItemViews(horizontalRecyclerView)

            // Items with no R.id.video view, or with one that is not an AspectRatioVideoView, are
            // dropped.
            val videos = views.mapNotNull { itemView ->
                itemView.findViewById<View>(R.id.video) as? AspectRatioVideoView
            }

            // At most three of the visible videos in a carousel play at a time.
            val videosToPlay = videos.takeLast(3)

            // The listener is installed only when there is something to play and no earlier
            // listener is still registered.
            if (videosToPlay.isNotEmpty() && removeScrollListener == null) {
                val scrollListener = object : RecyclerView.OnScrollListener() {
                    override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
                        // Idle resumes and dragging pauses; the settling state is ignored, so
                        // playback stays as it was while a fling ends.
                        when (newState) {
                            RecyclerView.SCROLL_STATE_IDLE -> {
                                playVisibleVideos()
                            }
                            RecyclerView.SCROLL_STATE_DRAGGING -> {
                                pauseVisibleVideos()
                            }
                        }
                    }
                }
                horizontalRecyclerView.addOnScrollListener(scrollListener)
                removeScrollListener = {
                    horizontalRecyclerView.removeOnScrollListener(scrollListener)
                }
            }

            // Appends to the tracked group; only onItemsHidden empties it.
            videosToPlay.forEach { playingVideos.add(it) }
            playVisibleVideos()
        }

        override fun getVisibleChildren(recyclerView: RecyclerView): List<View> {
            return getVisibleItemViews(recyclerView)
        }

        override fun findRecyclerView(item: View): View? {
            return item.findViewById<View>(R.id.recycler_view) as? RecyclerView
        }

        fun getVisibleItemViews(recyclerView: RecyclerView): List<View> {
            // The cast requires a LinearLayoutManager; visible positions run from first to last
            // inclusive, and positions with no laid-out view are skipped.
            val layoutManager = recyclerView.layoutManager as LinearLayoutManager

            return (layoutManager.findFirstVisibleItemPosition()..layoutManager
                    .findLastVisibleItemPosition()).mapNotNull { i ->
                layoutManager.findViewByPosition(i)
            }
        }

        fun playVisibleVideos() {
            for (visibilityItem in playingVideos) {
                visibilityItem.resumePlayback()
            }
        }


        fun pauseVisibleVideos() {
            for (visibilityItem in playingVideos) {
                visibilityItem.pausePlayback()
            }
        }
    }

    val recycledViewPool = RecyclerView.RecycledViewPool()
    val categorySection = Section()
    val sectionSeparator = Section()
    val headerSection = Section()
    val bannerSection = Section()
    val templatesSection = Section()
    val loadingSection = Section()
    val emptySection = Section()
    val errorSection = Section()
    val footerSection = Section()
    val loadMoreItem = LoadMoreItem()
    /**
     * A retry asks the continuation's source to try its failed load again.
     */
    val retryItem = RetryItem(onRetry = { viewModel.continuation.source.retry() })
    /**
     * Inflated with attachToRoot set, so the layout becomes a child of this FrameLayout.
     */
    val binding = ChinaCreateDesignBinding.inflate(LayoutInflater.from(context), this, true)
    val disposables = DisposableBag(this)
    val adapter = GroupAdapter<GroupieViewHolder>()
    /**
     * Null until the recyclerView initializer below assigns it, which is why onVisibilityChanged
     * reads it through ?.let.
     */
    var videoHelper: AutoPlayVideoHelper? = null
    val recyclerView: RecyclerView =
            binding.recyclerView.apply {
                overScrollMode = View.OVER_SCROLL_NEVER
                isVerticalScrollBarEnabled = false
                isHorizontalScrollBarEnabled = false
            }.also {
                // The order these sections are added is their on-screen order: header, banner,
                // templates, categories, empty, separator, error, loading, footer.
                adapter.add(headerSection)
                adapter.add(bannerSection)
                adapter.add(templatesSection)
                adapter.add(categorySection)
                adapter.add(emptySection)
                adapter.add(sectionSeparator)
                adapter.add(errorSection)
                adapter.add(loadingSection)
                adapter.add(footerSection)

                it.adapter = adapter
                it.setHasFixedSize(true)
                // A null animator means item changes are applied without animation.
                it.itemAnimator = null
                val layoutManager = LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false).apply {
                    // Children go back to the view pool when the list is detached from the window.
                    recycleChildrenOnDetach = true
                }
                // Wrapping the continuation in Single.just and observing on the main thread runs
                // next() in a later main-thread pass; the empty error handler discards any
                // failure.
                it.addOnScrollListener(ItemVisibilityListener(layoutManager) {
                    viewModel.disposables += Single.just(viewModel.continuation)
                            .observeOn(viewModel.schedulers.mainThread())
                            .subscribe({ it.next() }, {})
                })
                videoHelper = AutoPlayVideoHelper()
                it.addOnScrollListener(ItemVisibilityAdapter(videoHelper!!))
                // Attaching or detaching the premium button row emits true or false to the view
                // model's shownSubject.
                it.addOnChildAttachStateChangeListener(
                        object : RecyclerView.OnChildAttachStateChangeListener {
                            override fun onChildViewDetachedFromWindow(view: View) {
                                if (view.id == R.id.premium_button_container) {
                                    viewModel.premiumButton.shownSubject.onNext(false)
                                }
                            }

                            override fun onChildViewAttachedToWindow(view: View) {
                                if (view.id == R.id.premium_button_container) {
                                    viewModel.premiumButton.shownSubject.onNext(true)
                                }
                            }
                        })
                // The layout manager is set only after the adapter and all listeners are in place.
                it.layoutManager = layoutManager
            }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()

        // This subscription is added to the view model's disposables, so it is owned by the view
        // model, not by this view's bag; results go to the success and error handlers.
        viewModel.disposables += viewModel.categorySearchService
                .loadCategories(ClientFeature.ANDROID_HOME, false)
                .observeOn(viewModel.schedulers.mainThread())
                .subscribe(CategoriesSuccessHandler(viewModel), CategoriesErrorHandler(viewModel))
        binding.swipeRefreshLayout.setOnRefreshListener {
            // The continuation source is reset before refreshSubject emits, so the refresh starts
            // paging again from its first page.
            viewModel.continuation.source.reset()
            viewModel.refreshSubject.onNext(Unit)
        }

        // Starts rendering the UI states once the list is about to be drawn.
        val preDrawListener = PreDrawListener(recyclerView) {
            disposables.add(viewModel.uiStatesObservable
                    .observeOn(viewModel.schedulers.mainThread())
                    .subscribe(UiStateConsumer(this)))
        }
        // The same listener object is registered both for pre-draw and for attach-state changes of
        // the list.
        preDrawListener.view.viewTreeObserver.addOnPreDrawListener(preDrawListener)
        preDrawListener.view.addOnAttachStateChangeListener(preDrawListener)

        // UI states are mapped, deduplicated, filtered to search states and turned into booleans,
        // then merged with scroll-to-top requests; each boolean picks the kind of scroll.
        disposables.add(viewModel.uiStatesObservable
                .observeOn(viewModel.schedulers.mainThread())
                .map(UiStateMapper)
                .distinctUntilChanged()
                .filter(SearchStateFilter)
                .map(ToBooleanMapper)
                .mergeWith(viewModel.scrollToTopSubject.map(ToVisibilityMapper))
                .observeOn(viewModel.schedulers.mainThread())
                .subscribe { searchState ->
                    val animate = searchState as Boolean
                    // True scrolls smoothly to the first item; false jumps there at once.
                    if (animate) {
                        recyclerView.smoothScrollToPosition(0)
                    } else {
                        recyclerView.scrollToPosition(0)
                    }
                })

        disposables.add(viewModel.openSeeMore
                .subscribe { category ->
                    templatesTabViewModel.categoryItems.onNext(listOf(CategoryItem(category.id, category.name)))
                })

        disposables.add(viewModel.launchReferrals.events.subscribe {
            // The referrals screen is launched only when the view's context is non-null.
            context?.let {
                referralsNavigator.launchReferralsActivity(it)
            }
        })

        disposables.add(viewModel.showCategoryTree.subscribe {
            // Each event opens the category tree, either plain or preselected with a category id
            // and name; any other event type throws.
            when (it) {
                NavigationEvent.CategoryTree -> {
                    CategoryTreeActivity.start(context)
                }
                is NavigationEvent.CategoryTreeWithCategory -> {
                    CategoryTreeActivity.startWithCategory(context, it.categoryId, it.categoryName)
                }
                else -> throw NoWhenBranchMatchedException()
            }
        })

        // The app-bar shadow follows the list's scroll changes, and that subscription is also held
        // in the view's bag.
        disposables.add(recyclerView.scrollChanges().bindAppbarShadow(binding.appbarShadow))
    }

    override fun onVisibilityChanged(changedView: View, visibility: Int) {
        super.onVisibilityChanged(changedView, visibility)
        videoHelper?.let {
            // Whether the view is visible on screen decides whether the tracked videos resume or
            // pause.
            if (isVisibleOnScreen()) it.playVisibleVideos() else it.pauseVisibleVideos()
        }
    }
}

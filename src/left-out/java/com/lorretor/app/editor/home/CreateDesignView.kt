/*
 * Shows a vertical list of home sections and connects it to view-model streams, and plays videos
 * only in the most central nested horizontal list. Section order is fixed when the adapter is
 * built. On attach, every subscription goes into one DisposableBag, and UI-state rendering waits
 * until the list is about to draw. Scroll listeners send the visible nested RecyclerViews to
 * VideoVisibilityTracker, which starts or pauses their videos. onVisibilityChanged pauses or
 * resumes the same videos when the whole view is hidden or shown.
 */
package com.lorretor.app.editor.home

import android.annotation.SuppressLint
import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.shared.base.ui.home.sections.StatusSection
import app.shared.common.bitmap.BitmapHelper
import app.shared.common.model.templates.category.CategoryItem
import com.lorretor.common.ui.lifecycle.DisposableBag
import app.shared.common.ui.list.items.RetryItem
import app.shared.common.ui.view.PreDrawListener
import app.shared.common.ui.visibility.ItemVisibilityAdapter
import app.shared.common.ui.visibility.ItemVisibilityListener
import app.shared.common.ui.visibility.VisibilityObserver
import app.shared.editor.home.databinding.CreateDesignBinding
import app.shared.editor.home.viewmodel.CreateDesignViewModel
import app.shared.editor.home.viewmodel.NavigationEvent
import app.shared.editor.home.viewmodel.TemplatesTabViewModel
import app.shared.editor.home.viewmodel.UiStateRenderer
import app.shared.referrals.navigation.ReferralsNavigator
import cn.canva.editor.R
import com.lorretor.app.editor.categorytree.CategoryTreeActivity
import com.lorretor.common.ui.component.AspectRatioVideoView
import com.xwray.groupie.GroupAdapter
import com.xwray.groupie.GroupieViewHolder
import com.xwray.groupie.Section
import util.extensions.bindShadow
import util.extensions.isVisibleToUser
import util.extensions.scrollOffsets

/**
 * The lint rule is suppressed because the view takes injected dependencies instead of the standard
 * View constructors.
 */
@SuppressLint("ViewConstructor")
class CreateDesignView(
    context: Context,
    private val viewModel: CreateDesignViewModel,
    private val templatesTabViewModel: TemplatesTabViewModel,
    private val bitmapHelper: BitmapHelper,
    private val referralsNavigator: ReferralsNavigator
) : FrameLayout(context) {

    private val scrollListener = RecyclerView.s()
    private val createSection = Section()
    private val featuredSection = Section()
    private val categorySection = Section()
    private val bannerSection = Section()
    private val designsSection = Section()
    private val promoSection = Section()
    private val footerSection = Section()
    private val loadingSection = Section()
    private val statusSection = StatusSection()
    /**
     * The retry item asks the view model's pagination to retry the last load.
     */
    private val retryState = RetryItem(retry = { viewModel.loader.pagination.retry() })
    /**
     * Inflating with attachToParent true makes the layout a child of this FrameLayout. Property
     * initializers run in declaration order, so this must stay above recyclerView, which reads
     * binding.
     */
    private val binding = CreateDesignBinding.inflate(LayoutInflater.from(context), this, true)
    private val disposables = DisposableBag(this)
    /**
     * The order of these add calls is the order in which the sections appear on screen.
     */
    private val adapter = GroupAdapter<GroupieViewHolder>().apply {
        add(bannerSection)
        add(createSection)
        add(featuredSection)
        add(promoSection)
        add(categorySection)
        add(footerSection)
        add(designsSection)
        add(loadingSection)
    }

    /**
     * This must be declared above recyclerView, whose initializer assigns it. If it came later,
     * its own null initializer would run afterwards and erase the tracker.
     */
    private var videoTracker: VideoVisibilityTracker? = null

    private val recyclerView = binding.recyclerView.apply {
        adapter = this@CreateDesignView.adapter
        setHasFixedSize(true)
        setItemAnimator(null)
        val layoutManager = LinearLayoutManager(context, RecyclerView.VERTICAL, false).also {
            this.layoutManager = it
        }

        // Calls viewModel.loadMore from scroll events, using the same layout manager as the list.
        addOnScrollListener(ItemVisibilityListener(
            layoutManager = layoutManager,
            action = viewModel::loadMore
        ))
        // The tracker is also stored in a field so that onVisibilityChanged can reach it.
        addOnScrollListener(ItemVisibilityAdapter(VideoVisibilityTracker().also {
            videoTracker = it
        }))
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        viewModel.onAttached()
        // Pull-to-refresh restarts pagination and also passes Unit to refreshRequests.
        binding.swipeRefreshLayout.setOnRefreshListener {
            with(viewModel) {
                loader.pagination.refresh()
                refreshRequests.d(Unit)
            }
        }
        // Subscribe to the UI states when the list is about to be drawn
        val preDrawListener = PreDrawListener(recyclerView) {
            // UiStateRenderer writes each emitted state into this view.
            disposables += viewModel.uiStates().subscribe(UiStateRenderer(this))
        }
        // The same listener object is registered both for pre-draw and for attach-state changes of
        // the list.
        preDrawListener.view.viewTreeObserver.addOnPreDrawListener(preDrawListener)
        preDrawListener.view.addOnAttachStateChangeListener(preDrawListener)
        disposables += viewModel.scrollToTopSmooth()
            .subscribe {
                // The emitted boolean chooses between two scroll calls, both given position 0.
                if (it) recyclerView.s0(0) else recyclerView.o0(0)
            }
        // Each "see more" event passes a one-element list, built from the category's id and name,
        // to the templates tab's categoryStack.
        disposables += viewModel.openSeeMore
            .subscribe { category ->
                templatesTabViewModel.categoryStack.d(listOf(CategoryItem(category.categoryId, category.name)))
            }
        disposables += viewModel.referralEvents.launchReferral
            .subscribe { context?.let { referralsNavigator.startReferralsActivity(it) } }
        disposables += viewModel.showCategoryTree
            .subscribe { event ->
                when (event) {
                    is NavigationEvent.ShowCategory -> CategoryTreeActivity.startWithCategory(context, event.categoryId, event.name)
                    NavigationEvent.ShowCategoryTree -> CategoryTreeActivity.start(context)
                    else -> throw NoWhenBranchMatchedException()
                }
            }
        disposables += viewModel.referralEvents.showCreditsModal
            .subscribe { }
        // Scroll offsets of the list drive the app-bar shadow.
        disposables += recyclerView.scrollOffsets().bindShadow(binding.appbarShadow)
    }

    override fun onVisibilityChanged(changedView: View, visibility: Int) {
        super.onVisibilityChanged(changedView, visibility)

        // Play or pause depends on whether this whole view is visible to the user, not on which
        // view changed.
        videoTracker?.run {
            if (this@CreateDesignView.isVisibleToUser()) playVisibleVideos() else pauseVisibleVideos()
        }
    }

    private class VideoVisibilityTracker : VisibilityObserver {

        /**
         * Holds the videos started by the last onItemsVisible call. It is replaced on each call.
         */
        private val playingVideos = mutableListOf<AspectRatioVideoView>()
        private var pendingCallback: (() -> Unit)? = null

        /**
         * Middle index: 5 visible lists give lastIndex 4, so index 2. 4 lists give index 1. An
         * empty list gives -1 / 2 = 0 with integer division, getOrNull returns null, and the
         * method returns.
         */
        override fun onItemsVisible(visibleItems: List<RecyclerView>) {
            // Take the vertically most central child RecyclerView
            val recyclerView = visibleItems.getOrNull(
                visibleItems.lastIndex / 2
            ) ?: return

            // Now find any videos in that row
            val newPlayingVideos = getChildViews(recyclerView)
                .mapNotNull { it.findViewById<View>(R.id.video) as? AspectRatioVideoView }
                .take(n = 3)

            // Pause and resume the videos while that row is scrolled.
            if (newPlayingVideos.isNotEmpty() && pendingCallback == null) {
                // pendingCallback being non-null marks that a scroll listener is already attached,
                // so at most one is added until onItemsNoLongerVisible detaches it.
                val listener = VideoScrollListener()
                recyclerView.addOnScrollListener(listener)
                pendingCallback = { recyclerView.removeOnScrollListener(listener) }
            }

            // Track playing videos.
            (playingVideos - newPlayingVideos).forEach { it.pausePlayback() }
            playingVideos.clear()
            playingVideos += newPlayingVideos

            // And finally, play them.
            playVisibleVideos()
        }

        /**
         * Pauses and forgets every tracked video, then detaches the row scroll listener. Resetting
         * pendingCallback lets the next onItemsVisible attach a fresh listener.
         */
        override fun onItemsNoLongerVisible(previouslyVisibleItems: List<RecyclerView>) {
            pauseVisibleVideos()
            playingVideos.clear()
            pendingCallback?.invoke()
            pendingCallback = null
        }

        override fun findNestedRecyclerView(item: View): View? =
            item.findViewById<View>(R.id.recycler_view) as? RecyclerView

        /**
         * The cast throws if a nested list uses another layout manager type. The loop is
         * inclusive, nulls are skipped, and if the first index is greater than the last, the
         * result is empty.
         */
        override fun getChildViews(recyclerView: RecyclerView): List<View> {
            val lm = recyclerView.layoutManager as LinearLayoutManager
            val firstVisible = lm.t1()
            val lastVisible = lm.y1()
            return ArrayList<View>().apply {
                for (i in firstVisible..lastVisible) {
                    lm.F(i)?.let(::add)
                }
            }
        }

        fun playVisibleVideos() {
            playingVideos.forEach { it.startPlayback() }
        }

        fun pauseVisibleVideos() {
            playingVideos.forEach { it.pausePlayback() }
        }

        private inner class VideoScrollListener : RecyclerView.OnScrollListener() {
            /**
             * Idle resumes the tracked videos and dragging pauses them. Other states leave them
             * unchanged.
             */
            override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
                when (newState) {
                    RecyclerView.SCROLL_STATE_IDLE -> playVisibleVideos()
                    RecyclerView.SCROLL_STATE_DRAGGING -> pauseVisibleVideos()
                }
            }
        }

    }

}

/*
 * Shows template search results in a staggered grid, with a collage header, tag chips and a status
 * row for loading or retry. The view model's UI state stream drives render, which either shows the
 * refresh spinner or rebuilds the header, results and status sections of one Groupie adapter,
 * restoring a saved scroll position when asked. Template clicks become an OpenTemplate event that
 * carries a transition image and the scroll position to return to. A nested tracker plays preview
 * videos in the visible cards; it is created with the grid layout manager each time the list
 * container lays out.
 */
package com.lorretor.app.editor.templatemarket

import android.annotation.SuppressLint
import android.app.Activity
import android.content.Context
import android.content.res.Resources
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.drawable.BitmapDrawable
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView

import androidx.appcompat.content.res.AppCompatResources
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.StaggeredGridLayoutManager

import com.lorretor.analytics.events.TemplateSelectedEvent
import com.lorretor.app.editor.databinding.SearchDesignBinding
import com.lorretor.app.editor.tags.SearchTag
import com.lorretor.app.editor.templatemarket.ChinaSearchTemplatesViewModel.SearchTemplatesUiState
import com.lorretor.browse.ui.collections.TemplateCollectionItem
import com.lorretor.collage.ui.CollageHeaderItem
import com.lorretor.common.feature.editor.ActivityInflater
import com.lorretor.common.feature.editor.EditDocumentInfo
import com.lorretor.common.feature.editor.EditorEvents
import com.lorretor.common.feature.editor.ViewBounds
import com.lorretor.common.ui.android.bindDropShadow
import com.lorretor.common.ui.android.locationOnScreen
import com.lorretor.common.ui.android.scrollOffsets
import com.lorretor.common.ui.android.setVisibleOrGone
import com.lorretor.common.ui.android.setVisibleOrInvisible
import com.lorretor.common.ui.component.AspectRatioVideoView
import com.lorretor.common.ui.databinding.ChipBinding
import com.lorretor.common.ui.lifecycle.DisposableBag
import com.lorretor.common.ui.list.items.LoadingItem
import com.lorretor.common.ui.list.items.RetryItem
import com.lorretor.common.ui.list.items.TitleItem
import com.lorretor.common.ui.visibility.VisibilityObserver
import com.lorretor.common.util.Optional
import com.lorretor.core.TemplateSource
import com.lorretor.quickflow.feature.QuickFlowActivity
import com.lorretor.schemas.Schemas
import com.lorretor.templates.SearchResultItem
import com.xwray.groupie.GroupAdapter
import com.xwray.groupie.GroupieViewHolder
import com.xwray.groupie.Section

import io.reactivex.rxkotlin.subscribeBy

import kotlin.math.ceil
import kotlin.math.max

/**
 * Needs the view model and schemas passed in, so it can only be built from code, never inflated
 * from XML.
 */
@SuppressLint("ViewConstructor")
class ChinaSearchTemplatesView(
    context: Context,
    private val viewModel: ChinaSearchTemplatesViewModel,
    private val schemas: Schemas
) : FrameLayout(context) {

    private val binding: SearchDesignBinding = SearchDesignBinding.inflate(LayoutInflater.from(context), this, true)
    /**
     * Holds the subscriptions made in onAttachedToWindow.
     */
    private val disposables = DisposableBag(this)
    /**
     * Shared single loading row, added to the status section whenever the results report they are
     * loading.
     */
    private var loadingSection = LoadingItem()
    private val headerSection = Section()
    private val gallerySection = Section()
    private var resultsSection = Section()
    private var statusSection = Section()
    /**
     * Stays null until the list container's first layout, so every use goes through a null check.
     */
    var visibilityTracker: VideoVisibilityTracker? = null
    /**
     * Tags that were last turned into chips; renderResults compares against them so chips are only
     * rebuilt when the tag list changes.
     */
    var chips: List<SearchTag>? = null
    val recyclerView: RecyclerView

    init {
        val searchBinding = binding
        // with returns the list itself on its last line, so recyclerView ends up being the
        // binding's list view.
        recyclerView = with(searchBinding.recyclerView) {
            adapter = GroupAdapter<GroupieViewHolder>().apply {
                add(headerSection)
                add(resultsSection)
                // Adapter order fixes the screen order: the collage header, then results, then the
                // retry or loading row at the bottom.
                add(statusSection)
            }
            setHasFixedSize(true)
            // Without an animator, section updates swap items in place with no change animations.
            itemAnimator = null
            // The column count depends on the laid out width of the list
            searchBinding.recyclerViewContainer.setOnLayoutListener {
                // Every layout pass replaces both the layout manager and the tracker, so nothing
                // an earlier tracker held carries over.
                val gridLayoutManager = StaggeredGridLayoutManager(
                    get(resources, width),
                    StaggeredGridLayoutManager.VERTICAL
                )
                layoutManager = gridLayoutManager
                visibilityTracker = VideoVisibilityTracker(gridLayoutManager)
            }
            this
        }
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        binding.run {
            // A pull to refresh first pauses and releases the playing videos, unless already
            // paused. It then reloads the search, the gallery and the suggestions together.
            swipeRefresh.setOnRefreshListener {
                visibilityTracker?.let { tracker ->
                    if (tracker.state != VideoVisibilityTracker.PlaybackState.PAUSE) {
                        tracker.state = VideoVisibilityTracker.PlaybackState.PAUSE
                        tracker.releaseAll()
                    }
                }
                viewModel.templateSearch.loader.reload()
                viewModel.galleryStore.refresh()
                viewModel.searchSuggestions.refresh()
            }
            createCollageButton.setOnClickListener {
                viewModel.onCreateCollageClicked()
            }
            createCollageButton.setCompoundDrawablesWithIntrinsicBounds(
                AppCompatResources.getDrawable(context, cn.canva.editor.R.drawable.ic_wand), null, null, null
            )
        }

        disposables.add(viewModel.uiStates().subscribe(::render))
        // Requests gallery permission once, on the main thread, when the first Results state
        // arrives; firstOrError stops listening after that item. It casts the context to Activity.
        disposables.add(
            viewModel.uiStates()
                .filter { it is SearchTemplatesUiState.Results }
                .map { Unit }
                .firstOrError()
                .observeOn(viewModel.schedulers.mainThread())
                .subscribeBy(onSuccess = {
                    viewModel.galleryStore.requestPermission(context as Activity)
                })
        )
        disposables.add(viewModel.launchCreateCollage().subscribe {
            QuickFlowActivity.start(context, it.collageInfo, selectedItem = it.selectedItem)
        })
        // Shows the app bar drop shadow according to how far the list is scrolled.
        disposables.add(recyclerView.scrollOffsets().bindDropShadow(binding.appbarDropshadow))
    }

    override fun onVisibilityChanged(changedView: View, visibility: Int) {
        super.onVisibilityChanged(changedView, visibility)
        // Going visible resumes every tracked video and any other visibility pauses them; the
        // tracker state is left unchanged.
        visibilityTracker?.let {
            if (visibility == VISIBLE) it.playAll() else it.pauseAll()
        }
    }

    /**
     * Columns are the list width divided by the maximum card width, rounded up, with at least
     * MIN_COLUMNS_COUNT. For example, 1000 px over 300 px gives 3.33, so 4 columns; 200 px over
     * 300 px gives 1, raised to 2.
     */
    private fun get(resources: Resources, columnWidthPx: Int) = max(
        MIN_COLUMNS_COUNT,
        ceil(
            columnWidthPx / resources.getDimensionPixelSize(cn.canva.editor.R.dimen.designcard_max_width).toDouble()
        ).toInt()
    )

    private fun onTemplateClicked(
        template: EditDocumentInfo.Template.NativeCompatibleTemplate,
        clickedView: View?,
        imageView: ImageView?,
        position: Int
    ) {
        // Distance of the clicked card from the top of the list content, used to restore the scroll position
        val offset = if (clickedView != null) {
            // Example: a card top at screen y 900, a list top at 200 and a top padding of 16 give
            // an offset of 684.
            clickedView.locationOnScreen().y -
                binding.recyclerView.locationOnScreen().y -
                binding.recyclerView.paddingTop
        } else {
            0
        }

        val transitionImage = imageView?.drawable?.let { drawable ->
            val intrinsicWidth = drawable.intrinsicWidth
            val intrinsicHeight = drawable.intrinsicHeight
            // Drawables with no intrinsic size report non-positive dimensions, so there is no
            // transition image and null is passed on.
            val bitmap = if (intrinsicWidth > 0 && intrinsicHeight > 0) {
                Bitmap.createBitmap(intrinsicWidth, intrinsicHeight, Bitmap.Config.ARGB_8888)
            } else {
                null
            }
            bitmap?.let {
                drawable.draw(Canvas(it))
                // Pairs a bitmap copy of the card image with its on-screen bounds, so the next
                // screen can start its transition from the same spot.
                val d = BitmapDrawable(imageView.context.resources, it)
                val coordinates = imageView.locationOnScreen()
                ActivityInflater(
                    d,
                    ViewBounds(coordinates.x, coordinates.y, imageView.width, imageView.height)
                )
            }
        }

        // A missing category is sent to analytics as an empty string rather than null.
        val categoryId = template.templateInfo.categoryId ?: ""
        viewModel.analyticsClient.trackTemplateSelected(
            TemplateSelectedEvent(
                template.templateInfo.id,
                categoryId,
                TemplateSource.THEMATIC.analyticsName
            )
        )
        // Without previous results there is nothing to restore, so the event carries a null scroll
        // position.
        val scrollPosition = viewModel.lastResults?.let {
            SearchScrollPosition(viewModel.templateSearch, it, position, offset)
        }
        viewModel.events.onNext(EditorEvents.OpenTemplate(template, transitionImage, scrollPosition))
    }

    private fun render(
        uiState: SearchTemplatesUiState
    ) = when (uiState) {
        is SearchTemplatesUiState.Loading -> {
            // Loading hides the list, the collage button and the chips and shows only the refresh
            // spinner.
            binding.swipeRefresh.isRefreshing = true
            binding.recyclerViewContainer.setVisibleOrGone(false)
            binding.createCollageButton.setVisibleOrGone(false)
            binding.chipsContainer.setVisibleOrGone(false)
        }
        is SearchTemplatesUiState.Results -> renderResults(uiState)
        is SearchTemplatesUiState.RestoreScroll -> {
            // Rebuilds the saved results first. The scroll is posted so it runs after the list has
            // laid out those items.
            renderResults(uiState.scrollPosition.results)
            post {
                (binding.recyclerView.layoutManager as? StaggeredGridLayoutManager)?.scrollToPositionWithOffset(
                    uiState.scrollPosition.position,
                    uiState.scrollPosition.offset
                )
            }
            // The saved scroll position has been consumed
            viewModel.pendingScrollPosition = null
            // Also emits None so subscribers to the scroll position stream stop seeing the one
            // just restored.
            viewModel.scrollPositionSubject.onNext(Optional.None)
        }
    }

    private fun renderResults(state: SearchTemplatesUiState.Results) {
        binding.swipeRefresh.isRefreshing = false
        binding.recyclerViewContainer.setVisibleOrGone(true)
        // Invisible rather than gone when there are no tags, so the chip row keeps its space in
        // the layout.
        binding.chipsContainer.setVisibleOrInvisible(state.tags.isNotEmpty())

        if (chips != state.tags) {
            updateChips(state.tags)
            chips = state.tags
        }

        val results = state.results
        binding.emptyLabel.setVisibleOrGone(results.showEmpty)

        // Rebuilt from scratch on each render. The retry row and the loading row can both appear,
        // with retry first.
        statusSection.clear()
        if (results.showError) {
            statusSection.add(
                RetryItem(results.canRetry, results.errorMessage(context), { viewModel.templateSearch.loader.retry() })
            )
        }
        if (results.showLoading) {
            statusSection.add(loadingSection)
        }
        if (results.scrollToTop) {
            recyclerView.o0(0)
        }

        // Unsupported results are dropped. Templates are split into premium and regular cards, and
        // both kinds route clicks to onTemplateClicked with the template's document info.
        val items = results.items.mapNotNull { item ->
            when (item) {
                is SearchResultItem.Unsupported -> null
                is SearchResultItem.Collection -> TemplateCollectionItem(
                    viewModel::onCollectionShown,
                    item
                ) { template, clickedView, imageView, position ->
                    onTemplateClicked(template, clickedView, imageView, position)
                }
                is SearchResultItem.Template -> if (item.template.info.isPremium) {
                    PremiumTemplateItem(
                        viewModel::onTemplateShown,
                        item,
                        { clickedView, imageView, position ->
                            onTemplateClicked(item.documentInfo, clickedView, imageView, position)
                        },
                        viewModel.templatePreviewConfig,
                        { viewModel.onTemplateMenuClicked(item) }
                    )
                } else {
                    TemplateItem(
                        viewModel::onTemplateShown,
                        item,
                        { clickedView, imageView, position ->
                            onTemplateClicked(item.documentInfo, clickedView, imageView, position)
                        },
                        viewModel.templatePreviewConfig,
                        { viewModel.onTemplateMenuClicked(item) }
                    )
                }
            }
        }
        resultsSection.update(
            if (state.collageHeader.visible) {
                // With the collage header showing, a templates title row goes above the results.
                listOf(TitleItem(resources.getString(cn.canva.editor.R.string.bottomnav_templates))) + items
            } else {
                items
            }
        )

        visibilityTracker?.let { tracker ->
            val recyclerView = binding.recyclerView
            // Only starts a new resume when one is not already pending, so renders arriving within
            // the delay schedule no extra starts. Setting RESUMING also clears a PAUSE left by a
            // refresh, so the delayed onVisibleItems call is not skipped.
            if (tracker.state != VideoVisibilityTracker.PlaybackState.RESUMING) {
                tracker.state = VideoVisibilityTracker.PlaybackState.RESUMING
                if (tracker.videoViews.isNotEmpty()) {
                    tracker.releaseAll()
                }
                // Give the new items time to lay out before starting their videos
                recyclerView.postDelayed({
                    tracker.onVisibleItems(
                        tracker.getVisibleItems(recyclerView).mapNotNull { tracker.findTrackedView(it) }
                    )
                }, 300L)
            }
        }

        val collageState = state.collageHeader
        // The header section holds one collage header item while the header is visible, otherwise
        // nothing.
        headerSection.update(
            when {
                collageState.visible -> {
                    listOf(
                        CollageHeaderItem(
                            viewModel::onCreateCollageClicked,
                            collageState.galleryMedia,
                            viewModel::onGalleryMediaClicked,
                            gallerySection
                        )
                    )
                }
                else -> emptyList()
            }
        )
    }

    private fun updateChips(tags: List<SearchTag>) {
        with(binding.chipGroup) {
            // Clears all existing chips and inflates one per tag. Tapping a chip emits a Search
            // event with that tag's query.
            removeAllViews()
            tags.forEach { tag ->
                ChipBinding.inflate(LayoutInflater.from(context)).apply {
                    chip.text = tag.label
                    chip.setOnClickListener {
                        viewModel.events.onNext(EditorEvents.Search(tag.query, true))
                    }
                    addView(root)
                }
            }
        }
    }

    /**
     * Tracks preview videos through a small state machine: PAUSE blocks both visibility callbacks,
     * RESUMING marks a delayed start as pending, and IDLE is the normal state that any callback
     * restores.
     */
    class VideoVisibilityTracker(private val layoutManager: StaggeredGridLayoutManager) :
        VisibilityObserver<AspectRatioVideoView> {
        var state = PlaybackState.IDLE

        enum class PlaybackState {
            PAUSE, RESUMING, IDLE
        }

        val videoViews = mutableListOf<AspectRatioVideoView>()

        override fun onPreviouslyVisibleItems(
            previouslyVisibleItems: List<AspectRatioVideoView>
        ) {
            // Releases every tracked video whatever list is passed in, unless playback is paused.
            if (state == PlaybackState.PAUSE) return else state = PlaybackState.IDLE
            releaseAll()
        }

        override fun onVisibleItems(
            visibleItems: List<AspectRatioVideoView>
        ) {
            if (state == PlaybackState.PAUSE) return else state = PlaybackState.IDLE
            // Adds at most the first three visible videos to the tracked list and then plays every
            // tracked video.
            videoViews += visibleItems.take(3)
            playAll()
        }

        override fun getVisibleItems(recyclerView: RecyclerView): List<View> {
            // Each array holds one position per span. The range runs from the smallest first fully
            // visible position to the largest last one. For example, two spans with firsts [4,5]
            // and lasts [9,10] cover positions 4 to 10.
            val visiblePositions = IntArray(layoutManager.spanCount)
            val startPosition =
                layoutManager.findFirstCompletelyVisibleItemPositions(visiblePositions).minOrNull()
                    ?: return emptyList()
            val endPosition = layoutManager.findLastCompletelyVisibleItemPositions(visiblePositions).maxOrNull()
                ?: return emptyList()
            return (startPosition..endPosition).mapNotNull {
                // Positions with no attached view are skipped.
                layoutManager.findViewByPosition(it)
            }
        }

        override fun findTrackedView(item: View): AspectRatioVideoView? =
            item.findViewById<AspectRatioVideoView>(cn.canva.editor.R.id.video)

        fun releaseAll() {
            // Pauses the tracked videos before forgetting them, so nothing keeps playing
            // untracked.
            pauseAll()
            videoViews.clear()
        }

        fun playAll() {
            videoViews.forEach { it.e() }
        }

        fun pauseAll() {
            videoViews.forEach { it.g() }
        }
    }

    companion object {
        /**
         * Lower bound for the grid's column count, even when the list is narrower than one
         * maximum-width card.
         */
        private const val MIN_COLUMNS_COUNT = 2
    }
}

/*
 * Renders a template preview screen as a single RecyclerView whose adapter stacks seven sections.
 * onAttachedToWindow wires the toolbar buttons, builds that adapter and subscribes to
 * viewModel.uiStates(). Each emitted PreviewUiState goes to a branch that fills or empties the
 * sections and the title. A second subscription pairs viewModel.favoriteStateSubject with
 * favoriteSubject, which showTemplateContent feeds true and showEmptyState feeds false, to choose
 * between static and animated favorite icons. onRecommendedTemplateClicked measures a tapped item
 * view and snapshots its image before calling viewModel.openTemplate, and
 * viewModel.broadcastReceiver is registered on attach and unregistered on detach.
 */
package com.lorretor.app.editor.home

import android.annotation.SuppressLint
import android.content.Context
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.drawable.BitmapDrawable
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView

import androidx.recyclerview.widget.StaggeredGridLayoutManager

import cn.canva.editor.R

import com.lorretor.app.editor.banner.ProBannerItem
import com.lorretor.app.editor.databinding.ChinaTemplatePreviewBinding
import com.lorretor.app.editor.items.EditPreviewActions
import com.lorretor.app.editor.items.MainPreviewItem
import com.lorretor.app.editor.preview.AppbarScrollListener
import com.lorretor.app.editor.preview.ContentRevealRunnable
import com.lorretor.app.editor.preview.DesignItemCallback
import com.lorretor.app.editor.preview.DesignItemClickListener
import com.lorretor.app.editor.preview.EditActionsCallback
import com.lorretor.app.editor.preview.ErrorRevealRunnable
import com.lorretor.app.editor.preview.ImageItemCallback
import com.lorretor.app.editor.preview.MediaItemClickListener
import com.lorretor.app.editor.preview.PreviewViewModel
import com.lorretor.app.editor.preview.ProIconState
import com.lorretor.app.editor.preview.PurchaseClickCallback
import com.lorretor.app.editor.preview.RetryCallback
import com.lorretor.app.editor.preview.TransitionRunnable
import com.lorretor.app.editor.preview.UpgradeClickCallback
import com.lorretor.app.editor.preview.VideoItemCallback
import com.lorretor.app.editor.preview.pro.ProContent
import com.lorretor.common.feature.template.AnimationView
import com.lorretor.core.logging.CrashReporter
import com.lorretor.core.navigation.events.EditorEvents
import com.lorretor.core.navigation.events.PreviewTransition
import com.lorretor.core.navigation.events.ViewBounds
import com.lorretor.common.ui.lifecycle.DisposableBag
import com.lorretor.core.ui.list.items.HeaderItem
import com.lorretor.core.ui.list.items.RetryItem
import com.lorretor.design.feature.recommended.ui.RecommendedDesignItem
import com.lorretor.design.feature.recommended.ui.RecommendedImageItem
import com.lorretor.design.feature.recommended.ui.RecommendedVideoItem
import com.lorretor.media.model.RemoteMediaRef
import com.lorretor.preview.ui.PagesItem
import com.lorretor.preview.ui.PreviewSize
import com.lorretor.preview.ui.PreviewUiState
import com.lorretor.preview.ui.SectionHeaderItem
import com.lorretor.preview.ui.TagsItem
import com.lorretor.template.RecommendedTemplateItem
import com.xwray.groupie.GroupieViewHolder

import f4.b0.ViewHelpers

/**
 * Takes its view model and AnimationView through the constructor and has no (Context,
 * AttributeSet) constructor, so it can't be inflated from XML, which is the lint check suppressed
 * here.
 */
@SuppressLint("ViewConstructor")
class ChinaTemplatePreviewView(
    context: Context,
    val viewModel: PreviewViewModel,
    val animationView: AnimationView /* = com.lorretor.common.feature.template.AnimationView */
) : FrameLayout(context) {
    /**
     * Created with this view as its argument; onAttachedToWindow adds every subscription it makes
     * to this bag.
     */
    val disposables = DisposableBag(this)
    /**
     * Inflated with attachToParent true, so the layout's views become children of this FrameLayout
     * as soon as the view is constructed.
     */
    val binding = ChinaTemplatePreviewBinding.inflate(LayoutInflater.from(context), this, true)
    /**
     * One instance is reused for the initial Loading state and for loading more recommendations,
     * so the same item is placed in loadingSection in both cases.
     */
    val loadMoreItem = HeaderItem()
    val previewSection = g.s.a.j()
    val infoSection = g.s.a.j()
    val pagesSection = g.s.a.j()
    val recommendedSection = g.s.a.j()
    val tagsSection = g.s.a.j()
    val errorSection = g.s.a.j()
    val loadingSection = g.s.a.j()
    /**
     * Both listeners are created once and swapped onto binding.favorite by the favorite
     * subscription, so the button calls the action that reverses the shown state.
     */
    val addFavoriteClickListener = View.OnClickListener { viewModel.addFavorite() }
    val removeFavoriteClickListener = View.OnClickListener { viewModel.removeFavorite() }
    /**
     * The "off" animated drawable is used when the template becomes unfavorited, and the "on" one
     * when it becomes favorited.
     */
    val addFavoriteIcon = f4.c0.a.a.c.a(context, R.drawable.ic_favorited_animated_off_v1)
    val removeFavoriteIcon = f4.c0.a.a.c.a(context, R.drawable.ic_favorited_animated_on_v1)
    /**
     * Starts at false; it is the second value of each pair in the favorite subscription.
     */
    val favoriteSubject: j4.b.k0.a<Boolean> = j4.b.k0.a.P0(false)

    companion object

    /**
     * Builds a scroll offset and an optional shared-element transition for a tapped item, then
     * passes both, with ref, template and position, to viewModel.openTemplate.
     */
    fun onRecommendedTemplateClicked(
        itemView: View?,
        ref: RemoteMediaRef,
        template: RecommendedTemplateItem,
        image: ImageView?,
        position: Int
    ) {
        // Distance of the clicked item from the top of the list's content area
        val offset = if (itemView != null) {
            val itemTop = ViewHelpers.locationOnScreen(itemView).y
            val paddingTop = binding.recyclerView.paddingTop
            // Example: item top on screen 900, list top 200 and top padding 40 give an offset of
            // 660.
            itemTop - ViewHelpers.locationOnScreen(binding.recyclerView).y - paddingTop
        } else {
            // A null itemView gives an offset of 0.
            0
        }
        var transition: PreviewTransition? = null
        if (image != null) {
            val drawable = image.drawable
            if (drawable != null) {
                // A drawable with no intrinsic size reports -1, so no bitmap is made and
                // transition stays null, as it does when image or its drawable is null.
                val width = drawable.intrinsicWidth
                val height = drawable.intrinsicHeight
                val bitmap = if (width > 0 && height > 0) {
                    Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888)
                } else {
                    null
                }
                if (bitmap != null) {
                    // The snapshot is drawn into a fresh bitmap and wrapped with the image's
                    // resources, so the transition holds its own drawable rather than the
                    // ImageView's.
                    drawable.draw(Canvas(bitmap))
                    val bitmapDrawable = BitmapDrawable(image.context.resources, bitmap)
                    val location = ViewHelpers.locationOnScreen(image)
                    // Bounds use the ImageView's screen position and laid-out size, not the
                    // drawable's intrinsic size.
                    transition = PreviewTransition(
                        bitmapDrawable,
                        ViewBounds(location.x, location.y, image.width, image.height)
                    )
                }
            }
        }
        viewModel.openTemplate(ref, template, transition, position, offset)
    }

    /**
     * Resets every section, the title and favoriteSubject; it handles PreviewUiState.Empty and
     * each viewModel.onRelease() emission.
     */
    private fun showEmptyState() {
        binding.title.setText("")
        previewSection.C(emptyList())
        infoSection.C(emptyList())
        // Each PagesItem gets release() before pagesSection receives the empty list, after which
        // the items are no longer reachable from here.
        for (i in 0 until pagesSection.f()) {
            (pagesSection.getItem(i) as? PagesItem)?.release()
        }
        pagesSection.C(emptyList())
        tagsSection.C(emptyList())
        recommendedSection.y()
        recommendedSection.C(emptyList())
        loadingSection.C(emptyList())
        errorSection.C(emptyList())
        // With false here, the next favorite-state change sets a static icon instead of starting
        // an animation.
        favoriteSubject.d(false)
    }

    /**
     * Shared by the Loading and Content states; it sizes the main preview from the current
     * measured sizes and gives it animationView's drawable.
     */
    private fun setupPreviewSection(update: PreviewUiState.WithPreview) {
        previewSection.C(
            listOf(
                MainPreviewItem(
                    update.preview,
                    calculatePreviewSize(update.preview.aspectRatio),
                    animationView.getDrawable()
                )
            )
        )
        // Without pages, pagesSection gets an empty list; with pages, one PagesItem whose callback
        // passes the chosen index to viewModel.selectedPageSubject.
        if (!update.hasPages) {
            pagesSection.C(emptyList())
        } else {
            pagesSection.C(
                listOf(
                    PagesItem(
                        update.pages,
                        update.currentPage,
                        resources.getDimensionPixelSize(R.dimen.small_page_preview_width),
                        resources.getDimensionPixelSize(R.dimen.keyline_8), { index: Int -> viewModel.selectedPageSubject.d(index) }))
            
            )
        }
        // Posted, so it runs after the current message; it makes the list visible again and clears
        // animationView, which in the AnimatedContent path undoes the alpha of 0 set just before.
        post {
            binding.recyclerView.alpha = 1f
            animationView.clear()
        }
    }
    
    /**
     * Templates wider than 1.5 take the full free width of the list; others take
     * main_preview_preferred_width. If the derived height doesn't fit under the root height minus
     * main_preview_offset_bottom, height becomes that limit and width is derived from it. Example:
     * 1048 px free and ratio 2.0 give 1048 x 524, which fits under 1500. A preferred width of 600
     * and ratio 0.5 give a height of 1200, which exceeds 1000, so the result is 500 x 1000.
     */
    fun calculatePreviewSize(aspectRatio: Float): PreviewSize {
        val previewOffsetBottom = resources.getDimensionPixelSize(R.dimen.main_preview_offset_bottom)
        val preferredWidth = resources.getDimensionPixelSize(R.dimen.main_preview_preferred_width)
    
        val spaceBetweenPreviewAndPages = context.resources.getDimensionPixelOffset(R.dimen.keyline_8) * 2
        // Reads measured widths, so before layout both are 0 and contentWidth becomes negative.
        val contentWidth = binding.recyclerView.width - (binding.recyclerView.paddingLeft + binding.recyclerView.paddingRight) - spaceBetweenPreviewAndPages
        val contentHeight = binding.root.height - previewOffsetBottom
        val targetWidth = when {
            aspectRatio > 1.5f -> contentWidth
            else -> preferredWidth
        }
    
        val widthSize = targetWidth
        // Integer width divided by a Float ratio, truncated toward zero.
        val heightSize = (targetWidth / aspectRatio).toInt()
    
        // Make sure the page fits the content area
        val pageSize = when {
            heightSize < contentHeight -> PreviewSize(widthSize, heightSize)
            else -> null
        } ?: PreviewSize((contentHeight * aspectRatio).toInt(), contentHeight)
    
        return pageSize
    }

    /**
     * Runs setupPreviewSection and empties loadingSection first, then refills title, tags,
     * recommended, error, info and loading from update, and feeds true to favoriteSubject last.
     */
    fun showTemplateContent(update: PreviewUiState.Content) {
        setupPreviewSection(update)
        loadingSection.C(emptyList())
        binding.title.setText(update.title)
        tagsSection.C(
            if (!update.showTags)
                emptyList()
            else
                listOf(
                    TagsItem(update.tags, TagClickAdapter(viewModel))
                )
        )
        recommendedSection.A(SectionHeaderItem(resources.getString(R.string.recommended_header_title)))
        recommendedSection.C(
            when {
                !update.showRecommended -> {
                    recommendedSection.y()
                    emptyList()
                }
                else -> {
                    // Media items become video or image items depending on details.isVideo and
                    // Design items become design items. Blank items map to null after the call
                    // with the "can't be blank" message, and mapNotNull drops them.
                    update.recommended.items.mapNotNull { item: RecommendedTemplateItem ->
                        when (item) {
                            is RecommendedTemplateItem.Media -> {
                                if (item.media.details.isVideo) {
                                    RecommendedVideoItem(
                                        VideoItemCallback(viewModel),
                                        item,
                                        MediaItemClickListener(this, item)
                                    )
                                } else {
                                    RecommendedImageItem(
                                        ImageItemCallback(viewModel),
                                        item,
                                        MediaItemClickListener(this, item)
                                    )
                                }
                            }
                            is RecommendedTemplateItem.Design -> {
                                RecommendedDesignItem(
                                    DesignItemCallback(viewModel),
                                    item,
                                    DesignItemClickListener(this, item)
                                )
                            }
                            is RecommendedTemplateItem.Blank -> null.also {
                                g.d.b.a.a.d(
                                    "Recommended can't be blank",
                                    CrashReporter.instance
                                )
                            }
                        }
                    }
                }
            }
        )

        // A recommended-list error gets a RetryItem whose RecommendedRetryAdapter retries only
        // templateSource.recommended, unlike the full-screen Error state, which uses
        // RetryCallback.
        if (update.recommended.hasError) {
            errorSection.C(
                listOf(
                    RetryItem(
                        true,
                        update.recommended.errorMessage,
                        RecommendedRetryAdapter(viewModel)
                    )
                )
    
            )
        } else {
            errorSection.C(emptyList())
        }

        // Only ProContent can replace the edit actions with a banner; any other Content always
        // gets EditPreviewActions.
        when (update) {
            is ProContent -> {
                val bannerState = update.bannerState
                if (bannerState.showEditActions) {
                    infoSection.C(
                        listOf(
                            EditPreviewActions(EditActionsCallback(viewModel))
                        )
                    )
                } else {
                    // Upgrade is matched as a single value and Purchase by type; any other banner
                    // type passes nothing, so infoSection keeps whatever items it already held.
                    when (bannerState.type) {
                        ProIconState.Type.Upgrade -> {
                            infoSection.C(
                                listOf(
                                    ProBannerItem(UpgradeClickCallback(viewModel), bannerState.message, context.resources.getDimensionPixelSize(R.dimen.keyline_4))
                                )
                            )
                        }
                        is ProIconState.Type.Purchase -> {
                            infoSection.C(
                                listOf(
                                    ProBannerItem(PurchaseClickCallback(this), bannerState.message, context.resources.getDimensionPixelSize(R.dimen.keyline_4))
                                )
                            )
                        }
                        else -> {
                        }
                    }
                }
            }
            else -> {
                infoSection.C(
                    listOf(
                        EditPreviewActions(EditActionsCallback(viewModel))
                    )
                )
            }
        }

        // loadMoreItem sits at the bottom only while more recommendations are loading.
        if (update.recommended.isLoadingMore) {
            loadingSection.C(
                listOf(
                    loadMoreItem
                )
            )
        } else {
            loadingSection.C(emptyList())
        }

        favoriteSubject.d(true)
    }

    /**
     * Every step here runs on each attach, so listeners, the adapter and subscriptions are built
     * again when the view is re-attached.
     */
    public override fun onAttachedToWindow() {
        super.onAttachedToWindow()

        // The share button is shown, with a listener and tooltip, only when viewModel.shareEnabled
        // is true; otherwise it is gone and gets neither.
        with(binding.share) {
            ViewHelpers.setVisibleOrGone(this, viewModel.shareEnabled)
            if (viewModel.shareEnabled) {
                setOnClickListener { viewModel.shareTapped() }
                androidx.appcompat.widget.TooltipCompat.setTooltipText(this, context.getString(R.string.editor_share))
            }
        }

        binding.back.apply {
            setOnClickListener { viewModel.goBack() }
            androidx.appcompat.widget.TooltipCompat.setTooltipText(this, context.getString(R.string.all_go_back))
        }

        binding.recyclerView.apply {
            // The order in which sections are added here sets their vertical order on screen.
            val previewAdapter = PreviewAdapter().apply {
                e(previewSection)
                e(infoSection)
                e(pagesSection)
                e(tagsSection)
                e(recommendedSection)
                e(errorSection)
                e(loadingSection)
            }
            adapter = previewAdapter
            setHasFixedSize(true)
            // With no item animator, section changes appear at once instead of animating.
            itemAnimator = null
            // AppbarScrollListener receives the list, this adapter and this view.
            binding.appbar.a(
                AppbarScrollListener(
                    this,
                    previewAdapter,
                    this@ChinaTemplatePreviewView
                )
            )
        }
        binding.swipeRefresh.setOnRefreshListener { viewModel.refresh() }

        disposables.add(
            viewModel.uiStates().x0(j4.b.d0.f<PreviewUiState> { update ->
                binding.swipeRefresh.setRefreshing(false)
                // Each state first stops the swipe-refresh indicator, whether or not a refresh was
                // running.
                when (update) {
                    is PreviewUiState.Loading -> {
                        // Loading empties recommended, tags and error but leaves infoSection as it
                        // was, and it still sets up the preview, so the preview can appear before
                        // the rest has loaded.
                        recommendedSection.y()
                        recommendedSection.C(emptyList())
                        tagsSection.C(emptyList())
                        errorSection.C(emptyList())
                        binding.title.setText("")
                        setupPreviewSection(update)
                        loadingSection.C(listOf(loadMoreItem))
                    }
                    is PreviewUiState.Content -> this@ChinaTemplatePreviewView.showTemplateContent(update)
                    is PreviewUiState.Error -> {
                        // Error empties every section except errorSection, which gets a single
                        // retry item for the whole screen.
                        binding.title.setText("")
                        previewSection.C(emptyList())
                        infoSection.C(emptyList())
                        pagesSection.C(emptyList())
                        tagsSection.C(emptyList())
                        loadingSection.C(emptyList())
                        recommendedSection.y()
                        recommendedSection.C(emptyList())
                        errorSection.C(listOf(RetryItem(true, update.message, RetryCallback(viewModel))))
                        post(ErrorRevealRunnable(this@ChinaTemplatePreviewView))
                    }
                    is PreviewUiState.TransitionStarted -> {
                        // The AnimationView starts from update.transition right away;
                        // TransitionRunnable is posted to run afterwards.
                        animationView.startFrom(update.transition)
                        post(TransitionRunnable(this@ChinaTemplatePreviewView, update))
                    }
                    is PreviewUiState.AnimatedContent -> {
                        // Alpha 0 hides the list while showTemplateContent fills it; the block
                        // posted in setupPreviewSection is queued before ContentRevealRunnable, so
                        // it runs first.
                        binding.recyclerView.alpha = 0f
                        this@ChinaTemplatePreviewView.showTemplateContent(update.transition.content)
                        post(ContentRevealRunnable(this@ChinaTemplatePreviewView, update))
                    }
                    PreviewUiState.Empty -> showEmptyState()
                }
            }, j4.b.e0.b.a.e, j4.b.e0.b.a.c, j4.b.e0.b.a.d)
        )

        // Ties appbarDropshadow to the list's vertical scroll offsets.
        disposables.add(
            ViewHelpers.showWhileScrolled(
                ViewHelpers.verticalScrollOffsets(binding.recyclerView),
                binding.appbarDropshadow
            )
        )

        // The icon change is animated only once template content has been shown
        disposables.add(
            j4.b.q.n(
                g.d.b.a.a.y(
                    viewModel.schedulers,
                    viewModel.favoriteStateSubject,
                    "favoriteStateSubject.obs\u2026(schedulers.mainThread())"
                ),
                favoriteSubject,
                j4.b.d0.c<Boolean, Boolean, Pair<Boolean, Boolean>> { favoriteState, hasShownFavoritesLooper -> favoriteState to hasShownFavoritesLooper }
            )
                .D { (favoriteState, _) -> favoriteState }
                .x0(j4.b.d0.f<Pair<Boolean, Boolean>> { (isFavorited, hasShownFavorites) ->
                    with(binding.favorite) {
                        // If hasShownFavorites is true, any running animated drawable is stopped
                        // before the matching animated icon is set and started; if false, a static
                        // resource is set. Either way the click listener is swapped for the action
                        // that reverses the current state.
                        if (isFavorited) {
                            if (hasShownFavorites) {
                                (drawable as? f4.c0.a.a.b)?.stop()
                                setImageDrawable(removeFavoriteIcon)
                                removeFavoriteIcon?.start()
                            } else {
                                setImageResource(R.drawable.ic_favorited_on_v1)
                            }
                            g.d.b.a.a.Y0(this, R.string.remove_favorite_menu_title, this)
                            setOnClickListener(removeFavoriteClickListener)
                        } else {
                            if (hasShownFavorites) {
                                (drawable as? f4.c0.a.a.b)?.stop()
                                setImageDrawable(addFavoriteIcon)
                                addFavoriteIcon?.start()
                            } else {
                                setImageResource(R.drawable.ic_favorited_off_v1)
                            }
                            g.d.b.a.a.Y0(this, R.string.add_favorite_menu_title, this)
                            setOnClickListener(addFavoriteClickListener)
                        }
                    }
                }, j4.b.e0.b.a.e, j4.b.e0.b.a.c, j4.b.e0.b.a.d)
        )

        // Registered here and unregistered in onDetachedFromWindow through the same findActivity
        // lookup; if no activity is found, neither call happens.
        ViewHelpers.findActivity(context)?.registerReceiver(viewModel.broadcastReceiver, viewModel.intentFilter)

        disposables.add(
            viewModel.onRelease().x0(j4.b.d0.f<Unit> {
                // Each release signal from the view model empties the screen.
                showEmptyState()
            }, j4.b.e0.b.a.e, j4.b.e0.b.a.c, j4.b.e0.b.a.d)
        )
    }

    public override fun onDetachedFromWindow() {
        // Unregisters before calling super, mirroring the registration made after super in
        // onAttachedToWindow.
        ViewHelpers.findActivity(context)?.unregisterReceiver(viewModel.broadcastReceiver)
        super.onDetachedFromWindow()
    }

    /**
     * An adapter whose only addition is the full-span rule applied on bind.
     */
    class PreviewAdapter : g.s.a.d<GroupieViewHolder>() {
        override fun onBindViewHolder(holder: GroupieViewHolder, position: Int, payloads: List<Any>) {
            // This runs on every bind, including partial binds with payloads, so the full-span
            // flag is set again each time one of the listed item types is bound.
            super.onBindViewHolder(holder, position, payloads)

            // Let these items span the full width of the staggered grid.
            if (holder.a is MainPreviewItem
                || holder.a is EditPreviewActions
                || holder.a is ProBannerItem
                || holder.a is SectionHeaderItem
                || holder.a is PagesItem
                || holder.a is TagsItem
            ) {
                (holder.itemView.layoutParams as? StaggeredGridLayoutManager.c)?.f = true
            }
        }
    }

    /**
     * Turns a tag tap into EditorEvents.TagSelected with the tag name and true, passed to
     * viewModel.editorEvents.
     */
    private class TagClickAdapter(private val viewModel: PreviewViewModel) : (String) -> Unit {
        override fun invoke(tagName: String) {
            viewModel.editorEvents.d(EditorEvents.TagSelected(tagName, true))
        }
    }

    /**
     * Retries only the recommended list of viewModel.templateSource and leaves the main preview
     * alone.
     */
    private class RecommendedRetryAdapter(private val viewModel: PreviewViewModel) : () -> Unit {
        override fun invoke() {
            viewModel.templateSource.recommended.retry()
        }
    }
}

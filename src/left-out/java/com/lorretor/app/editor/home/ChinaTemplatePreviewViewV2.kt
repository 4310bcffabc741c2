/*
 * Shows a template preview screen: a staggered-grid RecyclerView built from seven Groupie
 * sections, which are cleared or refilled as the EditorEvents object emits UI states.
 * onAttachedToWindow wires the header buttons, the adapter, pull-to-refresh and subscriptions to
 * the UI, favorite, release and edit-preview streams, adding each to a DisposableBag. It also
 * registers a broadcast receiver, which onDetachedFromWindow unregisters. Tapping a recommended
 * template goes through openTemplate, which builds the document info and a thumbnail snapshot and
 * sends an OpenTemplate event. The favorite button swaps between two listeners that add or remove
 * the current template and then push the new state.
 */
package com.lorretor.app.editor.home

import android.annotation.SuppressLint
import android.content.Context
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.drawable.BitmapDrawable
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView
import androidx.recyclerview.widget.StaggeredGridLayoutManager
import androidx.vectordrawable.graphics.drawable.Animatable2Compat
import androidx.vectordrawable.graphics.drawable.AnimatedVectorDrawableCompat
import app.analytics.AnalyticsSource
import app.browse.items.LegacyTemplateItem
import app.core.navigation.ImageBounds
import app.core.navigation.PreviewEvent
import app.core.navigation.TransitionImage
import app.core.ui.items.FooterItem
import app.core.ui.items.RetryItem
import com.lorretor.common.ui.lifecycle.DisposableBag
import app.core.util.CrashReporter
import app.core.util.Optional
import app.editor.databinding.ChinaTemplatePreviewBinding
import app.editor.favorites.ElementType
import app.editor.preview.EditPreviewActions
import app.editor.preview.EditPreviewButtonItem
import app.editor.templatepreview.AddFavoriteSubscriber
import app.editor.templatepreview.AnimatedContentRunnable
import app.editor.templatepreview.AnimatedItemClickCallback
import app.editor.templatepreview.AnimatedItemViewModelCallback
import app.editor.templatepreview.AnimationStartRunnable
import app.editor.templatepreview.EditHintCallback
import app.editor.templatepreview.EditHintViewModelCallback
import app.editor.templatepreview.EditPreviewClickCallback
import app.editor.templatepreview.EditPreviewPrompt
import app.editor.templatepreview.EditorEvents
import app.editor.templatepreview.ErrorRetryCallback
import app.editor.templatepreview.ErrorStateRunnable
import app.editor.templatepreview.LegacyItemClickCallback
import app.editor.templatepreview.LegacyItemViewModelCallback
import app.editor.templatepreview.PreviewLayoutListener
import app.editor.templatepreview.RemoveFavoriteSubscriber
import app.editor.templatepreview.StaticItemClickCallback
import app.editor.templatepreview.StaticItemViewModelCallback
import app.editor.templatepreview.TemplateItemCallback
import app.editor.templatepreview.TrackFavoriteAdded
import app.editor.templatepreview.TrackFavoriteRemoved
import app.editor.templates.AnimatedTemplateItem
import app.editor.templates.EditHintItem
import app.editor.templates.StaticTemplateItem
import app.recommendations.RecommendedTemplate
import app.templates.preview.ChipGroupItem
import app.templates.preview.HeaderItem
import app.templates.preview.PagesPreviewItem
import app.templates.preview.PreviewSize
import app.templates.preview.TemplateClickContext
import app.templates.preview.TemplatePreviewUiState
import cn.canva.editor.R
import com.lorretor.common.feature.editor.EditDocumentInfo
import com.lorretor.common.feature.template.AnimationView
import com.lorretor.document.model.DocumentSource
import com.lorretor.media.model.RemoteMediaRef
import com.xwray.groupie.GroupAdapter
import com.xwray.groupie.GroupieViewHolder
import com.xwray.groupie.Section
import f4.b0.ViewHelpers
import unnamed.HeaderButtonClickListener

/**
 * A full-screen preview panel that is built in code with its collaborators passed in, rather than
 * inflated from XML.
 */
@SuppressLint("ViewConstructor")
class ChinaTemplatePreviewViewV2(
    context: Context,
    val viewModel: EditorEvents,
    val animationView: AnimationView) : FrameLayout(context) {
    /**
     * Bound to this view; every subscription made in onAttachedToWindow is added here.
     */
    val disposables: DisposableBag
    val binding: ChinaTemplatePreviewBinding
    /**
     * The same footer instance is shown both while loading and when the recommendations ask for a
     * footer.
     */
    var footerItem: FooterItem
    /**
     * The declaration order of these sections is not their display order; onAttachedToWindow adds
     * them as preview, edit preview, pages, tags, recommended, notice, footer.
     */
    var previewSection: Section
    var editPreviewSection: Section
    var pagesSection: Section
    var recommendedSection: Section
    var tagsSection: Section
    var noticeSection: Section
    var footerSection: Section

    /**
     * Installed on the favorite button while the template is not favorited; removeFavoriteClick is
     * installed while it is.
     */
    val addFavoriteClick: View.OnClickListener
    val removeFavoriteClick: View.OnClickListener
    /**
     * Either icon may be null if creation fails, so every start call on them goes through a safe
     * call.
     */
    val favoriteOffIcon: AnimatedVectorDrawableCompat?
    val favoriteOnIcon: AnimatedVectorDrawableCompat?

    companion object {}

    init {
        this.disposables = DisposableBag(this as View)
        val inflater = LayoutInflater.from(context)
        // Inflated with attachToParent set to true, so the layout root becomes a child of this
        // FrameLayout.
        this.binding = ChinaTemplatePreviewBinding.inflate(inflater, this as ViewGroup, true)
        this.footerItem = FooterItem()
        this.previewSection = Section()
        this.editPreviewSection = Section()
        this.pagesSection = Section()
        this.recommendedSection = Section()
        this.tagsSection = Section()
        this.noticeSection = Section()
        this.footerSection = Section()
        // Index 0 selects the add branch of ClickListener and index 1 the remove branch.
        this.addFavoriteClick = ClickListener(0, this)
        this.removeFavoriteClick = ClickListener(1, this)
        val ctx = context

        val animatedDrawableOff = R.drawable.ic_favorited_animated_off
        this.favoriteOffIcon = AnimatedVectorDrawableCompat.create(ctx, animatedDrawableOff)
        val animatedDrawableOn = R.drawable.ic_favorited_animated_on
        this.favoriteOnIcon = AnimatedVectorDrawableCompat.create(ctx, animatedDrawableOn)
    }

    /**
     * Shared by the Loading and Content paths; it fills the preview and pages sections from any
     * state that carries a preview. The size comes from the list's and root's current measured
     * sizes.
     */
    private fun setupPreviewSection(state: TemplatePreviewUiState.WithPreview) {
        previewSection.update(listOf(EditPreviewActions(state.preview, this.computePreviewSize(state.preview.aspectRatio), animationView.drawable)))
        if (!state.showPages) {
            pagesSection.update(emptyList())
        }
        else {
            // Each PagesPreviewItem gets the page list, the current page, two pixel sizes from
            // resources and a callback that forwards the tapped page index to pageSubject.
            pagesSection.update(
                listOf(PagesPreviewItem(state.pages, state.currentPage, resources.getDimensionPixelSize(R.dimen.small_page_preview_width), resources.getDimensionPixelSize(R.dimen.keyline_8)) { page: Int -> viewModel.pageSubject.onNext(page) })
            )
        }

        // Runs after the section updates: it makes the list visible again (AnimatedContent sets
        // alpha to 0) and clears the animation view.
        post(Runnable { binding.recyclerView.alpha = 1.0f; animationView.clear() })
    }

    /**
     * Fits a preview of the given width/height ratio into the list. Example: ratio 0.5, preferred
     * width 600 gives 600x1200; with maxHeight 800 that is too tall, so the result is 400x800.
     * Ratio 2.0 with maxWidth 1000 gives 1000x500, which is kept if 500 < maxHeight.
     */
    fun computePreviewSize(ratio: Float): PreviewSize {
        val bottomOffset = resources.getDimensionPixelSize(R.dimen.main_preview_offset_bottom)
        val maxPreviewWidth = resources.getDimensionPixelSize(R.dimen.main_preview_preferred_width)
        // Doubled to leave the keyline on both the left and right edges.
        val keyline8 = 2 * context.resources.getDimensionPixelOffset(R.dimen.keyline_8)
        val paddingHoriz = binding.recyclerView.paddingLeft + binding.recyclerView.paddingRight
        val maxWidth = binding.recyclerView.width - paddingHoriz - keyline8
        val maxHeight = binding.root.height - bottomOffset
        // Wide templates fill the available width
        val previewWidth = if (ratio > 1.5f) maxWidth else maxPreviewWidth
        val widthBoundSize = PreviewSize(previewWidth, (previewWidth / ratio).toInt())
        // The comparison is strict, so a height equal to maxHeight also falls through to the
        // height-bound size.
        val fittingSize = if (widthBoundSize.height < maxHeight) widthBoundSize else null
        // Too tall for the available space: fit to the height instead
        return fittingSize ?: PreviewSize((ratio * maxHeight).toInt(), maxHeight)
    }

    /**
     * Redraws every section from a content state. The footer is cleared first and set again at the
     * end from showFooter.
     */
    fun showContent(state: TemplatePreviewUiState.Content) {
        this.setupPreviewSection(state)
        footerSection.update(emptyList())
        binding.title.setText(state.title)
        if (!state.showTags)
            tagsSection.update(emptyList())
        else
            tagsSection.update(listOf(ChipGroupItem(state.tags, TagClickHandler(viewModel))))
        // The header is set on every call and removed just below when recommendations are hidden,
        // so its visibility always follows showRecommended.
        val someResources = this.getResources()
        val header = someResources.getString(R.string.recommended_header_title)
        recommendedSection.setHeader(HeaderItem(header))
        if (!state.showRecommended) {
            recommendedSection.removeHeader()
            recommendedSection.update(emptyList())
        }
        else {
            // mapNotNull drops Blank entries after reporting them. V2 templates pick the animated
            // or static item from the media's isAnimated flag.
            val items = state.recommended.items.mapNotNull { item ->
                when (item) {
                    is RecommendedTemplate.V1 ->
                        LegacyTemplateItem(LegacyItemViewModelCallback(viewModel), item, LegacyItemClickCallback(this, item))

                    is RecommendedTemplate.V2 ->
                        if (item.template.media.isAnimated)
                            AnimatedTemplateItem(AnimatedItemViewModelCallback(viewModel), item, TemplateItemCallback(this, item), viewModel.favoriteViewModel, AnimatedItemClickCallback(this, item))
                        else
                            StaticTemplateItem(StaticItemViewModelCallback(viewModel), item, TemplateItemCallback(this, item), viewModel.favoriteViewModel, StaticItemClickCallback(this, item))

                    is RecommendedTemplate.Blank -> {
                        CrashReporter.report(IllegalStateException("Recommended can't be blank"))
                        null
                    }
                }
            }
            recommendedSection.update(items)
        }

        // The retry notice reflects the recommendations error independently of showRecommended. A
        // retry tap goes through RecommendedRetryHandler.
        if (state.recommended.showError) {
            val message = state.recommended.errorMessage
            val retry = RecommendedRetryHandler(viewModel)
            noticeSection.update(listOf(RetryItem(true, message, retry)))
        }
        else
            noticeSection.update(emptyList())
        if (state.recommended.showFooter)
            footerSection.update(listOf(footerItem))
        else
            footerSection.update(emptyList())
    }

    /**
     * Runs on each attach: it builds a new adapter, sets listeners and opens the subscriptions
     * that feed the sections.
     */
    override fun onAttachedToWindow() {
        super.onAttachedToWindow()

        // The share button is only shown when sharing is available
        val shareView = binding.share
        // The click listener and tooltip are set only when canShare is true.
        ViewHelpers.setVisibleOrGone(shareView, viewModel.canShare)
        if (viewModel.canShare) {
            // The share button gets index 0 and the back button gets index 1 of
            // HeaderButtonClickListener.
            shareView.setOnClickListener(HeaderButtonClickListener(0, this))
            androidx.appcompat.widget.TooltipCompat.setTooltipText(shareView, shareView.context.getString(R.string.editor_share))
        }

        val backButton = binding.backButton
        backButton.setOnClickListener(HeaderButtonClickListener(1, this))
        androidx.appcompat.widget.TooltipCompat.setTooltipText(backButton, backButton.context.getString(R.string.all_go_back))

        val recyclerView = binding.recyclerView
        // The order of these add calls decides the on-screen order of the sections.
        val adapter = PreviewAdapter()
        adapter.add(previewSection)
        adapter.add(editPreviewSection)
        adapter.add(pagesSection)
        adapter.add(tagsSection)
        adapter.add(recommendedSection)
        adapter.add(noticeSection)
        adapter.add(footerSection)
        recyclerView.adapter = adapter
        recyclerView.setHasFixedSize(true)
        // With no item animator, section updates replace rows without change animations.
        recyclerView.itemAnimator = null

        binding.container.addListener(PreviewLayoutListener(recyclerView, adapter, this))

        // 'Pull to Refresh' widget
        binding.swipeRefresh.setOnRefreshListener { viewModel.refresh() }

        val uiSubscription =
            viewModel.uiStates().subscribe { state ->
                binding.swipeRefresh.isRefreshing = false
                when (state) {
                    is TemplatePreviewUiState.Loading -> showLoading(state)
                    is TemplatePreviewUiState.Content -> showContent(state)
                    is TemplatePreviewUiState.Error -> {
                        // Error clears every section except notice, which gets a full-width retry
                        // item wired to ErrorRetryCallback.
                        binding.title.setText("")
                        previewSection.update(emptyList())
                        editPreviewSection.update(emptyList())
                        pagesSection.update(emptyList())
                        tagsSection.update(emptyList())
                        footerSection.update(emptyList())
                        recommendedSection.removeHeader()
                        recommendedSection.update(emptyList())
                        noticeSection.update(listOf(RetryItem(true, state.message, ErrorRetryCallback(viewModel))))
                        post(ErrorStateRunnable(this))
                    }
                    is TemplatePreviewUiState.AnimationStart -> {
                        // The animation view starts first; the rest of the start handling is
                        // posted so it runs after this pass.
                        animationView.start(state.animation)
                        post(AnimationStartRunnable(this, state))
                    }
                    is TemplatePreviewUiState.AnimatedContent -> {
                        // The list is hidden while content is rebuilt. showContent posts the
                        // runnable that restores alpha before AnimatedContentRunnable is posted,
                        // so that runnable runs first.
                        binding.recyclerView.alpha = 0.0f
                        showContent(state.transition.content)
                        post(AnimatedContentRunnable(this, state))
                    }
                    // Released clears everything, the same as the onRelease subscription below.
                    TemplatePreviewUiState.Released -> showEmptyState()
                }
            }
        disposables.add(uiSubscription)

        // Toggles the app bar drop shadow with the list's scroll position
        val shadowDisposable = ViewHelpers.showWhileScrolled(ViewHelpers.verticalScrollOffsets(recyclerView), binding.appbarDropshadow)
        disposables.add(shadowDisposable)

        // Binds the favorite button to the favorited state
        val favoriteDisposable =
            viewModel.favoritedState().subscribe { data ->
                val button = binding.favoriteButton
                ViewHelpers.L3(button, data.isPresent())
                // An absent state clears the icon, so the next present state shows the static icon
                // without animation.
                if (!data.isPresent())
                    button.setImageDrawable(null)
                val isFavored = data.orNull()
                if (isFavored != null) {
                    if (isFavored) {
                        // With no current icon (first bind or after absent), the static resource
                        // is set. Otherwise the running animation is stopped and the on-transition
                        // plays.
                        if (button.drawable == null)
                            button.setImageResource(R.drawable.ic_favorited_on)
                        else {
                            (button.drawable as? Animatable2Compat)?.stop()
                            button.setImageDrawable(favoriteOnIcon)
                            favoriteOnIcon?.start()
                        }
                        androidx.appcompat.widget.TooltipCompat.setTooltipText(button, button.context.getString(R.string.remove_favorite_menu_title))
                        // Swapping the listener makes the next tap remove what this state shows as
                        // favorited.
                        button.setOnClickListener(removeFavoriteClick)
                    }
                    else {
                        // Mirrors the favorited branch: static off icon on the first bind,
                        // otherwise the animated off-transition.
                        if (button.drawable == null)
                            button.setImageResource(R.drawable.ic_favorited_off)
                        else {
                            (button.drawable as? Animatable2Compat)?.stop()
                            button.setImageDrawable(favoriteOffIcon)
                            favoriteOffIcon?.start()
                        }
                        androidx.appcompat.widget.TooltipCompat.setTooltipText(button, button.context.getString(R.string.add_favorite_menu_title))
                        button.setOnClickListener(addFavoriteClick)
                    }
                }
            }
        disposables.add(favoriteDisposable)
        // The receiver is registered only when an activity is found; onDetachedFromWindow uses the
        // same lookup to unregister.
        val activity = ViewHelpers.findActivity(context)
        if (activity != null)
            activity.registerReceiver(viewModel.broadcastReceiver, viewModel.intentFilter)
        val releaseDisposable = viewModel.onRelease().subscribe { showEmptyState() }
        disposables.add(releaseDisposable)

        // Shows the edit button when asked. Otherwise Primary and Secondary prompts show a hint
        // with different callbacks, and any other action leaves the section unchanged.
        val editPreviewDisposable =
            viewModel.editPreviewUiState().subscribe { uiState ->
                if (uiState.showEditButton) {
                    editPreviewSection.update(listOf(EditPreviewButtonItem(EditPreviewClickCallback(viewModel))))
                }
                else {
                    val action = uiState.action
                    if (action == EditPreviewPrompt.Action.Primary) {
                        val spacing = context.resources.getDimensionPixelSize(R.dimen.keyline_4)
                        editPreviewSection.update(listOf(EditHintItem(EditHintViewModelCallback(viewModel), uiState.message, spacing)))
                    }
                    else if (action is EditPreviewPrompt.Action.Secondary) {
                        val spacing = context.resources.getDimensionPixelSize(R.dimen.keyline_4)
                        // Secondary hints get a callback bound to this view instead of the view
                        // model.
                        editPreviewSection.update(listOf(EditHintItem(EditHintCallback(this), uiState.message, spacing)))
                    }
                }
            }
        disposables.add(editPreviewDisposable)
    }

    /**
     * Unregisters before super so the receiver is released while the view still has its context.
     */
    override fun onDetachedFromWindow() {
        val activity = ViewHelpers.findActivity(context)
        if (activity != null)
            activity.unregisterReceiver(viewModel.broadcastReceiver)
        super.onDetachedFromWindow()
    }

    /**
     * Turns a tapped recommendation into an OpenTemplate event carrying the document info, an
     * optional transition snapshot and an optional click context.
     */
    fun openTemplate(view: View?, mediaRef: RemoteMediaRef?, item: RecommendedTemplate, image: ImageView?, position: Int) {
        // Vertical offset of the clicked item inside the list's content area
        val offset = if (view != null) {
            // Example: item top at screen y 900, list top at 200, top padding 40 gives an offset
            // of 660. With a null view the offset is 0.
            val itemTop = ViewHelpers.locationOnScreen(view).y
            val paddingTop = binding.recyclerView.paddingTop
            itemTop - ViewHelpers.locationOnScreen(binding.recyclerView).y - paddingTop
        }
        else 0
        // Snapshot of the clicked thumbnail, used for the opening transition
        val transitionImage = if (image != null) {
            val drawable = image.drawable
            if (drawable != null) {
                val width = drawable.intrinsicWidth
                val height = drawable.intrinsicHeight
                // Drawables without a positive intrinsic size (for example -1) produce no bitmap
                // and so no transition image.
                val bitmap = if (width > 0 && height > 0) Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888) else null
                if (bitmap != null) {
                    drawable.draw(Canvas(bitmap))
                    val bitmapDrawable = BitmapDrawable(image.context.resources, bitmap)
                    val location = ViewHelpers.locationOnScreen(image)
                    // The bounds are the thumbnail's on-screen position and view size, not the
                    // bitmap's size.
                    TransitionImage(bitmapDrawable, ImageBounds(location.x, location.y, image.width, image.height))
                }
                else null
            }
            else null
        }
        else null
        val template: EditDocumentInfo.Template.NativeCompatibleTemplate? = when (item) {
            is RecommendedTemplate.V1 -> {
                val id = item.id
                // V1 items require a non-null mediaRef here.
                val source = DocumentSource.Template.NativeCompatibleTemplate.TemplateV1Compat(id, mediaRef!!, viewModel.editorConfig.schema)
                EditDocumentInfo.Template.NativeCompatibleTemplate.TemplateV1Compat(source, mediaRef, item.template.title)
            }

            is RecommendedTemplate.V2 -> {
                val id = item.id
                val media = item.template.media
                // V2 takes every source field from the template's media plus its keywords; no
                // mediaRef is needed.
                val source = DocumentSource.Template.NativeCompatibleTemplate.TemplateV2Compat(id, media.templateRef, media.aspectRatio, media.pages, item.template.keywords, media.schema)
                EditDocumentInfo.Template.NativeCompatibleTemplate.TemplateV2Compat(source, item.template.title)
            }

            is RecommendedTemplate.Blank -> {
                CrashReporter.report(IllegalStateException("Recommended can't be blank"))
                null
            }
        }
        // No event is sent for Blank items, which are only reported.
        if (template != null) {
            ViewHelpers.G4(template.documentSource.analyticsType, item.id, AnalyticsSource.PREVIEW.analyticsName, null, viewModel.analytics)
            val content = viewModel.contentState
            // The click context is attached only when the view model holds a content state.
            val clickContext = if (content != null) TemplateClickContext(viewModel.templateSource, content, position, offset) else null
            viewModel.events.onNext(PreviewEvent.OpenTemplate(template, transitionImage, clickContext))
        }
    }

    /**
     * Clears all sections. Each PagesPreviewItem is released first, since after the update the
     * section no longer holds them.
     */
    private fun showEmptyState() {
        val title = binding.title
        title.setText("")
        previewSection.update(emptyList())
        editPreviewSection.update(emptyList())
        for (index in 0 until pagesSection.itemCount) {
            (pagesSection.getItem(index) as? PagesPreviewItem)?.release()
        }
        pagesSection.update(emptyList())
        tagsSection.update(emptyList())
        recommendedSection.removeHeader()
        recommendedSection.update(emptyList())
        footerSection.update(emptyList())
        noticeSection.update(emptyList())
    }

    /**
     * Empties the recommendation, tag and notice parts, fills the preview from the loading state
     * and shows the shared footer item.
     */
    private fun showLoading(state: TemplatePreviewUiState.Loading) {
        recommendedSection.removeHeader()
        recommendedSection.update(emptyList())
        tagsSection.update(emptyList())
        noticeSection.update(emptyList())
        binding.title.setText("")
        setupPreviewSection(state)
        footerSection.update(listOf(footerItem))
    }

    // Index 0 adds the current template to the favorites, index 1 removes it
    class ClickListener(private val index: Int, private val owner: Any) : View.OnClickListener {
        /**
         * Both branches resolve the id the same way: V1 sources use the media ref's remote id and
         * V2 sources the template ref id. Any other source throws, and a null current template
         * fails the non-null assertion.
         */
        override fun onClick(view: View) {
            if (this.index != 0) {
                if (this.index != 1) {
                    throw NullPointerException()
                }
                val viewModel = (this.owner as ChinaTemplatePreviewViewV2).viewModel
                val template = viewModel.currentTemplate()!!
                val templateId: String
                val src = template.documentSource
                when (src) {
                    is DocumentSource.Template.NativeCompatibleTemplate.TemplateV1Compat -> {
                        templateId = src.mediaRef.remoteId
                    }

                    is DocumentSource.Template.NativeCompatibleTemplate.TemplateV2Compat -> {
                        templateId = src.templateRef.id
                    }

                    else -> {
                        throw NoWhenBranchMatchedException()
                    }
                }
                val removal = viewModel.favoriteViewModel.removeFavorite(templateId, ElementType.TEMPLATE).w(TrackFavoriteRemoved(viewModel, template))
                removal.F(viewModel.schedulers.mainThread()).f(RemoveFavoriteSubscriber(viewModel))
                // Once the removal chain is set up, Present(false) is pushed so the favorite
                // button switches to its off state.
                viewModel.favoriteStateSubject.onNext(Optional.Present(false))
                return
            }
            val viewModel = (this.owner as ChinaTemplatePreviewViewV2).viewModel
            val template = viewModel.currentTemplate()!!
            val templateId: String
            val src = template.documentSource
            when (src) {
                is DocumentSource.Template.NativeCompatibleTemplate.TemplateV1Compat -> {
                    templateId = src.mediaRef.remoteId
                }

                is DocumentSource.Template.NativeCompatibleTemplate.TemplateV2Compat -> {
                    templateId = src.templateRef.id
                }

                else -> {
                    throw NoWhenBranchMatchedException()
                }
            }
            val addition = viewModel.favoriteViewModel.addFavorite(templateId, ElementType.TEMPLATE).w(TrackFavoriteAdded(viewModel, template))
            addition.F(viewModel.schedulers.mainThread()).f(AddFavoriteSubscriber(viewModel))
            // Once the addition chain is set up, Present(true) is pushed so the button switches to
            // its on state.
            viewModel.favoriteStateSubject.onNext(Optional.Present(true))
        }
    }

    /**
     * Forwards a tapped tag chip as a TagClicked event.
     */
    class TagClickHandler(private val viewModel: EditorEvents) : (String) -> Unit {
        override fun invoke(tag: String) {
            viewModel.events.onNext(PreviewEvent.TagClicked(tag, true))
        }
    }

    // Called when the user taps retry on the recommendations error
    class RecommendedRetryHandler(private val viewModel: EditorEvents) : () -> Unit {
        /**
         * Retries only the recommendations; the rest of the preview is not reloaded.
         */
        override fun invoke() {
            val templateSource = viewModel.templateSource
            templateSource.recommendations.retry()
        }
    }

    /**
     * Adapter that widens some rows to span all columns of the staggered grid.
     */
    class PreviewAdapter : GroupAdapter<GroupieViewHolder>() {
        override fun onBindViewHolder(holder: GroupieViewHolder, position: Int, payloads: List<Any>) {
            super.onBindViewHolder(holder, position, payloads)
            val item = holder.item
            // These items span every column of the staggered grid
            if (item is EditPreviewActions || item is EditPreviewButtonItem || item is EditHintItem || item is HeaderItem || item is PagesPreviewItem || item is ChipGroupItem) {
                val layoutParams = holder.itemView.layoutParams
                (layoutParams as? StaggeredGridLayoutManager.LayoutParams)?.setFullSpan(true)
            }
        }
    }
}

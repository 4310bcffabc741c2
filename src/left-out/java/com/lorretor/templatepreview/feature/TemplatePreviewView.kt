/*
 * Renders a template preview screen as a FrameLayout: toolbar buttons, a list built from six
 * Groupie sections in a fixed order, and a pull-to-refresh container. On attach it wires toolbar
 * clicks to the view model, subscribes to UI states and to the favorite state, and registers a
 * broadcast receiver that is unregistered on detach. Each UI state rewrites the sections: a
 * preview-only state shows the preview with a footer spinner, content fills tags, recommendations,
 * retry and footer, an error leaves only a retry item, and a release empties everything. Clicking
 * a recommended template builds edit info, a bitmap placeholder and scroll info, tracks an
 * analytics event and emits an OpenTemplate navigation through the view model's editInfo subject.
 */
package com.lorretor.templatepreview.feature

import android.content.Context
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.drawable.BitmapDrawable
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView

import com.lorretor.common.feature.editor.EditDocumentInfo
import com.lorretor.common.feature.template.AnimationView
import com.lorretor.document.model.DocumentSource
import com.lorretor.media.model.RemoteMediaRef

import com.xwray.groupie.GroupAdapter
import com.xwray.groupie.GroupieViewHolder
import com.xwray.groupie.Section

import app.core.analytics.client.model.events.TemplateClickedEvent
import app.core.base.navigation.editor.EditorNavigation
import app.core.base.navigation.editor.EditorPlaceholder
import app.core.base.navigation.editor.PlaceholderBounds
import app.core.base.ui.lifecycle.ViewDisposables
import app.core.base.ui.list.items.ErrorItem
import app.core.base.ui.list.items.LoadingItem
import app.core.base.util.ErrorReporter
import app.core.common.ui.template.recommended.AnimatedTemplateItem
import app.core.common.ui.template.recommended.TemplateV1Item
import app.core.common.ui.template.recommended.TemplateV2Item
import app.core.source.EntrySource
import app.core.template.RecommendedTemplate
import app.core.templatepreview.feature.AnimatedTemplateBinder
import app.core.templatepreview.feature.HeaderItem
import app.core.templatepreview.feature.PagesItem
import app.core.templatepreview.feature.PreviewItem
import app.core.templatepreview.feature.PreviewSize
import app.core.templatepreview.feature.RetryLoadAction
import app.core.templatepreview.feature.RevealErrorState
import app.core.templatepreview.feature.RevealLoadedPreview
import app.core.templatepreview.feature.RevealLoadingPreview
import app.core.templatepreview.feature.ScrollListener
import app.core.templatepreview.feature.TagsItem
import app.core.templatepreview.feature.TemplatePreviewScrollingInfo
import app.core.templatepreview.feature.TemplatePreviewUiState
import app.core.templatepreview.feature.TemplatePreviewViewModel
import app.core.templatepreview.feature.TemplateV1Binder
import app.core.templatepreview.feature.TemplateV2Binder
import app.core.templatepreview.feature.databinding.TemplatePreviewBinding

import helpers.lang.exhaustive
import helpers.view.activity
import helpers.view.bindDropshadow
import helpers.view.calculateRecyclerViewTopPosition
import helpers.view.screenPosition
import helpers.view.visible

import support.view.widget.tooltip.setTooltip

class TemplatePreviewView(
    context: Context,
    private val viewModel: TemplatePreviewViewModel,
    private val animationView: AnimationView
) : FrameLayout(context) {

  /**
   * Collects the subscriptions made in onAttachedToWindow.
   */
  private val disposables = ViewDisposables(this)
  /**
   * Inflated with attachToParent true, so the layout becomes a child of this FrameLayout;
   * binding.root's height feeds calculatePreviewSize.
   */
  private val binding: TemplatePreviewBinding =
      TemplatePreviewBinding.inflate(LayoutInflater.from(context), this, true)

  /**
   * A single LoadingItem instance is reused whenever a footer spinner is shown, instead of a new
   * item on every update.
   */
  private val loadingItem: LoadingItem = LoadingItem()
  /**
   * The order in which these sections are added to the GroupAdapter fixes their order in the list:
   * preview, pages, tags, recommended, retry, footer.
   */
  private val previewAdapter = Section()
  private val pagesAdapter = Section()
  private val tagsAdapter = Section()
  private val recommendedAdapter = Section()
  private val retryAdapter = Section()
  private val footerAdapter = Section()

  override fun onAttachedToWindow() {
    super.onAttachedToWindow()

    // canShareTemplate is read once per attach; the listener and tooltip are set only when sharing
    // is allowed.
    binding.toolbar.binding.share.run {
      visible(viewModel.canShareTemplate)
      if (viewModel.canShareTemplate) {
        setOnClickListener { viewModel.onShareClicked() }
        setTooltip(context.getString(R.string.editor_share))
      }
    }
    // Both favorite buttons always get listeners; which one is visible is decided by the
    // favoritedState subscription below.
    binding.toolbar.binding.addFavorite.run {
      setOnClickListener { viewModel.onFavoriteClicked() }
      setTooltip(context.getString(R.string.add_favorite_menu_title))
    }
    binding.toolbar.binding.removeFavorite.run {
      setOnClickListener { viewModel.onUnFavoriteClicked() }
      setTooltip(context.getString(R.string.remove_favorite_menu_title))
    }
    binding.toolbar.binding.back.run {
      setOnClickListener { viewModel.onBackPressed() }
      setTooltip(context.getString(R.string.all_go_back))
    }

    binding.recyclerView.run {
      val groupieAdapter = GroupAdapter<GroupieViewHolder>().apply {
        add(previewAdapter)
        add(pagesAdapter)
        add(tagsAdapter)
        add(recommendedAdapter)
        add(retryAdapter)
        add(footerAdapter)
      }

      adapter = groupieAdapter
      // Fixed size and no item animator mean section updates swap items in place without change
      // animations or size re-measuring.
      setHasFixedSize(true)
      itemAnimator = null

      // The scroll listener is attached to the scroll container, not to the RecyclerView, and
      // receives the list, its adapter and this view.
      binding.scrollContainer.addListener(ScrollListener(this, groupieAdapter, this@TemplatePreviewView))
    }

    // Pull-to-refresh only asks for a reload; the spinner is cleared when the next UI state
    // arrives.
    binding.swipeRefresh.setOnRefreshListener {
      viewModel.retryLoadTemplate()
    }

    disposables.add(
        viewModel.uiStates()
            .subscribe {
              // Every emitted state, including errors and Empty, ends the refresh indicator before
              // the state is rendered.
              binding.swipeRefresh.isRefreshing = false
              when (it) {
                is TemplatePreviewUiState.PreviewOnly -> showContent(it)
                is TemplatePreviewUiState.Content -> showTemplate(it)
                is TemplatePreviewUiState.Error -> showFailure(it)
                is TemplatePreviewUiState.Loading -> showLoading(it)
                is TemplatePreviewUiState.Loaded -> showSuccess(it)
                TemplatePreviewUiState.Empty -> showEmptyState()
              }.exhaustive
            }
    )
    disposables.add(
        binding.recyclerView.calculateRecyclerViewTopPosition()
        .bindDropshadow(binding.appbarDropshadow)
    )
    disposables.add(
        viewModel.favoritedState()
            .subscribe { favorited ->
              binding.toolbar.binding.addFavorite.visible(!favorited)
              // addFavorite and removeFavorite always get opposite visibility, so exactly one of
              // them shows.
              binding.toolbar.binding.removeFavorite.visible(favorited)
            }
    )

    // Register for broadcast receiver intents.
    context.activity()?.registerReceiver(viewModel.receiver, viewModel.filter)

    // Clear the content when the view model releases it.
    disposables.add(viewModel.onRelease().subscribe { showEmptyState() })
  }

  /**
   * Clears title, tags, retry and recommendations (header included) but not pages, since
   * setupPreviewSection rewrites pages itself; the footer spinner shows that more content is on
   * its way.
   */
  private fun showContent(it: TemplatePreviewUiState.PreviewOnly) {
    recommendedAdapter.removeHeader()
    recommendedAdapter.update(emptyList())
    tagsAdapter.update(emptyList())
    retryAdapter.update(emptyList())
    binding.toolbar.binding.title.text = ""
    setupPreviewSection(it)
    footerAdapter.update(listOf(loadingItem))
  }

  /**
   * Also called by showSuccess with the loaded content, so it must fully overwrite every section
   * it touches.
   */
  fun showTemplate(it: TemplatePreviewUiState.Content) {
    setupPreviewSection(it)
    footerAdapter.update(emptyList())
    binding.toolbar.binding.title.text = it.name

    // Tags appear only when isMoreLikesEnabled; otherwise any earlier tags item is removed.
    if (!it.isMoreLikesEnabled) {
      tagsAdapter.update(emptyList())
    } else {
      tagsAdapter.update(listOf(TagsItem(it.tags, viewModel::onTagClicked)))
    }

    val recommendedHeader =
      HeaderItem(resources.getString(R.string.recommended_header_title))
    // The header is set on every call and removed again below when recommendations are disabled,
    // so the recommended section never keeps a stale header.
    recommendedAdapter.setHeader(recommendedHeader)

    if (!it.isRecommendationsEnabled) {
      recommendedAdapter.removeHeader()
      recommendedAdapter.update(emptyList())
    } else {
      // mapNotNull drops Blank entries after they are reported, so a list of V1, Blank, V2 yields
      // two items.
      recommendedAdapter.update(it.recommended.items.mapNotNull { item ->
        when (item) {
          is RecommendedTemplate.V1 -> {
            // V1 clicks pass the item's RemoteMediaRef, which sendItemClick needs to build a V1
            // source; the V2 callbacks pass null because V2 sources take their ref from the
            // template info.
            TemplateV1Item(
                TemplateV1Binder(viewModel),
                item,
                { itemView: View?, ref: RemoteMediaRef?, image: ImageView?, position: Int ->
                  sendItemClick(this, itemView, ref, item, image, position)
                }
            )
          }
          is RecommendedTemplate.V2 -> {
            // Animated V2 templates get their own item type and binder; other V2 templates use
            // TemplateV2Item.
            if (item.template.info.isAnimated) {
              AnimatedTemplateItem(
                  AnimatedTemplateBinder(viewModel),
                  item,
                  { itemView: View?, image: ImageView?, position: Int ->
                    sendItemClick(this, itemView, null, item, image, position)
                  }
              )
            } else {
              TemplateV2Item(
                  TemplateV2Binder(viewModel),
                  item,
                  { itemView: View?, image: ImageView?, position: Int ->
                    sendItemClick(this, itemView, null, item, image, position)
                  }
              )
            }
          }
          is RecommendedTemplate.Blank -> {
            // Reported rather than thrown, so one blank entry does not stop the rest of the list
            // from rendering.
            ErrorReporter.reportError(IllegalStateException("Recommended can't be blank"))
            null
          }
        }
      })
    }

    // The retry row depends only on hasError, so it can appear even when recommendations are
    // disabled.
    if (it.recommended.hasError) {
      val errorItem = ErrorItem(true, it.recommended.errorText, viewModel::onRecommendedRetry)
      retryAdapter.update(listOf(errorItem))
    } else {
      retryAdapter.update(emptyList())
    }

    // This decides the footer, replacing the empty footer set near the top of this method.
    if (it.recommended.isLoadingMore) {
      footerAdapter.update(listOf(loadingItem))
    } else {
      footerAdapter.update(emptyList())
    }
  }

  /**
   * The list is hidden while content is rebuilt; the post queued in setupPreviewSection restores
   * alpha 1 and is queued before RevealLoadedPreview, so both run in that order on the main
   * thread.
   */
  private fun showSuccess(it: TemplatePreviewUiState.Loaded) {
    binding.recyclerView.alpha = 0f
    showTemplate(it.preview.content)
    post(RevealLoadedPreview(this, it))
  }

  /**
   * Loading leaves the list sections untouched; it only starts the preview animation and queues
   * the reveal.
   */
  private fun showLoading(it: TemplatePreviewUiState.Loading) {
    animationView.startAnimation(it.preview)
    post(RevealLoadingPreview(this, it))
  }

  /**
   * Every section is emptied and the retry section holds one error item whose action reloads the
   * whole template.
   */
  private fun showFailure(it: TemplatePreviewUiState.Error) {
    binding.toolbar.binding.title.text = ""
    previewAdapter.update(emptyList())
    pagesAdapter.update(emptyList())
    tagsAdapter.update(emptyList())
    footerAdapter.update(emptyList())
    recommendedAdapter.removeHeader()
    recommendedAdapter.update(emptyList())
    retryAdapter.update(listOf(ErrorItem(true, it.errorText, RetryLoadAction(viewModel))))
    post(RevealErrorState(this))
  }

  /**
   * Thumbnail loads of any PagesItem are cancelled before the pages section is emptied, because
   * once the items are removed from the section they can no longer be reached here.
   */
  private fun showEmptyState() {
    binding.toolbar.binding.title.text = ""
    previewAdapter.update(emptyList())
    for (index in 0 until pagesAdapter.itemCount) {
      val item = pagesAdapter.getItem(index)
      if (item is PagesItem) {
        item.cancelThumbnailLoad()
      }
    }
    pagesAdapter.update(emptyList())
    tagsAdapter.update(emptyList())
    recommendedAdapter.removeHeader()
    recommendedAdapter.update(emptyList())
    footerAdapter.update(emptyList())
    retryAdapter.update(emptyList())
  }

  /**
   * Takes the state type shared by PreviewOnly and Content, so both states build the preview and
   * pages sections the same way.
   */
  private fun setupPreviewSection(it: TemplatePreviewUiState.PreviewSection) {
    previewAdapter.update(
        listOf(
            PreviewItem(
                it.preview,
                viewModel::onEditButtonClicked,
                calculatePreviewSize(it.preview.aspectRatio),
                animationView.drawable
            )
        )
    )
    if (!it.hasPages) {
      pagesAdapter.update(emptyList())
    } else {
      // Picking a page pushes its position into selectedCarouselIndexSubject; nothing is saved
      // here.
      val savePageUrl = { position: Int -> viewModel.selectedCarouselIndexSubject.onNext(position) }
      pagesAdapter.update(
          listOf(
              PagesItem(
                  it.pages(),
                  it.aspectRatio(),
                  resources.getDimensionPixelSize(R.dimen.small_page_preview_width),
                  resources.getDimensionPixelSize(R.dimen.keyline_8),
                  savePageUrl
              )
          )
      )
    }
    // Queued on the main thread so the list reappears and the animation stops only after this call
    // and the section updates have returned.
    post {
      binding.recyclerView.alpha = 1f
      animationView.stopAnimation()
    }
  }

  /**
   * Size of the main preview in pixels. Templates with an aspect ratio above 1.5 take the full
   * layout width, others the preferred width. If the resulting height doesn't fit the available
   * height, the preview is fitted to the available height instead.
   */
  fun calculatePreviewSize(aspectRatio: Float): PreviewSize {
    val layoutBottomSpace = resources.getDimensionPixelSize(R.dimen.main_preview_offset_bottom)
    val maxPreviewWidth = resources.getDimensionPixelSize(R.dimen.main_preview_preferred_width)
    val padding = resources.getDimensionPixelSize(R.dimen.main_preview_padding) * 2
    // Available width is the list width minus its horizontal padding minus the preview padding on
    // both sides.
    val layoutWidth = binding.recyclerView.run { width - (paddingLeft + paddingRight) } - padding
    val layoutHeight = binding.root.height - layoutBottomSpace
    // Example: aspect ratio 2.0 and a layout width of 1000 give 1000 by 500; exactly 1.5 takes the
    // preferred width.
    val width = if (aspectRatio > 1.5) layoutWidth else maxPreviewWidth
    val height = (width / aspectRatio).toInt()

    var size: PreviewSize? = PreviewSize(width, height)
    // A height equal to the available height also counts as not fitting.
    if (size!!.height >= layoutHeight) {
      size = null
    }
    // Fallback example: with 400 available and aspect ratio 2.0, the size becomes 800 by 400.
    size = size ?: PreviewSize((layoutHeight * aspectRatio).toInt(), layoutHeight)
    return size
  }

  /**
   * Unregisters the same receiver, looked up through the same activity, that onAttachedToWindow
   * registered.
   */
  override fun onDetachedFromWindow() {
    context.activity()?.unregisterReceiver(viewModel.receiver)
    super.onDetachedFromWindow()
  }

  companion object {
    /**
     * The last argument, named templateSource, carries the clicked item's adapter position and
     * ends up in the scrolling info.
     */
    private fun sendItemClick(
      view: TemplatePreviewView,
      itemViewHolder: View?,
      templateRef: RemoteMediaRef?,
      previewSource: RecommendedTemplate,
      itemImage: ImageView?,
      templateSource: Int
    ) {
      // Vertical offset of the clicked item inside the list.
      var scrollPosition = 0
      itemViewHolder?.let {
        val idx = itemViewHolder.screenPosition().y
        // Example: item at screen y 900, list at screen y 200, list top padding 40 gives a scroll
        // position of 660; with no item view it stays 0.
        scrollPosition = idx - view.binding.recyclerView.paddingTop - view.binding.recyclerView.screenPosition().y
      }
      // A bitmap copy of the item's image is used as the placeholder of the opened template.
      val placeholderImage = itemImage?.drawable?.let { drawable ->
        val intrinsicWidth = drawable.intrinsicWidth
        val intrinsicHeight = drawable.intrinsicHeight
        // Drawables without a positive intrinsic size yield no bitmap, and then the placeholder is
        // null.
        val bitmap = if (intrinsicWidth > 0 && intrinsicHeight > 0) {
          Bitmap.createBitmap(intrinsicWidth, intrinsicHeight, Bitmap.Config.ARGB_8888)
        } else {
          null
        }
        bitmap?.let {
          drawable.draw(Canvas(it))
          val bitmapDrawable = BitmapDrawable(itemImage.context.resources, it)
          val position = itemImage.screenPosition()
          // The placeholder bounds use the image view's screen position and size, not the bitmap's
          // size.
          val visibleRect = PlaceholderBounds(position.x, position.y, itemImage.width, itemImage.height)
          EditorPlaceholder(bitmapDrawable, visibleRect)
        }
      }
      val editInfo = when (previewSource) {
        is RecommendedTemplate.V1 -> {
          // V1 requires a non-null ref; only the V1 click callback supplies one.
          val source = DocumentSource.Template.NativeCompatibleTemplate.TemplateV1Compat(
              previewSource.id,
              templateRef!!,
              view.viewModel.documentConfig.schema
          )
          EditDocumentInfo.Template.NativeCompatibleTemplate.TemplateV1Compat(
              source,
              templateRef,
              previewSource.template.recommendation
          )
        }
        is RecommendedTemplate.V2 -> {
          // V2 sources are built entirely from the recommended template's info, page ids and
          // schema.
          val source = DocumentSource.Template.NativeCompatibleTemplate.TemplateV2Compat(
              previewSource.id,
              previewSource.template.info.ref,
              previewSource.template.info.aspectRatio,
              previewSource.template.info.pages,
              previewSource.template.pageIds,
              previewSource.template.info.schema
          )
          EditDocumentInfo.Template.NativeCompatibleTemplate.TemplateV2Compat(
              source,
              previewSource.template.recommendation
          )
        }
        is RecommendedTemplate.Blank -> {
          ErrorReporter.reportError(IllegalStateException("Recommended can't be blank"))
          null
        }
      }
      // When no edit info could be built, nothing is tracked and no navigation is emitted.
      editInfo?.also {
        view.viewModel.analyticsClient.track(
            TemplateClickedEvent(
                it.documentSource().designId,
                previewSource.id,
                EntrySource.PREVIEW.analyticsName
            )
        )
        val content = view.viewModel.currentContent
        // Scrolling info is attached only when the view model currently holds content.
        val scrollingInfo = if (content != null) {
          TemplatePreviewScrollingInfo(view.viewModel.templateSource, content, templateSource, scrollPosition)
        } else {
          null
        }
        // Navigation leaves this view only through the view model's editInfo subject.
        view.viewModel.editInfo.onNext(
            EditorNavigation.OpenTemplate(it, placeholderImage, scrollingInfo)
        )
      }
    }
  }
}

/*
 * A FrameLayout that shows a template preview screen driven by a TemplatePreviewViewModel. On
 * attach it wires the toolbar buttons, hands seven j objects to a d adapter, and subscribes to the
 * view model's UI states, favourite state and release events; it also registers a broadcast
 * receiver that onDetachedFromWindow unregisters. Each UI state is routed to showPreview,
 * showTemplateDetails, showEmptyState or an inline error path, each of which passes item lists to
 * the j objects through C. The preview and details paths share setupPreviewSection, which sizes
 * the main preview with calculatePreviewSize from measured view sizes, so it only gives sensible
 * sizes after layout.
 */
package com.lorretor.app.editor.home

import android.content.Context
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.drawable.BitmapDrawable
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import app.main.common.log.CrashReporter
import app.main.common.media.transition.TransitionImage
import app.main.common.media.transition.ViewBounds
import app.main.common.ui.items.basic.FooterLoadingItem
import app.main.common.ui.items.basic.RetryItem
import com.lorretor.common.ui.lifecycle.DisposableBag
import app.main.editor.home.banner.TextBannerItem
import app.main.editor.home.items.MainPreviewItem
import app.main.editor.home.items.UpgradeBannerItem
import app.main.editor.home.preview.CustomBannerClickHandler
import app.main.editor.home.preview.ErrorRetryHandler
import app.main.editor.home.preview.ProBannerClickHandler
import app.main.editor.home.preview.ProIconState
import app.main.editor.home.preview.RecommendedMediaCallback
import app.main.editor.home.preview.RecommendedMediaClickHandler
import app.main.editor.home.preview.RecommendedTemplateCallback
import app.main.editor.home.preview.RecommendedTemplateClickHandler
import app.main.editor.home.preview.RecommendedWideTemplateCallback
import app.main.editor.home.preview.ScrollToTopHandler
import app.main.editor.home.preview.ShowErrorRunnable
import app.main.editor.home.preview.ShowLoadedRunnable
import app.main.editor.home.preview.ShowLoadingRunnable
import app.main.editor.home.preview.TemplatePreviewViewModel
import app.main.editor.home.preview.UpgradeBannerClickHandler
import app.main.editor.home.preview.details.TemplateDetailsWithProState
import app.main.feature.templates.recommended.items.RecommendedMediaItem
import app.main.feature.templates.recommended.items.RecommendedTemplateItem
import app.main.feature.templates.recommended.items.RecommendedWideTemplateItem
import app.main.preview.ui.EmailExtras
import app.main.preview.ui.PagesItem
import app.main.preview.ui.PreviewSize
import app.main.preview.ui.SectionHeaderItem
import app.main.preview.ui.TagsItem
import app.main.preview.ui.databinding.TemplatePreviewBinding
import app.main.template.RecommendedElement
import cn.canva.editor.R
import com.lorretor.common.feature.template.AnimationView
import com.lorretor.media.model.RemoteMediaRef
import f4.b0.ViewHelpers
import g.s.a.d
import g.s.a.j

/**
 * animationView is started on a Loading state and ended by the runnable that setupPreviewSection
 * posts.
 */
class ChinaTemplatePreviewViewV3(
  context: Context,
  private val viewModel: TemplatePreviewViewModel,
  private val animationView: AnimationView
) : FrameLayout(context) {

  /**
   * Every subscription made in onAttachedToWindow is added to this bag with +=.
   */
  private val disposables = DisposableBag(this)

  /**
   * The third argument is true, so the inflated layout becomes a child of this FrameLayout at
   * construction, before the view is attached.
   */
  private val binding = TemplatePreviewBinding.inflate(LayoutInflater.from(context), this, true)
  /**
   * A single footer instance is reused in endSection by showPreview, and by showTemplateDetails
   * while recommendations are loading.
   */
  private var footerItem = FooterLoadingItem()

  /**
   * The adapter receives these objects in the order preview, banner, pages, tags, recommended,
   * retry, end (see the e calls), which differs from the order in which they are declared here.
   */
  private var previewSection = j()
  private var bannerSection = j()
  private var pagesSection = j()
  private var recommendedSection = j()
  private var tagsSection = j()
  private var retrySection = j()
  private var endSection = j()

  override fun onAttachedToWindow() {
    super.onAttachedToWindow()

    val shareButton = binding.toolbar.binding.share
    // The share button is hidden when sharing is disabled, and its listener and tooltip are only
    // set when it is enabled.
    ViewHelpers.setVisibleOrGone(shareButton, viewModel.isShareEnabled)

    if (viewModel.isShareEnabled) {
      shareButton.setOnClickListener { viewModel.onShareClick(true) }
      androidx.appcompat.widget.TooltipCompat.setTooltipText(shareButton, shareButton.context.getString(R.string.editor_share))
    }

    binding.toolbar.binding.addFavorite.apply {
      setOnClickListener { viewModel.onFavoriteClicked() }
      androidx.appcompat.widget.TooltipCompat.setTooltipText(this, context.getString(R.string.add_favorite_menu_title))
    }
    binding.toolbar.binding.removeFavorite.apply {
      setOnClickListener { viewModel.onForgetFavoriteClicked() }
      androidx.appcompat.widget.TooltipCompat.setTooltipText(this, context.getString(R.string.remove_favorite_menu_title))
    }
    binding.toolbar.binding.back.apply {
      setOnClickListener { viewModel.onBackClicked() }
      androidx.appcompat.widget.TooltipCompat.setTooltipText(this, context.getString(R.string.all_go_back))
    }

    val recyclerView = binding.recyclerView
    val adapter = d()
    adapter.e(previewSection)
    adapter.e(bannerSection)
    adapter.e(pagesSection)
    adapter.e(tagsSection)
    adapter.e(recommendedSection)
    adapter.e(retrySection)
    adapter.e(endSection)
    recyclerView.adapter = adapter
    recyclerView.setHasFixedSize(true)
    // With no item animator, RecyclerView applies no add, remove or change animations as section
    // contents are swapped on each state.
    recyclerView.itemAnimator = null

    val scrollListener = ScrollToTopHandler(recyclerView, adapter, this)
    binding.scrollToTop.attach(scrollListener)

    binding.swipeRefresh.setOnRefreshListener {
      viewModel.refresh()
    }

    disposables += viewModel.uiStates()
      .subscribe { vm ->

        binding.swipeRefresh.isRefreshing = false

        when (vm) {
          is EmailExtras.Preview -> showPreview(vm)
          is EmailExtras.Details -> showTemplateDetails(vm)
          is EmailExtras.Error -> {
            // The error path empties every section except pagesSection, then puts a single retry
            // item that calls back into the view model through ErrorRetryHandler.
            binding.toolbar.binding.title.text = ""

            previewSection.C(emptyList())
            bannerSection.C(emptyList())
            pagesSection.C(emptyList())
            tagsSection.C(emptyList())
            endSection.C(emptyList())
            // Here, in showPreview, in showEmptyState and in showTemplateDetails when
            // recommendations are hidden, y() is always called on recommendedSection just before
            // C(emptyList()).
            recommendedSection.y()
            recommendedSection.C(emptyList())
            retrySection.C(
              listOf(
                RetryItem(
                  show = true,
                  message = vm.message,
                  retryCallback = ErrorRetryHandler(viewModel)
                )
              )
            )
            post(ShowErrorRunnable(this))
          }
          is EmailExtras.Loading -> {
            // The animation starts at once, while the rest of the loading work is posted to run
            // after the current message.
            animationView.startAnimation(vm.preview)
            post(ShowLoadingRunnable(this, vm))
          }
          is EmailExtras.Loaded -> {
            // The list is hidden first; the runnable posted by setupPreviewSection inside
            // showTemplateDetails restores alpha to 1 and is queued before ShowLoadedRunnable.
            binding.recyclerView.alpha = 0F
            showTemplateDetails(vm.result.details)
            post(ShowLoadedRunnable(this, vm))
          }
          // Empty is matched by equality rather than with is, so it is a single object rather than
          // a class.
          EmailExtras.Empty -> showEmptyState()
        }
      }

    disposables += ViewHelpers.showWhileScrolled(ViewHelpers.verticalScrollOffsets(binding.recyclerView), binding.appbarDropshadow)

    disposables += viewModel.favoritedState()
      .subscribe { favorited ->
        ViewHelpers.setVisibleOrGone(binding.toolbar.binding.addFavorite, !favorited)
        // Exactly one of the add and remove favourite buttons is visible for each emitted value.
        ViewHelpers.setVisibleOrGone(binding.toolbar.binding.removeFavorite, favorited)
      }

    // Registration is skipped when no activity is found; the unregister in onDetachedFromWindow is
    // guarded the same way, so the two stay paired.
    ViewHelpers.findActivity(context)?.registerReceiver(viewModel.receiver, viewModel.intentFilter)

    // A release event clears the screen the same way as the Empty state, including releasing any
    // PagesItem.
    disposables += viewModel.onRelease()
      .subscribe { showEmptyState() }
  }

  override fun onDetachedFromWindow() {
    ViewHelpers.findActivity(context)?.unregisterReceiver(viewModel.receiver)

    super.onDetachedFromWindow()
  }

  /**
   * Called for both the Details and the Loaded states; endSection is emptied early and then set
   * again at the end from recommended.isLoading.
   */
  fun showTemplateDetails(templateDetails: EmailExtras.Details) {
    setupPreviewSection(templateDetails)

    endSection.C(emptyList())

    binding.toolbar.binding.title.text = templateDetails.title

    if (!templateDetails.showTags) {
      tagsSection.C(emptyList())
    } else {
      tagsSection.C(listOf(TagsItem(templateDetails.tags, viewModel::onTagClicked)))
    }

    // The header is passed through A on every call, whether or not recommendations are shown.
    recommendedSection.A(
      SectionHeaderItem(
        resources.getString(R.string.recommended_header_title)
      )
    )

    if (!templateDetails.showRecommended) {
      recommendedSection.y()
      recommendedSection.C(emptyList())
    } else {
      recommendedSection.C(
        templateDetails.recommended.items
          .mapNotNull {
            // mapNotNull drops Blank elements, so the recommended list can be shorter than
            // recommended.items; templates flagged isWide get the wide item type.
            when (it) {
              is RecommendedElement.Media -> {
                RecommendedMediaItem(
                  RecommendedMediaCallback(viewModel),
                  it,
                  RecommendedMediaClickHandler(this, it)
                )
              }
              is RecommendedElement.Template -> {
                when {
                  it.template.info.isWide -> RecommendedWideTemplateItem(
                    RecommendedWideTemplateCallback(viewModel),
                    it,
                    RecommendedTemplateClickHandler(this, it)
                  )
                  else ->
                    RecommendedTemplateItem(
                      RecommendedTemplateCallback(viewModel),
                      it,
                      RecommendedTemplateClickHandler(this, it)
                    )
                }
              }
              is RecommendedElement.Blank -> {
                // A blank recommendation is reported as a non-fatal exception rather than thrown,
                // and is left out of the list.
                CrashReporter.reportException(IllegalStateException("Recommended can't be blank"))
                null
              }
            }
          }
      )
    }

    if (templateDetails.recommended.showRetry) {
      retrySection.C(
        listOf(
          RetryItem(
            show = true,
            message = templateDetails.recommended.errorMessage,
            retryCallback = viewModel::onRecommendedRetry
          )
        )
      )
    } else {
      retrySection.C(emptyList())
    }

    // The banner is only set for TemplateDetailsWithProState; if none of the three branches
    // matches, or the details are of another type, bannerSection keeps its previous items.
    if (templateDetails is TemplateDetailsWithProState) {
      when {
        templateDetails.bannerState.showUpgradeBanner ->
          bannerSection.C(
            listOf(
              UpgradeBannerItem(UpgradeBannerClickHandler(viewModel))
            )
          )
        // Default is compared with ==, while Custom is checked with is, because it is a class
        // whose instances carry data.
        templateDetails.bannerState.kind == ProIconState.Kind.Default ->
          bannerSection.C(
            listOf(
              TextBannerItem(
                ProBannerClickHandler(viewModel),
                templateDetails.bannerState.message,
                context.resources
                  .getDimensionPixelSize(R.dimen.keyline_4)
              )
            )
          )
        templateDetails.bannerState.kind is ProIconState.Kind.Custom ->
          bannerSection.C(
            listOf(
              TextBannerItem(
                CustomBannerClickHandler(this),
                templateDetails.bannerState.message,
                context.resources
                  .getDimensionPixelSize(R.dimen.keyline_4)
              )
            )
          )
      }
    }

    if (templateDetails.recommended.isLoading) {
      endSection.C(
        listOf(footerItem)
      )
    } else {
      endSection.C(emptyList())
    }
  }

  /**
   * Before pagesSection receives an empty list, every entry from getItem over indices 0 until f()
   * that is a PagesItem has release() called on it; other entries are skipped by the safe cast.
   */
  fun showEmptyState() {
    binding.toolbar.binding.title.text = ""

    previewSection.C(emptyList())
    bannerSection.C(emptyList())
    pagesSection.apply {
      (0 until f())
        .map { getItem(it) as? PagesItem }
        .forEach { it?.release() }

      C(emptyList())
    }
    tagsSection.C(emptyList())
    recommendedSection.y()
    recommendedSection.C(emptyList())
    endSection.C(emptyList())
    retrySection.C(emptyList())
  }

  /**
   * The banner section is not touched here, while setupPreviewSection resets pages, and the footer
   * item is shown below the preview.
   */
  fun showPreview(vm: EmailExtras.Preview) {
    recommendedSection.y()
    recommendedSection.C(emptyList())
    tagsSection.C(emptyList())
    retrySection.C(emptyList())
    binding.toolbar.binding.title.text = ""

    setupPreviewSection(vm)
    endSection.C(listOf(footerItem))
  }

  fun onRecommendedItemClicked(
    view: View?,
    ref: RemoteMediaRef,
    element: RecommendedElement,
    image: ImageView?,
    position: Int
  ) {
    // Offset of the clicked item from the top of the list content
    val offsetTop = if (view != null) {
      // For example, a view top of 900 on screen, a list top of 200 and a top padding of 16 give
      // an offset of 684; a null view gives 0.
      val viewTop = ViewHelpers.locationOnScreen(view).y
      val paddingTop = binding.recyclerView.paddingTop
      viewTop - ViewHelpers.locationOnScreen(binding.recyclerView).y - paddingTop
    } else {
      0
    }

    // This stays null when there is no image, no drawable, or a non-positive intrinsic size; for
    // example, ColorDrawable reports -1 and is skipped.
    var transitionImage: TransitionImage? = null
    val drawable = image?.drawable
    if (image != null && drawable != null) {
      val width = drawable.intrinsicWidth
      val height = drawable.intrinsicHeight
      val bitmap = if (width > 0 && height > 0) {
        Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888)
      } else {
        null
      }
      if (bitmap != null) {
        // The drawable is copied into a new ARGB_8888 bitmap at its intrinsic size, while the
        // bounds use the ImageView's on-screen position and its laid-out width and height.
        drawable.draw(Canvas(bitmap))
        val location = ViewHelpers.locationOnScreen(image)
        transitionImage = TransitionImage(
          BitmapDrawable(image.context.resources, bitmap),
          ViewBounds(location.x, location.y, image.width, image.height)
        )
      }
    }

    viewModel.openTemplate(ref, element, transitionImage, position, offsetTop)
  }

  /**
   * Shared by the preview and details paths through PreviewState; a pages item is only built when
   * hasMultiplePages is true, and its handler forwards the selected index to
   * viewModel.pageSelected.
   */
  private fun setupPreviewSection(vm: EmailExtras.PreviewState) {
    previewSection.C(
      listOf(
        MainPreviewItem(
          vm.preview,
          calculatePreviewSize(vm.preview.mediaAspectRatio),
          animationView.drawable
        )
      )
    )
    if (!vm.hasMultiplePages) {
      pagesSection.C(emptyList())
    } else {
      val otherSize = resources.getDimensionPixelSize(R.dimen.small_page_preview_width)
      val otherMargin = resources.getDimensionPixelSize(R.dimen.keyline_8)

      val handler = { index: Int -> viewModel.pageSelected.d(index) }
      pagesSection.C(
        listOf(
          PagesItem(
            vm.pages,
            vm.currentPage,
            otherSize,
            otherMargin,
            handler
          )
        )
      )
    }
    // Posting defers showing the list and ending the animation until the current message finishes,
    // so this runs after the Loaded path has set alpha to 0.
    post {
      binding.recyclerView.alpha = 1F
      animationView.endAnimation()
    }
  }

  /**
   * Uses measured sizes, so before layout the widths and heights are 0. Example: list width 1080
   * with no padding and a padding dimen of 16 give previewWidth 1048; ratio 2.0 exceeds 1.5,
   * giving 1048×524, which is kept when previewHeight is 1600. With ratio 0.25 and a preferred
   * width of 400, the height of 1600 is not below 1600, so the result is 400×1600.
   */
  fun calculatePreviewSize(aspectRatio: Float): PreviewSize {
    val verticalOffsetBottom = resources.getDimensionPixelSize(R.dimen.main_preview_offset_bottom)
    val preferredWidth = resources.getDimensionPixelSize(R.dimen.main_preview_preferred_width)
    val padding = resources.getDimensionPixelSize(R.dimen.main_preview_padding) * 2

    val previewWidth = binding.recyclerView.width -
      (binding.recyclerView.paddingRight + binding.recyclerView.paddingLeft) -
      padding

    val previewHeight = binding.root.height - verticalOffsetBottom

    val idealWidth = when {
      aspectRatio > 1.5 -> previewWidth
      else -> preferredWidth
    }
    // Int divided by Float yields a Float; a ratio of 0 gives Infinity, toInt turns it into
    // Int.MAX_VALUE, and the height cap below then gives a width of 0.
    val idealHeight = (idealWidth / aspectRatio).toInt()

    val size = PreviewSize(
      idealWidth,
      idealHeight
    )
    return when {
      size.height < previewHeight -> size
      else ->
        PreviewSize(
          (previewHeight * aspectRatio).toInt(),
          previewHeight
        )
    }
  }

  companion object
}

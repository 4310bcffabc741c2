/*
 * Shows a read-only preview of a design: a header with author, title and action buttons, a pager
 * of pages, and error, loading and feedback areas. Every view is driven by streams from
 * DesignPreviewViewModel, and button taps are sent back to it as callbacks. Subscriptions and
 * listeners are set up in onAttachedToWindow and collected in disposables. The option and
 * collaborate menus open as fragments on the hosting activity. On detach, the view model is
 * detached and any running download is disposed.
 */
package com.lorretor.designviewer.ui.v2

import android.annotation.SuppressLint
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.appcompat.app.AppCompatActivity
import com.lorretor.common.ui.component.TextInputDialog
import com.lorretor.common.ui.lifecycle.DisposableBag
import com.lorretor.common.ui.view.LayoutChangeListener
import com.lorretor.common.util.Optional
import com.lorretor.designviewer.ui.CanvaPageDescription
import com.lorretor.designviewer.ui.DesignPagerAdapter
import com.lorretor.designviewer.ui.DesignPreviewViewModel
import com.lorretor.designviewer.ui.DesignViewerOptionsFragment
import com.lorretor.designviewer.ui.R
import com.lorretor.designviewer.ui.databinding.DesignPreviewViewBinding
import com.lorretor.designviewer.ui.state.AuthorState
import com.lorretor.home.feature.DocumentItem
import logging.Logger
import com.lorretor.profile.dto.ProfileProto.AvatarImage
import com.lorretor.team.feature.editor.collaborate.CollaborateMenuFragment
import f4.b0.ViewHelpers
import io.reactivex.Observable

/**
 * The constructor takes a view model and a callback, so this view is meant to be built in code
 * rather than inflated from XML.
 */
@SuppressLint("ViewConstructor")
class DesignPreviewView(
  private val viewModel: DesignPreviewViewModel,
  parent: ViewGroup,
  private val onExit: () -> Unit
) : FrameLayout(parent.context) {

  private val viewBinding: DesignPreviewViewBinding
  val disposables = DisposableBag(this)
  /**
   * Created on first access, which happens in bindPages, so the page renderer is only read once
   * pages arrive.
   */
  private val adapter by lazy { DesignPagerAdapter(viewModel.pageRenderer) }

  init {
    // Inflates into this FrameLayout and attaches the result, so the binding's root becomes this
    // view's child.
    viewBinding = DesignPreviewViewBinding.inflate(LayoutInflater.from(context), this, true)
  }

  override fun onAttachedToWindow() {
    super.onAttachedToWindow()

    viewBinding.viewPager.pageMargin =
        viewBinding.viewPager.resources.getDimensionPixelSize(R.dimen.design_viewer_page_margin)

    viewBinding.viewPager.addOnPageChangeListener(ActivityInflater(this))

    viewBinding.close.setOnClickListener { viewModel.onExitClick() }
    viewBinding.more.setOnClickListener { viewModel.onMoreClick() }
    viewBinding.collaborate.setOnClickListener { viewModel.onCollaborateClick() }
    viewBinding.download.setOnClickListener { viewModel.onDownloadClick() }
    viewBinding.share.setOnClickListener { viewModel.onShareClick() }

    androidx.appcompat.widget.TooltipCompat.setTooltipText(viewBinding.close, context.getString(R.string.all_close))
    androidx.appcompat.widget.TooltipCompat.setTooltipText(viewBinding.more, context.getString(R.string.editor_more))
    androidx.appcompat.widget.TooltipCompat.setTooltipText(viewBinding.collaborate, context.getString(R.string.editor_collaborate))
    androidx.appcompat.widget.TooltipCompat.setTooltipText(viewBinding.download, context.getString(R.string.editor_download))
    androidx.appcompat.widget.TooltipCompat.setTooltipText(viewBinding.share, context.getString(R.string.editor_share))

    // Edit taps go straight to the view model, like the header buttons above.
    viewBinding.btnEdit.setOnClickListener {
      viewModel.onEditClicked()
    }

    // As our author state updates, bind the latest value to our views
    disposables += viewModel.authorState.observeOn(viewModel.schedulers.mainThread())
        .subscribe(::bindAuthorTo, log::d)

    // As our title state updates, bind the latest value to our views
    disposables += viewModel.titleState.observeOn(viewModel.schedulers.mainThread())
        .subscribe(::bindTitle, log::d)

    // Each header button's visibility follows its own Boolean stream; stream errors are only
    // logged at debug level.
    disposables += viewModel.shareButtonState.observeOn(viewModel.schedulers.mainThread())
        .subscribe(::bindShareButton, log::d)

    disposables += viewModel.editButtonState.observeOn(viewModel.schedulers.mainThread())
        .subscribe(::bindEditButton, log::d)

    disposables += viewModel.collaborateButtonState.observeOn(viewModel.schedulers.mainThread())
        .subscribe(::bindCollaborateButton, log::d)

    disposables += viewModel.moreButtonState.observeOn(viewModel.schedulers.mainThread())
        .subscribe(::bindMoreButton, log::d)

    disposables += viewModel.downloadButtonState.observeOn(viewModel.schedulers.mainThread())
        .subscribe(::bindDownloadButton, log::d)

    // As our page state updates, bind the latest pages to our views
    disposables += viewModel
        .pageState()
        .subscribe(
            ::bindPages,
            log::d
        )

    // An empty Optional hides the error text.
    disposables += viewModel.errorState
        .observeOn(viewModel.schedulers.mainThread())
        .subscribe(
            ::bindError,
            log::d
        )
    // The tapped document reaches the options fragment under the "documentItem" argument key. The
    // cast throws ClassCastException if this view's context is not an AppCompatActivity.
    disposables += viewModel.openOptionMenuEvents()
        .subscribe { optionDisplayDoc: DocumentItem ->
          val fm = DesignViewerOptionsFragment()

          fm.arguments = Bundle().apply { putParcelable("documentItem", optionDisplayDoc) }

          fm.m(
              (context as AppCompatActivity).supportFragmentManager,
              "option_menu"
          )
        }

    // The feedback bar binds whichever of the two streams emits last.
    disposables += Observable.merge(viewModel.feedbackState, viewModel.openFeedback)
        .subscribe { viewBinding.feedbackBar.bind(it) }

    disposables += viewModel.renameClicked.subscribe {
      TextInputDialog(context, R.style.LightDialog, it).show()
    }

    // Jumps back to the first page without animation before handing control to onExit.
    disposables += viewModel
        .exitSubject
        .observeOn(viewModel.schedulers.mainThread())
        .subscribe {
          viewBinding.viewPager.setCurrentItem(0, false)
          onExit()
        }

    // Same pattern as the options menu, with the emitted value passed under the "doc_ref" key.
    disposables += viewModel.collaborateClicked.subscribe {
      val fm = CollaborateMenuFragment()
      fm.arguments = Bundle().apply { putParcelable("doc_ref", it) }
      fm.m(
          (context as AppCompatActivity).supportFragmentManager,
          "collaborate_menu"
      )
    }

    disposables += viewModel.loadingState
        .observeOn(viewModel.schedulers.mainThread())
        .subscribe(::bindLoading, log::d)
  }

  override fun onDetachedFromWindow() {
    super.onDetachedFromWindow()
    // Tells the view model the view is gone, then disposes the download held in
    // downloadDisposable, if there is one.
    viewModel.detach()
    viewModel.downloadDisposable.get()?.dispose()
  }

  private fun bindAuthorTo(authorState: AuthorState) {
    // Loading uses INVISIBLE, so the author line keeps its space while it waits. Only the Loaded
    // case shows the avatar.
    when (authorState) {
      is AuthorState.Loading -> viewBinding.author.visibility = View.INVISIBLE

      is AuthorState.Error -> {
        viewBinding.author.text = context.getString(R.string.design_viewer_author_error)
        ViewHelpers.setVisibleOrGone(viewBinding.author, true)
      }

      is AuthorState.Loaded -> {
        viewBinding.author.text =
            context.getString(R.string.design_viewer_made_by_user, authorState.userName)
        ViewHelpers.setVisibleOrGone(viewBinding.author, true)
        val avatarView = viewBinding.avatar
        ViewHelpers.setVisibleOrGone(avatarView, true)

        // Runs the avatar action after the next layout pass, once the view has a size
        avatarView.requestLayout()
        avatarView.addOnLayoutChangeListener(
            LayoutChangeListener(AvatarLayoutAction(avatarView, this, authorState))
        )
      }
    }
  }

  // Picks the avatar image whose size is closest to the given size, or null if there is none
  fun closestAvatarImage(width: Int, height: Int, images: List<AvatarImage>): AvatarImage? =
      images.minByOrNull {
        // Squared distance is used because it ranks images the same as true distance without a
        // square root. For a 100x100 target, a 96x96 image scores 16+16=32 and a 128x128 image
        // scores 784+784=1568, so the 96x96 one wins. An empty list gives null, and on a tie the
        // first image in list order is kept.
        val dx = it.width - width
        val dy = it.height - height
        dy * dy + dx * dx
      }

  private fun bindPages(
    newPageList: List<CanvaPageDescription>
  ) {
    // The adapter is attached only on the first emission, so later emissions reuse it.
    if (viewBinding.viewPager.adapter == null) {
      viewBinding.viewPager.adapter = adapter
    }

    ViewHelpers.setVisibleOrGone(viewBinding.viewPager, true)

    // Lists are compared with equals, so an identical emission does not trigger a full
    // notifyDataSetChanged reload.
    if (adapter.pages != newPageList) {
      adapter.pages = newPageList
      adapter.notifyDataSetChanged()
    }

    // Single-page and multi-page designs use different side padding in the view pager
    val dimen = if (newPageList.size == 1) {
      resources.getDimensionPixelSize(
          R.dimen.design_viewer_page_padding_single_page)
    } else {
      resources.getDimensionPixelSize(R.dimen.design_viewer_page_padding_multi_page)
    }
    viewBinding.viewPager.setPadding(dimen, 0, dimen, 0)
  }

  private fun bindTitle(titleString: String) {
    viewBinding.title.text = titleString
  }

  private fun bindShareButton(show: Boolean) {
    ViewHelpers.setVisibleOrGone(viewBinding.share, show)
  }

  private fun bindEditButton(show: Boolean) {
    // INVISIBLE rather than the helper keeps the edit button's layout space when it is hidden.
    viewBinding.btnEdit.visibility = if (show) View.VISIBLE else View.INVISIBLE
  }

  private fun bindCollaborateButton(show: Boolean) {
    ViewHelpers.setVisibleOrGone(viewBinding.collaborate, show)
  }

  private fun bindMoreButton(show: Boolean) {
    ViewHelpers.setVisibleOrGone(viewBinding.more, show)
  }

  private fun bindDownloadButton(show: Boolean) {
    ViewHelpers.setVisibleOrGone(viewBinding.download, show)
  }

  private fun bindError(optionalErrorText: Optional<String>) {
    ViewHelpers.setVisibleOrGone(viewBinding.error, optionalErrorText.isPresent())
    // Clears the old text when no error is present.
    viewBinding.error.text = optionalErrorText.orNull() ?: ""
  }

  private fun bindLoading(loading: Boolean) {
    ViewHelpers.setVisibleOrGone(viewBinding.progressBar, loading)
  }

  companion object {
    /**
     * Logs under this class's simple name; every stream error in this view goes here via log::d.
     */
    private val log: Logger = Logger(DesignPreviewView::class.java.simpleName)
  }
}

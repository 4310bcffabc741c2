/*
 * Renders the documents feed from DocumentsViewModel as a staggered grid of cards with loading,
 * retry, empty and banner rows, and sends refresh, retry and card actions back to the view model.
 * A GroupAdapter holds three sections in a fixed order: a loading section whose header is set from
 * outside, the card items, and trailing content rows. Subscriptions to the UI state, feedback bar
 * and scroll positions start in onAttachedToWindow and are cleared in onDetachedFromWindow, so
 * each attach subscribes again.
 */
package com.lorretor.home.feature

import android.annotation.SuppressLint
import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.recyclerview.widget.StaggeredGridLayoutManager
import app.core.common.ui.adapter.item.HeaderItem
import app.core.common.ui.adapter.item.MessageItem
import app.core.common.ui.adapter.item.RetryItem
import app.core.common.ui.scroll.ItemVisibilityListener
import app.core.common.ui.view.doOnPreDraw
import app.core.folder.ui.adapter.item.DocumentCardItem
import app.core.home.feature.ContextMenuAction
import app.core.home.feature.DocumentsViewModel
import app.core.home.feature.OpenItemAction
import app.core.home.feature.PreDrawAction
import app.core.home.feature.RefreshableView
import app.core.home.feature.SelectAction
import app.core.home.feature.ShareAction
import app.core.home.feature.ShowMenuAction
import app.core.home.feature.VisibleItemsCallback
import app.core.home.feature.databinding.DocumentsStreamBinding
import logging.Logger
import app.core.sync.model.DocumentSync.ItemType
import com.xwray.groupie.Group
import com.xwray.groupie.GroupAdapter
import com.xwray.groupie.GroupieViewHolder
import com.xwray.groupie.Section
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.rxkotlin.plusAssign
import kotlin.math.ceil
import kotlin.math.max
import shared.view.dropshadowFor
import shared.view.isVisible
import shared.view.scrollPositions

@SuppressLint("ViewConstructor")
class DocumentsStreamView(
  parent: ViewGroup,
  private val viewModel: DocumentsViewModel
) : FrameLayout(parent.context), RefreshableView {

  private val binding = DocumentsStreamBinding.inflate(LayoutInflater.from(parent.context), this, true)

  private val emptySection = HeaderItem()
  private val retrySection = RetryItem { viewModel.onRetryClicked() }

  private val loadingSection = Section()
  private val itemsSection = Section()
  private val contentSection = Section()
  /**
   * Section order fixes row order: the header and loading rows come first, then the cards, then
   * the retry, empty and banner rows.
   */
  private val adapter = GroupAdapter<GroupieViewHolder>().apply {
    add(loadingSection)
    add(itemsSection)
    add(contentSection)
  }

  private val recyclerView = binding.recyclerView.apply {
    adapter = this@DocumentsStreamView.adapter
    setHasFixedSize(true)
    itemAnimator = null
    binding.contentView.onLayout {
      // Columns are the usable width divided by the maximum card width, rounded up and never below
      // MIN_COLUMNS. For example, 1032 px minus two 16 px margins leaves 1000 px, and a 300 px
      // maximum gives ceil(3.33) = 4 columns, while a 600 px width leaves 568 px and gives 2
      // columns.
      val recyclerViewWidth = recyclerView.width - 2 * resources.getDimensionPixelSize(R.dimen.designcard_list_horizontal_margin)
      val numColumns = max(MIN_COLUMNS, ceil(recyclerViewWidth / resources.getDimensionPixelSize(R.dimen.designcard_max_width).toDouble()).toInt())
      val layout = StaggeredGridLayoutManager(numColumns, StaggeredGridLayoutManager.VERTICAL)
      layoutManager = layout
      // The listener uses this layout manager to find the visible items and reports them to the
      // view model through VisibleItemsCallback.
      addOnScrollListener(ItemVisibilityListener(layout, VisibleItemsCallback(viewModel)))
    }
  }

  private val disposables = CompositeDisposable()

  override fun onAttachedToWindow() {
    super.onAttachedToWindow()

    binding.swipeRefresh.setOnRefreshListener { viewModel.onRefresh() }

    disposables += viewModel.designsUiState
        .subscribe({ uiModel ->
          binding.progressbar.isVisible = uiModel.isLoading
          binding.recyclerView.isVisible = !uiModel.isEmpty
          binding.swipeRefresh.isRefreshing = uiModel.isRefreshing

          // Content rows are rebuilt from scratch on every emission, while update lets the items
          // section diff the new card list against the old one.
          contentSection.clear()
          itemsSection.update(uiModel.items.map { documentItem ->
            DocumentCardItem(
                documentItem.folderItem, documentItem.isEditable,
                documentItem.isSelected, documentItem.isNew,
                documentItem.itemType, documentItem.thumbnailSource,
                contextMenu = ContextMenuAction(viewModel),
                select = SelectAction(viewModel),
                share = ShareAction(viewModel),
                onClick = when (documentItem.itemType) {
                  // This when is exhaustive over ItemType, so a new constant won't compile until
                  // it is given a tap action here. Remote and system-failure items open, and
                  // unsynced and user-failure items show the menu.
                  ItemType.REMOTE,
                  ItemType.REMOTE_UPDATED,
                  ItemType.SYSTEM_FAILURE -> OpenItemAction(viewModel)
                  ItemType.UNCYCED,
                  ItemType.USER_FAILURE -> ShowMenuAction(viewModel)
                  // Items that are being created, downloading or local-ready get no tap action.
                  ItemType.CREATING,
                  ItemType.DOWNLOADING,
                  ItemType.LOCAL_READY -> null
                }
            )
          })

          // Retry, empty and banner rows are appended below the cards in this order.
          if (uiModel.showRetry) {
            contentSection.add(retrySection)
          }
          if (uiModel.showEmpty) {
            contentSection.add(emptySection)
          }

          uiModel.bannerMessage()?.let {
            contentSection.add(MessageItem(it))
          }

          if (uiModel.scrollOnDraw) {
            doOnPreDraw(recyclerView, PreDrawAction(this))
          }
        }, {
          log.error(it)
        })

    disposables += viewModel.feedbackBarUiState
        .subscribe { binding.feedbackBar.bind(it) }

    disposables += recyclerView.scrollPositions()
        .dropshadowFor(binding.appbarDropshadow)
  }

  override fun onDetachedFromWindow() {
    super.onDetachedFromWindow()
    // Calling clear rather than dispose keeps the CompositeDisposable usable, so the next
    // onAttachedToWindow can add fresh subscriptions.
    disposables.clear()
  }

  override fun onRefresh() {
    recyclerView.scrollToPosition(0)
  }

  fun setHeader(header: Group) {
    loadingSection.setHeader(header)
  }

  companion object {
    private const val MIN_COLUMNS = 2
    private val log = Logger(DocumentsStreamView::class.java.simpleName)
  }
}

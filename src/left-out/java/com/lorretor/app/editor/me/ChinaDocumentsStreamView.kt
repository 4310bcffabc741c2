/*
 * Shows a view model's document list as a staggered grid with pull-to-refresh, a progress bar, a
 * feedback bar and an app-bar drop shadow that follows scrolling. The adapter holds three sections
 * in a fixed order: a header section filled from outside through setHeader, the documents, and a
 * footer rebuilt from each UI state with retry, header and error items. Column count and the
 * load-more scroll listener are recreated on every layout of the content container. Subscriptions
 * to the view model start in onAttachedToWindow and are collected in one CompositeDisposable,
 * which onDetachedFromWindow handles when the view leaves the window.
 */
package com.lorretor.app.editor.me

import android.annotation.SuppressLint
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.StaggeredGridLayoutManager
import cn.canva.editor.R
import com.lorretor.home.feature.DocumentsStreamView
import com.xwray.groupie.GroupieViewHolder
import f4.b0.bindDropShadow
import f4.b0.scrollOffsets
import f4.b0.setVisible
import g.a.b1.Logger
import g.a.c.a.t0.DeleteDocumentAction
import g.a.c.a.t0.DocumentItem2
import g.a.c.a.t0.EditDocumentAction
import g.a.c.a.t0.ErrorConsumer
import g.a.c.a.t0.FolderMoveAction
import g.a.c.a.t0.FolderOpenAction
import g.a.c.a.t0.LoadMoreListener
import g.a.c.a.t0.RefreshListener
import g.a.c.a.t0.RenameDocumentAction
import g.a.c.a.t0.ViewLayoutAction
import g.a.s0.a.DocumentsViewModel
import g.a.s0.a.RefreshableView
import g.a.s0.a.z0.DocumentsStreamBinding
import g.a.v.p.d.d.ErrorItem
import g.a.v.p.d.d.HeaderItem
import g.a.v.p.d.d.RetryItem
import g.a.v.p.j.ItemVisibilityListener
import g.a.v.p.m.PreDrawListener
import g.q.b.plusAssign
import g.s.a.Group
import g.s.a.GroupAdapter
import g.s.a.Section
import j4.b.c0.CompositeDisposable
import j4.b.d0.Consumer
import kotlin.math.ceil
import kotlin.math.max

@SuppressLint("ViewConstructor")
class ChinaDocumentsStreamView(parent: ViewGroup, val viewModel: DocumentsViewModel) : FrameLayout(parent.context), RefreshableView {

    /**
     * Inflated into this FrameLayout itself; it is public so a containing view can add children to
     * its contentContainer.
     */
    val binding: DocumentsStreamBinding = DocumentsStreamBinding.inflate(LayoutInflater.from(context), this, true)

    private val headerItem = HeaderItem()

    /**
     * Its retry callback forwards to viewModel.retry, and the same instance is reused for every
     * state that asks for retry.
     */
    private val loadingItem = RetryItem { viewModel.retry() }

    private val headerSection = Section()

    private val documentsSection = Section()
    private val footerSection = Section()

    /**
     * The sections are passed in header, documents, footer order, which fixes their order in the
     * list; later updates go into the sections, so the adapter is built once.
     */
    private val adapter = GroupAdapter<GroupieViewHolder>().apply {
        e(headerSection)
        e(documentsSection)
        e(footerSection)
    }

    val recyclerView: RecyclerView = binding.recyclerView

    private val disposables = CompositeDisposable()

    /**
     * Kept so the listener made on the previous layout pass can be detached before a new one is
     * made.
     */
    private var visibilityListener: ItemVisibilityListener? = null

    init {
        val keyline12 = context.resources.getDimensionPixelSize(R.dimen.keyline_12)
        val keyline4 = context.resources.getDimensionPixelSize(R.dimen.keyline_4)
        binding.recyclerView.apply {
            overScrollMode = View.OVER_SCROLL_NEVER
            isHorizontalScrollBarEnabled = false
            isVerticalScrollBarEnabled = false
            setPadding(keyline12, keyline4, keyline12, keyline4)
        }
        recyclerView.adapter = adapter
        recyclerView.setHasFixedSize(true)
        recyclerView.itemAnimator = null
        binding.contentContainer.setOnLayoutListener {
            // Column count from the available width, never fewer than two
            val calculatedCols = ceil((recyclerView.width - resources.getDimensionPixelSize(R.dimen.designcard_list_horizontal_margin) * 2) / resources.getDimensionPixelSize(R.dimen.designcard_max_width).toDouble()).toInt()
            // For a 1000 px wide list, 16 px margins and a 300 px maximum card width: (1000 - 32)
            // / 300 = 3.23, rounded up to 4 columns; at 400 px wide, 1.23 rounds up to 2.
            val numCols = max(2, calculatedCols)
            // A new layout manager is made on each layout pass, so a width change updates the
            // column count.
            val layoutManager = StaggeredGridLayoutManager(numCols, StaggeredGridLayoutManager.VERTICAL)
            recyclerView.layoutManager = layoutManager
            // The old listener refers to the replaced layout manager, so it is detached before its
            // successor is made.
            visibilityListener?.let { recyclerView.removeOnScrollListener(it) }
            val listener = ItemVisibilityListener(layoutManager, LoadMoreListener(viewModel))
            visibilityListener = listener
            recyclerView.j(listener)
        }
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        binding.swipeRefresh.setOnRefreshListener(RefreshListener(viewModel::onRefresh))
        // Each state refreshes the whole screen: the loading, empty and refreshing flags, then the
        // document items, then the footer.
        disposables += viewModel.designsUiState
            .subscribe(Consumer { state ->
                binding.progressbar.setVisible(state.isLoading)
                // The list is hidden while the state is empty.
                binding.recyclerView.setVisible(!state.isEmpty)
                binding.swipeRefresh.isRefreshing = state.isRefreshing
                // Runs before the footer items are chosen from this state, in the order retry,
                // header, error.
                footerSection.x()
                val items = state.documents.map { document ->
                    with(document) {
                        // Each document is wrapped with new action objects bound to the view
                        // model; only the folder action varies by document.
                        DocumentItem2(
                            folderItem = document.folderItem,
                            isSelected = document.isSelected,
                            isLocked = document.isLocked,
                            isFavourite = document.isFavourite,
                            itemType = document.itemType,
                            thumbnailSource = document.thumbnailSource,
                            onEditClick = EditDocumentAction(viewModel),
                            onDeleteClick = DeleteDocumentAction(viewModel),
                            onRenameClick = RenameDocumentAction(viewModel),
                            // The folder action depends on the item type
                            onFolderClick = when (itemType.ordinal) {
                                // Ordinals 0, 1 and 7 open, 2 and 6 move, and 3 to 5 get no folder
                                // action; any other ordinal throws, so a new item type value needs
                                // a branch here.
                                0, 1, 7 -> FolderOpenAction(viewModel)
                                2, 6 -> FolderMoveAction(viewModel)
                                3, 4, 5 -> null
                                else -> throw NoWhenBranchMatchedException()
                            })
                    }
                }
                documentsSection.C(items)
                if (state.showRetry) {
                    footerSection.z(loadingItem)
                }
                if (state.showHeader) {
                    footerSection.z(headerItem)
                }
                state.errorMessage()?.let { message ->
                    footerSection.z(ErrorItem(message))
                }
                // ViewLayoutAction is registered on this recycler view through PreDrawListener
                // instead of being run right away.
                if (state.needsLayout) {
                    PreDrawListener.addTo(recyclerView, ViewLayoutAction(this))
                }
            }, ErrorConsumer { logger.e(it) })

        disposables += viewModel.feedbackBarUiState
            .subscribe(Consumer { uiModel ->
                binding.feedbackBar.bind(uiModel)
            })

        // Scroll offsets of the list drive the app-bar drop shadow; this subscription is collected
        // with the others.
        disposables += recyclerView.scrollOffsets()
            .bindDropShadow(binding.appbarDropshadow)
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        disposables.d()
    }

    override fun onRefresh() {
        recyclerView.s0(0)
    }

    /**
     * The header goes into the header section, which sits first in the adapter.
     */
    fun setHeader(header: Group) {
        headerSection.A(header)
    }

    companion object {
        /**
         * The log tag is taken from DocumentsStreamView, not from this class.
         */
        private val logger = Logger(DocumentsStreamView::class.java.simpleName)
    }
}

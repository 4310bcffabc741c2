/*
 * Builds a home screen as a FrameLayout that holds a vertical RecyclerView, whose Groupie adapter
 * stacks several Section groups in a fixed order. The constructor inflates the binding and wires
 * the list: one scroll listener asks the view model to load more, and another feeds the nested
 * video helper. On attach, the view starts the view model and subscribes to its streams for UI
 * states, scroll-to-top, navigation, referrals and pull-to-refresh, collecting every subscription
 * in a DisposableBag tied to this view. Video playback follows both scrolling and the view's own
 * visibility.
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
import com.xwray.groupie.GroupAdapter
import com.xwray.groupie.GroupieViewHolder
import com.xwray.groupie.Section
import core.app.common.bitmap.BitmapHelper
import com.lorretor.common.ui.lifecycle.DisposableBag
import core.app.common.ui.list.item.RetryItem
import core.app.common.ui.view.PreDrawListener
import core.app.common.ui.visibility.ItemVisibilityAdapter
import core.app.common.ui.visibility.ItemVisibilityListener
import core.app.common.ui.visibility.VisibilityObserver
import core.app.design.ui.emptystate.adapter.EmptyStateAdapter
import core.app.editor.main.databinding.CreateDesignBinding
import core.app.editor.main.home.ChinaCreateDesignViewModel
import core.app.editor.main.home.NavigationEvent
import core.app.editor.main.home.TemplatesTabViewModel
import core.app.editor.main.home.UiStateConsumer
import core.app.referrals.navigation.ReferralsNavigator
import support.ktx.globalShadows
import support.ktx.isVisible
import support.ktx.scrollEvents

/**
 * The constructor takes view models and helpers directly, so this view can only be built in code,
 * which is why the ViewConstructor lint check is suppressed.
 */
@SuppressLint("ViewConstructor")
class ChinaCreateDesignViewV3(
  context: Context,
  private val viewModel: ChinaCreateDesignViewModel,
  private val templatesTabViewModel: TemplatesTabViewModel,
  private val bitmapHelper: BitmapHelper,
  private val referralsNavigator: ReferralsNavigator
) : FrameLayout(context) {
  private val scrollListener = RecyclerView.RecycledViewPool()
  private val headerAdapter = Section()
  private val sectionAdapter = Section()
  private val bannerAdapter = Section()
  private val categoryAdapter = Section()
  private val templateAdapter = Section()
  private val creditsAdapter = Section()
  private val footerAdapter = Section()
  private val loadingAdapter = Section()
  private val emptyStateAdapter = EmptyStateAdapter()

  private val cardAdapter = RetryItem(
    onRetryCallback = {
      viewModel.paging.loader.retry()
    }
  )
  private val binding: CreateDesignBinding =
    CreateDesignBinding.inflate(LayoutInflater.from(context), this, true)
  private val disposables = DisposableBag(this)

  private val adapter: GroupAdapter<GroupieViewHolder>
  private var videoVisibilityHelper: VideoVisibilityHelper? = null
  private val recyclerView: RecyclerView

  /**
   * GroupAdapter shows groups in the order they are added, so these calls set the on-screen order
   * of rows, from categories at the top to the loading row at the bottom.
   */
  init {
    adapter = GroupAdapter()
    adapter.add(categoryAdapter)
    adapter.add(headerAdapter)
    adapter.add(sectionAdapter)
    adapter.add(creditsAdapter)
    adapter.add(bannerAdapter)
    adapter.add(footerAdapter)
    adapter.add(templateAdapter)
    adapter.add(loadingAdapter)

    recyclerView = binding.recyclerView.apply {
      adapter = this@ChinaCreateDesignViewV3.adapter
      setHasFixedSize(true)
      // remove the built-in item animator
      itemAnimator = null
      // The layout manager is created before the listeners so that ItemVisibilityListener can be
      // given it, and it is assigned to the list only afterwards.
      val layoutManager =
        LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false)
      addOnScrollListener(
        ItemVisibilityListener(layoutManager,
          callback = { viewModel.loadMore() })
      )
      // The helper is kept in a field so that onVisibilityChanged can play or pause the same
      // videos this scroll listener tracks.
      videoVisibilityHelper = VideoVisibilityHelper()
      addOnScrollListener(ItemVisibilityAdapter(videoVisibilityHelper!!))
      this.layoutManager = layoutManager
    }
  }

  override fun onAttachedToWindow() {
    super.onAttachedToWindow()
    viewModel.start()

    // A pull-to-refresh both reloads the paged data and emits on refreshEvents, so anything
    // listening to refreshEvents reloads too.
    binding.swipeRefresh.setOnRefreshListener {
      viewModel.paging.loader.refresh()
      viewModel.refreshEvents.onNext(Unit)
    }

    // The UI-state subscription is made inside a PreDrawListener callback rather than immediately
    // on attach.
    PreDrawListener.add(recyclerView) {
      disposables.add(viewModel.uiStates()
        .subscribe(UiStateConsumer(this)
        ))
    }

    // True gives an animated scroll to the top, and false jumps there at once.
    disposables.add(viewModel.scrollToTop().subscribe { isTop ->
      if (isTop) {
        recyclerView.smoothScrollToPosition(0)
      } else {
        recyclerView.scrollToPosition(0)
      }
    })

    disposables.add(viewModel.openSeeMore.subscribe { category ->
      templatesTabViewModel.categorySelected(category.id, category.name)
    })

    disposables.add(viewModel.events.launchReferral.subscribe {
      context?.let { referralsNavigator.startReferralsActivity(it) }
    })

    // Because the result of this when is returned, it must cover every NavigationEvent case, so a
    // new kind of event needs its own branch here.
    disposables.add(viewModel.showCategoryTree.subscribe {
      return@subscribe when (it) {
        NavigationEvent.OpenCategoryTree ->
          CategoryTreeActivity.start(context)
        is NavigationEvent.OpenCategory -> {
          CategoryTreeActivity.startWithCategory(
            context, it.categoryId, it.name
          )
        }
      }
    })
    disposables.add(viewModel.events.showCreditsModal
      .subscribe {
        // the credits modal is not shown from this view
      }
    )

    // Scroll events of the list drive the shadow under the app bar.
    disposables.add(
      recyclerView.scrollEvents()
        .globalShadows(binding.appbarShadow)
    )
  }

  /**
   * Showing the view resumes every tracked video and hiding it pauses them. A null helper makes
   * this return without doing anything.
   */
  override fun onVisibilityChanged(changedView: View, visibility: Int) {
    super.onVisibilityChanged(changedView, visibility)
    with(videoVisibilityHelper) {
      if (null == this) {
        return
      }
      if (this@ChinaCreateDesignViewV3.isVisible()) {
        playVideos()
      } else {
        pauseVideos()
      }
    }
  }

  private class VideoVisibilityHelper : VisibilityObserver {
    /**
     * Holds the call that removes the scroll listener. While it is non-null, a listener is already
     * attached, so no second one is added.
     */
    private var pendingCallback: (() -> Unit)? = null
    private val playingVideos = ArrayList<AspectRatioVideoView>()

    /**
     * The list is cleared after pausing so these videos are not resumed later. Running and
     * clearing the callback detaches the listener and lets the next onItemsVisible attach a new
     * one.
     */
    override fun onItemsNoLongerVisible(previouslyVisibleItems: List<View>) {
      pauseVideos()
      playingVideos.clear()
      pendingCallback?.invoke()
      pendingCallback = null
    }

    override fun onItemsVisible(visibleItems: List<View>) {
      if (visibleItems.isEmpty()) {
        return
      }

      // Picks the middle visible item, for example index 1 of 4 items or index 2 of 5. The cast
      // throws if that item is not a RecyclerView.
      val middleIndex = (visibleItems.size - 1) / 2
      val listView = visibleItems[middleIndex] as RecyclerView

      // Keeps at most the first three visible children that have a video view, and skips children
      // without one.
      val videos = listView.getVisibleItemViews()
        .mapNotNull { it.findViewById<View>(R.id.video) as? AspectRatioVideoView }
        .take(3)

      // The listener on the nested list pauses videos while the user drags and plays them again
      // once scrolling is idle.
      if (videos.isNotEmpty() && pendingCallback == null) {
        val scrollListener = object : RecyclerView.OnScrollListener() {
          override fun onScrollStateChanged(
            recyclerView: RecyclerView,
            newState: Int
          ) {
            when (newState) {
              RecyclerView.SCROLL_STATE_DRAGGING -> pauseVideos()
              RecyclerView.SCROLL_STATE_IDLE -> playVideos()
            }
          }
        }
        listView.addOnScrollListener(scrollListener)
        pendingCallback = {
          listView.removeOnScrollListener(scrollListener)
        }
      }

      videos.forEach {
        playingVideos.add(it)
      }
      playVideos()
    }

    override fun getVisibleItems(recyclerView: RecyclerView): List<View> {
      return recyclerView.getVisibleItemViews()
    }

    override fun getNestedRecyclerView(item: View): RecyclerView? {
      return item.findViewById<View>(R.id.recycler_view) as? RecyclerView
    }

    /**
     * Needs a LinearLayoutManager, and the cast throws otherwise. With no items, both positions
     * are -1, and findViewByPosition(-1) gives null, so the result is empty.
     */
    fun RecyclerView.getVisibleItemViews(): List<View> {
      val layoutManager = this.layoutManager as LinearLayoutManager
      val first = layoutManager.findFirstVisibleItemPosition()
      val last = layoutManager.findLastVisibleItemPosition()

      return ArrayList<View>().apply {
        for (i in first..last) {
          val view = layoutManager.findViewByPosition(i)
          if (null != view) {
            add(view)
          }
        }
      }
    }

    /**
     * Play and pause act on every video the helper tracks.
     */
    fun playVideos() = playingVideos.forEach(AspectRatioVideoView::play)

    fun pauseVideos() = playingVideos.forEach(AspectRatioVideoView::pause)
  }
}

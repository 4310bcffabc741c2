/*
 * A FrameLayout that shows template and design search results in a staggered grid, with tag chips
 * above it, an optional collage row, and video previews that play while on screen. Each state from
 * the view model's ui-state stream goes to render: Loading shows the refresh spinner, and Loaded
 * rebuilds the chips, fills the item adapters and schedules video playback. The grid's layout
 * manager and VisibleVideoController are created on the first layout, because the span count
 * depends on the measured width. The controller's PAUSE, RESUMING and IDLE states let refresh,
 * render and visibility changes take turns starting and stopping the same videos.
 */
package com.lorretor.app.editor.home

import android.annotation.SuppressLint
import android.app.Activity
import android.content.Context
import android.content.res.Resources
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.StaggeredGridLayoutManager
import cn.canva.editor.R
import com.lorretor.app.editor.databinding.SearchDesignBinding
import com.lorretor.app.editor.search.SearchTag
import com.lorretor.app.editor.search.SearchTemplatesViewModel
import com.lorretor.collage.ui.CollageItem
import com.lorretor.common.feature.events.EditorEvents
import com.lorretor.common.feature.router.ActivityRouter
import com.lorretor.common.ui.adapter.items.HeaderItem
import com.lorretor.common.ui.adapter.items.ProgressItem
import com.lorretor.common.ui.adapter.items.RetryItem
import com.lorretor.common.ui.component.AspectRatioVideoView
import com.lorretor.common.ui.databinding.ChipBinding
import com.lorretor.common.ui.lifecycle.DisposableBag
import com.lorretor.common.ui.visibility.VisibilityObserver
import com.lorretor.quickflow.feature.QuickFlowActivity
import com.lorretor.schema.model.Schemas
import com.lorretor.search.SearchResult
import com.lorretor.templates.ui.search.items.DesignItem
import com.lorretor.templates.ui.search.items.LargeTemplateItem
import com.lorretor.templates.ui.search.items.TemplateItem
import com.lorretor.templates.ui.search.items.TitleItem
import f4.b0.ViewHelpers
import g.s.a.d
import g.s.a.j
import j4.b.i0.subscribeBy
import kotlin.math.ceil
import kotlin.math.max

@SuppressLint("ViewConstructor")
class SearchTemplatesView(
    context: Context,
    private val activityRouter: ActivityRouter,
    private val viewModel: SearchTemplatesViewModel,
    private val schemas: Schemas) : FrameLayout(context) {

  /**
   * Inflated with this view as parent and attached at once, so the binding's views exist before
   * init runs.
   */
  private val binding: SearchDesignBinding = SearchDesignBinding.inflate(LayoutInflater.from(context), this, true)

  private val disposables = DisposableBag(this)

  private var progressItem = ProgressItem()

  private val staticItemsAdapter = j()
  private val collageAdapter = j()
  private var templatesAdapter = j()
  private var chipsAdapter = j()
  val recyclerView: RecyclerView = binding.recyclerView

  /**
   * The last tags turned into chips. It is null until the first Loaded state, so that state always
   * builds the chip group, even from an empty list.
   */
  private var searchTags: List<SearchTag>? = null

  init {
    binding.recyclerView.apply {
      adapter = d<RecyclerView.ViewHolder>().apply {
        e(staticItemsAdapter)
        e(templatesAdapter)
        e(chipsAdapter)
      }
      setHasFixedSize(true)
      itemAnimator = null

      // the grid is set up once the container has been laid out and its width is known
      binding.recyclerViewContainer
          .setOnLayoutListener {
            // The layout listener can fire on every layout, and this guard creates the grid and
            // its video controller only once.
            if (layoutManager == null) {
              val layoutManager = StaggeredGridLayoutManager(
                  calculateSpanCount(resources, width),
                  StaggeredGridLayoutManager.VERTICAL)
              this@apply.layoutManager = layoutManager
              videoPlaybackController = VisibleVideoController(layoutManager)
            }
          }
    }
  }

  /**
   * Each column is at most designcard_max_width wide, and there are never fewer than two. For
   * example, width 1080 with max 400 gives ceil(2.7) = 3, and width 300 gives ceil(0.75) = 1,
   * which is raised to 2.
   */
  private fun calculateSpanCount(resources: Resources, availableWidth: Int): Int {
    val maxWidth = resources.getDimensionPixelSize(R.dimen.designcard_max_width)
    return max(2, ceil(availableWidth.toDouble() / maxWidth).toInt())
  }

  override fun onAttachedToWindow() {
    super.onAttachedToWindow()

    binding.swipeRefresh
        .setOnRefreshListener {
          videoPlaybackController?.apply {
            // Refresh stops playback and sets PAUSE, so visibility callbacks stay silent while
            // results reload. The next Loaded render replaces PAUSE with RESUMING and restarts
            // playback.
            if (state != VisibleVideoController.PlaybackState.PAUSE) {
              state = VisibleVideoController.PlaybackState.PAUSE
              pause()
            }
          }
          // The cache is cleared before reload so the reload cannot be served the stale results.
          viewModel.searchService.cache.clear()
          viewModel.prompter.reset()
          viewModel.results.reload()
        }

    binding.createCollageButton
        .setOnClickListener {
          viewModel.createCollage()
        }

    binding.createCollageButton.setCompoundDrawablesWithIntrinsicBounds(f4.b.b.a.a.b(context,
        R.drawable.ic_wand), null, null, null)

    disposables.add(
        viewModel.uiStatesObservable
            .subscribe(::render))

    // Built from the same ui-state stream with a predicate for Loaded states. Its result is
    // observed on the main thread because maybeShow needs the hosting Activity, so this view must
    // be created with an Activity context or the cast fails.
    disposables.add(
        viewModel.uiStatesObservable
            .K { it is SearchTemplatesViewModel.SearchTemplatesUiState.Loaded }
            .Z { Unit }
            .M()
            .observeOn(viewModel.schedulers.mainThread())
            .subscribeBy(onSuccess = { viewModel.prompter.maybeShow(context as Activity) }))

    disposables.add(
        viewModel.launchCreateCollage
            .subscribe { request ->
              QuickFlowActivity.start(context, request.category, item = request.item)
            })

    disposables.add(ViewHelpers.showWhileScrolled(ViewHelpers.verticalScrollOffsets(recyclerView), binding.appbarDropshadow))
  }

  private class VisibleVideoController(
      private val layoutManager: StaggeredGridLayoutManager
  ) : VisibilityObserver<AspectRatioVideoView> {
    /**
     * PAUSE makes visibility callbacks do nothing, RESUMING marks a delayed resume already
     * scheduled by render, and IDLE is the normal state.
     */
    var state = PlaybackState.IDLE

    enum class PlaybackState { PAUSE, RESUMING, IDLE }

    /**
     * The videos this controller starts and stops; at most three are added per onItemsVisible
     * call.
     */
    val visibleVideos = mutableListOf<AspectRatioVideoView>()


    override fun findVisibleViews(recyclerView: RecyclerView): List<View> {
      val indices = IntArray(layoutManager.spanCount)
      // Each span reports its own first and last fully visible positions. The minimum of the
      // firsts and the maximum of the lasts cover every column: firsts [4,5,6] and lasts [10,11,9]
      // give 4..11. The indices array can be reused because the first result is reduced before the
      // second call.
      val firstIndex = layoutManager.findFirstCompletelyVisibleItemPositions(indices).minOrNull() ?: return emptyList()
      val lastIndex = layoutManager.findLastCompletelyVisibleItemPositions(indices).maxOrNull() ?: return emptyList()
      return (firstIndex..lastIndex).mapNotNull { layoutManager.F(it) }
    }

    override fun findItem(item: View): AspectRatioVideoView {
      return item.findViewById<AspectRatioVideoView>(R.id.video)
    }

    /**
     * Any call here clears RESUMING back to IDLE, which lets render schedule the next delayed
     * resume.
     */
    override fun onItemsVisible(visibleItems: List<AspectRatioVideoView>) {
      val paused = state == PlaybackState.PAUSE
      if (!paused) {
        state = PlaybackState.IDLE
      }

      if (paused) {
        return
      }

      // limit the number of visible videos
      val maxVisibleVideos = 3

      visibleVideos.addAll(
          visibleItems.take(maxVisibleVideos))

      resume()
    }

    /**
     * Stops and forgets every tracked video, not only those that left the screen, unless playback
     * is held in PAUSE.
     */
    override fun onItemsHidden(previouslyVisibleItems: List<AspectRatioVideoView>) {
      val paused = state == PlaybackState.PAUSE
      if (!paused) {
        state = PlaybackState.IDLE
      }

      if (paused) {
        return
      }

      pause()
    }

    /**
     * Unlike pauseVideos, this clears the list, so resume has nothing to replay until
     * onItemsVisible fills it again.
     */
    fun pause() {
      pauseVideos()

      visibleVideos.clear()
    }

    fun resume() {
      for (video in visibleVideos) {
        video.play()
      }
    }

    fun pauseVideos() {
      for (video in visibleVideos) {
        video.pause()
      }
    }
  }

  private var videoPlaybackController: VisibleVideoController? = null

  /**
   * Hiding keeps the tracked list through pauseVideos, so the same videos play again when the view
   * becomes visible.
   */
  override fun onVisibilityChanged(changedView: View, visibility: Int) {
    super.onVisibilityChanged(changedView, visibility)

    videoPlaybackController?.apply {
      if (visibility == View.VISIBLE) {
        resume()
      } else {
        pauseVideos()
      }
    }
  }

  private fun render(state: SearchTemplatesViewModel.SearchTemplatesUiState) {
    when (state) {
      is SearchTemplatesViewModel.SearchTemplatesUiState.Loading -> {
        binding.swipeRefresh.isRefreshing = true
        ViewHelpers.setVisibleOrGone(binding.recyclerViewContainer, false)
        ViewHelpers.setVisibleOrGone(binding.createCollageButton, false)
        ViewHelpers.setVisibleOrGone(binding.chipsContainer, false)
      }

      is SearchTemplatesViewModel.SearchTemplatesUiState.Loaded -> {

        binding.swipeRefresh.isRefreshing = false
        ViewHelpers.setVisibleOrGone(binding.recyclerViewContainer, true)

        ViewHelpers.L3(binding.chipsContainer, state.searchTags.isNotEmpty())
        // Lists are compared by equality, so chip views are rebuilt only when the tags change, not
        // on every Loaded state. Each chip publishes a search query built from its tag's query.
        if (searchTags != state.searchTags) {
          // change tags
          val tags = state.searchTags
          binding.chipGroup.apply {
            removeAllViews()
            tags.forEach { tag ->
              ChipBinding.inflate(LayoutInflater.from(context)).apply {
                chip.text = tag.displayName
                chip.setOnClickListener {
                  viewModel.searchEvents.publish(EditorEvents.SearchQuery(tag.query, true))
                }
                addView(root)
              }
            }
          }
          searchTags = tags
        }

        // change view state
        val gridState = state.gridState
        ViewHelpers.setVisibleOrGone(binding.emptyLabel, gridState.showEmpty)

        chipsAdapter.x()
        if (gridState.showError) {
          // chipsAdapter receives the retry row when gridState reports an error and the progress
          // row when it reports progress, and both can be added in the same render.
          chipsAdapter.z(RetryItem(gridState.retryEnabled, gridState.errorMessage(context)) {
            viewModel.retry()
          })
        }

        if (gridState.showProgress) {
          chipsAdapter.z(progressItem)
        }

        if (gridState.scrollToTop) {
          recyclerView.o0(0)
        }

        // Each search section becomes one grid item, and templates flagged isLarge get the large
        // item type.
        val items = gridState.sections
            .map { section ->
              when (section) {
                is SearchResult.Title -> {
                  val name = section.header.title()
                  TitleItem(name) { viewModel.selectSection(section) }
                }
                is SearchResult.Design -> {
                  DesignItem(viewModel::loadThumbnail,
                      section) { viewModel.openDesign(section) }
                }
                is SearchResult.Template -> {
                  if (section.template.info.isLarge) {
                    LargeTemplateItem(viewModel::loadThumbnail,
                        section) { viewModel.openTemplate(section) }
                  } else {
                    TemplateItem(
                        viewModel::loadThumbnail,
                        section) { viewModel.openTemplate(section) }
                  }
                }
              }
            }
            .let {
              // With the collage row shown, a header titled with the bottomnav_templates string is
              // put before the results to set them apart.
              if (state.collageState.enabled) {
                val title = resources.getString(R.string.bottomnav_templates)

                listOf(HeaderItem(title)) + it
              } else {
                it
              }
            }

        templatesAdapter.C(items)
        // A delayed resume is already pending under RESUMING, so none is added. If two Loaded
        // states arrive 100 ms apart, only the first schedules one. That callback runs
        // onItemsVisible after 300 ms, which sets IDLE and plays whatever is fully visible once
        // the new items are laid out.
        videoPlaybackController?.apply {
          if (this.state === VisibleVideoController.PlaybackState.RESUMING) {
            // don't schedule another resume
            return@apply
          }
          this.state = VisibleVideoController.PlaybackState.RESUMING
          if (visibleVideos.isNotEmpty()) {
            pause()
          }

          recyclerView.postDelayed({
            onItemsVisible(findVisibleViews(recyclerView).map { findItem(it) })
          }, 300)
        }

        val collageState = state.collageState
        // staticItemsAdapter holds the collage row only while collage is enabled, and
        // collageAdapter is passed into that row.
        staticItemsAdapter.C(
            if (collageState.enabled) {
              listOf(CollageItem(viewModel::openCollage, collageState.items,
                  viewModel::loadThumbnail,
                  collageAdapter))
            } else {
              emptyList()
            })
      }
    }
  }

}

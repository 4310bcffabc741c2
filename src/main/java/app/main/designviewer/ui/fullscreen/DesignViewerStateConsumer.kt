package app.main.designviewer.ui.fullscreen

import app.main.designviewer.ui.fullscreen.DesignViewerFullscreenViewModel.UiState
import com.lorretor.designviewer.ui.fullscreen.DesignViewerFullscreenActivity

/**
 * Shows the viewer's pages on the opened page, then lets the postponed enter transition run.
 */
class DesignViewerStateConsumer(private val activity: DesignViewerFullscreenActivity) : (UiState) -> Unit {

  override fun invoke(state: UiState) {
    val pager = activity.binding.viewPager
    (pager.adapter as DesignViewerPagerAdapter).submit(state.pages)
    pager.setCurrentItem(state.selectedPage, false)
    activity.startPostponedEnterTransition()
  }
}

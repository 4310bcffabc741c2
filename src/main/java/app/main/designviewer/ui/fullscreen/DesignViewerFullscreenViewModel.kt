package app.main.designviewer.ui.fullscreen

import android.os.Bundle
import androidx.core.os.BundleCompat
import androidx.lifecycle.ViewModel
import com.lorretor.designviewer.ui.state.PageThumbnailState

/**
 * The pages of the full-screen design viewer and the one it opens on, read from the arguments the
 * design viewer's thumbnails start it with ("page_state_list", "thumbnail_position").
 */
class DesignViewerFullscreenViewModel(arguments: Bundle?) : ViewModel() {

  val pageThumnailStateList: List<PageThumbnailState> = arguments
      ?.let { BundleCompat.getParcelableArrayList(it, "page_state_list", PageThumbnailState::class.java) }
      .orEmpty()

  val selectedPage: Int = arguments?.getInt("thumbnail_position") ?: 0

  data class UiState(val selectedPage: Int, val pages: List<PageThumbnailState>)
}

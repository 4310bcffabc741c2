/*
 * Stores a container and registers this binder with the player event bus when bound to an
 * activity.
 */
package localexport

import android.widget.FrameLayout
import androidx.lifecycle.lifecycleScope
import app.logging.TagLogTree
import com.lorretor.crossplatform.feature.base.WebXActivity
import com.lorretor.crossplatform.ui.views.video.LocalVideoPlayerView
import kotlinx.coroutines.launch
import videoplayer.PlayerEventBus

class LocalVideoBinder(
  private val eventStore: PlayerEventBus,
) {

  private var container: FrameLayout? = null
  private var videoPlayerView: LocalVideoPlayerView? = null

  fun bind(activity: WebXActivity, container: FrameLayout) {
    this.container = container
    // launch returns at once, so the log below can print before the bus binding finishes; that
    // binding is cancelled along with the activity's lifecycle scope.
    activity.lifecycleScope.launch {
      eventStore.bind(activity, this@LocalVideoBinder)
    }
    logger.debug("Bound to activity")
  }

  companion object {
    private val logger = TagLogTree(LocalVideoBinder::class.java.simpleName)
  }
}

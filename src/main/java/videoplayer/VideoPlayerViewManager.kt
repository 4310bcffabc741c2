package videoplayer

import android.app.Activity
import android.view.ViewGroup

/**
 * Where the web editor's native video players go: the screen attaches its page container, over which the players
 * would be laid (EditorXV2Activity). Written from its caller; the class is in no file of the tree. The VideoPlayback
 * service that makes the players is not in the build, so none is laid.
 */
class VideoPlayerViewManager {
  fun attach(activity: Activity, container: ViewGroup) = Unit
}

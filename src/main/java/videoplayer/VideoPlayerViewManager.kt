package videoplayer

import android.app.Activity
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import androidx.lifecycle.LifecycleOwner
import io.reactivex.android.schedulers.AndroidSchedulers
import videoplayback.VideoPlaybackHandler

/**
 * Where the web editor's native video players go: the screen attaches its page container (EditorXV2Activity), and a
 * player is laid over it, at the session's size, for each session that the VideoPlayback service opens; it is removed
 * when the session is destroyed. Written from its caller; the class is in no file of the tree. The scene player that
 * would draw a session is not rebuilt, so a player waits hidden, as a new player does until its engine is ready.
 */
class VideoPlayerViewManager(private val playbackHandler: VideoPlaybackHandler) {
  private val players = HashMap<String, View>()

  fun attach(activity: Activity, container: ViewGroup) {
    val subscription = playbackHandler.sessions.observeOn(AndroidSchedulers.mainThread()).subscribe { sessions ->
      val open = sessions.mapTo(HashSet()) { it.id }
      players.keys.filter { it !in open }.forEach { container.removeView(players.remove(it)) }
      sessions.filter { it.id !in players }.forEach { session ->
        players[session.id] = View(activity).apply { visibility = View.GONE }
            .also { container.addView(it, FrameLayout.LayoutParams(session.size.width, session.size.height)) }
      }
    }
    (activity as? LifecycleOwner)?.lifecycle?.addObserver(LifecycleEventObserver { _, event ->
      if (event == Lifecycle.Event.ON_DESTROY) subscription.dispose()
    })
  }
}

package app.nve.player

import app.keyvalue.KeyValueNode
import app.player.PlayerListener
import com.lorretor.video.dto.VideoProto.FindVideosResponse

/**
 * Kind mapping:
 *  0 -> notifies a listener through onStarted.
 *  1 -> first video of a find-videos response, or null.
 *  other -> parent of a key/value node when it is a key/value node itself, else null.
 */
class ResultMapper(
    private val kind: Int,
) : (Any?) -> Any? {

    override fun invoke(o: Any?): Any? = when (kind) {
        // Returns whatever onStarted returns, so the result is not always null.
        0 -> (o as PlayerListener).onStarted()
        1 -> (o as FindVideosResponse).videos.firstOrNull()
        else -> (o as KeyValueNode).parent.takeIf { it is KeyValueNode }
    }
}

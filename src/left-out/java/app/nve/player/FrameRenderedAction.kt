package app.nve.player

import app.keyvalue.KeyValueNode
import app.player.PlayerListener

/**
 * The no-argument constructor formats a key/value node as "key=value"; the two-argument one
 * notifies listeners of the first rendered frame.
 */
class FrameRenderedAction : (Any?) -> Any? {
    private val kind: Int

    constructor() {
        kind = 1
    }

    // The frame values are not passed on to the listeners.
    constructor(timeMillis: Long, frameId: Long) {
        kind = 0
    }

    override fun invoke(o: Any?): Any? = when (kind) {
        0 -> (o as PlayerListener).onRenderedFirstFrame()
        else -> (o as KeyValueNode).run { "$key=$value" }
    }
}

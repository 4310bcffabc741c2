package app.nve.player

import app.player.PlayerListener

/**
 * Notifies a listener that playback has ended.
 */
class PlaybackEndedAction : (PlayerListener) -> Unit {

    /**
     * Sent from the native frame callback, so it runs on whatever thread that callback uses.
     */
    override fun invoke(listener: PlayerListener) {
        listener.onPlaybackEnded()
    }
}

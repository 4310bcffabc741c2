/*
 * Event object sent by NveVideoPlayer.notifyReady, calling a listener's onPlayerReady.
 */
package app.nve.player

import app.player.PlayerListener

class NotifyReadyAction : (PlayerListener) -> Unit {

    override operator fun invoke(listener: PlayerListener) {
        listener.onPlayerReady()
    }
}

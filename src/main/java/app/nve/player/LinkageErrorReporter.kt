package app.nve.player

import app.player.PlayerListener

/**
 * Reports a JNI linkage failure to a listener as a RuntimeException.
 */
class LinkageErrorReporter(
    private val error: LinkageError,
) : (PlayerListener) -> Unit {

    override fun invoke(listener: PlayerListener) {
        // Wrapping keeps the listener's error path typed as Exception while the LinkageError stays
        // available as the cause.
        listener.onError(RuntimeException(error))
    }
}

package app.player

interface PlayerListener {
    fun onIsPlayingChanged(isPlaying: Boolean)

    fun onPositionChanged(position: Long)

    fun onPlayerIdle() {}

    fun onPlayerReady() {}

    /**
     * Has no default body, so every listener must handle it.
     */
    fun onRenderedFirstFrame()

    /**
     * Called when the player encounters an error.
     *
     * @param e The error as a [Throwable].
     */
    fun onError(e: Throwable)

    /**
     * Optional callback; the default does nothing.
     */
    fun onPlaybackEnded() {}
}

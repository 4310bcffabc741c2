/*
 * Immutable video player settings; by default every PlayerFeature control is enabled, playback
 * loops, corners are rounded, last-frame snapshots are on and there is no timeout.
 */
package app.video2

data class VideoPlayerConfiguration(
    val controls: Set<PlayerFeature> = PlayerFeature.values().toSet(),
    val loopPlayback: Boolean = true,
    val roundedCorners: Boolean = true,
    val touchPassThrough: Boolean = false,
    val playbackTimeoutMs: Int? = null,
    val lastFrameSnapshots: Boolean = true,
    val fullscreen: Boolean = false,
)

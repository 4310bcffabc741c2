/*
 * Playback speed multipliers in listed order, 0.75 then 0.5, both slower than normal.
 */
package app.video4

object PlaybackSpeeds {

    val speeds = arrayOf(
        0.75,
        0.50,
    )
}

package app.video.model

/**
 * The used part of a media track, in microseconds of the source.
 */
data class TrimInfo(
  val startUs: Long,
  val endUs: Long
) {
  val durationUs: Long
    get() = endUs - startUs
}

/*
 * Pixel rectangle, given by its size and left and top offsets, carried as UpdateBounds clip
 * bounds.
 */
package videoplayer

data class VideoClipBounds(
  val widthPx: Int,
  val heightPx: Int,
  val leftPx: Int,
  val topPx: Int,
)

/*
 * Holds a video crash logger and a HevcFallbackOpener together, plus one companion log tree tagged
 * with the class's simple name.
 */
package app.feature

import app.logging.TagLogTree
import app.video4.HevcFallbackOpener
import app.video.export.VideoCrashLogger

class VideoExportContext(
  val videoCrashLogger: VideoCrashLogger,
  val hevcCompatabilityHelper: HevcFallbackOpener
) {

  companion object {
    val tag: TagLogTree = TagLogTree(VideoExportContext::class.java.simpleName)
  }
}

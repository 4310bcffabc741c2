package app.editor.urls

import app.deferred2.EditorUrlFactory
import app.webbridge.NativeUrlBuilder
import app.webbridge.appendUriParts
import com.lorretor.crossplatform.editor.feature.EditorXLaunchArgs

/**
 * Builds the url for the Editor X Mobile client
 *
 * Note: This only works for sequences.
 */
class EditorXUrlBuilder(
  private val webUrlUtils: NativeUrlBuilder,
) : EditorUrlFactory {

  /**
   * Any mode other than SequenceViewerContext fails the require and throws
   * IllegalArgumentException.
   */
  override fun buildUrl(mode: EditorXLaunchArgs.Mode): String {
    // Smart-casts mode so its path is reachable below.
    require(mode is EditorXLaunchArgs.Mode.SequenceViewerContext)
    return webUrlUtils
      .appendCommonParams(
        webUrlUtils.buildUri().appendUriParts(mode.path)
      )
      .build()
      .toString()
  }
}

/*
 * Contract for turning an editor launch mode into an editor URL string.
 */
package app.deferred2

import com.lorretor.crossplatform.editor.feature.EditorXLaunchArgs

interface EditorUrlFactory {
  fun buildUrl(mode: EditorXLaunchArgs.Mode): String
}

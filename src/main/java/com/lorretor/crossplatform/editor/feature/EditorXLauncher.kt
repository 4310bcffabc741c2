/*
 * Builds the Intent that opens the editor activity for a design, carrying an EditorXLaunchArgs in
 * DocumentContext mode under the "launch_arguments" extra. It starts the "launch editor" benchmark
 * as it does so.
 */
package com.lorretor.crossplatform.editor.feature

import android.content.Context
import android.content.Intent
import timing.BenchmarkLogger
import com.lorretor.crossplatform.editor.dto.EditorDocumentContext
import com.lorretor.crossplatform.editor.feature.v2.EditorXV2Activity
import app.logging.TagLogTree

class EditorXLauncher(
  private val benchmarkLogger: BenchmarkLogger,
) {
  /**
   * Creates an Intent for [context] that launches the editor for the design described by
   * [editorDocumentContext].
   */
  fun createEditDocumentIntent(
    context: Context,
    editorDocumentContext: EditorDocumentContext,
    showWarningDialogForSlowNetwork: Boolean,
    // Set to framework default flags if null is provided.
    intentFlags: Int?,
  ): Intent {
    LOGGER.debug(
      "editDocument() called with: context = %s, editDocumentInfo = %s",
      context, editorDocumentContext
    )
    // The benchmark is marked as started when the Intent is built, whether or not the caller then
    // starts it.
    benchmarkLogger.onStarted("launch editor")
    return Intent(context, EditorXV2Activity::class.java).apply {
      putExtra(
        "launch_arguments",
        EditorXLaunchArgs(
          mode = EditorXLaunchArgs.Mode.DocumentContext(editorDocumentContext),
          showWarningDialogForSlowNetwork = showWarningDialogForSlowNetwork
        )
      )
      // A null intentFlags leaves the Intent's flags untouched. A non-null value replaces all
      // flags rather than adding to them.
      intentFlags?.let { flags = it }
    }
  }

  companion object {
    private val LOGGER = TagLogTree(EditorXLauncher::class.java.simpleName)
  }
}

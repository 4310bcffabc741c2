/*
 * Builds the editor URL from a launch mode and accepts only DocumentContext modes. A WebEditV2
 * context builds a design path from the document id, optional extensions and an edit segment, then
 * adds non-blank query values and the common parameters. An EditPath context appends its path
 * parts to the base URI before the common parameters.
 */
package app.deferred2

import app.webbridge.NativeUrlBuilder
import app.webbridge.appendIfNotBlank
import app.webbridge.appendUriParts
import com.lorretor.crossplatform.editor.dto.EditorDocumentContext
import com.lorretor.crossplatform.editor.feature.EditorXLaunchArgs
import com.lorretor.document.dto.DocumentBaseProto

class EditorUrlFactoryImpl(
    val urlUtil: NativeUrlBuilder
) : EditorUrlFactory {
  override fun buildUrl(mode: EditorXLaunchArgs.Mode): String {
    // require throws IllegalArgumentException for any other mode, and the check smart-casts mode
    // so editorDocumentContext can be read.
    require(mode is EditorXLaunchArgs.Mode.DocumentContext)
    val documentContext = mode.editorDocumentContext

    return when (documentContext) {
      is EditorDocumentContext.WebEditV2 -> {
        documentContext.run {
          urlUtil
              .buildUri("design", params.id)
              .let {
                // Extensions become an extra path segment only when they are neither null nor
                // blank. For example, id 42 with extensions "x" gives design/42/x/edit.
                if (!params.extensions.isNullOrBlank()) it.appendPath(params.extensions) else it
              }
              .appendPath("edit")
              .appendIfNotBlank("ui", uiState)
              .appendIfNotBlank("analyticsCorrelationId", analyticsCorrelationId)
              .let { urlUtil.appendCommonParams(it) }
              .appendIfNotBlank(
                  "schema", schema?.let { DocumentBaseProto.Schema.WEB_2.value })
              .toString()
        }
      }
      is EditorDocumentContext.EditPath -> {
        val editPath = documentContext.path
        urlUtil.appendCommonParams(
                urlUtil
                    .buildUri()
                    .appendUriParts(editPath))
            .build()
            .toString()
      }
    }
  }
}

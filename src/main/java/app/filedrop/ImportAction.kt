/*
 * The two forms an import request takes: one typed URI, or a list of them, each with a Context.
 */
package app.filedrop

import android.content.Context

sealed class ImportAction {
  class SingleUri(val context: Context, val typedUri: TypedUri) : ImportAction()

  class MultipleUris(val context: Context, val typedUris: List<TypedUri>) : ImportAction()
}

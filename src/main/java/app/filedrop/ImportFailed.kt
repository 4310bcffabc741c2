package app.filedrop

import io.reactivex.functions.Action

/**
 * The share-in when the media permission is denied: nothing is imported and home opens, as for a
 * failed import (ImportResultReporter). Written from its caller (ShareFileResultHandler).
 */
class ImportFailed(
    private val launcher: MediaShareHandler,
    private val mediaSource: ImportAction,
) : Action {
  override fun run() {
    val context = when (mediaSource) {
      is ImportAction.SingleUri -> mediaSource.context
      is ImportAction.MultipleUris -> mediaSource.context
    }
    launcher.activityRouter.openNamedPage(context, null, null)
  }
}

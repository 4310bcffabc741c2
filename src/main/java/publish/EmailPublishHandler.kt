/*
 * Shares a persisted export by email. publish does nothing until it is subscribed. It then builds
 * a share request whose intent factory makes a share intent with the localized subject. That
 * request, bound to the document id, is pushed onto the dependencies' result relay.
 */
package publish

import android.content.Intent
import android.net.Uri
import app.export2.PersistedExport
import app.media4.ShareIntentLauncher
import binding.ViewBinder
import com.lorretor.crossplatform.ui.R
import com.lorretor.document.dto.DocumentBaseProto
import common.model.ShareIntentRequest
import io.reactivex.Completable

/** Sends an export by email: a share sheet of its media that offers the mail apps alone. */
class EmailPublishHandler(val dependencies: PublishDependencies) {

  fun publish(export: PersistedExport, documentId: String?): Completable = Completable.fromAction {
    // The ACTION_SENDTO mailto: selector limits the chooser to email apps, while the intent itself
    // still carries the export's uris and MIME type.
    val request = ShareIntentRequest(export.uris, export.type.mimeType) { activity ->
      ShareIntentLauncher.createShareIntent(activity, export.type.mimeType, export.uris,
          dependencies.strings.formatString(R.string.collaborate_share_link_message_subject), null, null)
          .apply { selector = Intent(Intent.ACTION_SENDTO, Uri.parse("mailto:")) }
    }
    dependencies.resultRelay.onNext(ViewBinder.bind(request, documentId, DocumentBaseProto.Schema.WEB_2.value))
  }
}

/*
 * Groups the Context, ExportSaver and string formatter used for sharing, together with a subject
 * that share target providers are pushed through.
 */
package publish

import android.content.Context
import app.localization.LocalizedStringFormatter
import io.reactivex.subjects.PublishSubject
import share.ShareIntentProviderWithTracking

class ShareContextHolder(
  val context: Context,
  val helper: ExportSaver,
  val strings: LocalizedStringFormatter,
) {
  val shareTargets: PublishSubject<ShareIntentProviderWithTracking> = PublishSubject.create()
}

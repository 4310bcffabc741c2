package publish

import android.content.Context
import app.localization.LocalizedStringFormatter
import fu.d_2
import share.ShareIntentProviderWithTracking

/**
 * Holds shared context and a subject emitting share targets with tracking.
 */
class ShareContextHolder(
  val context: Context,
  val helper: ExportSaver,
  val strings: LocalizedStringFormatter,
) {
  val shareTargets: d_2<ShareIntentProviderWithTracking> = d_2.create()
}

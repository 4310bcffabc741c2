package telriria

import android.net.Uri

/**
 * How a browser flow that the external app config's authorization started ended: the redirect back to the app, a
 * dismissal, or an answer that is neither. Written from its caller (ExternalAppConfigServiceImpl).
 */
sealed class TelriRiaResult {
  data class Redirect(val uri: Uri) : TelriRiaResult()
  object Cancelled : TelriRiaResult()
  object Invalid : TelriRiaResult()
}

/** How the flow's page is opened; the callers use the default (a custom tab). */
enum class TelriRiaType { DEFAULT }

package telriria

import android.content.Context
import android.content.Intent
import android.net.Uri

/** Starts the browser flow (CustomTabFlowActivity) for a link: the screen reads the link as its BROWSER_FLOW_URL extra. */
class TelriRiaLauncher {
  fun createIntent(context: Context, uri: Uri): Intent =
    Intent().setClassName(context, "com.lorretor.telriria.feature.CustomTabFlowActivity")
      .putExtra("BROWSER_FLOW_URL", uri.toString())
}

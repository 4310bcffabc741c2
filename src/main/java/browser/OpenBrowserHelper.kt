package browser

import android.content.Context
import android.net.Uri
import app.snackbar.openExternalUri

/**
 * Opens a link outside the app, in a browser other than this app (`openExternalUri`). Written from
 * its caller (DeepLinkDispatcher's browser links).
 */
class OpenBrowserHelper {
  fun openInBrowser(context: Context, uri: Uri) = context.openExternalUri(uri, newTask = false)
}

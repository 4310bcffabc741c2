/*
 * Opens an app store page with an ACTION_VIEW intent, either for the given url or, when url is
 * null, for this app's market details page.
 */
package app.base

import android.content.ActivityNotFoundException
import android.content.Context
import android.content.Intent
import android.net.Uri
import app.logging.TagLogTree

class StoreLauncher {
    private val logger = TagLogTree(StoreLauncher::class.java.simpleName)

    fun openStore(
        context: Context,
        url: String? = null
    ) {
        val appPackageName = context.packageName!!

        try {
            context.startActivity(
                Intent(
                    Intent.ACTION_VIEW,
                    Uri.parse(url ?: "market://details?id=$appPackageName")
                )
            )
        } catch (anfe: ActivityNotFoundException) {
            // When no activity can handle the URI, the failure is only logged at debug level and
            // nothing is shown.
            logger.debug(anfe)
        }
    }
}

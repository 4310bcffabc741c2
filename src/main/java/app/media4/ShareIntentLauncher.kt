/*
 * Builds share intents for content URIs and opens a system chooser for them. createShareIntent
 * makes a send intent that grants read access to its streams, and can pin it to a target package
 * or to one activity in that package. showShareChooser checks that the intent resolves, wraps it
 * in a chooser and starts that chooser. When a chooser intent is given, the target the user picks
 * is reported through a broadcast PendingIntent.
 */
package app.media4

import android.app.Activity
import android.app.PendingIntent
import android.content.ComponentName
import android.content.Intent
import android.net.Uri
import android.os.Build
import androidx.appcompat.app.AppCompatActivity
import androidx.core.app.ShareCompat
import app.logging.TagLogTree

object ShareIntentLauncher {

    private val logger = TagLogTree("ShareUtil")

    fun createShareIntent(
            activity: Activity,
            mimeType: String?,
            uris: ArrayList<Uri>,
            subject: String?,
            targetPackage: String?,
            className: String?): Intent {
        val builder = ShareCompat.IntentBuilder(activity)
                .setType(mimeType ?: "image/png")
                .setSubject(subject)

        uris.forEach {
            builder.addStream(it)
        }

        val intent = builder.intent

        if (targetPackage?.isNotEmpty() == true) {

            val pManager = activity.packageManager
            // Only activities that can handle the built intent are considered, so the target must
            // accept this type and these streams.
            val resInfo = pManager.queryActivitiesCompat(intent, 0)

            val list = resInfo.map { it.activityInfo }

            list.forEach {
                logger.logDebug("Resolved Activity ${it.packageName} ${it.name}")
            }

            val candidates = list.filter {
                it.packageName == targetPackage
            }

            // An exact class match wins; otherwise a package with exactly one handling activity is
            // used directly, and with none or several only the package is set.
            val ri = candidates.find { it.name == className }
                    ?: if (candidates.size == 1) {
                        candidates.first()
                    } else {
                        null
                    }

            // component name needs package name and activity info
            val name = ri?.let {
                ComponentName(it.packageName, it.name)
            }
            // just set package
            if (name == null) {
                intent.setPackage(targetPackage)
            } else {
                intent.component = name
            }
        }

        // Lets the receiving app read the shared URIs.
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)
        return intent
    }

    fun showShareChooser(activity: AppCompatActivity, chooserId: Int, chooserIntent: Intent?, intent: Intent) {

        val intents = listOf(intent).filter { it.resolveActivity(activity.packageManager) != null }

        // If nothing can handle the intent, the method returns without showing anything.
        if (intents.isEmpty()) {
            return
        }

        val chooser = if (chooserIntent != null) {
            // On API 31 and above the PendingIntent must be mutable so the system can add the
            // chosen component to it.
            val flags = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S)
                PendingIntent.FLAG_MUTABLE or PendingIntent.FLAG_ONE_SHOT
            else PendingIntent.FLAG_ONE_SHOT
            Intent.createChooser(intents.first(), null, PendingIntent.getBroadcast(activity.applicationContext, chooserId, chooserIntent, flags).intentSender)
        } else {
            Intent.createChooser(intents.first(), null)
        }
        if (intents.size > 1) {
            chooser.putExtra(Intent.EXTRA_INITIAL_INTENTS, intents.drop(1).toTypedArray())
        }

        activity.startActivity(chooser)
    }
}

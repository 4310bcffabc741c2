/*
 * Opens a URI in an external browser, and finds the AppCompatActivity behind a wrapped context.
 * openExternalUri asks which apps handle a fixed https address and drops the calling package. It
 * then builds a chooser aimed at the remaining apps. If no such app is found, it falls back to the
 * system browser selector.
 */
package app.snackbar

import android.app.Activity
import android.content.Context
import android.content.ContextWrapper
import android.content.Intent
import android.net.Uri
import android.os.Parcelable
import androidx.appcompat.app.AppCompatActivity
import app.media4.queryActivitiesCompat

fun Context.openExternalUri(targetUri: Uri, newTask: Boolean) {
    // This address is only used to find out which apps act as browsers; it is never opened.
    val otherConditionalSequence = Intent(Intent.ACTION_VIEW).apply { data = Uri.parse("https://www.example.com") }
    val targetIntent = Intent(Intent.ACTION_VIEW).apply { data = targetUri }

    // One intent per browser other than this app, each opening the target uri
    val conditionalElementsTransformed =
        packageManager.queryActivitiesCompat(otherConditionalSequence, 0).asSequence()
            .map { info -> info.activityInfo.packageName }
            .filter { it != packageName }
            .map { browserPackage -> Intent(targetIntent).setPackage(browserPackage) }
            .toList()

    val intent = when {
        conditionalElementsTransformed.isEmpty() -> {
            Intent.makeMainSelectorActivity(
                Intent.ACTION_MAIN, Intent.CATEGORY_APP_BROWSER
            ).apply { data = targetUri }
        }
        else -> {
            // The first browser intent becomes the chooser's main target and the rest go in
            // EXTRA_INITIAL_INTENTS; with three browsers, index 0 is the target and indices 1 and
            // 2 are the extras.
            Intent.createChooser(conditionalElementsTransformed.first(), null).also { intent ->
                if (conditionalElementsTransformed.count() > 1) {
                    intent.putExtra(
                        Intent.EXTRA_INITIAL_INTENTS, conditionalElementsTransformed.subList(
                            1,
                            conditionalElementsTransformed.count(),
                        ).toTypedArray<Parcelable>()
                    )
                }
            }
        }
    }

    // A context that isn't an Activity has no task to launch into, so FLAG_ACTIVITY_NEW_TASK is
    // required.
    if (this !is Activity) {
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
    }
    if (newTask) {
        intent.addFlags(
            Intent.FLAG_ACTIVITY_NEW_TASK or
                Intent.FLAG_ACTIVITY_LAUNCH_ADJACENT
        )
    }
    startActivity(intent)
}


fun Context.findAppCompatActivity(): AppCompatActivity? {
    var currentContext = this
    // Unwraps ContextWrapper layers through baseContext until an AppCompatActivity is found, and
    // returns null once a base context that isn't a wrapper is reached.
    while (currentContext is ContextWrapper) {
        if (currentContext is AppCompatActivity) return currentContext
        currentContext = currentContext.baseContext
    }
    return null
}

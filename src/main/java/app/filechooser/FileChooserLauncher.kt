/*
 * Bridges a WebView file-chooser request to the activity result API and returns the picked URIs as
 * an Rx Single. onCreate registers the result launcher and then completes subject. launch waits on
 * subject, subscribes to the next uriResults event, and only then fires the picker, so the answer
 * is not missed. onDestroy unregisters the launcher.
 */
package app.filechooser

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.webkit.WebChromeClient.FileChooserParams
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner
import androidx.activity.result.ActivityResultLauncher as ResultLauncher
import androidx.activity.result.contract.ActivityResultContract
import app.media4.Optional as ScreenStore
import io.reactivex.Single
import io.reactivex.subjects.CompletableSubject
import io.reactivex.subjects.PublishSubject as EventSubject

class FileChooserLauncher(private val activity: AppCompatActivity) : DefaultLifecycleObserver {
    // Completes once the launcher has been registered
    val subject: CompletableSubject = CompletableSubject.create()
    /**
     * Valid only between onCreate and onDestroy; reading it before onCreate throws.
     */
    lateinit var launcher: ResultLauncher<FileChooserParams>

    /**
     * A PublishSubject keeps no history, so only subscribers present when a value arrives see it.
     * A value whose orNull() is null makes launch fail.
     */
    val uriResults: EventSubject<ScreenStore<Array<Uri>?>> = EventSubject.create()

    init {
        activity.lifecycle.addObserver(this)
    }

    override fun onCreate(owner: LifecycleOwner) {
        launcher = activity.activityResultRegistry.register(
            "show_file_chooser",
            FileChooserContract(),
            FileChooserResultCallback(this)
        )
        // Completing here releases any launch calls that subscribed before the activity was
        // created.
        subject.onComplete()
    }

    override fun onDestroy(owner: LifecycleOwner) {
        launcher.unregister()
    }

    /**
     * Shows the system picker for a page's file input once the launcher is registered, and answers the picked files;
     * a cancelled pick fails, and the caller answers the page none. Written from its caller (WebViewChromeClient).
     */
    fun launch(params: FileChooserParams): Single<Array<Uri>> =
        subject.andThen(uriResults.firstOrError().doOnSubscribe { FileChooserLaunchAction(this, params).run() })
            .map { checkNotNull(it.orNull()) { "no file picked" } }

    class FileChooserContract : ActivityResultContract<FileChooserParams, Array<Uri>?>() {
        override fun createIntent(context: Context, input: FileChooserParams) = input.createIntent().apply {
            // Use the single accepted type, or a wildcard for a shared top-level type
            type = if (input.acceptTypes.isNotEmpty()) {
                input.acceptTypes.singleOrNull()?.takeIf { it.isNotEmpty() }
                    ?: when {
                        input.acceptTypes.all { it.startsWith("image/") } -> "image/*"
                        input.acceptTypes.all { it.startsWith("video/") } -> "video/*"
                        input.acceptTypes.all { it.startsWith("audio/") } -> "audio/*"
                        input.acceptTypes.all { it.startsWith("font/") } -> "font/*"
                        else -> "*/*"
                    }
            } else {
                "*/*"
            }

            // The full list still goes in EXTRA_MIME_TYPES, so pickers that read it can narrow the
            // wildcard.
            putExtra(Intent.EXTRA_MIME_TYPES, input.acceptTypes)
            // Multi-select is requested only for MODE_OPEN_MULTIPLE.
            if (input.mode == FileChooserParams.MODE_OPEN_MULTIPLE) {
                putExtra(Intent.EXTRA_ALLOW_MULTIPLE, true)
            }
        }

        /**
         * A cancelled pick or a missing intent gives null; otherwise the platform's parse is tried
         * first.
         */
        override fun parseResult(resultCode: Int, intent: Intent?): Array<Uri>? {
            return if (resultCode != Activity.RESULT_OK || intent == null) {
                null
            } else {
                // Fall back to clipData, which holds every selected item
                FileChooserParams.parseResult(resultCode, intent)
                    ?: intent.clipData?.let { clipData ->
                        Array(clipData.itemCount) { i -> clipData.getItemAt(i).uri }
                    }
            }
        }
    }
}

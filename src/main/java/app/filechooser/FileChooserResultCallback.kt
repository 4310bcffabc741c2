package app.filechooser

import android.net.Uri
import androidx.activity.result.ActivityResultCallback
import app.media4.ofNullable

/** Hands the picker's answer (none when cancelled) to the launcher's waiting file chooser. Written from its caller. */
class FileChooserResultCallback(private val launcher: FileChooserLauncher) : ActivityResultCallback<Array<Uri>?> {
    override fun onActivityResult(result: Array<Uri>?) {
        launcher.uriResults.onNext(result.ofNullable())
    }
}

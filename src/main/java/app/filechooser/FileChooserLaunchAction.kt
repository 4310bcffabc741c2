/*
 * Runnable that opens the picker through the launcher's registered result launcher with the given
 * params.
 */
package app.filechooser

import android.webkit.WebChromeClient.FileChooserParams

class FileChooserLaunchAction(
    private val observer: FileChooserLauncher,
    private val params: FileChooserParams
) : Runnable {
    override fun run() {
        // launcher is lateinit, so this throws if run before the launcher's onCreate.
        observer.launcher.launch(params)
    }
}

/*
 * Forwards every activity result, ignoring its code and data, to the settings launcher's return
 * handler.
 */
package app.permissions

import androidx.activity.result.ActivityResult
import androidx.activity.result.ActivityResultCallback
import com.lorretor.permissions.ui.AppSettingsLauncher

internal class RequestCallback(private val host: AppSettingsLauncher) :
    ActivityResultCallback<ActivityResult> {
    override fun onActivityResult(it: ActivityResult) {
        host.onReturnFromSettings()
    }
}

/*
 * Provider whose constructor index decides which object get() builds from the wrapped provider. A
 * tracker, a deep-link source, a preferences file, a partnership result, an export tracker or a
 * permissions holder is built, and any index above 4 falls back to the permissions holder.
 */
package tracking

import android.content.Context
import app.deeplink5.UriDeepLinkService
import app.deeplinking.SensorsFocusDeepLinkSource
import app.video.export.LocalVideoExportTracker
import app.video.export.RunningTasksRegistry
import com.lorretor.permissions.StoragePermissions
import di.Closeables
import di.Provider
import di.Provider2
import partnership.PartnershipDetector
import permissions.StoragePermissionsHolder

class ProviderFactory(private val provider: Provider2, private val index: Int) : Provider {
    override fun get(): Any =
    when (index) {
        0 -> AppGalleryTracker(provider.get() as Context)
        1 -> SensorsFocusDeepLinkSource(provider.get() as UriDeepLinkService)
        2 -> {
            val context = provider.get() as Context
            // Mode 0 is Context.MODE_PRIVATE, so only this app can read the file.
            val sharedPreferences = context.getSharedPreferences("app_update_reminder_preferences", 0)
            Closeables.checkProvided(sharedPreferences)
            sharedPreferences
        }
        // Returns the detection result, not the detector itself.
        3 -> (provider.get() as PartnershipDetector).detect()
        4 -> LocalVideoExportTracker(provider.get() as RunningTasksRegistry)
        else -> StoragePermissionsHolder(provider.get() as StoragePermissions)
    }
}

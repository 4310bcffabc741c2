/*
 * Holds the permission, scheduling, persistence and banner dependencies that gallery-saving
 * helpers read from it.
 */
package publish

import app.export2.PersistedExport
import dagger.Lazy
import com.lorretor.export.persistance.ExportPersister
import com.lorretor.permissions.StoragePermissions
import com.lorretor.permissions.TopBanner
import dispatchers.DispatchersProvider
import io.reactivex.Single
import permissions.PermissionRequester
import scheduling.Schedulers

class ExportSaver(
    val permissionsHelper: PermissionRequester,
    val storagePermissions: StoragePermissions,
    val schedulers: Schedulers,
    val exportPersister: ExportPersister,
    val topBanner: Lazy<TopBanner>,
    val dispatchersProvider: DispatchersProvider,
) {

    fun ensureSavedToGallery(persistedExport: PersistedExport): Single<PersistedExport> {
        // The callable receives this saver so it can reach these public dependencies.
        val callable = MediaPermissionCallable(this, persistedExport)
        // Defer runs the callable afresh for each subscriber and only upon subscription;
        // subscribeOn moves that work onto the io scheduler.
        return Single.defer(callable).subscribeOn(schedulers.io())
    }

}

package publish

import app.export2.PersistedExport
import app.util.Lazy
import com.lorretor.export.persistance.ExportPersister
import com.lorretor.permissions.StoragePermissions
import com.lorretor.permissions.TopBanner
import dispatchers.DispatchersProvider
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

    /**
     * Builds the task lazily from a callable and moves it to the background scheduler, so nothing
     * runs on the calling thread.
     */
    fun ensureSavedToGallery(persistedExport: PersistedExport): vt.w_2<*> {
        val callable = MediaPermissionCallable(this, persistedExport)
        return vt.c_2(callable).j(schedulers.io())
    }

}

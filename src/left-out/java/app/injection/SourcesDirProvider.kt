/*
 * Provides file-related objects, chosen by kind. Kind 0 gives the Design_Sources directory,
 * creating it if it is missing. Kind 1 gives a ContentResolverFiles with a new SchedulerSet. Other
 * kinds give a PersistenceService over FileStorage.
 */
package app.injection

import android.content.ContentResolver
import android.content.Context
import android.os.Build
import android.os.Environment
import files.FileStorage
import dagger.internal.Provider
import java.io.File
import persistence.PersistenceService
import schedulers.SchedulerSet
import util.ContentResolverFiles

class SourcesDirProvider(dependency: Provider<*>, @JvmField val kind: Int) : Provider<Any> {
    @JvmField
    val dependency: Provider<*> = dependency

    override fun get(): Any =
        when(kind) {
        0 -> (dependency.get() as Context)
                .run {
                    // From API 29 the parent is the app-specific external files directory; earlier
                    // versions use the shared external storage root.
                    File(if (Build.VERSION.SDK_INT >= 29) {
                        getExternalFilesDir(null)
                    } else {
                        Environment.getExternalStorageDirectory()
                    }, "Design_Sources")
                }.apply {
                    // mkdirs also creates any missing parent directories; the File is returned
                    // whether or not creation succeeds.
                    if (!this.exists()) {
                        this.mkdirs()
                    }
                }
        1 -> (dependency.get() as ContentResolver)
                .let { contentResolver ->
                    SchedulerSet().let { schedulers -> ContentResolverFiles(contentResolver, schedulers) }
                }
        else -> (dependency.get() as FileStorage).run { PersistenceService(this) }
    }
}

package app.media2

import android.content.ContentResolver
import app.storage.AssetFileWriter
import dispatchers.DispatchersProvider

/**
 * Shared dependencies for copying media into and deleting it from the sources disk.
 */
class MediaStorageDeps(val contentResolver: ContentResolver, val dispatchers: DispatchersProvider, val sourcesDisk: AssetFileWriter)

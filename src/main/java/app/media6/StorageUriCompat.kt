/*
 * Chooses the MediaStore collection URI: the primary external Downloads collection on Android Q
 * and later, otherwise the external Files collection.
 */
package app.media6

import android.annotation.SuppressLint
import android.content.ContentResolver
import android.net.Uri
import android.os.Build
import android.provider.MediaStore

class StorageUriCompat(val contentResolver: ContentResolver) {

    object MediaContentUris {

        /**
         * The lint suppression covers the Q-only Downloads API, which the SDK check guards.
         */
        @get:SuppressLint("InlinedApi")
        val contentUri: Uri
            get() = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                MediaStore.Downloads.getContentUri(MediaStore.VOLUME_EXTERNAL_PRIMARY)
            } else {
                MediaStore.Files.getContentUri("external")
            }
    }
}

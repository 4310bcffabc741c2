/*
 * Holds a FileDisk, and its Factory creates a wrapper for any given disk.
 */
package app.storage

import android.graphics.Bitmap

class DiskWrapper(val disk: FileDisk, defaultCompressFormat: Bitmap.CompressFormat) {

    interface Factory {
        fun create(disk: FileDisk): DiskWrapper
    }

}

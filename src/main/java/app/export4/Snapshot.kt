/*
 * Pairs a captured bitmap with the snapshot box it was taken for.
 */
package app.export4

import android.graphics.Bitmap

internal data class Snapshot(val snapshotBox: SnapshotBox, val bitmap: Bitmap)

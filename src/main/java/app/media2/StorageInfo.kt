/*
 * Pairs a MediaStore URI with its backing file, which is null when no file path is known.
 */
package app.media2

import android.net.Uri
import java.io.File

data class StorageInfo(val uri: Uri, val file: File?)

/*
 * Holds an Android Context and adds no behaviour of its own.
 */
package app.file

import android.content.Context

class FileManager(
    val context: Context
) {
}

/*
 * Derives a MIME type from the lowercased value of getFileNameFromUri, checking two fixed
 * extensions before the platform table.
 */
package app.media4

import android.net.Uri
import android.webkit.MimeTypeMap
import java.util.Locale

fun Uri.mimeTypeOf(): String? {
    val e = getFileNameFromUri()?.lowercase(Locale.getDefault())

    // 3ga files are 3gpp audio files.
    if (e == "3ga") {
        return "audio/3gpp"
    }
    if (e == "js") {
        return "text/javascript"
    }

    return MimeTypeMap.getSingleton().getMimeTypeFromExtension(e)
}

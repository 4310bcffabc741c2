/*
 * Media origin: either left unspecified or given as a Uri.
 */
package app.mivilia

import android.net.Uri

sealed class MediaSource {
    /**
     * A plain class, so two Unspecified instances are never equal.
     */
    class Unspecified : MediaSource()

    data class FromUri(val uri: Uri) : MediaSource()
}
